/*
 * Shows the signed-in user's profile page: avatar, name, location, unread badges and two
 * server-driven menus, with entry points to other screens and to contact popups. Menus and contact
 * data are first read from SPStaticUtils storage so the page fills before the presenter answers.
 * The presenter's callbacks then rebuild the adapters, store fresh JSON and hide the fixed
 * ll_menu1 and ll_menu2 blocks, which the error callbacks show instead. Changing the avatar runs
 * in a fixed order: a picker or camera result sets mFile and mFileName, the presenter fetches an
 * OBS key, OBSUtils uploads (or obsDomain sends a multipart upload), and both completion paths
 * post one Handler message that saves the picture and reloads the user info. mQQList and
 * mMobileList, filled in initView, feed both the click checks and the popup lists, while isFirst
 * decides whether initView or onResume requests the head menu and user info.
 */
package com.example.bg.ui.main.fragment;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ClipboardUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.bg.R;
import com.example.bg.base.BaseFragment;
import com.example.bg.model.MineBean;
import com.example.bg.model.MineHeadBean;
import com.example.bg.model.SystemInfoBean;
import com.example.bg.model.UserInfoBean;
import com.example.bg.model.base.BaseBean;
import com.example.bg.model.base.ObsDomainBean;
import com.example.bg.model.base.ObsKeyBean;
import com.example.bg.model.base.UploadImageBean;
import com.example.bg.ui.adapter.QQListAdapter;
import com.example.bg.ui.adapter.UserAdapter;
import com.example.bg.ui.adapter.UserHeadAdapter;
import com.example.bg.ui.adapter.UserMobileListAdapter;
import com.example.bg.ui.javascript.WebViewActivity;
import com.example.bg.ui.teacher.TeacherAnswerActivity;
import com.example.bg.ui.user_info.UserInfoActivity;
import com.example.bg.ui.user_invite_friends.UserInviteFriendsActivity;
import com.example.bg.ui.user_notice.UserNoticeListActivity;
import com.example.bg.ui.user_question.UserQuestionActivity;
import com.example.bg.ui.user_setting.UserSettingActivity;
import com.example.bg.ui.video_download.VideoDownloadManagerActivity;
import com.example.bg.util.BaseImageUtils;
import com.example.bg.util.BaseUtils;
import com.example.bg.util.CameraUtils;
import com.example.bg.util.OBSUtils;
import com.example.bg.widget.XPopupBottom;
import com.example.bg.widget.XPopupCenter;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.obs.services.model.PutObjectRequest;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import q.rorbin.badgeview.QBadgeView;

/**
 * Acts as the View for UserPresenter, as the listener passed to OBSUtils.upload, and as the click
 * listener for the fixed rows wired in bindingLayoutViewId.
 */
public class UserFragment extends BaseFragment<UserContract.Presenter> implements
        UserContract.View, OBSUtils.OnUploadedSuccessfully, View.OnClickListener {

    //头像
    protected CircleImageView mCivHead;
    //姓名
    protected TextView mTvName;
    //性别
    protected TextView mTvSex;
    //省份
    protected TextView mTvProvince;
    //城市
    protected TextView mTvCity;
    //编辑
    protected LinearLayout mLlEditUser;
    //积分
    protected TextView mTvIntegral;
    //我的菜单
    protected RecyclerView mRecyclerViewHead;
    //消息
    protected LinearLayout mIvMessage;
    /**
     * Clickable message row; mIvMessage above gets no click listener and only anchors the
     * unread-notice badge in userinfo.
     */
    protected LinearLayout mLlMessage;
    //问答
    protected LinearLayout mIvQuestion;
    //提问
    protected TextView mTvQuestion;
    /**
     * Question row, hidden unless isQa is stored true; mIvQuestion anchors the unread-question
     * badge, and mTvQuestion's label follows isTeacher.
     */
    protected LinearLayout mLlQuestion;
    //缓存
    protected LinearLayout mLlCache;
    //菜单1
    protected LinearLayout mLlMenu1;
    //我的订单
    protected LinearLayout mLlOrder;
    //邀请好友
    protected LinearLayout mLlFriend;
    //在线咨询
    protected LinearLayout mLlAdvisory;
    //微信公众号
    protected LinearLayout mLlWxPublicNumber;
    //手机连线
    protected LinearLayout mLlPhone;
    //设置
    protected LinearLayout mLlSetting;
    //菜单2
    protected LinearLayout mLlMenu2;
    //我的菜单
    protected RecyclerView mRecyclerView;
    //我的适配器
    private UserAdapter mUserAdapter;
    /**
     * Adapter for the head grid; replaced each time initRecyclerViewHead runs, so its click
     * listener has to be set again after every rebuild.
     */
    private UserHeadAdapter mUserHeadAdapter;
    //弹窗
    private XPopupCenter mXPopupCenterWX;
    /**
     * Each popup is built on first use and kept; its views and listeners are wired in the matching
     * initXPopup method from the popup's onCreated callback.
     */
    private XPopupBottom mXPopupBottomHead;
    /**
     * Unread badges for the message and question rows; created in onResume when null and used by
     * userinfo to show or hide the counts.
     */
    private QBadgeView mQBadgeView1, mQBadgeView2;
    private XPopupBottom mXPopupBottomQQ;
    /**
     * QQ numbers from the comma-separated sidebarQQ value; read by the consult checks and handed
     * to QQListAdapter when the QQ popup is created.
     */
    private List<String> mQQList = new ArrayList<>();
    private XPopupBottom mXPopupBottomMobile;
    /**
     * Numbers to call: the stored adminMobile for non-teachers, then each customerMobile entry.
     * The shown code only appends to it, in initView.
     */
    private List<String> mMobileList = new ArrayList<>();
    /**
     * Created in initView; both upload completion paths post message 1500101 to it, and
     * handleMessage then asks the presenter to save the avatar on the thread that created the
     * handler.
     */
    private Handler mHandler;
    /**
     * mPath is the picked image's compressed path, or its real path when there is none; mFileName
     * comes from BaseImageUtils.getImageName and serves as the OBS object name, the multipart file
     * name and the saved avatar name.
     */
    private String mPath, mFileName;
    /**
     * File returned by BaseImageUtils.showImage for mPath; obsKey and obsDomain upload it, so it
     * must be set before either presenter callback arrives.
     */
    private File mFile;
    /**
     * True until the first getMineHead success. While true, initView requests the head menu and
     * user info; after that, onResume does.
     */
    private boolean isFirst = true;
    /**
     * System info stored by getsysteminfo; initXPopupWX reads its getWeChat() name and skips it
     * while this is still null.
     */
    private SystemInfoBean.ResultsBean mAboutBean;

    @Override
    protected UserContract.Presenter initPresenter() {
        return new UserPresenter(this);
    }

    @Override
    protected int setFragmentLayoutId() {
        return R.layout.fragment_user;
    }

    /**
     * Looks up every view in fragment_user and wires the fixed rows to onClick; mIvMessage,
     * mIvQuestion, the RecyclerViews and the menu blocks get no listener here.
     */
    @Override
    protected void bindingLayoutViewId(View view) {
        mCivHead = view.findViewById(R.id.civ_head);
        mTvName = view.findViewById(R.id.tv_name);
        mTvSex = view.findViewById(R.id.tv_sex);
        mTvProvince = view.findViewById(R.id.tv_province);
        mTvCity = view.findViewById(R.id.tv_city);
        mLlEditUser = view.findViewById(R.id.ll_edit_user);
        mTvIntegral = view.findViewById(R.id.tv_integral);
        mRecyclerViewHead = view.findViewById(R.id.recycler_view_head);
        mIvMessage = view.findViewById(R.id.iv_message);
        mLlMessage = view.findViewById(R.id.ll_message);
        mIvQuestion = view.findViewById(R.id.iv_question);
        mTvQuestion = view.findViewById(R.id.tv_question);
        mLlQuestion = view.findViewById(R.id.ll_question);
        mLlCache = view.findViewById(R.id.ll_cache);
        mLlMenu1 = view.findViewById(R.id.ll_menu1);
        mLlOrder = view.findViewById(R.id.ll_order);
        mLlFriend = view.findViewById(R.id.ll_friend);
        mLlAdvisory = view.findViewById(R.id.ll_advisory);
        mLlWxPublicNumber = view.findViewById(R.id.ll_wx_public_number);
        mLlPhone = view.findViewById(R.id.ll_phone);
        mLlSetting = view.findViewById(R.id.ll_setting);
        mLlMenu2 = view.findViewById(R.id.ll_menu2);
        mRecyclerView = view.findViewById(R.id.recycler_view);

        mCivHead.setOnClickListener(this);
        mLlEditUser.setOnClickListener(this);
        mTvIntegral.setOnClickListener(this);
        mLlMessage.setOnClickListener(this);
        mLlQuestion.setOnClickListener(this);
        mLlCache.setOnClickListener(this);
        mLlOrder.setOnClickListener(this);
        mLlFriend.setOnClickListener(this);
        mLlAdvisory.setOnClickListener(this);
        mLlWxPublicNumber.setOnClickListener(this);
        mLlPhone.setOnClickListener(this);
        mLlSetting.setOnClickListener(this);
    }

    /**
     * Fills the page from stored JSON first, then asks the presenter for fresh data: getMine on
     * every call, getMineHead and userinfo only while isFirst holds. It also sets row visibility
     * from stored flags, builds the contact lists and creates the upload handler, which must exist
     * before any upload callback arrives.
     */
    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // GsonUtils yields null when the stored string is empty, as before the first successful
        // load, which skips the cached-menu branches below.
        MineBean mineBean = GsonUtils.fromJson(SPStaticUtils.getString("mineBean"),
                MineBean.class);
        MineHeadBean mineHeadBean = GsonUtils.fromJson(SPStaticUtils.getString("mineHeadBean"),
                MineHeadBean.class);

        //本地缓存的菜单
        if (mineBean != null) {
            // The adapter is created fresh and then filled, so the listener below must be attached
            // after initRecyclerView, not before.
            initRecyclerView();
            mUserAdapter.setNewData(mineBean.getResults());
            //点击
            mUserAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                    // Reads the item type from the captured mineBean by the clicked position.
                    switch (mineBean.getResults().get(i).getType()) {
                        case "phoneConnection":
                            // The phone popup opens when either customerMobile or adminMobile is
                            // stored; the toast appears only when both are empty.
                            if (StringUtils.isEmpty(SPStaticUtils.getString("customerMobile"))
                                    && StringUtils.isEmpty(SPStaticUtils.getString("adminMobile"))) {
                                BaseUtils.showToast("客服小姐姐暂时不方便与您联系！");
                            } else {
                                //手机连线
                                showXPopupMobile();
                            }
                            break;
                        case "wechatGongz":
                            //机构ID为0
                            if (SPStaticUtils.getString("agencyId").equals("0")) {
                                // Agency id "0" opens the popup without checking sidebarQRCode;
                                // initXPopupWX then loads its fixed default image when the code is
                                // empty or numeric.
                                showXPopupWX();
                            } else {
                                // Other agencies need a sidebarQRCode that is non-empty and not
                                // accepted by BaseUtils.isNumeric; otherwise the toast is shown
                                // instead of the popup.
                                if (StringUtils.isEmpty(SPStaticUtils.getString("sidebarQRCode"))
                                        || BaseUtils.isNumeric(SPStaticUtils.getString("sidebarQRCode"))) {
                                    BaseUtils.showToast("暂无微信公众号！");
                                } else {
                                    //微信公众号
                                    showXPopupWX();
                                }
                            }
                            break;
                        case "consult":
                            // Both tests are needed because splitting an empty string yields one
                            // empty element, so with no sidebarQQ stored mQQList holds [""] and is
                            // not empty; the stored-string check catches that case.
                            if (mQQList.isEmpty()
                                    || StringUtils.isEmpty(SPStaticUtils.getString("sidebarQQ"))) {
                                //在线咨询
                                BaseUtils.showToast("咨询老师不在哦！");
                            } else {
                                //在线咨询
                                showXPopupQQ();
                            }
                            break;
                        // Opens the web view with status "2"; the ll_order row in onClick starts
                        // the same intent.
                        case "myOrder":
                            //我的订单
                            Intent order = new Intent(mActivity, WebViewActivity.class)
                                    .putExtra("status", "2");
                            startActivity(order);
                            break;
                        case "inviteFriends":
                            //邀请好友
                            ActivityUtils.startActivity(UserInviteFriendsActivity.class);
                            break;
                        case "setting":
                            //设置
                            ActivityUtils.startActivity(UserSettingActivity.class);
                            break;
                        default:
                            // Any other type, including ones this switch does not know, opens the
                            // web view with status "13" and the item's own linkUrl and name.
                            Intent intent = new Intent(mContext, WebViewActivity.class);
                            intent.putExtra("status", "13");
                            intent.putExtra("linkUrl", mineBean.getResults().get(i).getLinkUrl());
                            intent.putExtra("name", mineBean.getResults().get(i).getName());
                            startActivity(intent);
                            break;
                    }
                }
            });
        }

        //本地缓存的菜单
        if (mineHeadBean != null) {
            //安卓应用市场不显示问答，教师答疑
            for (int i = 0; i < mineHeadBean.getResults().size(); i++) {
                // Drops every "question" entry when the stored userName equals this fixed account
                // name. The i-- undoes the loop's increment after a removal, e.g. with [notice,
                // question, cache] removing index 1 moves cache to index 1, which the next pass
                // then checks.
                if (SPStaticUtils.getString("userName").equals("安卓应用市场审核账号")
                        && mineHeadBean.getResults().get(i).getType().equals("question")) {
                    mineHeadBean.getResults().remove(i);
                    i--;
                }
            }
            // Sized after filtering, so the column count matches the entries left, e.g. 3 instead
            // of 4 once one entry is dropped.
            initRecyclerViewHead(mineHeadBean.getResults().size());
            mUserHeadAdapter.setNewData(mineHeadBean.getResults());
            //点击
            mUserHeadAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                    // Same dispatch as in getMineHead; "question" opens the teacher or the student
                    // screen depending on the stored isTeacher flag.
                    switch (mineHeadBean.getResults().get(i).getType()) {
                        case "question":
                            //判断是否是老师
                            if (SPStaticUtils.getInt("isTeacher") == 1) {
                                //教师答疑
                                ActivityUtils.startActivity(TeacherAnswerActivity.class);
                            } else {
                                //我的提问
                                ActivityUtils.startActivity(UserQuestionActivity.class);
                            }
                            break;
                        case "notice":
                            //我的消息
                            ActivityUtils.startActivity(UserNoticeListActivity.class);
                            break;
                        case "cache":
                            //离线缓存
                            ActivityUtils.startActivity(VideoDownloadManagerActivity.class);
                            break;
                        default:
                            Intent intent = new Intent(mContext, WebViewActivity.class);
                            intent.putExtra("status", "13");
                            intent.putExtra("linkUrl", mineHeadBean.getResults().get(i).getLinkUrl());
                            intent.putExtra("name", mineHeadBean.getResults().get(i).getName());
                            startActivity(intent);
                            break;
                    }
                }
            });
        }

        //我的菜单列表
        mPresenter.getMine(SPStaticUtils.getString("userAgencyId"));

        //首次加载
        if (isFirst) {
            //我的菜单列表
            mPresenter.getMineHead(SPStaticUtils.getString("userAgencyId"));
            //个人信息
            mPresenter.userinfo(SPStaticUtils.getString("userId"));
        }

        //积分
        if (SPStaticUtils.getBoolean("isIntegration")) {
            // The points row shows only when isIntegration is stored true; a missing key reads as
            // false.
            mTvIntegral.setVisibility(View.VISIBLE);
        } else {
            mTvIntegral.setVisibility(View.GONE);
        }

        //提问
        if (SPStaticUtils.getBoolean("isQa")) {
            // The question row follows isQa the same way.
            mLlQuestion.setVisibility(View.VISIBLE);
        } else {
            mLlQuestion.setVisibility(View.GONE);
        }

        //判断是否是老师
        if (SPStaticUtils.getInt("isTeacher") == 1) {
            // isTeacher 1 gets the teacher label; any other value, including a missing key, gets
            // the student label.
            mTvQuestion.setText("教师答疑");
        } else {
            mTvQuestion.setText("我的提问");
        }

        //管理员
        if (SPStaticUtils.getInt("isTeacher") == 0
                && !StringUtils.isEmpty(SPStaticUtils.getString("adminMobile"))) {
            // The admin number is offered only when the stored isTeacher is exactly 0, and it is
            // placed ahead of the customer numbers.
            mMobileList.add(SPStaticUtils.getString("adminMobile"));
        }
        //手机客服
        String[] phone = SPStaticUtils.getString("customerMobile").split(",");
        // Each comma-separated customerMobile entry becomes one row, e.g. "a,b" gives two rows; an
        // empty stored value still adds one empty row, since splitting an empty string returns
        // [""].
        for (int i = 0; i < phone.length; i++) {
            mMobileList.add(phone[i]);
        }
        //qq
        String[] qq = SPStaticUtils.getString("sidebarQQ").split(",");
        // Same splitting for sidebarQQ, e.g. "a,b,c" gives three QQ entries.
        for (int i = 0; i < qq.length; i++) {
            mQQList.add(qq[i]);
        }

        //上传图片回调 PUT多线程
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // mFileName is read when the message is handled, so it holds the name set by the
                // latest picker or camera result.
                switch (msg.what) {
                    // Only this message code is handled; any other what value is ignored.
                    case 1500101:
                        //保存头像
                        mPresenter.saveuserheaderpic(mFileName,
                                SPStaticUtils.getString("userId"));
                        break;
                }
            }
        };
    }

    /**
     * Builds a vertical list with a new UserAdapter and no data; callers fill it with setNewData
     * and attach the click listener afterwards.
     */
    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mUserAdapter = new UserAdapter(R.layout.item_user_menu2, null);
        mRecyclerView.setAdapter(mUserAdapter);
    }

    /**
     * The span count equals the item count (at least 1), so all head entries sit in one row, e.g.
     * 4 items give 4 columns. GridLayoutManager rejects a span count below 1.
     */
    private void initRecyclerViewHead(int size) {
        mRecyclerViewHead.setLayoutManager(new GridLayoutManager(mActivity, Math.max(1, size)));
        mUserHeadAdapter = new UserHeadAdapter(R.layout.item_user_menu1, null);
        mRecyclerViewHead.setAdapter(mUserHeadAdapter);
    }

    /**
     * Badges are created here and dereferenced later by userinfo. After the first head-menu
     * success, each resume outside a magic window requests the head menu and user info again; the
     * main menu is requested only from initView.
     */
    @Override
    public void onResume() {
        super.onResume();
        //消息
        if (mQBadgeView1 == null) {
            mQBadgeView1 = new QBadgeView(mContext);
        }
        //问答
        if (mQBadgeView2 == null) {
            mQBadgeView2 = new QBadgeView(mContext);
        }

        if (!isInMagicWindow()) {
            if (!isFirst) {
                //我的菜单列表
                mPresenter.getMineHead(SPStaticUtils.getString("userAgencyId"));
                //个人信息
                mPresenter.userinfo(SPStaticUtils.getString("userId"));
            }
        }
    }

    //弹窗-头像
    private void showXPopupHead() {
        // Builds the avatar popup once; the same XPopupBottom instance is shown on later taps.
        if (mXPopupBottomHead == null) {
            mXPopupBottomHead = (XPopupBottom) new XPopup.Builder(mActivity)
                    .setPopupCallback(new SimpleCallback() {
                        @Override
                        public void onCreated(BasePopupView popupView) {
                            super.onCreated(popupView);
                            // The buttons are looked up in the popup's own views, so wiring waits
                            // for onCreated.
                            initXPopupHead(popupView);
                        }

                        @Override
                        public void onShow(BasePopupView popupView) {
                        }

                        @Override
                        public void onDismiss(BasePopupView popupView) {

                        }
                    })
                    .asCustom(new XPopupBottom(mActivity, R.layout.item_popupwindow_head));
        }
        mXPopupBottomHead.show();
    }

    /**
     * Connects the cancel, camera and gallery buttons; each one dismisses the sheet before it
     * acts, so the sheet is gone when the camera or picker appears.
     */
    private void initXPopupHead(BasePopupView popupView) {
        TextView mTvCancel = popupView.findViewById(R.id.tv_cancel);
        TextView mTvPhotograph = popupView.findViewById(R.id.tv_camera);
        TextView mTvSelectPicture = popupView.findViewById(R.id.tv_select_img);

        //取消
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismiss();
            }
        });

        //拍照
        mTvPhotograph.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismiss();
                CameraUtils.openCamera(mActivity);
            }
        });

        //选择图片
        mTvSelectPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismiss();
                CameraUtils.selectImage(mActivity);
            }
        });
    }

    //弹窗-微信公众号
    private void showXPopupWX() {
        // Built once, limited to the screen size; the name and QR image are filled in initXPopupWX
        // when the popup is created.
        if (mXPopupCenterWX == null) {
            //微信公众号
            mXPopupCenterWX = (XPopupCenter) new XPopup.Builder(mActivity)
                    .maxHeight(ScreenUtils.getScreenHeight())
                    .maxWidth(ScreenUtils.getScreenWidth())
                    .setPopupCallback(new SimpleCallback() {
                        @Override
                        public void onCreated(BasePopupView popupView) {
                            super.onCreated(popupView);
                            initXPopupWX(popupView);
                        }

                        @Override
                        public void onShow(BasePopupView popupView) {
                        }

                        @Override
                        public void onDismiss(BasePopupView popupView) {

                        }
                    })
                    .asCustom(new XPopupCenter(mContext, R.layout.item_popupwindow_wx));
        }
        mXPopupCenterWX.show();
    }

    /**
     * Fills the name from mAboutBean and the QR image from the stored sidebarQRCode, reading both
     * at the moment it runs from onCreated.
     */
    private void initXPopupWX(BasePopupView popupView) {
        TextView mTvAgency = popupView.findViewById(R.id.tv_agency);
        ImageView mIvWXCode = popupView.findViewById(R.id.iv_wx_code);

        //获取公众号名称
        if (mAboutBean != null) {
            mTvAgency.setText(mAboutBean.getWeChat());
        }
        //微信公众号二维码
        if (StringUtils.isEmpty(SPStaticUtils.getString("sidebarQRCode"))
                || BaseUtils.isNumeric(SPStaticUtils.getString("sidebarQRCode"))) {
            // An empty or numeric sidebarQRCode falls back to a fixed default image, which is what
            // the agency "0" path shows when no code is stored.
            Glide.with(this)
                    .load("http://www.school.example/content/images/wx-qrcode.jpg")
                    .into(mIvWXCode);
        } else {
            // Otherwise the stored value goes through BaseImageUtils.getImageUrl to form the image
            // address.
            Glide.with(this)
                    .load(BaseImageUtils.getImageUrl(SPStaticUtils.getString("sidebarQRCode")))
                    .into(mIvWXCode);
        }
    }

    //弹窗-在线咨询-QQ
    private void showXPopupQQ() {
        // Built once and reused; its list and click handling are set up in initXPopupQQ.
        if (mXPopupBottomQQ == null) {
            //在线咨询
            mXPopupBottomQQ = (XPopupBottom) new XPopup.Builder(mActivity)
                    .setPopupCallback(new SimpleCallback() {
                        @Override
                        public void onCreated(BasePopupView popupView) {
                            super.onCreated(popupView);
                            initXPopupQQ(popupView);
                        }

                        @Override
                        public void onShow(BasePopupView popupView) {
                        }

                        @Override
                        public void onDismiss(BasePopupView popupView) {

                        }
                    })
                    .asCustom(new XPopupBottom(mActivity, R.layout.item_popupwindow_qq));
        }
        mXPopupBottomQQ.show();
    }

    /**
     * Shows mQQList in the popup; tapping a row either copies the number or opens a QQ chat,
     * depending on sidebarQQType.
     */
    private void initXPopupQQ(BasePopupView popupView) {
        TextView mTvCancel = popupView.findViewById(R.id.tv_cancel);
        RecyclerView mRecyclerQQList = popupView.findViewById(R.id.recycler_view);

        //取消
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismiss();
            }
        });

        mRecyclerQQList.setLayoutManager(new LinearLayoutManager(mContext));
        //qq列表适配器
        QQListAdapter qqListAdapter = new QQListAdapter(R.layout.item_qq_list, mQQList);
        mRecyclerQQList.setAdapter(qqListAdapter);
        qqListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                // Dismisses first, so the popup is gone before the toast or the chat app appears.
                popupView.dismiss();
                // Type "5" copies the number; every other value, including an empty one, tries to
                // open the chat.
                if (SPStaticUtils.getString("sidebarQQType").equals("5")) {
                    //复制qq
                    // The success toast comes from the clipboard-changed listener rather than
                    // being shown directly after copyText.
                    ClipboardUtils.addChangedListener(new ClipboardManager.OnPrimaryClipChangedListener() {
                        @Override
                        public void onPrimaryClipChanged() {
                            // The listener removes itself on the first clip change, so it toasts
                            // once per copy and does not stay registered.
                            ClipboardUtils.removeChangedListener(this);
                            BaseUtils.showToast("复制成功!");
                        }
                    });
                    ClipboardUtils.copyText(mQQList.get(i));
                } else {
                    //打开qq
                    try {
                        // Builds an mqqwpa chat URI for the tapped number, e.g. uin=12345 for the
                        // row "12345".
                        String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + mQQList.get(i);
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                        // startActivity throws ActivityNotFoundException when no app handles the
                        // URI; that lands here and shows the install hint.
                        BaseUtils.showToast("请检查是否安装QQ");
                    }
                }
            }
        });
    }

    //弹窗-手机连线
    private void showXPopupMobile() {
        // Built once; it reuses the QQ popup layout, so that layout's tv_cancel and recycler_view
        // ids also serve the phone list.
        if (mXPopupBottomMobile == null) {
            //手机连线
            mXPopupBottomMobile = (XPopupBottom) new XPopup.Builder(mActivity)
                    .setPopupCallback(new SimpleCallback() {
                        @Override
                        public void onCreated(BasePopupView popupView) {
                            super.onCreated(popupView);
                            initXPopupMobile(popupView);
                        }

                        @Override
                        public void onShow(BasePopupView popupView) {
                        }

                        @Override
                        public void onDismiss(BasePopupView popupView) {
                        }
                    })
                    .asCustom(new XPopupBottom(mActivity, R.layout.item_popupwindow_qq));
        }
        mXPopupBottomMobile.show();
    }

    /**
     * Lists mMobileList; a tap dismisses the popup and passes that number to BaseUtils.call.
     */
    private void initXPopupMobile(BasePopupView popupView) {
        TextView mTvCancel = popupView.findViewById(R.id.tv_cancel);
        RecyclerView mRecyclerMobileList = popupView.findViewById(R.id.recycler_view);

        //取消
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismiss();
            }
        });

        mRecyclerMobileList.setLayoutManager(new LinearLayoutManager(mContext));
        UserMobileListAdapter userMobileListAdapter = new UserMobileListAdapter(R.layout.item_qq_list,
                mMobileList);
        mRecyclerMobileList.setAdapter(userMobileListAdapter);
        userMobileListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                popupView.dismiss();
                BaseUtils.call(mMobileList.get(i));
            }
        });

    }


////////////////////////////////////////////////////////////////////////////////////////////////
////////////////////////////////////////以下为回调////////////////////////////////////////////////////
////////////////////////////////////////////////////////////////////////////////////////////////

    //我的菜单列表
    @Override
    public void getMine(MineBean mineBean) {
        // Success hides the ll_menu2 block that getMineError shows, then rebuilds the list from
        // the server data.
        mLlMenu2.setVisibility(View.GONE);

        // A new adapter replaces the old one; the JSON stored next is what initView reads as
        // mineBean on a later start.
        initRecyclerView();
        //存入本地
        SPStaticUtils.put("mineBean", GsonUtils.toJson(mineBean));
        mUserAdapter.setNewData(mineBean.getResults());
        //点击
        mUserAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            // Same dispatch as the cached-menu listener in initView; both must be kept in step
            // when a menu type is added.
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                switch (mineBean.getResults().get(i).getType()) {
                    case "phoneConnection":
                        if (StringUtils.isEmpty(SPStaticUtils.getString("customerMobile"))
                                && StringUtils.isEmpty(SPStaticUtils.getString("adminMobile"))) {
                            BaseUtils.showToast("客服小姐姐暂时不方便与您联系！");
                        } else {
                            //手机连线
                            showXPopupMobile();
                        }
                        break;
                    case "wechatGongz":
                        //机构ID为0
                        if (SPStaticUtils.getString("agencyId").equals("0")) {
                            showXPopupWX();
                        } else {
                            if (StringUtils.isEmpty(SPStaticUtils.getString("sidebarQRCode"))
                                    || BaseUtils.isNumeric(SPStaticUtils.getString("sidebarQRCode"))) {
                                BaseUtils.showToast("暂无微信公众号！");
                            } else {
                                //微信公众号
                                showXPopupWX();
                            }
                        }
                        break;
                    case "consult":
                        if (mQQList.isEmpty()
                                || StringUtils.isEmpty(SPStaticUtils.getString("sidebarQQ"))) {
                            //在线咨询
                            BaseUtils.showToast("咨询老师不在哦！");
                        } else {
                            //在线咨询
                            showXPopupQQ();
                        }
                        break;
                    case "myOrder":
                        //我的订单
                        Intent order = new Intent(mActivity, WebViewActivity.class)
                                .putExtra("status", "2");
                        startActivity(order);
                        break;
                    case "inviteFriends":
                        //邀请好友
                        ActivityUtils.startActivity(UserInviteFriendsActivity.class);
                        break;
                    case "setting":
                        //设置
                        ActivityUtils.startActivity(UserSettingActivity.class);
                        break;
                    default:
                        Intent intent = new Intent(mContext, WebViewActivity.class);
                        intent.putExtra("status", "13");
                        intent.putExtra("linkUrl", mineBean.getResults().get(i).getLinkUrl());
                        intent.putExtra("name", mineBean.getResults().get(i).getName());
                        startActivity(intent);
                        break;
                }
            }
        });
    }

    //我的菜单列表
    @Override
    public void getMineHead(MineHeadBean mineHeadBean) {
        // Hides ll_menu1, stores the JSON for initView, filters and shows the grid, then clears
        // isFirst so later refreshes come from onResume.
        mLlMenu1.setVisibility(View.GONE);

        //存入本地
        SPStaticUtils.put("mineHeadBean", GsonUtils.toJson(mineHeadBean));
        //安卓应用市场不显示问答，教师答疑
        for (int i = 0; i < mineHeadBean.getResults().size(); i++) {
            // Same review-account filter as in initView(). The grid is sized from the filtered
            // count below.
            if (SPStaticUtils.getString("userName").equals("安卓应用市场审核账号")
                    && mineHeadBean.getResults().get(i).getType().equals("question")) {
                // Removing shifts the later items left, so i is stepped back to recheck the same
                // index.
                mineHeadBean.getResults().remove(i);
                i--;
            }
        }
        initRecyclerViewHead(mineHeadBean.getResults().size());
        mUserHeadAdapter.setNewData(mineHeadBean.getResults());
        //点击
        mUserHeadAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                switch (mineHeadBean.getResults().get(i).getType()) {
                    case "question":
                        //判断是否是老师
                        if (SPStaticUtils.getInt("isTeacher") == 1) {
                            //教师答疑
                            ActivityUtils.startActivity(TeacherAnswerActivity.class);
                        } else {
                            //我的提问
                            ActivityUtils.startActivity(UserQuestionActivity.class);
                        }
                        break;
                    case "notice":
                        //我的消息
                        ActivityUtils.startActivity(UserNoticeListActivity.class);
                        break;
                    case "cache":
                        //离线缓存
                        ActivityUtils.startActivity(VideoDownloadManagerActivity.class);
                        break;
                    default:
                        Intent intent = new Intent(mContext, WebViewActivity.class);
                        intent.putExtra("status", "13");
                        intent.putExtra("linkUrl", mineHeadBean.getResults().get(i).getLinkUrl());
                        intent.putExtra("name", mineHeadBean.getResults().get(i).getName());
                        startActivity(intent);
                        break;
                }
            }
        });

        //之后在onResume中刷新
        isFirst = false;
    }

    @Override
    public void getMineError() {
        // Failure shows the fixed ll_menu2 block and hides the server-driven list.
        mLlMenu2.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public void getMineHeadError() {
        // The same for the head grid and ll_menu1.
        mLlMenu1.setVisibility(View.VISIBLE);
        mRecyclerViewHead.setVisibility(View.GONE);
    }

    //用户信息
    @Override
    public void userinfo(UserInfoBean userInfoBean) {
        //获取系统信息
        mPresenter.getsysteminfo(userInfoBean.getResults().getAgencyId());

        // First asks for system info with the user's agency id, which getsysteminfo stores in
        // mAboutBean. The avatar load skips Glide's disk cache, and a failed load shows the
        // default avatar drawable.
        RequestOptions options = new RequestOptions().error(R.drawable.icon_me_default_avatar)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        //头像
        Glide.with(this)
                .load(BaseImageUtils.getImageUrlHead(userInfoBean.getResults().getPic()))
                .apply(options)
                .into(mCivHead);

        //用户名
        if (StringUtils.isEmpty(userInfoBean.getResults().getNickName())) {
            // The nickname is used when set; an empty one falls back to the account's user name.
            mTvName.setText(userInfoBean.getResults().getUserName());
        } else {
            mTvName.setText(userInfoBean.getResults().getNickName());
        }

        //性别
        mTvSex.setText(userInfoBean.getResults().getSex() + " - ");

        //城市
        if (!StringUtils.isEmpty(userInfoBean.getResults().getCity())) {
            // A missing city shows "未知 - " in its place.
            mTvCity.setText(userInfoBean.getResults().getCity());
        } else {
            mTvCity.setText("未知 - ");
        }

        //省份
        if (!StringUtils.isEmpty(userInfoBean.getResults().getProvince())) {
            // Province text ends in " - " whether or not a province is set.
            mTvProvince.setText(userInfoBean.getResults().getProvince() + " - ");
        } else {
            mTvProvince.setText("未知 - ");
        }

        // A count of 0 hides the badge; any other count binds the badge to mIvMessage and shows
        // that number.
        if (userInfoBean.getResults().getUnReadNoticeCount() == 0) {
            mQBadgeView1.hide(true);
        } else {
            /** 消息 */
            mQBadgeView1.bindTarget(mIvMessage)
                    .setBadgeNumber(userInfoBean.getResults().getUnReadNoticeCount())
                    .setBadgeBackground(getResources().getDrawable(R.drawable.icon_read))
                    .setShowShadow(false);
        }

        // The same rule for unread questions, anchored on mIvQuestion.
        if (userInfoBean.getResults().getUnReadQCount() == 0) {
            mQBadgeView2.hide(true);
        } else {
            /** 问答 */
            mQBadgeView2.bindTarget(mIvQuestion)
                    .setBadgeNumber(userInfoBean.getResults().getUnReadQCount())
                    .setBadgeBackground(getResources().getDrawable(R.drawable.icon_read))
                    .setShowShadow(false);
        }
    }

    @Override
    public void getsysteminfo(SystemInfoBean systemInfoBean) {
        // Kept for initXPopupWX, which reads it when the WeChat popup is first created.
        mAboutBean = systemInfoBean.getResults();
    }

    //BACKEND
    @Override
    public void uploadImg(UploadImageBean uploadImageBean) {
        // Backend upload done; posts the same 1500101 message as uploadedSuccessfully, so the save
        // step runs through the handler in both cases.
        Message message = mHandler.obtainMessage();
        message.what = 1500101;
        mHandler.sendMessage(message);
    }

    //获取OBS
    @Override
    public void obsDomain(ObsDomainBean obsDomainBean) {
        // Stores the external domain for later image URLs, then picks the upload path from
        // isBackendUpload.
        SPStaticUtils.put("obsDomain", obsDomainBean.getResults().getExternalDomain());
        if (!obsDomainBean.getResults().isBackendUpload()) {
            // Direct upload: fetch an OBS key, which continues in obsKey.
            mPresenter.obsKey();
        } else {
            // Backend upload: sends mFile as a "file" multipart part typed image/png and named
            // mFileName; the uploadImg callback continues on success.
            RequestBody requestFile = RequestBody.create(mFile, MediaType.parse("image/png"));
            MultipartBody.Part body = MultipartBody.Part.createFormData("file", mFileName, requestFile);
            mPresenter.uploadImg(body);
        }
    }

    //获取OBSkey
    @Override
    public void obsKey(ObsKeyBean obsKeyBean) {
        // Stores the domain, configures OBSUtils with the returned key data and uploads mFile
        // under mFileName; this fragment receives the result through uploadedSuccessfully.
        SPStaticUtils.put("obsDomain", obsKeyBean.getResults().getExternalDomain());
        OBSUtils.initOBS(obsKeyBean.getResults());
        //obs上传
        OBSUtils.upload(mFileName, mFile, this);
    }

    //保存头像返回
    @Override
    public void saveuserheaderpic(BaseBean baseBean) {
        // Reloads user info so the header shows the saved avatar, then confirms with a toast.
        mPresenter.userinfo(SPStaticUtils.getString("userId"));
        BaseUtils.showToast("头像上传成功");
    }

    //图片选择和拍照的回调
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; both request codes read the selected media list from the
        // returned intent.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                //图片选择成功
                case PictureConfig.CHOOSE_REQUEST:
                    // CHOOSE_REQUEST is the picture picker, REQUEST_CAMERA the camera. A cancelled
                    // pick never gets here because of the RESULT_OK check above.
                    List<LocalMedia> selectList = PictureSelector.obtainSelectorList(data);
                    // Each selected item overwrites mPath, mFile and mFileName and starts its own
                    // key request, so callbacks that arrive later read the values of the last
                    // item.
                    for (LocalMedia media : selectList) {
                        //原图
                        if (media.getCompressPath() == null) {
                            // With no compressed copy, the original path is used.
                            mPath = media.getRealPath();
                        } else {
                            //压缩后地址
                            mPath = media.getCompressPath();
                        }
                        //压缩图
                        mFile = BaseImageUtils.showImage(mPath, mCivHead);
                        //获取图片名
                        mFileName = BaseImageUtils.getImageName();
                        //获取key
                        mPresenter.obsKey();
                    }
                    break;
                //拍照
                case PictureConfig.REQUEST_CAMERA:
                    // Camera results fall back to the real path when no compressed copy exists,
                    // as the picker above does.
                    List<LocalMedia> mediaList = PictureSelector.obtainSelectorList(data);
                    // Same steps as the picker case: show the image in the avatar view, name it,
                    // then request an OBS key.
                    for (LocalMedia media : mediaList) {
                        //压缩后地址
                        mPath = media.getCompressPath() == null ? media.getRealPath() : media.getCompressPath();
                        //压缩图
                        mFile = BaseImageUtils.showImage(mPath, mCivHead);
                        //获取图片名
                        mFileName = BaseImageUtils.getImageName();
                        //获取key
                        mPresenter.obsKey();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    //OBS上传完成
    @Override
    public void uploadedSuccessfully(PutObjectRequest request) {
        // OBSUtils upload results are routed through mHandler, so the save request runs on the
        // handler's thread.
        Message message = mHandler.obtainMessage();
        message.what = 1500101;
        mHandler.sendMessage(message);
    }

    @Override
    public void uploadedFailure(PutObjectRequest request) {

    }

    @Override
    public void progressCallback(PutObjectRequest request, long progress, long max) {

    }

    @Override
    public void onClick(View v) {
        // Dispatches the fixed rows by view id; these checks mirror the server menu types handled
        // in initView and getMine.
        int id = v.getId();
        if (id == R.id.civ_head) {
            //头像
            if (SPStaticUtils.getString("userName").equals("39")) {
                // The account named "39" cannot change its avatar or profile; both branches only
                // show a toast.
                BaseUtils.showToast("测试账号，不可编辑");
            } else {
                //修改头像弹窗
                showXPopupHead();
            }
        } else if (id == R.id.ll_edit_user) {
            //编辑
            if (SPStaticUtils.getString("userName").equals("39")) {
                BaseUtils.showToast("测试账号，不可编辑");
            } else {
                //编辑个人信息
                ActivityUtils.startActivity(UserInfoActivity.class);
            }
        } else if (id == R.id.tv_integral) {
            //积分
            Intent intent = new Intent(getContext(), WebViewActivity.class)
                    .putExtra("status", "0");
            // Points opens the web view with status "0" and is started through mContext.
            mContext.startActivity(intent);
        } else if (id == R.id.ll_order) {
            //我的订单
            Intent order = new Intent(mActivity, WebViewActivity.class)
                    .putExtra("status", "2");
            startActivity(order);
        } else if (id == R.id.ll_friend) {
            //邀请好友
            ActivityUtils.startActivity(UserInviteFriendsActivity.class);
        } else if (id == R.id.ll_message) {
            //我的消息
            ActivityUtils.startActivity(UserNoticeListActivity.class);
        } else if (id == R.id.ll_cache) {
            //缓存
            ActivityUtils.startActivity(VideoDownloadManagerActivity.class);
        } else if (id == R.id.ll_question) {
            //判断是否是老师
            if (SPStaticUtils.getInt("isTeacher") == 1) {
                //教师答疑
                ActivityUtils.startActivity(TeacherAnswerActivity.class);
            } else {
                //我的提问
                ActivityUtils.startActivity(UserQuestionActivity.class);
            }
        } else if (id == R.id.ll_advisory) {
            if (mQQList.isEmpty()
                    || StringUtils.isEmpty(SPStaticUtils.getString("sidebarQQ"))) {
                //在线咨询
                BaseUtils.showToast("咨询老师不在哦！");
            } else {
                //在线咨询
                showXPopupQQ();
            }
        } else if (id == R.id.ll_wx_public_number) {
            // Unlike the menu's wechatGongz entry, this row has no agency "0" shortcut: an empty
            // or numeric sidebarQRCode always gives the toast.
            if (StringUtils.isEmpty(SPStaticUtils.getString("sidebarQRCode"))
                    || BaseUtils.isNumeric(SPStaticUtils.getString("sidebarQRCode"))) {
                BaseUtils.showToast("暂无微信公众号！");
            } else {
                //微信公众号
                showXPopupWX();
            }
        } else if (id == R.id.ll_phone) {
            // The phone popup needs at least one of customerMobile or adminMobile to be stored.
            if (StringUtils.isEmpty(SPStaticUtils.getString("customerMobile"))
                    && StringUtils.isEmpty(SPStaticUtils.getString("adminMobile"))) {
                BaseUtils.showToast("客服小姐姐暂时不方便与您联系！");
            } else {
                //手机连线
                showXPopupMobile();
            }
        } else if (id == R.id.ll_setting) {
            //设置
            ActivityUtils.startActivity(UserSettingActivity.class);
        }
    }
}
