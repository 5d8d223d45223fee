/*
 * Runs the login screen against a presenter that answers through getUserNameByMobile, getAgency
 * and login(LoginBean). initView fills the fields from stored settings and asks for the stored
 * agency. It also looks up the accounts for an 11-digit mobile number. The chosen account is kept
 * in mobileUserName and mobileAgencyId, and the agency answer in mAgency. The login button checks
 * input and consent. When the typed agency code differs from the stored one, it looks the agency
 * up first and sets isLoginAfterAgency, so getAgency stores the new id and only then calls
 * login(). A successful answer writes the token and account data to settings and opens the guide
 * or main screen.
 */
package com.example.bg.ui.user_login;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.bg.R;
import com.example.bg.base.BaseActivity;
import com.example.bg.model.AgencyBean;
import com.example.bg.model.LoginBean;
import com.example.bg.model.UserNameByMobileBean;
import com.example.bg.ui.adapter.UserListAdapter;
import com.example.bg.ui.javascript.WebViewActivity;
import com.example.bg.ui.main.MainActivity;
import com.example.bg.ui.main_guide.MainGuideActivity;
import com.example.bg.ui.user_forget_password.UserForgetPasswordActivity;
import com.example.bg.ui.user_register.UserRegisterActivity;
import com.example.bg.util.AESUtils;
import com.example.bg.util.BaseImageUtils;
import com.example.bg.util.BaseUtils;
import com.example.bg.widget.XPopupAttachUserList;
import com.example.bg.widget.XPopupCenter;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.interfaces.SimpleCallback;

/**
 * 用户登录页面：机构代码、账号（用户名或手机号）和密码登录。
 * 手机号对应多个账号时先选账号；登录前须同意用户协议和隐私政策。
 */
public class UserLoginActivity extends BaseActivity<UserLoginContract.Presenter>
        implements UserLoginContract.View, View.OnClickListener {

    protected EditText mEtAgencyId;
    protected EditText mEtUserName;
    protected LinearLayout mLlUserList;
    protected TextView mTvUserList;
    protected ImageView mIvUserList;
    protected EditText mEtPassword;
    protected CheckBox mCbPwdVisible;
    protected Button mBtnLogin;
    protected TextView mTvRegister;
    protected TextView mTvTry;
    protected TextView mTvForget;
    protected CheckBox mCbProtocol;
    protected TextView mTvUserAgreement;
    protected TextView mTvPrivacyPolicy;

    /**
     * Holds the last account list for the typed mobile number. It is null after clearUserList. The
     * popup list reads it each time it is shown.
     */
    private UserNameByMobileBean mUserNameByMobileBean;
    //手机号登录时选中的账号及其机构
    private String mobileUserName = "";
    /**
     * Used only when mobileUserName is non-empty. The login with a chosen account sends it next to
     * the stored agency id.
     */
    private String mobileAgencyId = "";
    private XPopupAttachUserList mXPopupAttachUserList;

    /**
     * Null until a getAgency answer with results arrives. getPolicyUrl and agreePolicy fall back
     * when it is still null.
     */
    private AgencyBean.ResultsBean mAgency;
    //机构代码改变后先查询机构，查询成功再登录
    private boolean isLoginAfterAgency;

    @Override
    protected UserLoginContract.Presenter initPresenter() {
        return new UserLoginPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_user_login;
    }

    @Override
    protected void bindingLayoutViewId() {
        // The popup's agreement and policy links reuse the ids tv_user_agreement and
        // tv_privacy_policy, so the branches in onClick serve both.
        mEtAgencyId = findViewById(R.id.et_agency_id);
        mEtUserName = findViewById(R.id.et_user_name);
        mLlUserList = findViewById(R.id.ll_user_list);
        mTvUserList = findViewById(R.id.tv_user_list);
        mIvUserList = findViewById(R.id.iv_user_list);
        mEtPassword = findViewById(R.id.et_password);
        mCbPwdVisible = findViewById(R.id.cb_pwd_visible);
        mBtnLogin = findViewById(R.id.btn_login);
        mTvRegister = findViewById(R.id.tv_register);
        mTvTry = findViewById(R.id.tv_try);
        mTvForget = findViewById(R.id.tv_forget);
        mCbProtocol = findViewById(R.id.cb_protocol);
        mTvUserAgreement = findViewById(R.id.tv_user_agreement);
        mTvPrivacyPolicy = findViewById(R.id.tv_privacy_policy);

        mLlUserList.setOnClickListener(this);
        mCbPwdVisible.setOnClickListener(this);
        mBtnLogin.setOnClickListener(this);
        mTvRegister.setOnClickListener(this);
        mTvTry.setOnClickListener(this);
        mTvForget.setOnClickListener(this);
        mTvUserAgreement.setOnClickListener(this);
        mTvPrivacyPolicy.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        // The last account (also the one a password reset just stored) is filled in.
        mEtAgencyId.setText(SPStaticUtils.getString("agencyId"));
        mEtUserName.setText(SPStaticUtils.getString("userName"));
        mEtPassword.setText(SPStaticUtils.getString("password"));
        // Consent given before (privacy popup or a login) stays given.
        mCbProtocol.setChecked(!StringUtils.isEmpty(SPStaticUtils.getString("hiddenPolicyTime")));

        //输入手机号码：查询该手机号下的账号
        mEtUserName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any earlier number's accounts are dropped on every edit, so a stale choice never
                // survives a change to the field.
                clearUserList();
                // A lookup is sent only when the field has exactly 11 characters and the trimmed
                // text passes the simple mobile check. Typing the 11th digit sends one request; a
                // 12th character clears the list and sends none.
                if (s.length() == 11 && RegexUtils.isMobileSimple(s.toString().trim())) {
                    // The number is AES-encrypted before it is sent. The agency comes from the
                    // stored setting, not from the agency field.
                    mPresenter.getUserNameByMobile(AESUtils.encrypt(s.toString().trim()), SPStaticUtils.getString("agencyId"));
                }
            }
        });
        // setText above ran before the watcher was attached, so a prefilled mobile number is
        // checked here by hand.
        if (mEtUserName.getText().length() == 11 && RegexUtils.isMobileSimple(mEtUserName.getText().toString().trim())) {
            mPresenter.getUserNameByMobile(AESUtils.encrypt(mEtUserName.getText().toString().trim()), SPStaticUtils.getString("agencyId"));
        }

        //机构信息（注册、体验入口，协议更新时间）
        if (!StringUtils.isEmpty(SPStaticUtils.getString("agencyId"))) {
            // isLoginAfterAgency is false here, so this answer cannot log in. It can only set the
            // entries and possibly open the policy popup.
            mPresenter.getAgency(SPStaticUtils.getString("agencyId"));
        }
    }

    private void clearUserList() {
        mUserNameByMobileBean = null;
        // With these empty, login() uses the plain user-name form instead of the chosen-account
        // form.
        mobileUserName = "";
        mobileAgencyId = "";
        mTvUserList.setText("");
        mLlUserList.setVisibility(View.GONE);
    }

    @Override
    public void getUserNameByMobile(UserNameByMobileBean bean) {
        mUserNameByMobileBean = bean;
        // The first account is preselected. The picker row shows only when there are several: with
        // 1 account it is used silently and the row is hidden; with 3 the first is chosen and the
        // row appears.
        if (bean.getResults() != null && bean.getResults().size() > 0) {
            mobileUserName = bean.getResults().get(0).getUserName();
            mobileAgencyId = bean.getResults().get(0).getAgencyId();
            mTvUserList.setText(mobileUserName);
            mLlUserList.setVisibility(bean.getResults().size() > 1 ? View.VISIBLE : View.GONE);
        } else {
            clearUserList();
        }
    }

    /**
     * 弹出账号列表
     */
    private void showXPopupUserList(View view) {
        // The popup is built once and reused. Its list is rebuilt in onShow, so it always reflects
        // the current mUserNameByMobileBean.
        if (mXPopupAttachUserList == null) {
            mXPopupAttachUserList = (XPopupAttachUserList) new XPopup.Builder(mActivity)
                    .atView(view)
                    .hasShadowBg(false)
                    .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                    .popupPosition(PopupPosition.Bottom)
                    .popupWidth(SizeUtils.dp2px(250))
                    .setPopupCallback(new SimpleCallback() {
                        @Override
                        public void onShow(BasePopupView popupView) {
                            initXPopupUserList(popupView);
                            // The arrow turns to 180 while the list is open, and onDismiss sets
                            // 360, which looks the same as the starting 0.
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
     * 账号列表（每次弹出时按当前手机号的账号刷新）
     */
    private void initXPopupUserList(BasePopupView popupView) {
        // With no lookup result, the list is left as it is rather than cleared.
        if (mUserNameByMobileBean == null) return;
        RecyclerView recyclerView = popupView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // A new adapter is made on each show over the current results list.
        UserListAdapter adapter = new UserListAdapter(R.layout.item_popupwindow_user_item, mUserNameByMobileBean.getResults());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped row replaces the account and agency that login() will send.
                mobileUserName = mUserNameByMobileBean.getResults().get(position).getUserName();
                mobileAgencyId = mUserNameByMobileBean.getResults().get(position).getAgencyId();
                mTvUserList.setText(mobileUserName);
                popupView.dismiss();
            }
        });
    }

    @Override
    public void getAgency(AgencyBean bean) {
        // An unknown code also clears the pending-login flag, so the login the button started is
        // dropped and a later answer will not log in on its own.
        if (bean.getResults() == null) {
            isLoginAfterAgency = false;
            BaseUtils.showToast(StringUtils.isEmpty(bean.getMessage()) ? "机构代码不存在" : bean.getMessage());
            return;
        }
        mAgency = bean.getResults();
        // The stored id and the field now match, so the next tap on login goes straight to login()
        // without another lookup.
        if (!StringUtils.isEmpty(mAgency.getAgencyId())) {
            SPStaticUtils.put("agencyId", mAgency.getAgencyId());
            mEtAgencyId.setText(mAgency.getAgencyId());
        }
        // A missing value is stored as an empty string rather than left unset.
        SPStaticUtils.put("weChat", mAgency.getWeChatOfficialAccounts() == null ? "" : String.valueOf(mAgency.getWeChatOfficialAccounts()));
        SPStaticUtils.put("showAnswers", mAgency.isShowAnswer());
        mTvRegister.setVisibility(mAgency.isAllowRegister() ? View.VISIBLE : View.GONE);
        mTvTry.setVisibility(mAgency.isAllowTrail() ? View.VISIBLE : View.GONE);

        // login() reads the agency id from settings, so it must run after the put above. The
        // return also keeps the policy popup from opening during a login.
        if (isLoginAfterAgency) {
            isLoginAfterAgency = false;
            login();
            return;
        }
        // The agency's policy changed since the user last agreed (or never agreed): ask again.
        String updateTime = StringUtils.isEmpty(mAgency.getUpdateTime()) ? "" : mAgency.getUpdateTime();
        // Example: stored "agreed" and a server time of T ask again, because they differ; stored
        // "agreed" and an empty server time do not ask.
        if (StringUtils.isEmpty(SPStaticUtils.getString("hiddenPolicyTime"))
                || (!updateTime.isEmpty() && !updateTime.equals(SPStaticUtils.getString("hiddenPolicyTime")))) {
            mCbProtocol.setChecked(false);
            showXPopupHiddenPolicy();
        }
    }

    /**
     * 用户协议和隐私政策弹窗
     */
    private void showXPopupHiddenPolicy() {
        // Outside touches and back presses are off, so the popup closes only through agree or
        // disagree.
        new XPopup.Builder(mActivity)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onCreated(BasePopupView popupView) {
                        super.onCreated(popupView);
                        // The buttons are wired in onCreated, which runs when the popup content is
                        // first created.
                        initXPopupHiddenPolicy(popupView);
                    }
                })
                .asCustom(new XPopupCenter(mActivity, R.layout.item_popupwindow_hidden_policy))
                .show();
    }

    private void initXPopupHiddenPolicy(BasePopupView popupView) {
        TextView tvUserAgreement = popupView.findViewById(R.id.tv_user_agreement);
        TextView tvPrivacyPolicy = popupView.findViewById(R.id.tv_privacy_policy);
        TextView tvAgree = popupView.findViewById(R.id.tv_agree);
        TextView tvDisagree = popupView.findViewById(R.id.tv_disagree);
        // Passing this sends these taps to onClick, which opens the same web pages as the screen's
        // own links.
        tvUserAgreement.setOnClickListener(this);
        tvPrivacyPolicy.setOnClickListener(this);
        tvAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Consent is stored before the popup closes, so an agency answer that arrives next
                // already sees it.
                agreePolicy();
                popupView.dismiss();
            }
        });
        tvDisagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disagreeing only unticks the box; the login button refuses until it is ticked
                // again.
                popupView.dismiss();
                mCbProtocol.setChecked(false);
                BaseUtils.showToast("同意用户协议和隐私政策后才能登录");
            }
        });
    }

    /**
     * 记录同意的协议版本（机构协议更新时间）
     */
    private void agreePolicy() {
        mCbProtocol.setChecked(true);
        String updateTime = mAgency == null || StringUtils.isEmpty(mAgency.getUpdateTime()) ? "" : mAgency.getUpdateTime();
        // The agency update time is stored so that getAgency can detect a later change. When no
        // time is known, "agreed" is stored instead: it is non-empty, so initView ticks the box on
        // the next launch.
        SPStaticUtils.put("hiddenPolicyTime", StringUtils.isEmpty(updateTime) ? "agreed" : updateTime);
    }

    /**
     * 协议页面地址：机构域名（未知时为接口服务器）+ 协议路径
     */
    private String getPolicyUrl(String key) {
        // Example with key userAgreement and a stored agency A: the path is
        // /personal/privacy/index?key=userAgreement&agencyId=A.
        String path = "/personal/privacy/index?key=" + key + "&agencyId=" + SPStaticUtils.getString("agencyId");
        if (mAgency != null && !StringUtils.isEmpty(mAgency.getMdomain())) {
            return mAgency.getMdomain() + path;
        }
        // Used before any agency answer has arrived, or when the agency has no mdomain, so the
        // page can still open.
        return BaseImageUtils.getImageUrl(path);
    }

    /**
     * 登录：手机号对应账号时用选中的账号登录
     */
    private void login() {
        String userName = mEtUserName.getText().toString().trim();
        // The user name is trimmed but the password is not, so spaces count as part of the
        // password.
        String password = mEtPassword.getText().toString();
        // A " | "-joined description of the device: platform, app version, model, SDK name, screen
        // size such as 1080X1920, density and density dpi.
        String loginInfo = "Android" + " | " + AppUtils.getAppVersionName() + " | " + DeviceUtils.getModel() + " | " + DeviceUtils.getSDKVersionName() + " | "
                + ScreenUtils.getScreenWidth() + "X" + ScreenUtils.getScreenHeight() + " | " + ScreenUtils.getScreenDensity() + " | " + ScreenUtils.getScreenDensityDpi();
        // Only the lower-case MD5 hex of the password reaches the presenter.
        String md5Password = EncryptUtils.encryptMD5ToString(password).toLowerCase();
        // A chosen mobile account uses the longer overload, which adds that account and its
        // agency; otherwise the shorter overload is used.
        if (!StringUtils.isEmpty(mobileUserName)) {
            mPresenter.login(userName, md5Password, DeviceUtils.getUniqueDeviceId(), "1", SPStaticUtils.getString("agencyId"),
                    mobileUserName, mobileAgencyId, "1", loginInfo);
        } else {
            mPresenter.login(userName, md5Password, DeviceUtils.getUniqueDeviceId(), "1", SPStaticUtils.getString("agencyId"),
                    "1", loginInfo);
        }
    }

    //用户登录
    @Override
    public void login(LoginBean loginBean) {
        // Without a token the account or password was refused: the server's message is shown and
        // the screen stays.
        if (loginBean.getResults() == null || StringUtils.isEmpty(loginBean.getResults().getToken())) {
            BaseUtils.showToast(StringUtils.isEmpty(loginBean.getMessage()) ? "账号或密码错误" : loginBean.getMessage());
            return;
        }
        // The whole answer is kept as JSON next to the separate keys that other screens read.
        SPStaticUtils.put("loginBean", GsonUtils.toJson(loginBean));
        SPStaticUtils.put("token", loginBean.getResults().getToken());
        SPStaticUtils.put("userId", loginBean.getResults().getUserId());
        SPStaticUtils.put("domain", loginBean.getResults().getMdomain());
        SPStaticUtils.put("isTeacher", loginBean.getResults().getIsTeacher());
        SPStaticUtils.put("userAgencyId", loginBean.getResults().getAgencyId());
        // A mobile number may have several accounts: the account itself is kept, which the main
        // screen's account check (isuserexpired) can find.
        SPStaticUtils.put("userName", StringUtils.isEmpty(mobileUserName) ? mEtUserName.getText().toString().trim() : mobileUserName);
        SPStaticUtils.put("password", mEtPassword.getText().toString());
        // This is kept only for a mobile-account login and cleared otherwise, so a value from an
        // earlier login is not reused.
        SPStaticUtils.put("mobileAgencyId", StringUtils.isEmpty(mobileUserName) ? "" : mobileAgencyId);
        SPStaticUtils.put("userType", "1");
        SPStaticUtils.put("isLogin", true);
        // A missing isFIRST reads as true, so the guide opens only after the first successful
        // login on this install.
        if (SPStaticUtils.getBoolean("isFIRST", true)) {
            SPStaticUtils.put("isFIRST", false);
            ActivityUtils.startActivity(MainGuideActivity.class);
        } else {
            ActivityUtils.startActivity(MainActivity.class);
        }
        // Finishing means back from the next screen does not return here.
        finish();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        //密码是否可见
        if (id == R.id.cb_pwd_visible) {
            if (mCbPwdVisible.isChecked()) {
                mEtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                mEtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            // The cursor is put back at the end after the transformation is switched.
            mEtPassword.setSelection(mEtPassword.getText().length());
        }
        //账号列表
        else if (id == R.id.ll_user_list) {
            showXPopupUserList(view);
        }
        //登录
        else if (id == R.id.btn_login) {
            // The keyboard is hidden before any toast, so the message is not covered.
            KeyboardUtils.hideSoftInput(view);
            String agencyId = mEtAgencyId.getText().toString().trim();
            // The checks run in order and the first failure stops: with an empty agency and an
            // empty password, only the agency toast shows.
            if (StringUtils.isEmpty(agencyId)) {
                BaseUtils.showToast("请输入机构代码");
                return;
            }
            if (StringUtils.isEmpty(mEtUserName.getText().toString().trim())) {
                BaseUtils.showToast("请输入用户名或手机号");
                return;
            }
            if (StringUtils.isEmpty(mEtPassword.getText().toString())) {
                BaseUtils.showToast("请输入密码");
                return;
            }
            if (!mCbProtocol.isChecked()) {
                BaseUtils.showToast("请阅读并同意用户协议和隐私政策");
                return;
            }
            // A box ticked by hand with no consent stored yet is recorded here as agreement.
            if (StringUtils.isEmpty(SPStaticUtils.getString("hiddenPolicyTime"))) {
                agreePolicy();
            }
            // Another agency code: look the agency up first, then log in with its id.
            if (!agencyId.equals(SPStaticUtils.getString("agencyId"))) {
                // If the lookup fails, getAgency clears this flag and no login happens.
                isLoginAfterAgency = true;
                mPresenter.getAgency(agencyId);
            } else {
                login();
            }
        }
        //注册
        else if (id == R.id.tv_register) {
            ActivityUtils.startActivity(UserRegisterActivity.class);
        }
        //忘记密码
        else if (id == R.id.tv_forget) {
            ActivityUtils.startActivity(UserForgetPasswordActivity.class);
        }
        //体验：以体验账号登录（与主页面账号校验所用的体验账号相同）
        else if (id == R.id.tv_try) {
            // The trial login needs consent but skips the field checks and the agency comparison.
            // login() then uses whatever agency id is stored.
            if (!mCbProtocol.isChecked()) {
                BaseUtils.showToast("请阅读并同意用户协议和隐私政策");
                return;
            }
            // This setText fires the watcher, which clears any chosen mobile account. "39" is not
            // 11 characters, so no lookup is sent and login() uses the plain form.
            mEtUserName.setText("39");
            mEtPassword.setText("123456");
            login();
        }
        //用户协议
        else if (id == R.id.tv_user_agreement) {
            Intent intent = new Intent(this, WebViewActivity.class);
            // The page URL is passed under a key that differs per page: userAgreementURL here and
            // privacyPolicyURL below.
            intent.putExtra("status", "1");
            intent.putExtra("userAgreementURL", getPolicyUrl("userAgreement"));
            startActivity(intent);
        }
        //隐私政策
        else if (id == R.id.tv_privacy_policy) {
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("status", "1");
            // The key mobileHiddenPolicy becomes the key query parameter in getPolicyUrl.
            intent.putExtra("privacyPolicyURL", getPolicyUrl("mobileHiddenPolicy"));
            startActivity(intent);
        }
    }

}
