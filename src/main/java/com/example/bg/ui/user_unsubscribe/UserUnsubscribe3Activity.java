/*
 * Password-only account deletion, reached from the first step when no mobile is stored. Confirm
 * checks that a password was typed and asks for confirmation in a dialog. Only when the user
 * accepts does it send a deletion request, with empty mobile and verification fields. The logout
 * callback then shows a success dialog, whose button clears all preferences and closes every
 * activity.
 */
package com.example.bg.ui.user_unsubscribe;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.example.bg.R;
import com.example.bg.base.BaseActivity;
import com.example.bg.model.SendVerifyCodeBean;
import com.example.bg.model.base.BaseBean;
import com.example.bg.model.base.SliderBean;
import com.example.bg.util.BaseDialog;
import com.example.bg.util.BaseOldDialog;
import com.example.bg.util.BaseUtils;
import com.lxj.xpopup.interfaces.OnConfirmListener;

import java.util.HashMap;
import java.util.Map;

/**
 * desc   :  注销
 */
public class UserUnsubscribe3Activity extends BaseActivity<UserUnsubscribeContract.Presenter> implements UserUnsubscribeContract.View, View.OnClickListener {

    protected LinearLayout mLlTitleBar;
    protected TextView mTvCenterTitle;
    protected ImageView mIvBack;
    protected TextView mTvSubtitle;
    protected ImageView mIvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected EditText mEtImgCode;
    protected ImageView mIvCode;
    protected EditText mEtLoginPassword;
    protected Button mBtnConfirm;

    @Override
    protected UserUnsubscribeContract.Presenter initPresenter() {
        return new UserUnsubscribePresenter( this );
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_user_unsubscribe3;
    }

    @Override
    protected void bindingLayoutViewId() {
        mIvBack = ( ImageView ) findViewById( R.id.iv_back );
        mTvCenterTitle = ( TextView ) findViewById( R.id.tv_center_title );
        mIvSubtitle = ( ImageView ) findViewById( R.id.iv_subtitle );
        mTvSubtitle = ( TextView ) findViewById( R.id.tv_subtitle );
        mLlSubtitle = ( LinearLayout ) findViewById( R.id.ll_subtitle );
        mLlTitleBar = ( LinearLayout ) findViewById( R.id.ll_title_bar );
        mEtImgCode = ( EditText ) findViewById( R.id.et_img_code );
        mIvCode = ( ImageView ) findViewById( R.id.iv_code );
        mEtLoginPassword = ( EditText ) findViewById( R.id.et_login_password );
        mBtnConfirm = ( Button ) findViewById( R.id.btn_confirm );

        mIvBack.setOnClickListener( this );
        mBtnConfirm.setOnClickListener( this );
    }

    @Override
    protected void initView() {

    }

    /**
     * Same ending as the SMS path: after the dialog is dismissed, SPStaticUtils.clear wipes every
     * stored preference, then finishAllActivities closes all open activities.
     */
    @Override
    public void logout(BaseBean beans) {
        BaseOldDialog.showDialogUserLogout( "用户注销成功,即将退出！", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BaseOldDialog.dismissDialog();
                SPStaticUtils.clear();
                ActivityUtils.finishAllActivities();
            }
        } );
    }

    /**
     * Left empty: this screen never requests a captcha or SMS code, but the View contract requires
     * both callbacks.
     */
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
            case R.id.btn_confirm:
                // Only the password is validated. Input made up only of whitespace trims to empty
                // and is rejected.
                if (StringUtils.isEmpty( mEtLoginPassword.getText().toString().trim() ))
                {
                    BaseUtils.showToast( "请输入账号密码" );
                    return;
                }
                // The request is built inside onConfirm, so nothing is sent if the dialog is not
                // confirmed. The password field is read at confirmation time, not when Confirm was
                // tapped.
                BaseDialog.showDialog(false, "是否确认注销此账号？", "确认注销", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        Map<String, String> map = new HashMap<>();
                        map.put( "userId", SPStaticUtils.getString("userId"));
                        // Mobile, verifycode, randomCode and code are sent empty, which leaves the
                        // userId and the password digest as the only credentials in this request.
                        map.put( "mobile", "" );
                        // Lowercase hex MD5 of the trimmed password, the same encoding the SMS
                        // path uses.
                        map.put( "password", EncryptUtils.encryptMD5ToString(mEtLoginPassword.getText().toString().trim()).toLowerCase());
                        map.put( "verifycode", "" );
                        map.put( "randomCode", "" );
                        map.put( "code", "" );
                        mPresenter.logout( map );
                    }
                });
                break;
        }
    }
}
