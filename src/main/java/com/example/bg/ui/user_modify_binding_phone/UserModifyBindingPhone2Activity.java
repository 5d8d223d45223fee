/*
 * Collects a new mobile number, sends it an SMS code after a slider captcha, and saves it as the
 * bound number. The get-code button checks the typed number, then asks the presenter for a
 * captcha. sliderCaptcha shows the popup, and releasing the slider requests a code for the typed
 * number. Binding submits the number, code and stored userId, and saveMobile writes the new number
 * to local "mobile" storage only after a success dialog is confirmed. The typed number is read
 * again at each step, so edits between steps change what is sent.
 */
package com.example.bg.ui.user_modify_binding_phone;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.example.bg.R;
import com.example.bg.base.BaseActivity;
import com.example.bg.model.SendVerifyCodeBean;
import com.example.bg.model.base.BaseBean;
import com.example.bg.model.base.SliderBean;
import com.example.bg.ui.user_binding_phone.UserBindingPhoneContract;
import com.example.bg.ui.user_binding_phone.UserBindingPhonePresenter;
import com.example.bg.util.AESUtils;
import com.example.bg.util.BaseOldDialog;
import com.example.bg.util.BaseUtils;
import com.example.bg.util.BaseXPopup;

/**
 * @description: 新的有效手机号
 */
public class UserModifyBindingPhone2Activity extends BaseActivity<UserBindingPhoneContract.Presenter> implements UserBindingPhoneContract.View, View.OnClickListener {


    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    protected TextView mTvTitle;
    protected EditText mEtPhone;
    protected EditText mEtVeryCode;
    protected TextView mTvGetVerityCode;
    protected TextView mTvBinding;
    private int offsetY;
    private Bitmap mBitmapBg, mBitmapSlice;
    /**
     * Holds the latest captcha response; the popup callback reads its slider id, so it must be set
     * before the slider is released.
     */
    private SliderBean.ResultsBean mSliderBean; //基本滑块

    @Override
    protected UserBindingPhoneContract.Presenter initPresenter() {
        return new UserBindingPhonePresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        // This screen reuses the plain binding layout, so the title is set on tv_title here rather
        // than on the title bar.
        return R.layout.activity_user_binding_phone;
    }

    @Override
    protected void bindingLayoutViewId() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvCenterTitle = (TextView) findViewById(R.id.tv_center_title);
        mIvSubtitle = (ImageView) findViewById(R.id.iv_subtitle);
        mTvSubtitle = (TextView) findViewById(R.id.tv_subtitle);
        mLlSubtitle = (LinearLayout) findViewById(R.id.ll_subtitle);
        mLlTitleBar = (LinearLayout) findViewById(R.id.ll_title_bar);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mEtPhone = (EditText) findViewById(R.id.et_phone);
        mEtVeryCode = (EditText) findViewById(R.id.et_very_code);
        mTvGetVerityCode = (TextView) findViewById(R.id.tv_get_verity_code);
        mTvBinding = (TextView) findViewById(R.id.tv_binding);

        mIvBack.setOnClickListener(this);
        mTvGetVerityCode.setOnClickListener(this);
        mTvBinding.setOnClickListener(this);
    }

    @Override
    protected void initView() {

        mTvTitle.setText("修改绑定手机");

    }

    @Override
    public void sliderCaptcha(SliderBean sliderBean) {
        mSliderBean = sliderBean.getResults();
        // Background and slice images are decoded from single-line Base64 into bitmaps that the
        // popup draws together.
        byte[] decodedString = Base64.decode(mSliderBean.getBgImg(), Base64.NO_WRAP);
        mBitmapBg = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);

        byte[] decodedString2 = Base64.decode(mSliderBean.getSliceImg(), Base64.NO_WRAP);
        mBitmapSlice = BitmapFactory.decodeByteArray(decodedString2, 0, decodedString2.length);
        offsetY = mSliderBean.getY();

        BaseXPopup.showXPopupCaptcha(mBitmapBg, mBitmapSlice, offsetY, new BaseXPopup.OnStopTrackingTouchCaptcha() {
            @Override
            public void completeCaptcha(int seekBarProgress) {
                // When no user id is stored, "-1" is sent in its place, so the request never
                // carries an empty id.
                String userId = "";
                if (!StringUtils.isEmpty(SPStaticUtils.getString("userId"))) {
                    userId = SPStaticUtils.getString("userId");
                } else {
                    userId = "-1";
                }
                // The number is read from the input at release time, not from when the captcha was
                // requested, so an edit made while the popup is open is what gets sent.
                mPresenter.sendverifycode(userId, AESUtils.encrypt(mEtPhone.getText().toString()),
                        mSliderBean.getSliderId(), seekBarProgress + "",SPStaticUtils.getString("agencyId"));
            }
        });

    }

    @Override
    public void sendverifycode(SendVerifyCodeBean sendVerifyCodeBean) {
        BaseUtils.showToast(sendVerifyCodeBean.getMessage());
        // The popup is dismissed before branching, so a retry always starts from a new popup.
        BaseXPopup.dismissXPopupCaptcha();
        if (sendVerifyCodeBean.getCode() == 200) {
            BaseUtils.countDown(mTvGetVerityCode);
        } else {
            // On any code other than 200 a fresh captcha is fetched for the current input, without
            // repeating the empty and format checks done on the button path.
            mPresenter.sliderCaptcha(mEtPhone.getText().toString());
        }
    }

    @Override
    public void saveMobile(BaseBean baseBean) {
        // Only a results value of "1" means the number was saved; any other value shows the server
        // message and leaves stored data untouched.
        if (baseBean.getResults().equals("1")) {
            BaseOldDialog.showDialogSingle(baseBean.getMessage(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Local storage is updated only when the dialog is confirmed, using the input
                    // text at that moment, and the screen closes afterward.
                    SPStaticUtils.put("mobile", mEtPhone.getText().toString());
                    BaseOldDialog.dismissDialog();
                    finish();
                }
            });
        } else {
            BaseUtils.showToast(baseBean.getMessage());
        }
    }

    @Override
    public void verifyMobile(BaseBean baseBean) {

    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.iv_back) {
            this.finish();
        } else if (id == R.id.tv_get_verity_code) {
            if (StringUtils.isEmpty(mEtPhone.getText().toString())) {
                BaseUtils.showToast("请输入手机号码");
                return;
            }
            // The get-code path requires a non-empty input that also passes
            // RegexUtils.isMobileSimple before any captcha is requested.
            if (!RegexUtils.isMobileSimple(mEtPhone.getText().toString())) {
                BaseUtils.showToast("手机号码不正确");
                return;
            }
            mPresenter.sliderCaptcha(mEtPhone.getText().toString());
        } else if (id == R.id.tv_binding) {
            // Binding checks only that the number and the code are non-empty; the number format is
            // checked on the get-code path.
            if (StringUtils.isEmpty(mEtPhone.getText().toString())) {
                BaseUtils.showToast("请输入手机号码");
                return;
            }
            if (StringUtils.isEmpty(mEtVeryCode.getText().toString())) {
                BaseUtils.showToast("请输入手机验证码");
                return;
            }
            mPresenter.saveMobile(AESUtils.encrypt(mEtPhone.getText().toString()), mEtVeryCode.getText().toString(),
                    SPStaticUtils.getString("userId"));
        }
    }
}
