/*
 * Second step of account deletion for users with a stored mobile: a slider captcha guards the SMS
 * code request, then the code and password are sent to delete the account. Tapping Get Code
 * validates the stored mobile and asks the presenter for a captcha. sliderCaptcha decodes its
 * images and shows the puzzle, and solving it requests the SMS code. sendverifycode then either
 * starts the resend countdown or fetches a fresh captcha. Confirm builds the deletion request, and
 * logout clears all preferences and closes every activity once the user acknowledges success.
 */
package com.example.bg.ui.user_unsubscribe;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.example.bg.R;
import com.example.bg.base.BaseActivity;
import com.example.bg.model.SendVerifyCodeBean;
import com.example.bg.model.base.BaseBean;
import com.example.bg.model.base.SliderBean;
import com.example.bg.util.AESUtils;
import com.example.bg.util.BaseOldDialog;
import com.example.bg.util.BaseUtils;
import com.example.bg.util.BaseXPopup;

import java.util.HashMap;
import java.util.Map;

public class UserUnsubscribe2Activity extends BaseActivity<UserUnsubscribeContract.Presenter> implements UserUnsubscribeContract.View, View.OnClickListener {

    protected LinearLayout mLlTitleBar;
    protected TextView mTvCenterTitle;
    protected ImageView mIvBack;
    protected TextView mTvSubtitle;
    protected ImageView mIvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected TextView mTvPhone;
    protected EditText mEtVeryCode;
    protected TextView mTvGetVerityCode;
    protected EditText mEtLoginPassword;
    protected TextView mTvConfirm;

    /**
     * Vertical offset taken from the captcha result and handed to the popup together with the two
     * bitmaps.
     */
    private int offsetY;
    private Bitmap mBitmapBg;
    private Bitmap mBitmapSlice;
    /**
     * Most recent captcha result, replaced on each sliderCaptcha callback, so the slider id sent
     * with a solution belongs to the latest puzzle.
     */
    private SliderBean.ResultsBean mSliderBean;

    @Override
    protected UserUnsubscribeContract.Presenter initPresenter() {
        return new UserUnsubscribePresenter( this );
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_user_unsubscribe2;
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
        mEtVeryCode = ( EditText ) findViewById( R.id.et_very_code );
        mTvGetVerityCode = ( TextView ) findViewById( R.id.tv_get_verity_code );
        mEtLoginPassword = ( EditText ) findViewById( R.id.et_login_password );
        mTvConfirm = ( TextView ) findViewById( R.id.tv_confirm );

        mIvBack.setOnClickListener( this );
        mTvGetVerityCode.setOnClickListener( this );
        mTvConfirm.setOnClickListener( this );
    }

    @Override
    protected void initView() {
        mTvCenterTitle.setText( "注销验证" );
        String mobile = SPStaticUtils.getString("mobile");
        // Uses the same middle-four masking as the first step, with a label in front. An absent
        // preference yields an empty string, so only the label is shown.
        mTvPhone.setText( "手机号：" + mobile.replaceAll( "(\\d{3})\\d{4}(\\d{4})", "$1****$2" ) );
    }

    @Override
    public void logout(BaseBean beans) {
        // The dialog's button clears every stored preference, including the userId and mobile this
        // flow reads, and then finishes all activities.
        BaseOldDialog.showDialogUserLogout( "用户注销成功,即将退出！", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BaseOldDialog.dismissDialog();
                SPStaticUtils.clear();
                ActivityUtils.finishAllActivities();
            }
        } );
    }

    @Override
    public void sliderCaptcha(SliderBean beans) {
        mSliderBean = beans.getResults();
        // Both images arrive as Base64 without line breaks. decodeByteArray turns the decoded
        // bytes into the bitmaps the popup displays.
        byte[] decodedString = Base64.decode( mSliderBean.getBgImg(), Base64.NO_WRAP );
        mBitmapBg = BitmapFactory.decodeByteArray( decodedString, 0, decodedString.length );

        byte[] decodedString2 = Base64.decode( mSliderBean.getSliceImg(), Base64.NO_WRAP );
        mBitmapSlice = BitmapFactory.decodeByteArray( decodedString2, 0, decodedString2.length );

        offsetY = mSliderBean.getY();
        BaseXPopup.showXPopupCaptcha( mBitmapBg, mBitmapSlice, offsetY, new BaseXPopup.OnStopTrackingTouchCaptcha() {

            @Override
            public void completeCaptcha(int x) {
                String userId;
                // A missing userId is sent as "-1" rather than as an empty string.
                if (!StringUtils.isEmpty( SPStaticUtils.getString( "userId" ) ))
                {
                    userId = SPStaticUtils.getString( "userId" );
                }else
                {
                    userId = "-1";
                }
                // The mobile is AES-encrypted before sending, and the slider's x position is sent
                // as a decimal string, e.g. 137 becomes "137".
                mPresenter.sendverifycode( userId, AESUtils.encrypt( SPStaticUtils.getString( "mobile" ) ), mSliderBean.getSliderId(), x + "", SPStaticUtils.getString( "agencyId" ) );
            }
        } );
    }

    @Override
    public void sendverifycode(SendVerifyCodeBean beans) {
        BaseUtils.showToast( beans.getMessage() );
        BaseXPopup.dismissXPopupCaptcha();
        // Code 200 means the SMS was sent, so the button enters its countdown. Any other code
        // fetches a new captcha, because the popup was already dismissed above.
        if(beans.getCode() == 200){
            BaseUtils.countDown( mTvGetVerityCode );
        } else {
            mPresenter.sliderCaptcha( SPStaticUtils.getString( "mobile" ) );
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_get_verity_code:
                // Validates the stored number, since this screen has no phone field.
                // RegexUtils.isMobileSimple checks the number's format before any captcha is
                // requested.
                if (StringUtils.isEmpty( SPStaticUtils.getString( "mobile" ) ))
                {
                    BaseUtils.showToast( "请输入手机号码" );
                    return;
                }else if (!RegexUtils.isMobileSimple( SPStaticUtils.getString( "mobile" ) ))
                {
                    BaseUtils.showToast( "手机号码不正确" );
                    return;
                }
                mPresenter.sliderCaptcha( SPStaticUtils.getString( "mobile" ) );
                break;
            case R.id.tv_confirm:
                // The code is checked without trimming but sent trimmed. The password is both
                // checked and sent trimmed.
                if (StringUtils.isEmpty( mEtVeryCode.getText().toString() ))
                {
                    BaseUtils.showToast( "请输入手机验证码" );
                    return;
                }else if (StringUtils.isEmpty( mEtLoginPassword.getText().toString().trim() ))
                {
                    BaseUtils.showToast( "请输入账号密码" );
                    return;
                }
                Map<String, String> map = new HashMap<>();
                map.put("userId",SPStaticUtils.getString("userId"));
                map.put("mobile",SPStaticUtils.getString("mobile"));
                // The password is sent as a lowercase hex MD5 digest of the trimmed input.
                map.put("password",EncryptUtils.encryptMD5ToString(mEtLoginPassword.getText().toString().trim()).toLowerCase());
                map.put("verifycode",mEtVeryCode.getText().toString().trim());
                // randomCode and code are sent as empty strings on this path.
                map.put("randomCode", "");
                map.put("code", "");
                mPresenter.logout(map);
                break;
        }
    }
}
