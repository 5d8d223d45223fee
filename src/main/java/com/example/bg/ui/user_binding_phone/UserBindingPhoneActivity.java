/*
 * Binds a phone number to the current account in two steps. Asking for a code first checks the
 * number and then requests a slider captcha from the presenter. The sliderCaptcha callback decodes
 * the two captcha images and shows the puzzle, and finishing the drag sends the encrypted number,
 * the slider id and the horizontal offset to sendverifycode. A successful send starts the button
 * countdown, and a failed one fetches a new captcha. Binding submits the encrypted number, the
 * typed code and the user id to saveMobile; a result of "1" stores the number locally and closes
 * the screen.
 */
package com.example.bg.ui.user_binding_phone;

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
import com.example.bg.util.AESUtils;
import com.example.bg.util.BaseOldDialog;
import com.example.bg.util.BaseUtils;
import com.example.bg.util.BaseXPopup;

/**
 * 绑定手机号界面
 */
public class UserBindingPhoneActivity extends BaseActivity<UserBindingPhoneContract.Presenter> implements UserBindingPhoneContract.View, View.OnClickListener {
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
    /**
     * Background and sliding piece of the current captcha, decoded from the Base64 strings in the
     * reply.
     */
    private Bitmap bitmapBg, bitmapSlice;
    private int offsetY;
    /**
     * Kept from the latest captcha reply so that the completion callback can send its slider id;
     * each new captcha replaces it.
     */
    private SliderBean.ResultsBean mSliderBean;

    @Override
    protected UserBindingPhoneContract.Presenter initPresenter() {
        return new UserBindingPhonePresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_user_binding_phone;
    }

    @Override
    protected void bindingLayoutViewId() {
        mIvBack = findViewById(R.id.iv_back);
        mTvCenterTitle = findViewById(R.id.tv_center_title);
        mIvSubtitle = findViewById(R.id.iv_subtitle);
        mTvSubtitle = findViewById(R.id.tv_subtitle);
        mLlSubtitle = findViewById(R.id.ll_subtitle);
        mLlTitleBar = findViewById(R.id.ll_title_bar);
        mTvTitle = findViewById(R.id.tv_title);
        mEtPhone = findViewById(R.id.et_phone);
        mEtVeryCode = findViewById(R.id.et_very_code);
        mTvGetVerityCode = findViewById(R.id.tv_get_verity_code);
        mTvBinding = findViewById(R.id.tv_binding);

        mIvBack.setOnClickListener(this);
        mTvGetVerityCode.setOnClickListener(this);
        mTvBinding.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        mTvTitle.setText("绑定手机");
    }

    @Override
    public void sliderCaptcha(SliderBean entity) {
        mSliderBean = entity.getResults();
        // Both images arrive as Base64 text, are decoded to raw bytes, and are then turned into
        // Bitmaps by BitmapFactory.
        byte[] decode2 = Base64.decode(mSliderBean.getBgImg(), Base64.NO_WRAP);
        bitmapBg = BitmapFactory.decodeByteArray(decode2, 0, decode2.length);
        byte[] decode3 = Base64.decode(mSliderBean.getSliceImg(), Base64.NO_WRAP);
        bitmapSlice = BitmapFactory.decodeByteArray(decode3, 0, decode3.length);
        // The server sets the vertical position of the piece; the user supplies only the
        // horizontal one by dragging.
        offsetY = mSliderBean.getY();
        BaseXPopup.showXPopupCaptcha(bitmapBg, bitmapSlice, offsetY, new BaseXPopup.OnStopTrackingTouchCaptcha() {
            @Override
            public void completeCaptcha(int offsetX) {
                //发送验证码
                String mUserIdStr;
                // When no user id is saved, the request carries "-1" in its place.
                if (!StringUtils.isEmpty(SPStaticUtils.getString("userId"))) {
                    mUserIdStr = SPStaticUtils.getString("userId");
                } else {
                    mUserIdStr = "-1";
                }
                // The dragged offset goes out as a string together with the slider id of the same
                // captcha; the phone number is encrypted with AESUtils, and the user and agency
                // ids are sent as stored.
                mPresenter.sendverifycode(mUserIdStr, AESUtils.encrypt(mEtPhone.getText().toString()), mSliderBean.getSliderId(), offsetX + "", SPStaticUtils.getString("agencyId"));
            }
        });
    }

    @Override
    public void sendverifycode(SendVerifyCodeBean entity) {
        BaseUtils.showToast(entity.getMessage());
        // The popup closes on every reply, before the result code is checked.
        BaseXPopup.dismissXPopupCaptcha();
        // Code 200 starts the countdown on the get-code button; any other code loads a new captcha
        // for the same number, so a retry always gets a new puzzle.
        if (entity.getCode() == 200) {
            BaseUtils.countDown(mTvGetVerityCode);
        } else {
            mPresenter.sliderCaptcha(mEtPhone.getText().toString());
        }
    }

    @Override
    public void verifyMobile(BaseBean entity) {

    }

    @Override
    public void saveMobile(BaseBean entity) {
        // Only a result of "1" counts as bound: the number is stored under the "mobile" preference
        // key and the screen closes once the dialog is confirmed; any other result only shows the
        // message.
        if (entity.getResults().equals("1")) {
            BaseOldDialog.showDialogSingle(entity.getMessage(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SPStaticUtils.put("mobile", mEtPhone.getText().toString());
                    BaseOldDialog.dismissDialog();
                    finish();
                }
            });
        } else {
            BaseUtils.showToast(entity.getMessage());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.tv_get_verity_code) {
            // The number must be non-empty and pass RegexUtils.isMobileSimple before a captcha is
            // requested.
            if (StringUtils.isEmpty(mEtPhone.getText().toString())) {
                BaseUtils.showToast("请输入手机号码");
                return;
            }
            if (!RegexUtils.isMobileSimple(mEtPhone.getText().toString())) {
                BaseUtils.showToast("手机号码不正确");
                return;
            }
            mPresenter.sliderCaptcha(mEtPhone.getText().toString());

        } else if (v.getId() == R.id.tv_binding) {
            // Binding checks only that both fields are filled in before it submits.
            if (StringUtils.isEmpty(mEtPhone.getText().toString())) {
                BaseUtils.showToast("请输入手机号码");
                return;
            }
            if (StringUtils.isEmpty(mEtVeryCode.getText().toString())) {
                BaseUtils.showToast("请输入手机验证码");
                return;
            }
            mPresenter.saveMobile(AESUtils.encrypt(mEtPhone.getText().toString()), mEtVeryCode.getText().toString(), SPStaticUtils.getString("userId"));

        }
    }
}
