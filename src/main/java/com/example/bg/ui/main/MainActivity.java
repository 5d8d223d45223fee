/*
 * Hosts the app's main screen: a bottom tab bar whose tabs each show one fragment in a frame
 * layout. initView fires presenter requests (storage key, account check, agency, footer menu), and
 * the presenter answers through the View callbacks below. The callbacks store results in
 * SPStaticUtils preferences and chain further requests: getAgency asks for course notices and the
 * watermark, and the footer menu triggers user info. Tabs are built from the footer menu, from its
 * cached copy, or from built-in arrays. The screen also shows disclaimer and course-notice popups,
 * a badge for unread messages, and handles back-key navigation and double-press exit.
 */
package com.example.bg.ui.main;

import android.app.Activity;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.baijiayun.BJYPlayerSDK;
import com.baijiayun.download.constant.TaskStatus;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livecore.LiveSDK;
import com.baijiayun.videoplayer.bean.VideoItem;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.UiMessageUtils;
import com.blankj.utilcode.util.Utils;
import com.example.bg.R;
import com.example.bg.application.MyApplication;
import com.example.bg.base.BaseActivity;
import com.example.bg.event_bus.BaseEventBusMessage;
import com.example.bg.model.AgencyBean;
import com.example.bg.model.AppUpgradeBean;
import com.example.bg.model.FootMenuDateBean;
import com.example.bg.model.TabBean;
import com.example.bg.model.UserCourseBean;
import com.example.bg.model.UserInfoBean;
import com.example.bg.model.WaterMarKnewBean;
import com.example.bg.model.base.BaseBean;
import com.example.bg.model.base.ObsDomainBean;
import com.example.bg.model.base.ObsKeyBean;
import com.example.bg.ui.javascript.WebViewFragment;
import com.example.bg.ui.main.fragment.CourseLearnFragment;
import com.example.bg.ui.main.fragment.HomeFragment;
import com.example.bg.ui.main.fragment.LiveFragment;
import com.example.bg.ui.main.fragment.UserFragment;
import com.example.bg.ui.main.home_inner.course_sorts.CourseSortsFragment;
import com.example.bg.util.AESUtils;
import com.example.bg.util.BaseDialog;
import com.example.bg.util.BaseImageUtils;
import com.example.bg.util.BaseUtils;
import com.example.bg.util.BaseXPopup;
import com.example.bg.util.OBSUtils;
import com.example.bg.widget.CustomizeTabLayout;
import com.example.bg.widget.XPopupCenter;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import q.rorbin.badgeview.QBadgeView;

/**
 * 主页面
 *
 */
public class MainActivity extends BaseActivity<MainContract.Presenter> implements MainContract.View {

    protected FrameLayout mFrameLayout;
    protected CustomizeTabLayout mCustomizeTab;

    /**
     * Static copy of the tab layout, assigned in initView and shared through the class rather than
     * an instance.
     */
    public static CustomizeTabLayout customizeTab;

    /**
     * Badge for the unread count, created once in initView and bound to the tab icon in userinfo.
     */
    private QBadgeView mQBadgeView;
    /**
     * Course-notice popup, built on first use and reused by later calls to showXPopupNotice.
     */
    private XPopupCenter mXPopupCenterNotice;
    /**
     * Latest course notices from getusercourse; the popup's click handlers read its results list.
     */
    private UserCourseBean mUserCourseBean;
    /**
     * Index into the notice results currently on screen; the "下一条" handler moves it forward.
     */
    private int userCoursePosition = 0;
    /**
     * Tab index of the web-view tab, set while building tabs; onKeyDown compares the current tab
     * with it, and it stays 0 if no web tab exists.
     */
    private int urlPosition = 0;
    private Utils.OnAppStatusChangedListener mAppStatusChangedListener;

    /**
     * mTabBeans and mFragments run in parallel: entry i of each belongs to tab i, so they must be
     * appended together.
     */
    private ArrayList<TabBean> mTabBeans = new ArrayList<>();
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    /**
     * Fallback tab data for getFootMenuDateError when there is no cached menu; titles, jump types
     * and both icon arrays line up by index.
     */
    private String[] mTitles = {"首页", "课程学习", "直播", "我的"};
    private String[] mJumpType = {"index", "courseStudy", "live", "mine"};
    private int[] mUnSelectIcons = {
            R.drawable.icon_bottom_home_default,
            R.drawable.icon_bottom_course_default,
            R.drawable.icon_bottom_my_live_default,
            R.drawable.icon_bottom_me_default,
    };
    private int[] mSelectIcons = {
            R.drawable.icon_bottom_home_pressed,
            R.drawable.icon_bottom_course_pressed,
            R.drawable.icon_bottom_my_live_pressed,
            R.drawable.icon_bottom_me_pressed,

    };

    @Override
    protected MainContract.Presenter initPresenter() {
        // The presenter gets this activity as its view, so its results come back through the View
        // methods of this class.
        return new MainPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void bindingLayoutViewId() {
        mFrameLayout = findViewById(R.id.frame_layout);
        mCustomizeTab = findViewById(R.id.customize_tab);
    }

    @Override
    protected void initView() {
        // Registration lets onMessageEvent receive events; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        // The reply arrives in obsKey, which stores the storage domain and sets up OBSUtils.
        mPresenter.obsKey();
        customizeTab = mCustomizeTab;
        //是否已经登录（用户名为空时使用默认账号校验）
        if (StringUtils.isEmpty(SPStaticUtils.getString("userName"))) {
            // With no stored user name, the account check uses fixed account and password values
            // and an empty mobile agency id; the reply arrives in isuserexpired.
            mPresenter.isuserexpired("39", EncryptUtils.encryptMD5ToString("123456").toLowerCase(), "1", SPStaticUtils.getString("userType")
                    , "", SPStaticUtils.getString("agencyId"));
        } else {
            // A stored user name is AES-encrypted and the stored password is sent as a lowercase
            // MD5 hex string.
            mPresenter.isuserexpired(AESUtils.encrypt(SPStaticUtils.getString("userName")), EncryptUtils.encryptMD5ToString(SPStaticUtils.getString("password")).toLowerCase(), "1", SPStaticUtils.getString("userType")
                    , SPStaticUtils.getString("mobileAgencyId"), SPStaticUtils.getString("agencyId"));
        }
        // getAgency's reply goes on to request course notices and the watermark settings.
        mPresenter.getAgency(SPStaticUtils.getString("agencyId"));
        // The reply builds the tabs in getFootMenuDate; a failure goes to getFootMenuDateError
        // instead.
        mPresenter.getFootMenuDate(SPStaticUtils.getString("userAgencyId"));
        if (mQBadgeView == null) {
            mQBadgeView = new QBadgeView(mActivity);
        }
        // Both callbacks are empty; the listener is kept in a field so onDestroy can unregister
        // the same instance.
        mAppStatusChangedListener = new Utils.OnAppStatusChangedListener() {
            @Override
            public void onForeground(Activity activity) {

            }

            @Override
            public void onBackground(Activity activity) {

            }
        };
        AppUtils.registerAppStatusChangedListener(mAppStatusChangedListener);

        //下载提示
        int taskNumbers = 0;
        // Counts download tasks that are not in the Finish state; for example, three tasks with
        // one finished gives 2, and the dialog reads "(2个)".
        for (int i = 0; i < MyApplication.mDownloadManager.getAllTasks().size(); i++) {
            if (MyApplication.mDownloadManager.getAllTasks().get(i).getTaskStatus() != TaskStatus.Finish) {
                taskNumbers++;
            }
        }
        if (taskNumbers > 0) {
            // The wording differs between Wi-Fi and other networks, but confirming either dialog
            // resumes the downloads through MyApplication.startDownload.
            if (NetworkUtils.isWifiConnected()) {
                BaseDialog.showDialog("检测到有("+taskNumbers+"个)视频下载任务，\n是否继续下载？", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        MyApplication.startDownload();
                    }
                }, false);
            } else {
                BaseDialog.showDialog("检测到有("+taskNumbers+"个)视频下载任务，\n当前非WiFi网络，\n是否使用流量继续下载？", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        MyApplication.startDownload();
                    }
                }, false);
            }
        }

        // The disclaimer popup is checked in portrait only; requestLayout repeats the check when
        // the orientation changes back.
        if (!isLandscape) {
            showFZ();
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back to this screen refreshes the user info (which updates the badge) and the
        // watermark settings, then repeats the account check with the same branching as initView.
        mPresenter.userinfo(SPStaticUtils.getString("userId"));
        mPresenter.getwatermarknew(SPStaticUtils.getString("userAgencyId"));
        //是否已经登录（用户名为空时使用默认账号校验）
        if (StringUtils.isEmpty(SPStaticUtils.getString("userName"))) {
            mPresenter.isuserexpired("39", EncryptUtils.encryptMD5ToString("123456").toLowerCase(), "1", SPStaticUtils.getString("userType")
                    , "", SPStaticUtils.getString("agencyId"));
        } else {
            mPresenter.isuserexpired(AESUtils.encrypt(SPStaticUtils.getString("userName")), EncryptUtils.encryptMD5ToString(SPStaticUtils.getString("password")).toLowerCase(), "1", SPStaticUtils.getString("userType")
                    , SPStaticUtils.getString("mobileAgencyId"), SPStaticUtils.getString("agencyId"));
        }
    }

    @Override
    protected void onDestroy() {
        // Undoes both registrations made in initView before the base class tears down.
        EventBus.getDefault().unregister(this);
        AppUtils.unregisterAppStatusChangedListener(mAppStatusChangedListener);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BaseEventBusMessage message) {
        //跳转到课程学习页面
        if (message.type.equals("learn")) {
            mCustomizeTab.switchCourseTab();
        }
    }

    @Override
    protected void requestLayout(boolean isLandscape) {
        // On an orientation change the base layout handling runs first, then portrait mode checks
        // the disclaimer again.
        super.requestLayout(isLandscape);

        if (!isLandscape) {
            showFZ();
        }
    }

    /**
     * 点击两次退出程序
     */
    private long exitTime = 0;

    /**
     * 监听返回键
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the web-view tab is selected and its static WebView has history, back goes to the
        // previous page and the exit logic below is skipped.
        if (WebViewFragment.webView!=null&&mCustomizeTab.getCurrentTab() == urlPosition) {
            if (keyCode == KeyEvent.KEYCODE_BACK && WebViewFragment.webView.canGoBack()) {
                WebViewFragment.webView.goBack();// 返回前一个页面
                return true;
            }
        }
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Double-press exit: a press more than 2000 ms after the last recorded one shows a
            // toast and records the time; a press within 2000 ms reports the process end to
            // analytics and finishes. Example: presses at 10000 and 11500 ms differ by 1500, so
            // the second exits; a press at 12500 instead (2500 apart) only toasts again.
            if (System.currentTimeMillis() - exitTime > 2000) {
                BaseUtils.showToast("再按一次退出程序");
                exitTime = System.currentTimeMillis();
            } else {
                MobclickAgent.onKillProcess(this);
                finish();
            }
            return true;
        }
        // Keys other than back go to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Fragment shown last; switchFragment hides it before showing the next.
     */
    private Fragment currentFragment;

    /**
     * 切换fragment
     *
     * @param position
     */
    private void switchFragment(int position) {
        // Tabs with an unknown jump type hold null, so switching to them commits nothing and
        // leaves the previous fragment visible; a position outside the list throws.
        Fragment fragment = mFragments.get(position);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (fragment != null) {
            //判断fragment是否已添加
            if (fragment.isAdded()) {
                //如果当前的fragment不为空
                if (currentFragment != null)
                    //隐藏当前的fragment，显示下一个
                    transaction.hide(currentFragment).show(fragment);
                else
                    transaction.show(fragment);
            } else {
                //如果当前的fragment不为空
                if (currentFragment != null)
                    //隐藏当前的fragment，add下一个到Activity中
                    transaction.hide(currentFragment).add(R.id.frame_layout, fragment);
                else
                    transaction.add(R.id.frame_layout, fragment);
            }
            currentFragment = fragment;
            // Allowing state loss lets the switch commit even if the activity's state has already
            // been saved, for example when the footer menu reply arrives late.
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * 免责弹窗
     */
    private void showFZ() {
        // fzType picks how often the disclaimer appears: 1 weekly, 2 daily, and any other value on
        // every call.
        switch (SPStaticUtils.getInt("fzType")) {
            case 1:
                //每周提示一次
                long now = TimeUtils.getNowMills();
                // The subtraction and the division by 1000 happen on longs, so the seconds are
                // truncated before widening to double. Example: a stored time 8 days ago gives
                // 691200 seconds, more than 604800 (7 days), so the popup shows.
                double elapsedSeconds = (now - SPStaticUtils.getLong("fzTime")) / 1000;
                if (elapsedSeconds > 86400 * 7)
                    BaseXPopup.showXPopupFZ();
                break;
            case 2:
                //每天提示一次
                if (!TimeUtils.isToday(SPStaticUtils.getLong("fzTime")))
                    BaseXPopup.showXPopupFZ();
                break;
            default:
                //默认每次都提示
                BaseXPopup.showXPopupFZ();
                break;
        }
    }

    /**
     * 课程提醒
     */
    private void showXPopupNotice() {
        // The popup is built once; its onCreated callback binds texts and click handlers through
        // initXPopupNotice, and later calls only show it again.
        if (mXPopupCenterNotice == null) {
            mXPopupCenterNotice = (XPopupCenter) new XPopup.Builder(mActivity)
                    .dismissOnTouchOutside(true)
                    .maxWidth(ScreenUtils.getScreenWidth())
                    .maxHeight(ScreenUtils.getScreenHeight())
                    .setPopupCallback(new SimpleCallback() {
                        @Override
                        public void onCreated(BasePopupView popupView) {
                            super.onCreated(popupView);
                            initXPopupNotice(popupView);
                        }

                        @Override
                        public void onShow(BasePopupView popupView) {

                        }

                        @Override
                        public void onDismiss(BasePopupView popupView) {

                        }
                    })
                    .asCustom(new XPopupCenter(mActivity, R.layout.item_popupwindow_user_course));
        }
        mXPopupCenterNotice.show();
    }

    /**
     * 初始化课程弹窗结构
     *
     * @param popupView
     */
    private void initXPopupNotice(BasePopupView popupView) {
        TextView tvType = popupView.findViewById(R.id.tv_type);
        TextView tvContent = popupView.findViewById(R.id.tv_content);
        TextView tvCreateTime = popupView.findViewById(R.id.tv_create_time);
        TextView btnConfirm = popupView.findViewById(R.id.tv_dialog_confirm);
        TextView tvDialogNext = popupView.findViewById(R.id.tv_dialog_next);
        ImageView ivClose = popupView.findViewById(R.id.iv_close_notification);

        // With a single notice the second button closes the popup ("我知道了"); with more it steps to
        // the next one ("下一条").
        if (mUserCourseBean.getResults().size() == 1) {
            tvDialogNext.setText("我知道了");
        } else {
            tvDialogNext.setText("下一条");
        }

        // ctype 1 is labelled as a course going online; any other value as a review session going
        // online.
        if (mUserCourseBean.getResults().get(userCoursePosition).getCtype() == 1) {
            tvType.setText("课程上线");
        } else {
            tvType.setText("串讲上线");
        }
        tvContent.setText(mUserCourseBean.getResults().get(userCoursePosition).getContent());
        tvCreateTime.setText(mUserCourseBean.getResults().get(userCoursePosition).getCreateTime());

        // Confirm marks the current notice read by its ucid, switches to the course tab and sends
        // the course id as a UI message with id 0 to whoever listens for it.
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismiss();
                mPresenter.updateusercourse(mUserCourseBean.getResults().get(userCoursePosition).getUcid());
                mCustomizeTab.switchCourseTab();
                UiMessageUtils.getInstance().send(0, mUserCourseBean.getResults().get(userCoursePosition).getCourseId());
            }
        });

        // Each press marks the shown notice read and moves forward; after the last notice it
        // dismisses. Example with 3 notices: index 0→1 shows notice 1; 1→2 equals size-1, so the
        // label becomes "我知道了" and notice 2 shows; the next press sees that label, moves to 3 and
        // dismisses, and the bound check skips the update.
        tvDialogNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.updateusercourse(mUserCourseBean.getResults().get(userCoursePosition).getUcid());

                userCoursePosition++;
                if (tvDialogNext.getText().equals("我知道了")) {
                    popupView.dismiss();
                }
                if (userCoursePosition == mUserCourseBean.getResults().size() - 1) {
                    tvDialogNext.setText("我知道了");
                }
                if (userCoursePosition < mUserCourseBean.getResults().size()) {
                    if (mUserCourseBean.getResults().get(userCoursePosition).getCtype() == 1) {
                        tvType.setText("课程上线");
                    } else {
                        tvType.setText("串讲上线");
                    }
                    tvContent.setText(mUserCourseBean.getResults().get(userCoursePosition).getContent());
                    tvCreateTime.setText(mUserCourseBean.getResults().get(userCoursePosition).getCreateTime());
                }
            }
        });

        // Closing with the icon dismisses and sends one bulk update for the user instead of
        // marking each notice.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismiss();
                mPresenter.updateusercourseAll("0", SPStaticUtils.getString("userId"));
            }
        });
    }

    @Override
    public void obsKey(ObsKeyBean bean) {
        // The external domain is saved for other screens, then the key results set up the storage
        // helper.
        SPStaticUtils.put("obsDomain", bean.getResults().getExternalDomain());
        OBSUtils.initOBS(bean.getResults());
    }

    @Override
    public void getLatestSign(BaseBean bean) {
        if (!SPStaticUtils.getString("userId").equals("0")) {
            if (DeviceUtils.getUniqueDeviceId().equals(bean.getResults())) {
            }
        }
    }

    @Override
    public void isuserexpired(AppUpgradeBean bean) {
        // The upgrade popup is offered first; the fields below are then cached, and later requests
        // (user info, course notices, watermark) read userId and userAgencyId from them.
        BaseXPopup.showXPopupUpdate(this, bean, "1");

        SPStaticUtils.put("lastUmcId", bean.getResults().getLastUmcId());
        SPStaticUtils.put("lastCourseId", bean.getResults().getLastCourseId());
        SPStaticUtils.put("integration", bean.getResults().getIntegration());
        SPStaticUtils.put("sidebarQQ", bean.getResults().getSidebarQQ());
        SPStaticUtils.put("customerMobile", bean.getResults().getMobile());
        SPStaticUtils.put("adminMobile", bean.getResults().getAdminMobile());
        SPStaticUtils.put("sidebarQRCode", bean.getResults().getSidebarQRCode());
        SPStaticUtils.put("isQa", bean.getResults().isIsQa());
        SPStaticUtils.put("isIntegration", bean.getResults().isIsIntegration());
        SPStaticUtils.put("nickName", bean.getResults().getNickName());
        SPStaticUtils.put("userId", bean.getResults().getUserId());
        SPStaticUtils.put("videoRate", bean.getResults().getVideoRate());
        SPStaticUtils.put("logo", bean.getResults().getLogo());
        SPStaticUtils.put("userAgencyId", bean.getResults().getAgencyId());

    }

    @Override
    public void getAgency(AgencyBean bean) {
        // Uses the userId and userAgencyId already in preferences, so these requests depend on
        // what isuserexpired or userinfo stored earlier.
        mPresenter.getusercourse(SPStaticUtils.getString("userId"));
        mPresenter.getwatermarknew(SPStaticUtils.getString("userAgencyId"));

        if (!bean.getResults().getUpdateTime().equals(SPStaticUtils.getString("hiddenPolicyTime"))) {
        }
    }

    @Override
    public void getusercourse(UserCourseBean mUserCourseBean) {
        // The results are stored before the popup is shown because the popup's handlers read them
        // from the field.
        this.mUserCourseBean = mUserCourseBean;
        if (mUserCourseBean.getResults().size() > 0) {
            if (this.mUserCourseBean != null) {
                showXPopupNotice();
            }
        }
    }

    @Override
    public void obsDomain(ObsDomainBean bean) {
    }

    @Override
    public void updateusercourse(BaseBean bean) {
    }

    @Override
    public void updateusercourseAll(BaseBean bean) {
    }

    @Override
    public void getFootMenuDate(FootMenuDateBean bean) {
        // The menu is cached as JSON before the filtering below, so the cache holds the full
        // server list.
        SPStaticUtils.put("footMenuDateBean", GsonUtils.toJson(bean));
        // For the review account, "live" entries are removed; i-- rechecks the index that the next
        // entry shifted into. Example: [index, live, live, mine] removes at 1, steps back to 0,
        // then finds the second live at 1 too.
        for (int i = 0; i < bean.getData().size(); i++) {//针对审核账号的特殊处理
            if (SPStaticUtils.getString("userName").equals("安卓应用市场审核账号") && bean.getData().get(i).getJumpType().equals("live")) {
                bean.getData().remove(i);
                i--;
            }
        }
        for (int i = 0; i < bean.getData().size(); i++) {
            // Server icons and font colors are used, with gray for the unselected color and 0 for
            // the local icon ids; Color.parseColor throws IllegalArgumentException on a malformed
            // color string.
            mTabBeans.add(new TabBean(
                    bean.getData().get(i).getTitle(),
                    bean.getData().get(i).getJumpType(),
                    bean.getData().get(i).getSelectIcon(), bean.getData().get(i).getDefaultIcon(),
                    Color.parseColor(bean.getData().get(i).getFontColor()), getColor(R.color.gray)
                    , 0, 0));
            // Each jump type adds exactly one fragment, and unknown types add null so mFragments
            // stays aligned with mTabBeans.
            switch (bean.getData().get(i).getJumpType()) {
                case "index":
                    mFragments.add(new HomeFragment());
                    break;
                case "courseStudy":
                    mFragments.add(new CourseLearnFragment());
                    break;
                case "live":
                    mFragments.add(new LiveFragment());
                    break;
                case "mine":
                    mFragments.add(new UserFragment());
                    break;
                case "custom-url":
                    // Only the last web-type entry is recorded, so with two web tabs onKeyDown
                    // handles back for the later one.
                    urlPosition = i;
                    mFragments.add(new WebViewFragment(bean.getData().get(i).getJumpUrl()));
                    break;
                case "custom-productList":
                    urlPosition = i;
                    // The product list page URL is built from the stored domain, the user id and
                    // the lowercase MD5 of the stored password.
                    mFragments.add(new WebViewFragment(SPStaticUtils.getString("domain") + "/course/courselistnew.do?userid=" + SPStaticUtils.getString("userId") + "&password=" + EncryptUtils.encryptMD5ToString(SPStaticUtils.getString("password")).toLowerCase()));
                    break;
                case "custom-courseType":
                    mFragments.add(new CourseSortsFragment());
                    break;
                default:
                    mFragments.add(null);
                    break;
            }
        }
        // The first tab's fragment is shown before the tab layout receives its data and listener.
        switchFragment(0);
        mCustomizeTab.setTabDate(mTabBeans);
        mCustomizeTab.setListener(new CustomizeTabLayout.OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                switchFragment(position);
                // Returning to the first tab in portrait checks the disclaimer again.
                if (position == 0&&!isLandscape) {
                    showFZ();
                }
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        // User info is requested once the tabs exist, because the badge binds to the tab icon.
        mPresenter.userinfo(SPStaticUtils.getString("userId"));
    }

    @Override
    public void getFootMenuDateError() {
        // Rebuilds the tabs from the menu cached by getFootMenuDate, with the same mapping but
        // without the review-account filter.
        if (!StringUtils.isEmpty(SPStaticUtils.getString("footMenuDateBean"))) {
            FootMenuDateBean bean = GsonUtils.fromJson(SPStaticUtils.getString("footMenuDateBean"), FootMenuDateBean.class);
            for (int i = 0; i < bean.getData().size(); i++) {
                mTabBeans.add(new TabBean(
                        bean.getData().get(i).getTitle(),
                        bean.getData().get(i).getJumpType(),
                        bean.getData().get(i).getSelectIcon(), bean.getData().get(i).getDefaultIcon(),
                        Color.parseColor(bean.getData().get(i).getFontColor()), getColor(R.color.gray)
                        , 0, 0));
                switch (bean.getData().get(i).getJumpType()) {
                        case "index":
                        mFragments.add(new HomeFragment());
                        break;
                    case "courseStudy":
                        mFragments.add(new CourseLearnFragment());
                        break;
                    case "live":
                        mFragments.add(new LiveFragment());
                        break;
                    case "mine":
                        mFragments.add(new UserFragment());
                        break;
                    case "custom-url":
                        urlPosition = i;
                        mFragments.add(new WebViewFragment(bean.getData().get(i).getJumpUrl()));
                        break;
                    case "custom-productList":
                        urlPosition = i;
                        mFragments.add(new WebViewFragment(SPStaticUtils.getString("domain") + "/course/courselistnew.do?userid=" + SPStaticUtils.getString("userId") + "&password=" + EncryptUtils.encryptMD5ToString(SPStaticUtils.getString("password")).toLowerCase()));
                        break;
                    case "custom-courseType":
                        mFragments.add(new CourseSortsFragment());
                        break;
                    default:
                        mFragments.add(null);
                        break;
                }
            }
            switchFragment(0);
            mCustomizeTab.setTabDate(mTabBeans);
            mCustomizeTab.setListener(new CustomizeTabLayout.OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                    switchFragment(position);
                    if (position == 0&&!isLandscape) {
                        showFZ();
                    }
                }

                @Override
                public void onTabReselect(int position) {
                }
            });
        } else {
            // With no cache, four built-in tabs use local icons, null icon URLs and orange as the
            // selected color, and map one-to-one onto the four fixed fragments.
            for (int i = 0; i < mTitles.length; i++) {
                mTabBeans.add(new TabBean(mTitles[i], mJumpType[i], null, null, getColor(R.color.orange), getColor(R.color.gray)
                        , mSelectIcons[i], mUnSelectIcons[i]));
            }
            mFragments.add(new HomeFragment());
            mFragments.add(new CourseLearnFragment());
            mFragments.add(new LiveFragment());
            mFragments.add(new UserFragment());
            switchFragment(0);
            mCustomizeTab.setTabDate(mTabBeans);
            mCustomizeTab.setListener(new CustomizeTabLayout.OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                    switchFragment(position);
                    if (position == 0&&!isLandscape) {
                        showFZ();
                    }
                }

                @Override
                public void onTabReselect(int position) {
                }
            });
        }
        // As in getFootMenuDate, user info follows the tab setup so the badge has an icon to bind
        // to.
        mPresenter.userinfo(SPStaticUtils.getString("userId"));
    }

    @Override
    public void userinfo(UserInfoBean bean) {
        // Caches the profile; userAgencyId written here overrides the value from isuserexpired.
        SPStaticUtils.put("userInfoBean", GsonUtils.toJson(bean.getResults()));
        SPStaticUtils.put("userHead", BaseImageUtils.getImageUrlHead(bean.getResults().getPic()));
        SPStaticUtils.put("mobile", bean.getResults().getMobile());
        SPStaticUtils.put("userSex", bean.getResults().getSex());
        SPStaticUtils.put("userAgencyId", bean.getResults().getAgencyId());

        //未读消息数角标
        if ((bean.getResults().getUnReadNoticeCount() + bean.getResults().getUnReadQCount()) == 0) {
            mQBadgeView.hide(true);
        } else if ((bean.getResults().getUnReadNoticeCount() + bean.getResults().getUnReadQCount()) > 99) {
            mQBadgeView
                    .bindTarget(mCustomizeTab.getIcon())
                    .setBadgeText("···")
                    .setBadgeTextSize(8.0f, true)
                    .setBadgeBackground(getResources().getDrawable(R.drawable.icon_read))
                    .setShowShadow(false);
        } else {
            mQBadgeView
                    .bindTarget(mCustomizeTab.getIcon())
                    .setBadgeNumber(bean.getResults().getUnReadNoticeCount() + bean.getResults().getUnReadQCount())
                    .setBadgeBackground(getResources().getDrawable(R.drawable.icon_read))
                    .setShowShadow(false);
        }
    }

    @Override
    public void getwatermarknew(WaterMarKnewBean bean) {
        // Caches the bar flags for other screens, then replaces the player SDK's static watermark
        // with a new object.
        SPStaticUtils.put("isShowBar", bean.getResults().isShowBar());
        SPStaticUtils.put("barPosition", bean.getResults().getBarPosition());
        SPStaticUtils.put("sidebarQQType", bean.getResults().getSidebarQQType());

        BJYPlayerSDK.waterMark = new VideoItem.WaterMark();
        // Positions 1 to 4 map to the four corners; any other value leaves pos as the new
        // WaterMark's default.
        switch (bean.getResults().getWaterMarkPosition()) {
            case 1:
                BJYPlayerSDK.waterMark.pos = LPConstants.LPPosition.LEFT_TOP; // 水印位置（左上角、右上角、左下角、右下角）
                break;
            case 2:
                BJYPlayerSDK.waterMark.pos = LPConstants.LPPosition.RIGHT_TOP; // 水印位置（左上角、右上角、左下角、右下角）
                break;
            case 3:
                BJYPlayerSDK.waterMark.pos = LPConstants.LPPosition.LEFT_BOTTOM; // 水印位置（左上角、右上角、左下角、右下角）
                break;
            case 4:
                BJYPlayerSDK.waterMark.pos = LPConstants.LPPosition.RIGHT_BOTTOM; // 水印位置（左上角、右上角、左下角、右下角）
                break;
        }
        // An empty watermark setting falls back to a fixed image path turned into a full URL by
        // BaseImageUtils.
        if (StringUtils.isEmpty(bean.getResults().getWaterMark())) {//没配置加载固定水印
            BJYPlayerSDK.waterMark.url = BaseImageUtils.getImageUrl("/Upload/unconfig/watermark.png");
        } else {
            BJYPlayerSDK.waterMark.url = BaseImageUtils.getImageUrl(bean.getResults().getWaterMark());
        }
        // Screenshot and screen-recording flags are set to true on both the player and live SDKs
        // on each watermark reply.
        BJYPlayerSDK.enableScreenshot = true;
        BJYPlayerSDK.enableScreenRecording = true;

        LiveSDK.enableScreenshot = true;
        LiveSDK.enableScreenRecording = true;
    }


}
