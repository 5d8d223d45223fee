/*
 * Drives a registration screen: it pre-fills a generated user name, loads an image code, runs
 * phone verification and submits the registration, each through the presenter, whose answers come
 * back to the View callbacks below. Getting a code goes onClick, then presenter.sliderCaptcha,
 * then sliderCaptcha, which decodes two images and shows a popup, then the popup's
 * completeCaptcha, then presenter.sendverifycode, and ends in sendverifycode, which asks for a
 * fresh slider on failure. Registering goes from onClick's checks to presenter.userregister and
 * ends in userregister, which maps the result code to a toast or to the success screen.
 * mSliderBean is written by one callback and read later by the popup listener it creates.
 */
package com.example.bg.ui.user_register;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Base64;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.example.bg.R;
import com.example.bg.base.BaseActivity;
import com.example.bg.model.SendVerifyCodeBean;
import com.example.bg.model.base.BaseBean;
import com.example.bg.model.base.SliderBean;
import com.example.bg.util.AESUtils;
import com.example.bg.util.BaseUtils;
import com.example.bg.util.BaseXPopup;

/**
 * Acts both as the View that receives presenter results and as the single click listener for every
 * clickable widget wired in bindingLayoutViewId.
 */
public class UserRegisterActivity extends BaseActivity<UserRegisterContract.Presenter> implements UserRegisterContract.View, View.OnClickListener {

    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    protected ImageView mIvLoginBg;
    protected TextView mTvTitle;
    protected EditText mEtImgCode;
    protected ImageView mIvCode;
    protected EditText mEtPhone;
    protected EditText mEtVeryCode;
    protected TextView mTvGetVerityCode;
    protected EditText mEtUserName;
    protected TextView mTvWordCount;
    protected CheckBox mCbProtocol;
    protected TextView mTvUserAgreement;
    protected TextView mTvPrivacyPolicy;
    protected LinearLayout mLlHiddenPolicy;
    protected TextView mTvRegister;
    protected TextView mTvLogin;
    protected EditText mEtPassword;
    protected CheckBox mCbPasswordVisible;
    protected EditText mEtVeryPassword;
    protected CheckBox mCbVeryPasswordVisible;
    /**
     * Random six-digit number appended to the image-code URL, regenerated on each tap of the image
     * so that each load uses a different URL.
     */
    private int mRandom;
    private String mUrl;
    /**
     * Reused by both policy links; a new Intent replaces it on each tap.
     */
    private Intent mIntent;
    private Bitmap mBitmapBg;
    private Bitmap mBitmapSlice;
    private int offsetY;
    /**
     * Latest slider result; the popup listener reads its slider id only when the user releases the
     * slice.
     */
    private SliderBean.ResultsBean mSliderBean;


    @Override
    protected UserRegisterContract.Presenter initPresenter() {
        // Hands this activity to the presenter so results reach the View callbacks.
        return new UserRegisterPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_user_register;
    }

    @Override
    protected void bindingLayoutViewId() {
        // Looks up every view once; initView and the callbacks use these fields, so this must run
        // before them.
        mIvBack=findViewById(R.id.iv_back);
        mTvCenterTitle = findViewById(R.id.tv_center_title);
        mIvSubtitle = findViewById(R.id.iv_subtitle);
        mTvSubtitle = findViewById(R.id.tv_subtitle);
        mLlSubtitle = findViewById(R.id.ll_subtitle);
        mLlTitleBar = findViewById(R.id.ll_title_bar);

        mIvLoginBg = findViewById(R.id.iv_login_bg);
        mTvTitle = findViewById(R.id.tv_title);
        mEtImgCode = findViewById(R.id.et_img_code);
        mIvCode = findViewById(R.id.iv_code);
        mEtPhone = findViewById(R.id.et_phone);
        mEtVeryCode = findViewById(R.id.et_very_code);
        mTvGetVerityCode = findViewById(R.id.tv_get_verity_code);
        mEtUserName = findViewById(R.id.et_user_name);
        mTvWordCount = findViewById(R.id.tv_word_count);
        mCbProtocol = findViewById(R.id.cb_protocol);
        mTvUserAgreement = findViewById(R.id.tv_user_agreement);
        mTvPrivacyPolicy = findViewById(R.id.tv_privacy_policy);
        mLlHiddenPolicy = findViewById(R.id.ll_hidden_policy);
        mTvRegister = findViewById(R.id.tv_register);
        mTvLogin = findViewById(R.id.tv_login);
        mEtPassword = findViewById(R.id.et_password);
        mCbPasswordVisible = findViewById(R.id.cb_password_visible);
        mEtVeryPassword = findViewById(R.id.et_very_password);
        mCbVeryPasswordVisible = findViewById(R.id.cb_very_password_visible);

        // onClick tells these apart by view id; the inputs and the protocol box have no listener
        // and are only read.
        mIvBack.setOnClickListener(this);
        mIvCode.setOnClickListener(this);
        mTvGetVerityCode.setOnClickListener(this);
        mTvUserAgreement.setOnClickListener(this);
        mTvPrivacyPolicy.setOnClickListener(this);
        mTvRegister.setOnClickListener(this);
        mTvLogin.setOnClickListener(this);
        mCbPasswordVisible.setOnClickListener(this);
        mCbVeryPasswordVisible.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        // Math.random() lies in [0,1), so the value lies in 100000..999999; for example 0.5 gives
        // (4.5+1)*100000 = 550000.
        mRandom = (int) ((Math.random() * 9 + 1) * 100000);
        mUrl = "http://m.captcha-host.example/code/getCode.do?randdomCode=" + mRandom;
        Glide.with(this).load(mUrl).into(mIvCode);

        // Current time in milliseconds as a decimal string, used only for the default user name.
        String mUnix = TimeUtils.getNowMills() + "";

        // Drops the first five digits; with 13 digits, 1234567890123 gives 67890123 and the name
        // BGID67890123, 12 characters long.
        mEtUserName.setText("BGID" + mUnix.substring(5));
        // Seeds the counter here because this setText ran before the watcher below was added.
        mTvWordCount.setText(mEtUserName.getText().toString().length() + "/18");

        BaseUtils.setEditTextInhibitInputSpeChat(mEtUserName);

        mEtUserName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts the whole new text, not just the change, so pasting or deleting keeps the
                // counter exact; 18 is only shown, not enforced here.
                mTvWordCount.setText(s.toString().length() + "/18");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 用户注册
     *
     * @param userregisterBean
     */
    @Override
    public void userregister(BaseBean userregisterBean) {
        // Codes "0", "2", "3" and "4" only show a toast, "1" is success, and any other value does
        // nothing.
        switch (userregisterBean.getResults()) {
            case "0":
                BaseUtils.showToast("用户名重复");
                break;
            case "1":
                // Stores the name and the password as typed, not the MD5 sent to the server,
                // before opening the success screen.
                SPStaticUtils.put("userName", mEtUserName.getText().toString());
                SPStaticUtils.put("password", mEtPassword.getText().toString());
                ActivityUtils.startActivity(UserRegisterSucceedActivity.class);
                // Closing this screen means back from the success screen does not return to the
                // form.
                finish();
                break;
            case "2":
                BaseUtils.showToast("手机号重复");
                break;
            case "3":
                BaseUtils.showToast("请求频繁，请稍后再试");
                break;
            case "4":
                BaseUtils.showToast("手机验证码不正确");
                break;
            default:
                break;
        }
    }

    /**
     * 发送验证码
     *
     * @param sliderCaptchaBean
     */
    @Override
    public void sliderCaptcha(SliderBean sliderCaptchaBean) {
        // Kept in a field because the popup listener reads its slider id later, when the drag
        // ends.
        mSliderBean = sliderCaptchaBean.getResults();
        // Both images arrive as Base64 text; each is decoded to bytes and then to a bitmap for the
        // popup.
        byte[] bgImg = Base64.decode(mSliderBean.getBgImg(), Base64.NO_WRAP);
        mBitmapBg = BitmapFactory.decodeByteArray(bgImg, 0, bgImg.length);
        byte[] sliceImg = Base64.decode(mSliderBean.getSliceImg(), Base64.NO_WRAP);
        mBitmapSlice = BitmapFactory.decodeByteArray(sliceImg, 0, sliceImg.length);
        offsetY = mSliderBean.getY();
        // completeCaptcha receives the horizontal offset where the user released the slice.
        BaseXPopup.showXPopupCaptcha(mBitmapBg, mBitmapSlice, offsetY, new BaseXPopup.OnStopTrackingTouchCaptcha() {
            @Override
            public void completeCaptcha(int offsetX) {
                String userId;
                // A stored non-empty userId is sent as is; otherwise "-1" is sent.
                if (!StringUtils.isEmpty(SPStaticUtils.getString("userId"))){
                    userId = SPStaticUtils.getString("userId");
                } else {
                    userId = "-1";
                }
                // The phone is AES-encrypted and the offset goes as a decimal string, so 137
                // becomes "137".
                mPresenter.sendverifycode(userId, AESUtils.encrypt(mEtPhone.getText().toString()),
                        mSliderBean.getSliderId(), offsetX + "", SPStaticUtils.getString("agencyId"));
            }
        });
    }

    /**
     * 发送手机验证码
     *
     * @param sendVerifyCodeBean
     */
    @Override
    public void sendverifycode(SendVerifyCodeBean sendVerifyCodeBean) {
        // The server message shows and the popup closes whatever the outcome.
        BaseUtils.showToast(sendVerifyCodeBean.getMessage());
        BaseXPopup.dismissXPopupCaptcha();
        // Code 200 starts the countdown on the get-code button; any other code requests a new
        // slider for the same phone, which reopens the popup through sliderCaptcha.
        if (sendVerifyCodeBean.getCode() == 200) {
            BaseUtils.countDown(mTvGetVerityCode);
        } else {
            mPresenter.sliderCaptcha(mEtPhone.getText().toString());
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Back arrow and login link both just close this screen.
            case R.id.iv_back:
            case R.id.tv_login:
                finish();
                break;
            case R.id.tv_get_verity_code:
                if (StringUtils.isEmpty(mEtPhone.getText().toString())){
                    BaseUtils.showToast("请输入手机号码");
                    return;
                }
                // A non-empty phone must also pass RegexUtils' simple mobile check before a slider
                // is requested.
                if (RegexUtils.isMobileSimple(mEtPhone.getText().toString())){
                    mPresenter.sliderCaptcha(mEtPhone.getText().toString());
                } else {
                    BaseUtils.showToast("手机号码不正确");
                }
                break;
            case R.id.tv_register:
                if (StringUtils.isEmpty(mEtPhone.getText().toString())){
                    BaseUtils.showToast("请输入手机号码");
                    return;
                }
                if (StringUtils.isEmpty(mEtVeryCode.getText().toString())){
                    BaseUtils.showToast("请输入手机验证码");
                    return;
                }
                if (StringUtils.isEmpty(mEtUserName.getText().toString())){
                    BaseUtils.showToast("请输入用户名");
                    return;
                }
                // Checks run in this order and return at the first failure, so each tap shows at
                // most one toast.
                if (mEtPassword.getText().toString().length()<8){
                    BaseUtils.showToast("密码过短,请设置8位以上的密码");
                    return;
                }
                if (StringUtils.isEmpty(mEtPassword.getText().toString())){
                    BaseUtils.showToast("请输入密码");
                    return;
                }
                if (StringUtils.isEmpty(mEtVeryPassword.getText().toString())){
                    BaseUtils.showToast("请再次输入密码");
                    return;
                }
                // Later checks read mEtVeryPassword, which equals mEtPassword once this comparison
                // passes.
                if (!mEtPassword.getText().toString().equals(mEtVeryPassword.getText().toString())){
                    BaseUtils.showToast("两次输入的密码不一致");
                    return;
                }
                if(BaseUtils.isBriefnessPassWord(mEtVeryPassword.getText().toString())){
                    BaseUtils.showToast("设置的密码过于简单，请重新输入密码");
                    return;
                }
                if (!mCbProtocol.isChecked()){
                    BaseUtils.showToast("请阅读并同意用户协议与隐私协议");
                    return;
                }
                // Requires a digit, an uppercase and a lowercase letter; Abcdefg1 passes this
                // check, abcdefg1 fails it.
                if(!BaseUtils.isContainsNumber(mEtVeryPassword.getText().toString())||
                        !BaseUtils.isContainsMajuscule(mEtVeryPassword.getText().toString())
                        ||!BaseUtils.isContainsLowercase(mEtVeryPassword.getText().toString())){
                    BaseUtils.showToast("密码必须包含大小写和数字");
                    return;
                }
                // A name of only spaces passes the earlier empty check but is empty after trim;
                // then "-1" is sent as the user name.
                if (StringUtils.isEmpty(mEtUserName.getText().toString().trim())){
                    // Arguments follow the contract order; the encrypted phone fills both nick
                    // name and mobile, and the password goes as a lowercase MD5 hex string.
                    mPresenter.userregister("-1", AESUtils.encrypt(mEtPhone.getText().toString()),
                            AESUtils.encrypt(mEtPhone.getText().toString()), "男",
                            EncryptUtils.encryptMD5ToString(mEtVeryPassword.getText().toString()).toLowerCase(),
                            SPStaticUtils.getString("agencyId"), mEtVeryCode.getText().toString(),
                            "12", "0", "0", "0");
                    return;
                }
                // Same call with the trimmed name, so surrounding spaces are not sent.
                mPresenter.userregister(mEtUserName.getText().toString().trim(), AESUtils.encrypt(mEtPhone.getText().toString()),
                        AESUtils.encrypt(mEtPhone.getText().toString()), "男",
                        EncryptUtils.encryptMD5ToString(mEtVeryPassword.getText().toString()).toLowerCase(),
                        SPStaticUtils.getString("agencyId"), mEtVeryCode.getText().toString(),
                        "12", "0", "0", "0");
                break;
            case R.id.iv_code:
                // Repeats initView's image steps, so each tap fetches a code under a new random
                // number.
                mRandom = (int) ((Math.random() * 9 + 1) * 100000);
                mUrl = "http://m.captcha-host.example/code/getCode.do?randdomCode=" + mRandom;
                Glide.with(this).load(mUrl).into(mIvCode);
                break;
            case R.id.tv_user_agreement:
                // Nothing happens when no "domain" is stored; otherwise an ACTION_VIEW intent
                // opens the built URL.
                if (!StringUtils.isEmpty(SPStaticUtils.getString("domain"))) {
                    mIntent = new Intent();
                    mIntent.setAction(Intent.ACTION_VIEW);
                    mIntent.setData(Uri.parse(SPStaticUtils.getString("domain") + "/personal/privacy/index?key=userAgreement&agencyId=" + SPStaticUtils.getString("agencyId")));
                    startActivity(mIntent);
                }
                break;
            case R.id.cb_password_visible:
                // Checked shows the password as plain text; unchecked masks it again.
                if (mCbPasswordVisible.isChecked()) {
                    mEtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    mEtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Puts the cursor after the last character once the display changes.
                mEtPassword.setSelection(mEtPassword.getText().length());
                break;
            case R.id.cb_very_password_visible:
                if (mCbVeryPasswordVisible.isChecked()) {
                    mEtVeryPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    mEtVeryPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                mEtVeryPassword.setSelection(mEtVeryPassword.getText().length());
                break;
            case R.id.tv_privacy_policy:
                if (!StringUtils.isEmpty(SPStaticUtils.getString("domain"))) {
                    mIntent = new Intent();
                    mIntent.setAction(Intent.ACTION_VIEW);
                    // Same as the agreement link, with the privacy-policy key instead.
                    mIntent.setData(Uri.parse(SPStaticUtils.getString("domain") + "/personal/privacy/index?key=mobileHiddenPolicy&agencyId=" + SPStaticUtils.getString("agencyId")));
                    startActivity(mIntent);
                }
                break;
            default:
                break;
        }
    }
}
