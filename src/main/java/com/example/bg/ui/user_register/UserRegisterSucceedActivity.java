/*
 * Screen shown after registration that displays the stored user name and password and lets the
 * user log in straight away with them. It reuses the login contract: UserLoginPresenter is its
 * presenter, and a click on the experience-now button sends stored credentials plus a device
 * description to mPresenter.login. The presenter calls back login(), which saves the session
 * fields in SPStaticUtils and opens the guide on the first login or the main screen otherwise. The
 * other two login-view callbacks do nothing here.
 */
package com.example.bg.ui.user_register;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.example.bg.R;
import com.example.bg.base.BaseActivity;
import com.example.bg.model.AgencyBean;
import com.example.bg.model.LoginBean;
import com.example.bg.model.UserNameByMobileBean;
import com.example.bg.ui.main.MainActivity;
import com.example.bg.ui.main_guide.MainGuideActivity;
import com.example.bg.ui.user_login.UserLoginContract;
import com.example.bg.ui.user_login.UserLoginPresenter;

public class UserRegisterSucceedActivity extends BaseActivity<UserLoginContract.Presenter> implements UserLoginContract.View, View.OnClickListener{

    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    protected ImageView mIvSucceed;
    protected TextView mTvUser;
    protected TextView mTvExperienceNow;
    protected TextView mTvPassword;

    @Override
    protected UserLoginContract.Presenter initPresenter() {
        // Because this is the login presenter, mPresenter.login in onClick leads back to the login
        // callback below.
        return new UserLoginPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_user_register_succeed;
    }

    @Override
    protected void bindingLayoutViewId() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvCenterTitle = (TextView) findViewById(R.id.tv_center_title);
        mIvSubtitle = (ImageView) findViewById(R.id.iv_subtitle);
        mTvSubtitle = (TextView) findViewById(R.id.tv_subtitle);
        mLlSubtitle = (LinearLayout) findViewById(R.id.ll_subtitle);
        mLlTitleBar = (LinearLayout) findViewById(R.id.ll_title_bar);
        mIvSucceed = (ImageView) findViewById(R.id.iv_succeed);
        mTvUser = (TextView) findViewById(R.id.tv_user);
        mTvExperienceNow = (TextView) findViewById(R.id.tv_experience_now);
        mTvPassword = (TextView) findViewById(R.id.tv_password);

        // Only the back arrow and the experience-now button get click handling; the other bound
        // views are display only.
        mIvBack.setOnClickListener(this);
        mTvExperienceNow.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        mTvCenterTitle.setText("注册完成");
        // Both lines read the userName and password keys from SPStaticUtils, so those keys must
        // already be saved when this screen opens.
        mTvUser.setText("尊敬的用户 " + SPStaticUtils.getString("userName"));
        mTvPassword.setText(SPStaticUtils.getString("password"));
    }


    //用户登录
    @Override
    public void login(LoginBean loginBean) {
        // The whole bean is stored as JSON alongside its separate fields, and isLogin is set last
        // among the saved values.
        SPStaticUtils.put("loginBean", GsonUtils.toJson(loginBean));
        SPStaticUtils.put("token", loginBean.getResults().getToken());
        SPStaticUtils.put("userId", loginBean.getResults().getUserId());
        SPStaticUtils.put("domain", loginBean.getResults().getMdomain());
        SPStaticUtils.put("isTeacher", loginBean.getResults().getIsTeacher());
        SPStaticUtils.put("userAgencyId", loginBean.getResults().getAgencyId());
        SPStaticUtils.put("isLogin", true);
        // isFIRST defaults to true when absent, so the first login ever clears it and opens
        // MainGuideActivity, and every later login opens MainActivity; finish then removes this
        // screen either way.
        if (SPStaticUtils.getBoolean("isFIRST", true)) {
            SPStaticUtils.put("isFIRST", false);
            ActivityUtils.startActivity(MainGuideActivity.class);
        } else {
            ActivityUtils.startActivity(MainActivity.class);
        }
        finish();
    }

    @Override
    public void getAgency(AgencyBean mainBean) {

    }

    @Override
    public void getUserNameByMobile(UserNameByMobileBean mainBean) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_experience_now:
               // The description joins platform, app version name, model, SDK version name, width
               // X height, density and density dpi with " | ".
               String loginInfo = "Android" + " | " + AppUtils.getAppVersionName() + " | " + DeviceUtils.getModel() + " | " + DeviceUtils.getSDKVersionName() + " | "
                       + ScreenUtils.getScreenWidth() + "X" + ScreenUtils.getScreenHeight() + " | " + ScreenUtils.getScreenDensity() + " | " + ScreenUtils.getScreenDensityDpi();
                // The stored plain password is MD5-hashed to a hex string before sending, and
                // agencyId is read from the agencyId key, not from the userAgencyId key that login
                // writes.
                mPresenter.login(SPStaticUtils.getString("userName"), EncryptUtils.encryptMD5ToString(SPStaticUtils.getString("password")), DeviceUtils.getUniqueDeviceId(), "1", SPStaticUtils.getString("agencyId"), "1", loginInfo);
                break;
        }
    }
}
