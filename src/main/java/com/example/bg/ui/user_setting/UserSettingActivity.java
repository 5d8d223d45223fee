/*
 * Drives the settings screen: it binds the layout's rows, routes each tap through one click
 * handler, and asks the presenter for data whose results come back through the View callbacks.
 * Opening About takes two chained requests, the upgrade check and then the system info, before the
 * bottom popup is shown and filled from both results. Unsubscribing first fetches the user's
 * courses and opens the unsubscribe flow only when none is still active. Sign-out resets stored
 * login fields and returns to the login screen. Stored values are read by key through
 * SPStaticUtils.
 */
package com.example.bg.ui.user_setting;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.example.bg.R;
import com.example.bg.base.BaseActivity;
import com.example.bg.model.AppUpgradeBean;
import com.example.bg.model.CourseListBean;
import com.example.bg.model.FeedBackBean;
import com.example.bg.model.SystemInfoBean;
import com.example.bg.ui.javascript.WebViewActivity;
import com.example.bg.ui.user_binding_phone.UserBindingPhoneActivity;
import com.example.bg.ui.user_login.UserLoginActivity;
import com.example.bg.ui.user_modify_password.UserModifyPassWordActivity;
import com.example.bg.ui.user_unsubscribe.UserUnsubscribe1Activity;
import com.example.bg.util.BaseOldDialog;
import com.example.bg.util.BaseUtils;
import com.example.bg.util.BaseXPopup;
import com.example.bg.widget.XPopupBottom;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.umeng.analytics.MobclickAgent;

public class UserSettingActivity extends BaseActivity<UserSettingContract.Presenter> implements UserSettingContract.View, View.OnClickListener {


    /**
     * Reused by each web-page row; every tap builds a fresh Intent into it.
     */
    private Intent mIntent;
    /**
     * Built on the first About request and kept, so later requests show the same popup instance
     * again.
     */
    private XPopupBottom mXPopupBottomAbout;
    /**
     * Both beans are set by presenter callbacks before the About popup is created; initXPopupAbout
     * reads them.
     */
    private SystemInfoBean mSystemInfoBean;
    private AppUpgradeBean mAppUpgradeBean;
    /**
     * Starts true and is cleared when any fetched course is still active. getactivemajorcoursenew
     * sets it back to true after a blocked attempt so the next check starts fresh.
     */
    private boolean isUnsubscribe = true;

    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    protected LinearLayout mLlModifyPassword;
    protected LinearLayout mLlFeedback;
    protected LinearLayout mLlPrivacyPolicy;
    protected LinearLayout mLlUserAgreement;
    protected LinearLayout mLlAbout;
    protected LinearLayout mLlUnsubscribe;
    protected TextView mTvSignOut;
    protected TextView mTvIcp;
    protected LinearLayout mLlIcp;


    @Override
    protected UserSettingContract.Presenter initPresenter() {
        return new UserSettingPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_user_setting;
    }





    /**
     * Looks up every view by id. This activity becomes the click listener for the back button, the
     * six setting rows and the sign-out text; the subtitle, title bar and record views get no
     * listener.
     */
    @Override
    protected void bindingLayoutViewId() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvCenterTitle = (TextView) findViewById(R.id.tv_center_title);
        mIvSubtitle = (ImageView) findViewById(R.id.iv_subtitle);
        mTvSubtitle = (TextView) findViewById(R.id.tv_subtitle);
        mLlSubtitle = (LinearLayout) findViewById(R.id.ll_subtitle);
        mLlTitleBar = (LinearLayout) findViewById(R.id.ll_title_bar);
        mLlModifyPassword = (LinearLayout) findViewById(R.id.ll_modify_password);
        mLlFeedback = (LinearLayout) findViewById(R.id.ll_feedback);
        mLlPrivacyPolicy = (LinearLayout) findViewById(R.id.ll_privacy_policy);
        mLlUserAgreement = (LinearLayout) findViewById(R.id.ll_user_agreement);
        mLlAbout = (LinearLayout) findViewById(R.id.ll_about);
        mLlUnsubscribe = (LinearLayout) findViewById(R.id.ll_unsubscribe);
        mTvSignOut = (TextView) findViewById(R.id.tv_sign_out);
        mTvIcp = (TextView) findViewById(R.id.tv_icp);
        mLlIcp = (LinearLayout) findViewById(R.id.ll_icp);

        mIvBack.setOnClickListener(this);
        mLlModifyPassword.setOnClickListener(this);
        mLlFeedback.setOnClickListener(this);
        mLlPrivacyPolicy.setOnClickListener(this);
        mLlUserAgreement.setOnClickListener(this);
        mLlAbout.setOnClickListener(this);
        mLlUnsubscribe.setOnClickListener(this);
        mTvSignOut.setOnClickListener(this);

    }

    @Override
    protected void initView() {
        mTvCenterTitle.setText("设置中心");
        // The record row is shown with the fixed text when that text is non-empty and not the
        // literal "undefined"; otherwise the row is hidden.
        if(!StringUtils.isEmpty("粤ICP备13083939号-13A") && !"粤ICP备13083939号-13A".equals("undefined")){
            mLlIcp.setVisibility(View.VISIBLE);
            mTvIcp.setText("粤ICP备13083939号-13A");
        }else {
            mLlIcp.setVisibility(View.GONE);
        }
    }

    /**
     * 关于弹窗
     */
    private void showXPopupAbout() {
        // The popup is built only while no cached instance exists, and its onCreated callback
        // fills it through initXPopupAbout. Later calls only show the cached instance.
        if (mXPopupBottomAbout == null) {
            mXPopupBottomAbout = (XPopupBottom) new XPopup.Builder(mActivity)
                    .setPopupCallback(new SimpleCallback() {
                        @Override
                        public void onCreated(BasePopupView popupView) {
                            super.onCreated(popupView);
                            initXPopupAbout(popupView);
                        }

                        @Override
                        public void onShow(BasePopupView popupView) {
                        }

                        @Override
                        public void onDismiss(BasePopupView popupView) {
                        }

                    })
                    .asCustom(new XPopupBottom(mActivity, R.layout.item_popupwindow_about));

        }
        mXPopupBottomAbout.show();
    }

    private void initXPopupAbout(BasePopupView popupView) {
        LinearLayout mLlVersionUpdate = (LinearLayout) popupView.findViewById(R.id.ll_version_update);
        TextView mTvVersionUpdate = (TextView) popupView.findViewById(R.id.tv_version_update);
        TextView mTvConsumerHotline = (TextView) popupView.findViewById(R.id.tv_consumer_hotline);
        TextView mTvConsumerQq = (TextView) popupView.findViewById(R.id.tv_consumer_qq);
        TextView mTvOfficialWebsite = (TextView) popupView.findViewById(R.id.tv_official_website);
        TextView mTvWx = (TextView) popupView.findViewById(R.id.tv_wx);
        ImageView iv_new = (ImageView) popupView.findViewById(R.id.iv_new);

        mTvVersionUpdate.setText(AppUtils.getAppVersionName());//设置版本号
        // The badge is changed only when the server sent a version string. Both versions lose
        // their dots before comparing, so server "1.1.0" becomes 110, beats a local "1.0.9" read
        // as 109, and shows the new badge.
        if(!StringUtils.isEmpty(mAppUpgradeBean.getResults().getAppVNo())){
            // The server may send its number without dots (e.g. "110"); one it cannot read as a
            // number counts as no newer version, as in BaseXPopup.showXPopupUpdate.
            int verNo = 0;
            try {
                verNo = Integer.parseInt(mAppUpgradeBean.getResults().getAppVNo().replace(".",""));
            }catch (NumberFormatException e){

            }
            if(verNo > Integer.parseInt(AppUtils.getAppVersionName().replace(".",""))){
                iv_new.setVisibility(View.VISIBLE);
            }else {
                iv_new.setVisibility(View.GONE);
            }
        }
        //判断信息是否为空
        if (null != mSystemInfoBean) {
            mTvConsumerHotline.setText(mSystemInfoBean.getResults().getContactInfo());
            mTvConsumerQq.setText(mSystemInfoBean.getResults().getWeibo());
            mTvOfficialWebsite.setText(mSystemInfoBean.getResults().getWebSite());
            mTvWx.setText(mSystemInfoBean.getResults().getWeChat());
        }
        // Tapping the version row passes the stored upgrade result and the argument "2" to
        // BaseXPopup.showXPopupUpdate.
        mLlVersionUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseXPopup.showXPopupUpdate(mActivity,mAppUpgradeBean,"2");
            }
        });

    }

    /**
     * This is the last step of the About chain: it keeps the contact info and then shows the
     * popup.
     */
    @Override
    public void getsysteminfo(SystemInfoBean bean) {
        mSystemInfoBean = bean;
        showXPopupAbout();//显示关于弹窗
    }

    /**
     * This is the first step of the About chain: it keeps the upgrade result, then requests system
     * info for the stored agencyId. The popup appears only once that second answer arrives in
     * getsysteminfo.
     */
    @Override
    public void isuserexpired(AppUpgradeBean bean) {
        mAppUpgradeBean = bean;
        mPresenter.getsysteminfo(SPStaticUtils.getString("agencyId"));
    }

    /**
     * Any course whose isUmcOverdue is false counts as still being studied. An empty list leaves
     * the flag true, so the unsubscribe screen opens directly.
     */
    @Override
    public void getactivemajorcoursenew(CourseListBean bean) {
        for (int i = 0; i < bean.getResults().size(); i++) {
            if (!bean.getResults().get(i).isUmcOverdue()) {
                //学习中课程
                isUnsubscribe = false;
            }
        }
        if (isUnsubscribe) {

            //直接跳转到注销页面
            ActivityUtils.startActivity(UserUnsubscribe1Activity.class);
        } else {
            isUnsubscribe = true;
            //弹框提示
            BaseOldDialog.showDialogSingle("您有正在学习的课程，如需继续注销请联系老师将课程失效!");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_modify_password: {//修改密码，前判断是否绑定了手机号
                // An empty stored mobile means no bound phone, so the user is offered the binding
                // screen instead of the password form.
                if (StringUtils.isEmpty(SPStaticUtils.getString("mobile"))) {
                    BaseOldDialog.showDialog("您未绑定手机号，无法修改密码，是否前往绑定手机号？", "前往绑定", "暂不需要", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            BaseOldDialog.dismissDialog();
                            ActivityUtils.startActivity(UserBindingPhoneActivity.class);
                        }
                    });
                } else {
                    ActivityUtils.startActivity(UserModifyPassWordActivity.class);
                }


                break;
            }
            case R.id.ll_feedback: {//意见反馈
                // The feedback page opens only when getStorePermissions returns false; "11" is
                // passed as the status extra.
                if (!BaseUtils.getStorePermissions(this)) {
                    mIntent = new Intent(this, WebViewActivity.class);
                    mIntent.putExtra("status", "11");
                    startActivity(mIntent);
                }
                break;
            }
            case R.id.ll_user_agreement: {//用户协议
                // The agreement and privacy rows both open WebViewActivity. Each passes a status
                // extra ("15" or "14") and a page URL built from a fixed key and the stored
                // agencyId.
                mIntent = new Intent(this, WebViewActivity.class);
                mIntent.putExtra("status", "15");
                mIntent.putExtra("privacyPolicy", "https://m.school.example/personal/privacy/index?key=userAgreement&agencyId=" + SPStaticUtils.getString("agencyId"));
                startActivity(mIntent);
                break;
            }
            case R.id.ll_privacy_policy: {//隐私政策
                mIntent = new Intent(this, WebViewActivity.class);
                mIntent.putExtra("status", "14");
                mIntent.putExtra("privacyPolicy", "https://m.school.example/personal/privacy/index?key=mobileHiddenPolicy&agencyId=" + SPStaticUtils.getString("agencyId"));
                startActivity(mIntent);
                break;
            }
            case R.id.ll_about: {//关于

                // Sends the stored credentials, with the password MD5-hashed and lower-cased, app
                // type "1", and the stored user type and both agency ids. The answer arrives in
                // isuserexpired.
                mPresenter.isuserexpired(SPStaticUtils.getString("userName"),
                        EncryptUtils.encryptMD5ToString(SPStaticUtils.getString("password")).toLowerCase(),
                        "1",
                        SPStaticUtils.getString("userType"),
                        SPStaticUtils.getString("mobileAgencyId"),
                        SPStaticUtils.getString("agencyId")

                );
                break;
            }
            case R.id.ll_unsubscribe: {//注销
                // A stored userName of "39" is refused with a toast and sends no request. Any
                // other user's course check is answered in getactivemajorcoursenew.
                if (SPStaticUtils.getString("userName").equals("39")) {
                    BaseUtils.showToast("测试账号，不可注销");
                } else {
                    //判断是否有学习中的课程  是 =>【提示】您有正在学习的课程，如需继续注销请联系老师将课程失效!  否=>注销页面
                    mPresenter.getactivemajorcoursenew(SPStaticUtils.getString("userId"));
                }
                break;
            }
            case R.id.tv_sign_out: {//退出登录
                // Sign-out happens only inside the dialog listener. After the analytics profile is
                // signed off, isLogin is set false and the stored head and sex are blanked before
                // the login screen starts and finishAllActivities closes the activity stack.
                BaseOldDialog.showDialog("您确定退出当前账户吗？", "确定", "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MobclickAgent.onProfileSignOff();//友盟统计的
                        BaseOldDialog.dismissDialog();
                        SPStaticUtils.put("isLogin", false);
                        //清空头像和性别
                        SPStaticUtils.put("userHead", "");
                        SPStaticUtils.put("userSex", "");
                        ActivityUtils.startActivity(UserLoginActivity.class);
                        ActivityUtils.finishAllActivities();//关闭所有Activity
                    }
                });
                break;
            }
            default:
                break;
        }

    }

    /**
     * Left empty; this screen never calls postfeedback on its presenter.
     */
    @Override
    public void postfeedback(FeedBackBean bean) {

    }
}
