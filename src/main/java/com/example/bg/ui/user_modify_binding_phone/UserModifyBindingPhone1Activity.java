/*
 * Verifies the currently bound mobile number before it can be changed, then hands off to
 * UserModifyBindingPhone2Activity. Tapping the get-code button asks the presenter for a slider
 * captcha for the stored "mobile". sliderCaptcha decodes the returned images into a popup, and
 * releasing the slider requests an SMS code. sendverifycode then either starts the button
 * countdown or fetches a fresh captcha. Tapping next submits the stored number with the typed
 * code, and verifyMobile opens the second screen only when the result is "1".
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

import com.blankj.utilcode.util.ActivityUtils;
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
import com.example.bg.util.BaseUtils;
import com.example.bg.util.BaseXPopup;

/**
 * @description:修改绑定手机号时，验证界面
 */
public class UserModifyBindingPhone1Activity extends BaseActivity<UserBindingPhoneContract.Presenter> implements UserBindingPhoneContract.View, View.OnClickListener {

    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    protected TextView mTvPhone;
    protected EditText mEtVeryCode;
    protected TextView mTvGetVerityCode;
    protected TextView mTvNext;
    /**
     * Vertical position of the slice piece as sent by the server; the popup places the slice at
     * this height while the user drags it horizontally.
     */
    private int offsetY;
    private Bitmap mBitmapBg, mBitmapSlice;
    /**
     * Set on each sliderCaptcha response and read later inside the popup callback for the slider
     * id, so a captcha response must arrive before the slider can be completed.
     */
    private SliderBean.ResultsBean mSliderBean; //基本滑块


    @Override
    protected UserBindingPhoneContract.Presenter initPresenter() {
        return new UserBindingPhonePresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_user_modify_binding_phone;
    }

    @Override
    protected void bindingLayoutViewId() {
        mIvBack = findViewById(R.id.iv_back);
        mTvCenterTitle = findViewById(R.id.tv_center_title);
        mIvSubtitle = findViewById(R.id.iv_subtitle);
        mTvSubtitle = findViewById(R.id.tv_subtitle);
        mLlSubtitle = findViewById(R.id.ll_subtitle);
        mLlTitleBar = findViewById(R.id.ll_title_bar);
        mTvPhone = findViewById(R.id.tv_phone);
        mEtVeryCode = findViewById(R.id.et_very_code);
        mTvGetVerityCode = findViewById(R.id.tv_get_verity_code);
        mTvNext = findViewById(R.id.tv_next);

        mIvBack.setOnClickListener(this);
        mTvGetVerityCode.setOnClickListener(this);
        mTvNext.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        //标题栏
        mTvCenterTitle.setText("修改绑定手机");

        // The stored number is masked for display, and nothing is shown when it is missing or
        // empty.
        if (!StringUtils.isEmpty(SPStaticUtils.getString("mobile"))) {
            // Only a run of 11 digits is masked, keeping the first 3 and last 4, e.g.
            // "12345678901" becomes "123****8901"; a string with no such run is shown unchanged.
            mTvPhone.setText(SPStaticUtils.getString("mobile").replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
        }

    }

    @Override
    public void sliderCaptcha(SliderBean sliderBean) {

        mSliderBean = sliderBean.getResults();
        // Both images arrive as single-line Base64 strings and are decoded to bytes and then to
        // bitmaps for the captcha popup.
        byte[] decodedString = Base64.decode(mSliderBean.getBgImg(), Base64.NO_WRAP);
        mBitmapBg = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);

        byte[] decodedString2 = Base64.decode(mSliderBean.getSliceImg(), Base64.NO_WRAP);
        mBitmapSlice = BitmapFactory.decodeByteArray(decodedString2, 0, decodedString2.length);
        offsetY = mSliderBean.getY();

        BaseXPopup.showXPopupCaptcha(mBitmapBg, mBitmapSlice, offsetY, new BaseXPopup.OnStopTrackingTouchCaptcha() {
            @Override
            public void completeCaptcha(int seekBarProgress) {
                // The slider's final progress is sent as a string, alongside the slider id from
                // the same response, so the server can check the drag position against that
                // captcha.
                mPresenter.sendverifycode(SPStaticUtils.getString("userId"), AESUtils.encrypt(SPStaticUtils.getString("mobile")),
                        mSliderBean.getSliderId(), seekBarProgress + "",SPStaticUtils.getString("agencyId"));
            }
        });
    }

    @Override
    public void sendverifycode(SendVerifyCodeBean sendVerifyCodeBean) {
        BaseUtils.showToast(sendVerifyCodeBean.getMessage());
        // The popup is closed on every response, success or not, so a failed attempt is never left
        // open with a stale puzzle.
        BaseXPopup.dismissXPopupCaptcha();
        if (sendVerifyCodeBean.getCode() == 200) {
            BaseUtils.countDown(mTvGetVerityCode);
        } else {
            // On any code other than 200 a new captcha is requested at once, which reopens the
            // popup through sliderCaptcha.
            mPresenter.sliderCaptcha(SPStaticUtils.getString("mobile"));
        }
    }

    @Override
    public void saveMobile(BaseBean baseBean) {

    }

    @Override
    public void verifyMobile(BaseBean baseBean) {
        // Only a results value of exactly "1" counts as verified; any other value just shows the
        // server message and keeps this screen open.
        if (baseBean.getResults().equals("1")) {
            finish();
            ActivityUtils.startActivity(UserModifyBindingPhone2Activity.class);
        } else {
            BaseUtils.showToast(baseBean.getMessage());
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            this.finish();
        } else if (id == R.id.tv_get_verity_code) {
            mPresenter.sliderCaptcha(SPStaticUtils.getString("mobile"));
        } else if (id == R.id.tv_next) {
            // The code is sent as typed, with no empty check, while the number always comes from
            // storage rather than from the screen.
            mPresenter.verifyMobile(AESUtils.encrypt(SPStaticUtils.getString("mobile")),
                    mEtVeryCode.getText().toString());
        }
    }
}
