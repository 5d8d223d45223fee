/*
 * First step of account deletion: it shows a warning and, when a mobile number is stored, that
 * number in masked form, or else hides the phone row and uses a variant of the warning. The Next
 * button sends users with a stored mobile to UserUnsubscribe2Activity for verification by SMS
 * code, and everyone else to UserUnsubscribe3Activity for deletion by password only. The display
 * and the routing both read the same "mobile" preference, so they agree as long as that value does
 * not change while the screen is open.
 */
package com.example.bg.ui.user_unsubscribe;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.example.bg.R;
import com.example.bg.base.BaseActivity;
import com.example.bg.model.SendVerifyCodeBean;
import com.example.bg.model.base.BaseBean;
import com.example.bg.model.base.SliderBean;

public class UserUnsubscribe1Activity extends BaseActivity<UserUnsubscribeContract.Presenter> implements UserUnsubscribeContract.View, View.OnClickListener {

    protected LinearLayout mLlTitleBar;
    protected TextView mTvCenterTitle;
    protected ImageView mIvBack;
    protected TextView mTvSubtitle;
    protected ImageView mIvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected TextView mTvPhone;
    protected LinearLayout mLlPhone;
    protected TextView mTvNext;
    protected TextView mTvPrompt;

    @Override
    protected UserUnsubscribeContract.Presenter initPresenter() {
        return new UserUnsubscribePresenter( this );
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_user_unsubscribe1;
    }

    @Override
    protected void bindingLayoutViewId() {
        mIvBack = ( ImageView ) findViewById( R.id.iv_back );
        mTvCenterTitle = ( TextView ) findViewById( R.id.tv_center_title );
        mIvSubtitle = ( ImageView ) findViewById( R.id.iv_subtitle );
        mTvSubtitle = ( TextView ) findViewById( R.id.tv_subtitle );
        mLlSubtitle = ( LinearLayout ) findViewById( R.id.ll_subtitle );
        mLlTitleBar = ( LinearLayout ) findViewById( R.id.ll_title_bar );
        mTvPhone = ( TextView ) findViewById( R.id.tv_phone );
        mLlPhone = ( LinearLayout ) findViewById( R.id.ll_phone );
        mTvPrompt = ( TextView ) findViewById( R.id.tv_prompt );
        mTvNext = ( TextView ) findViewById( R.id.tv_next );

        mIvBack.setOnClickListener( this );
        mTvNext.setOnClickListener( this );
    }

    @Override
    protected void initView() {
        mTvCenterTitle.setText( "注销账户" );
        // An absent "mobile" preference reads as an empty string, so isEmpty selects the no-phone
        // layout. Both branches set the prompt text, so the layout's default text is always
        // replaced.
        if (StringUtils.isEmpty( SPStaticUtils.getString( "mobile" ) ))
        {
            mLlPhone.setVisibility( View.GONE );
            mTvPrompt.setText( "账号注销后，您的账号将无法再次登录示例所有平台，请在此确认您不在需要上述信息及权益的保留，确认无误后再点击下一步" );

        }else
        {
            String mobile = SPStaticUtils.getString("mobile");
            // Masks the middle four of eleven consecutive digits, e.g. 13812345678 becomes
            // 138****5678. A value with no run of eleven digits has no match and is shown
            // unchanged.
            mTvPhone.setText( mobile.replaceAll( "(\\d{3})\\d{4}(\\d{4})", "$1****$2" ) );

            mTvPrompt.setText( "账号注销后，您的手机号将无法再次登录示例所有平台，请在此确认您不在需要上述信息及权益的保留，确认无误后再点击下一步" );
        }
    }

    /**
     * This callback and the two below it are required by the View contract but stay empty, because
     * this screen sends no presenter requests.
     */
    @Override
    public void logout(BaseBean beans) {

    }

    @Override
    public void sliderCaptcha(SliderBean beans) {

    }

    @Override
    public void sendverifycode(SendVerifyCodeBean beans) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_next:
                // Re-reads the preference at click time instead of reusing the result from
                // initView, so routing follows the value stored at that moment.
                if (StringUtils.isEmpty( SPStaticUtils.getString( "mobile" ) ))
                {
                    ActivityUtils.startActivity( UserUnsubscribe3Activity.class );
                }else
                {
                    ActivityUtils.startActivity( UserUnsubscribe2Activity.class );
                }

                break;
        }
    }
}
