/*
 * Runs a password-reset screen. It shows an image code, looks up the accounts tied to a typed
 * mobile number, runs a slider captcha before an SMS code is sent, then checks the new password
 * locally and submits it. User actions call the presenter, and its results come back through the
 * View callbacks sliderCaptcha, sendverifycode, getUserNameByMobile and resetpassword. The lookup
 * result and the chosen user name and agency id live in fields shared by the phone watcher, the
 * account popup and the submit step, so the most recent of these to run decides which account is
 * reset.
 */
package com.example.bg.ui.user_forget_password;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.bg.R;
import com.example.bg.base.BaseActivity;
import com.example.bg.model.SendVerifyCodeBean;
import com.example.bg.model.UserNameByMobileBean;
import com.example.bg.model.base.BaseBean;
import com.example.bg.model.base.SliderBean;
import com.example.bg.ui.adapter.UserListAdapter;
import com.example.bg.ui.user_login.UserLoginActivity;
import com.example.bg.util.AESUtils;
import com.example.bg.util.BaseUtils;
import com.example.bg.util.BaseXPopup;
import com.example.bg.widget.XPopupAttachUserList;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.interfaces.SimpleCallback;

/**
 * 用户中心-忘记密码页面
 */
public class UserForgetPasswordActivity extends BaseActivity<UserForgetPasswordContract.Presenter>
        implements UserForgetPasswordContract.View, View.OnClickListener {

    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    protected EditText mEtImgCode;
    protected ImageView mIvCode;
    protected EditText mEtPhone;
    protected TextView mTvUserList;
    protected ImageView mIvUserList;
    protected LinearLayout mLlUserList;
    protected EditText mEtVeryCode;
    protected TextView mTvGetVerityCode;
    protected EditText mEtPassword;
    protected CheckBox mCbPasswordVisible;
    protected EditText mEtVeryPassword;
    protected CheckBox mCbVeryPasswordVisible;
    protected TextView mTvSubmit;

    /**
     * Latest lookup result, set by getUserNameByMobile and read both when the popup list is built
     * and when a row is clicked.
     */
    private UserNameByMobileBean mUserNameByMobileBean;
    /**
     * Captcha from the last sliderCaptcha callback; its slider id is sent with the SMS request
     * once the user finishes dragging.
     */
    private SliderBean.ResultsBean mSliderBean;

    private Bitmap mBitmapBg;
    private Bitmap mBitmapSlice;

    /**
     * Six-digit value between 100000 and 999999 appended to the image code URL, so each draw gives
     * a different URL for Glide to load.
     */
    private int mRandom;
    private String mUrl;
    /**
     * User name and agency id of the selected account, passed to the reset request; the watcher
     * and an empty lookup both clear them to empty strings.
     */
    private String mobileUserName;

    private String mobileAgencyId;
    /**
     * Popup built lazily on first show and cached; getUserNameByMobile sets it back to null so the
     * next show rebuilds it from the new list.
     */
    private XPopupAttachUserList mXPopupAttachUserList;

    /**
     * Vertical slice position from the captcha result, passed unchanged to the captcha popup.
     */
    private int offsetY;

    @Override
    protected UserForgetPasswordContract.Presenter initPresenter() {
        return new UserForgetPasswordPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_user_forget_password;
    }

    /**
     * Every click is routed to onClick. A CheckBox toggles before its click listener runs, so
     * onClick reads the already-updated checked state.
     */
    @Override
    protected void bindingLayoutViewId() {

        mIvBack = findViewById(R.id.iv_back);
        mTvCenterTitle = findViewById(R.id.tv_center_title);
        mIvSubtitle = findViewById(R.id.iv_subtitle);
        mTvSubtitle = findViewById(R.id.tv_subtitle);
        mLlSubtitle = findViewById(R.id.ll_subtitle);
        mLlTitleBar = findViewById(R.id.ll_title_bar);
        mEtImgCode = findViewById(R.id.et_img_code);
        mIvCode = findViewById(R.id.iv_code);
        mEtPhone = findViewById(R.id.et_phone);
        mTvUserList = findViewById(R.id.tv_user_list);
        mIvUserList = findViewById(R.id.iv_user_list);
        mLlUserList = findViewById(R.id.ll_user_list);
        mEtVeryCode = findViewById(R.id.et_very_code);
        mTvGetVerityCode = findViewById(R.id.tv_get_verity_code);
        mEtPassword = findViewById(R.id.et_password);
        mCbPasswordVisible = findViewById(R.id.cb_password_visible);
        mEtVeryPassword = findViewById(R.id.et_very_password);
        mCbVeryPasswordVisible = findViewById(R.id.cb_very_password_visible);
        mTvSubmit = findViewById(R.id.tv_submit);

        mIvBack.setOnClickListener(this);
        mIvCode.setOnClickListener(this);
        mLlUserList.setOnClickListener(this);
        mTvGetVerityCode.setOnClickListener(this);
        mCbPasswordVisible.setOnClickListener(this);
        mCbVeryPasswordVisible.setOnClickListener(this);
        mTvSubmit.setOnClickListener(this);
    }

    /**
     * Loads the first image code and installs the phone watcher, which runs after every edit, so a
     * lookup starts each time the text becomes a valid number.
     */
    @Override
    protected void initView() {

        //获取 验证码
        mRandom = (int) ((Math.random() * 9 + 1) * 100000);
        // Worked example: Math.random() of 0.5 gives (0.5 * 9 + 1) * 100000 = 550000; since random
        // is below 1 the product stays under 1000000, so the value is always six digits.
        mUrl = "http://m.learning.example/code/getCode.do?randdomCode=" + mRandom;
        //Glide加载图片
        Glide.with(this).load(mUrl).into(mIvCode);

        //输入手机号码
        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // A lookup starts only when the text is exactly 11 characters and passes
            // RegexUtils.isMobileSimple. Any other edit clears the chosen account and hides the
            // selector, so a shortened or changed number drops the previous choice.
            @Override
            public void afterTextChanged(Editable s) {

                //调用接口获取 用户名列表
                if (s.length() == 11 && RegexUtils.isMobileSimple(s.toString().trim())) {
                    //手机号进行加密
                    String mobile = AESUtils.encrypt(s.toString());
                    // The agency id is read from the agencyId preference through SPStaticUtils;
                    // the result arrives later in getUserNameByMobile.
                    mPresenter.getUserNameByMobile(mobile, SPStaticUtils.getString("agencyId"));
                } else {
                    mobileUserName = "";
                    mobileAgencyId = "";
                    mTvUserList.setText("");
                    mLlUserList.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 弹出 列表窗口
     */
    private void showXPopupUserList(View view) {
        // Built once per lookup. onCreated fills the list only when the popup is first created,
        // which is why the cache is dropped whenever a new lookup result arrives.
        if (mXPopupAttachUserList == null) {
            mXPopupAttachUserList = (XPopupAttachUserList) new XPopup.Builder(mActivity)
                    .atView(view)
                    .hasShadowBg(false)
                    .isCenterHorizontal(true)
                    .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                    .popupPosition(PopupPosition.Bottom)
                    .popupWidth(SizeUtils.dp2px(300))
                    .setPopupCallback(new SimpleCallback() {
                        @Override
                        public void onCreated(BasePopupView popupView) {
                            super.onCreated(popupView);
                            //初始化 用户名列表
                            initXPopupUserList(popupView);
                        }

                        @Override
                        public void onShow(BasePopupView popupView) {
                            // The arrow turns to 180 degrees while the list is open and to 360,
                            // the same as upright, when it closes.
                            mIvUserList.setRotation(180);
                        }

                        @Override
                        public void onDismiss(BasePopupView popupView) {
                            mIvUserList.setRotation(360);
                        }
                    })
                    .asCustom(new XPopupAttachUserList(mActivity));

        }
        mXPopupAttachUserList.show();
    }

    /**
     * 账号集合
     */
    private void initXPopupUserList(BasePopupView xPopupUserList) {

        // Reads mUserNameByMobileBean at creation time. The selector row is visible only when the
        // lookup returned more than one account, so this field is set before the popup can open.
        RecyclerView recyclerView = xPopupUserList.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        UserListAdapter adapter = new UserListAdapter(R.layout.item_popupwindow_user_item,
                mUserNameByMobileBean.getResults());
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Takes the user name and agency id from the same position in the current list,
                // shows the name, then closes the popup.
                mobileUserName = mUserNameByMobileBean.getResults().get(position).getUserName();
                mobileAgencyId = mUserNameByMobileBean.getResults().get(position).getAgencyId();
                mTvUserList.setText(mobileUserName);
                xPopupUserList.dismiss();
            }
        });
    }

    /**
     * Both images arrive as Base64 strings and are decoded with NO_WRAP;
     * BitmapFactory.decodeByteArray returns null when the bytes do not form a valid image.
     */
    @Override
    public void sliderCaptcha(SliderBean bean) {

        mSliderBean = bean.getResults();

        byte[] decodeBg = Base64.decode(mSliderBean.getBgImg(), Base64.NO_WRAP);
        mBitmapBg = BitmapFactory.decodeByteArray(decodeBg, 0, decodeBg.length);

        byte[] decodeSlice = Base64.decode(mSliderBean.getSliceImg(), Base64.NO_WRAP);
        mBitmapSlice = BitmapFactory.decodeByteArray(decodeSlice, 0, decodeSlice.length);

        offsetY = mSliderBean.getY();

        BaseXPopup.showXPopupCaptcha(mBitmapBg, mBitmapSlice, offsetY,
                new BaseXPopup.OnStopTrackingTouchCaptcha() {
                    // Runs when the slider is released and receives the horizontal offset, which
                    // is sent as text with the slider id of this captcha. When no userId is
                    // stored, the string -1 is sent in its place, and the phone goes through
                    // AESUtils.encrypt as it does in the lookup.
                    @Override
                    public void completeCaptcha(int offsetX) {

                        //验证成功之后发送验证码
                        String userId = StringUtils.isEmpty(SPStaticUtils.getString("userId")) ?
                                "-1" : SPStaticUtils.getString("userId");

                        mPresenter.sendverifycode(
                                userId,
                                AESUtils.encrypt(mEtPhone.getText().toString()),
                                mSliderBean.getSliderId(),
                                offsetX + "",
                                SPStaticUtils.getString("agencyId"));
                    }
                });
    }

    /**
     * Shows the server message and closes the captcha popup on every response, whether it
     * succeeded or not.
     */
    @Override
    public void sendverifycode(SendVerifyCodeBean bean) {

        BaseUtils.showToast(bean.getMessage());

        BaseXPopup.dismissXPopupCaptcha();

        // Code 200 starts the countdown on the get-code button; any other code requests a fresh
        // captcha for the same phone, so a failed drag goes back through sliderCaptcha.
        if (bean.getCode() == 200) {
            BaseUtils.countDown(mTvGetVerityCode);
        } else {
            mPresenter.sliderCaptcha(mEtPhone.getText().toString());
        }
    }

    /**
     * Results is compared as a string. 1 stores the phone text and the new password text under the
     * userName and password preferences, opens the login screen and finishes this one; 0 shows a
     * failure toast; any other value shows nothing.
     */
    @Override
    public void resetpassword(BaseBean bean) {

        switch (bean.getResults()) {
            case "0":
                BaseUtils.showToast("重置密码失败");
                break;

            case "1":
                BaseUtils.showToast("重置密码成功，请重新登录");
                SPStaticUtils.put("userName", mEtPhone.getText().toString());
                SPStaticUtils.put("password", mEtPassword.getText().toString());
                ActivityUtils.startActivity(UserLoginActivity.class);
                finish();
                break;
        }
    }

    /**
     * The popup cache is dropped first so the list is rebuilt with these results.
     */
    @Override
    public void getUserNameByMobile(UserNameByMobileBean bean) {

        mUserNameByMobileBean = bean;
        //账号列表变化后重新创建弹窗
        mXPopupAttachUserList = null;

        // Worked example: three accounts preselect index 0 and show the selector so the user can
        // switch; exactly one account is selected silently with the selector hidden; an empty list
        // clears the selection.
        if (mUserNameByMobileBean.getResults().size() > 1) {
            mobileUserName = mUserNameByMobileBean.getResults().get(0).getUserName();
            mobileAgencyId = mUserNameByMobileBean.getResults().get(0).getAgencyId();
            mTvUserList.setText(mobileUserName);
            mLlUserList.setVisibility(View.VISIBLE);

        } else if (mUserNameByMobileBean.getResults().size() == 1) {
            mobileUserName = mUserNameByMobileBean.getResults().get(0).getUserName();
            mobileAgencyId = mUserNameByMobileBean.getResults().get(0).getAgencyId();
            mTvUserList.setText(mobileUserName);
            mLlUserList.setVisibility(View.GONE);
        } else {
            mobileUserName = "";
            mobileAgencyId = "";
            mTvUserList.setText("");
            mLlUserList.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        if (id == R.id.iv_back) {
            finish();

        }
        //密码是否可见
        else if (id == R.id.cb_password_visible) {

            // Swapping the transformation method can move the cursor, so setSelection puts it back
            // at the end of the text.
            if (mCbPasswordVisible.isChecked()) {
                mEtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                mEtPassword.setSelection(mEtPassword.getText().length());

            } else {
                mEtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                mEtPassword.setSelection(mEtPassword.getText().length());
            }

        }
        //密码是否可见
        else if (id == R.id.cb_very_password_visible) {

            if (mCbVeryPasswordVisible.isChecked()) {
                mEtVeryPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                //设置光标位置
                mEtVeryPassword.setSelection(mEtVeryPassword.getText().length());

            } else {
                mEtVeryPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                mEtVeryPassword.setSelection(mEtVeryPassword.getText().length());
            }
        }
        //获取 验证码
        else if (id == R.id.iv_code) {
            // Tapping the image draws a new six-digit value and reloads the image through the
            // changed URL.
            mRandom = (int) ((Math.random() * 9 + 1) * 100000);
            mUrl = "http://m.learning.example/code/getCode.do?randdomCode=" + mRandom;

            //Glide加载图片
            Glide.with(this).load(mUrl).into(mIvCode);
        }
        //验证码
        else if (id == R.id.tv_get_verity_code) {

            // The phone must be non-empty and pass the simple mobile pattern before a captcha is
            // requested; this request takes the phone text as typed, while the other requests take
            // it encrypted.
            if (StringUtils.isEmpty(mEtPhone.getText().toString())) {
                BaseUtils.showToast("请输入手机号码");
                return;
            }

            if (!RegexUtils.isMobileSimple(mEtPhone.getText().toString())) {
                BaseUtils.showToast("手机号码不正确");
                return;
            }

            mPresenter.sliderCaptcha(mEtPhone.getText().toString());

        }
        //重置密码
        else if (id == R.id.tv_submit) {

            // Checks run in a fixed order and stop at the first failure: phone, SMS code, both
            // password fields non-empty, then length, match, simplicity and character mix.
            if (StringUtils.isEmpty(mEtPhone.getText().toString())) {
                BaseUtils.showToast("请输入手机号码");
                return;
            }

            if (StringUtils.isEmpty(mEtVeryCode.getText().toString())) {
                BaseUtils.showToast("请输入手机验证码");
                return;
            }

            if (StringUtils.isEmpty(mEtPassword.getText().toString())) {
                BaseUtils.showToast("密码不能为空");
                return;
            }

            if (StringUtils.isEmpty(mEtVeryPassword.getText().toString())) {
                BaseUtils.showToast("请再次输入密码");
                return;
            }

            // Worked example: abc has length 3, which is below 8, so the user sees the too-short
            // toast and no request is sent.
            if (mEtPassword.getText().toString().length() < 8) {
                BaseUtils.showToast("密码过短,请设置8位以上的密码");
                return;
            }

            if (!mEtPassword.getText().toString().equals(mEtVeryPassword.getText().toString())) {
                BaseUtils.showToast("密码不一致，请重新输入密码");
                return;
            }

            // The last checks read the confirmation field; by this point it equals the first
            // password, so both fields give the same result.
            if (BaseUtils.isBriefnessPassWord(mEtVeryPassword.getText().toString())) {
                BaseUtils.showToast("设置的密码过于简单，请重新输入密码");
                return;
            }

            if (!BaseUtils.isContainsNumber(mEtVeryPassword.getText().toString()) ||
                    !BaseUtils.isContainsMajuscule(mEtVeryPassword.getText().toString()) ||
                    !BaseUtils.isContainsLowercase(mEtVeryPassword.getText().toString())) {
                BaseUtils.showToast("密码必须包含大小写和数字");
                return;
            }

            // The password is sent as the MD5 hex digest in lower case. The user name and agency
            // id are whatever the watcher, the lookup or the popup set last.
            mPresenter.resetpassword(
                    AESUtils.encrypt(mEtPhone.getText().toString()),  //加密
                    EncryptUtils.encryptMD5ToString(mEtPassword.getText().toString()).toLowerCase(),  //加密
                    mEtVeryCode.getText().toString(),
                    mobileUserName,
                    mobileAgencyId);
        }
        //用户名列表
        else if (id == R.id.ll_user_list) {
            // The clicked row is the anchor that the popup attaches below.
            showXPopupUserList(view);
        }
    }

}
