/*
 * Plays a course's recorded review videos in a Baijiayun BJYVideoView and lists the course's live
 * sessions under it. Loading runs as a chain. initView and onRestart ask the presenter for the
 * review status. getreviewstatus turns the returned ret into mUmcrId and requests the video list.
 * getreviewpptlist fills that list, picks the saved or first item, requests its play token and the
 * live list, and getPlayToken decrypts the token and starts playback. Watch progress is counted in
 * duration, and playFinish reports a finished video on pause, on leaving, on switching and on
 * completion. The last index, name and id are kept in SPStaticUtils under keys suffixed with
 * umcId, so a later visit resumes there.
 */
package com.example.bg.ui.course_construe_video;

import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.constant.VideoDefinition;
import com.baijiayun.livebase.context.LPError;
import com.baijiayun.videoplayer.VideoPlayerFactory;
import com.baijiayun.videoplayer.event.BundlePool;
import com.baijiayun.videoplayer.listeners.OnPlayerErrorListener;
import com.baijiayun.videoplayer.listeners.OnPlayerStatusChangeListener;
import com.baijiayun.videoplayer.listeners.OnPlayingTimeChangeListener;
import com.baijiayun.videoplayer.listeners.OnSeekCompleteListener;
import com.baijiayun.videoplayer.player.PlayerStatus;
import com.baijiayun.videoplayer.ui.utils.PiPHelper;
import com.baijiayun.videoplayer.ui.widget.BJYVideoView;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ClipboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.bg.R;
import com.example.bg.base.BaseActivity;
import com.example.bg.model.LivePlayBean;
import com.example.bg.model.LiveSignBean;
import com.example.bg.model.StringLiveListBean;
import com.example.bg.model.StringPptListBean;
import com.example.bg.model.VideoPlayBean;
import com.example.bg.model.base.BaseBean;
import com.example.bg.model.base.BaseListBean;
import com.example.bg.ui.adapter.CourseConstrueLiveAdapter;
import com.example.bg.ui.adapter.CourseConstrueVideoAdapter;
import com.example.bg.ui.adapter.QQListAdapter;
import com.example.bg.ui.javascript.WebViewActivity;
import com.example.bg.ui.video_download.VideoBatchDownloadActivity;
import com.example.bg.util.BaseOldDialog;
import com.example.bg.util.BaseUtils;
import com.example.bg.util.LiveUtils;
import com.example.bg.util.RSAUtils;
import com.example.bg.widget.XPopupBottom;
import com.example.bg.widget.XPopupPartShadow;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.interfaces.SimpleCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 课程背讲视频
 */
public class CourseConstrueVideoActivity extends BaseActivity<CourseConstrueVideoContract.Presenter> implements CourseConstrueVideoContract.View, View.OnClickListener {

    /**
     * Created by showPiP the first time picture-in-picture is requested, then registered as a
     * lifecycle observer. It stays null until then, which is why onResume, onDestroy and
     * onActivityResult check it first.
     */
    private PiPHelper mPiPHelper;
    protected ImageView mIvBack;
    protected ImageView mIvAiTitleClose;
    protected LinearLayout mLlAiTitle;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    /**
     * Preferred definition order passed to the player builder; initView fills it before
     * initBjyPlayerVideo reads it.
     */
    private List<VideoDefinition> definitionList;
    protected BJYVideoView mBjyVideoView;
    protected RelativeLayout mRlVideo;
    protected TextView mTvStringName;
    protected TextView mTvPlayTimes;
    protected TextView mTvDownload;
    protected LinearLayout mLlDetails;
    protected ImageView mIvNo;
    protected TextView mTvContent;
    protected LinearLayout mLlEmptyView;
    protected TextView mTvScreening;
    private CourseConstrueVideoAdapter mCourseConstrueVideoAdapter;
    protected RecyclerView mRecyclerView;
    protected RecyclerView mRecyclerViewLive;
    protected NestedScrollView mScrollView;
    private XPopupBottom mXPopupBottomQQ;
    /**
     * Teacher QQ numbers split from the comma-separated sidebarQQ preference in initView; they
     * feed the QQ popup list. An empty preference still splits into one empty entry, so show()
     * also checks sidebarQQ itself.
     */
    private List<String> mQQList = new ArrayList<>();
    private CourseConstrueLiveAdapter mCourseConstrueLiveAdapter;
    private Intent mIntent;
    /**
     * Share of the video's length that counts as watched. A stored 0 is replaced by 0.8 the first
     * time playFinish runs.
     */
    private double videoRate;
    /**
     * Highest playTime reported by the time-change listener; it is written only there.
     */
    private int playMax = 0;
    /**
     * Number of playing-time callbacks since the last successful finish report;
     * setreviewpptfinishflag(BaseBean) sets it back to 0.
     */
    private int duration = 0;
    /**
     * One-shot flag, so initHorseLamp(true) runs only on the first STATE_PREPARED of this activity
     * and not again for later videos.
     */
    private boolean horseLamp = true;
    /**
     * Video list from getreviewpptlist. The adapter shows this same list, so setSelected on its
     * items changes the highlight once the adapter is notified.
     */
    private StringPptListBean mStringPptListBean;
    /**
     * vid is the current video's id as a string and is parsed to long in getPlayToken. mUmcrId is
     * the ret from getreviewstatus, used for the list and finish requests. mPPtId is the ppt id
     * that playFinish reports against.
     */
    private String vid, mUmcrId, mPPtId;
    /**
     * True when the chosen live playback item has a non-empty videoId; it is passed on to
     * LiveUtils.loginPlayback.
     */
    private boolean mIsPlLiveBack;

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_course_construe_video;
    }

    @Override
    protected void bindingLayoutViewId() {
        mIvBack = findViewById(R.id.iv_back);
        mTvCenterTitle = findViewById(R.id.tv_center_title);
        mIvSubtitle = findViewById(R.id.iv_subtitle);
        mTvSubtitle = findViewById(R.id.tv_subtitle);
        mLlSubtitle = findViewById(R.id.ll_subtitle);
        mLlTitleBar = findViewById(R.id.ll_title_bar);
        mIvAiTitleClose = findViewById(R.id.iv_ai_title_close);
        mLlAiTitle = findViewById(R.id.ll_ai_title);
        //百家云播放器控件
        mBjyVideoView = findViewById(R.id.bjy_video_view);
        mRlVideo = findViewById(R.id.rl_video);
        mTvStringName = findViewById(R.id.tv_string_name);
        mTvPlayTimes = findViewById(R.id.tv_play_times);
        mTvDownload = findViewById(R.id.tv_download);
        mLlDetails = findViewById(R.id.ll_details);
        mIvNo = findViewById(R.id.iv_no);
        mTvContent = findViewById(R.id.tv_content);
        mLlEmptyView = findViewById(R.id.ll_empty_view);
        mTvScreening = findViewById(R.id.tv_screening);
        //列表
        mRecyclerView = findViewById(R.id.recycler_view);
        mRecyclerViewLive = findViewById(R.id.recycler_view_live);
        mScrollView = findViewById(R.id.scroll_view);
        mIvBack.setOnClickListener(this);
        mIvAiTitleClose.setOnClickListener(this);
        mTvDownload.setOnClickListener(this);
        mTvScreening.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        mTvCenterTitle.setText(SPStaticUtils.getString("specialName"));
        //获取视频完成播放比例
        videoRate = SPStaticUtils.getFloat("videoRate", 0);
        // An empty sidebarQQ still yields one empty element here, so mQQList can hold a blank
        // entry.
        String[] arrays = SPStaticUtils.getString("sidebarQQ").split(",");
        for (int i = 0; i < arrays.length; i++) {
            mQQList.add(arrays[i]);
        }
        // Both adapters must exist before the presenter chain started below delivers data into
        // them.
        initRecyclerView();
        initRecyclerViewLive();
        //判断当前移动网络 ：设置清晰度为标清  否则 设置清晰度为蓝光
        if (NetworkUtils.isMobileData()) {
            definitionList = new ArrayList<>(Arrays.asList(VideoDefinition.SD, VideoDefinition.HD, VideoDefinition.SHD,
                    VideoDefinition._720P, VideoDefinition._1080P));
        } else {
            definitionList = new ArrayList<>(Arrays.asList(VideoDefinition._1080P, VideoDefinition._720P, VideoDefinition.SHD,
                    VideoDefinition.HD, VideoDefinition.SD));
        }
        // Must run before setBjyVideoPlayerListener, because the listeners attach to the
        // bjyVideoPlayer built here.
        initBjyPlayerVideo();
        setBjyVideoPlayerListener();
        // Starts the load chain; the status result reaches getreviewstatus, which then requests
        // the video list.
        mPresenter.getreviewstatus(SPStaticUtils.getString("umcId"), SPStaticUtils.getString("courseId"),
                SPStaticUtils.getString("cstId"));
    }


    /**
     * Builds the PiPHelper on first use with the current player and adds it to the lifecycle, then
     * shows the picture-in-picture window for the video view. Later calls reuse the same helper.
     */
    private void showPiP() {
        if (mPiPHelper == null) {
            mPiPHelper = new PiPHelper(this, bjyVideoPlayer);
            getLifecycle().addObserver(mPiPHelper);
        }
        mPiPHelper.show(mBjyVideoView);
    }

    /**
     * 初始化播放器控件
     */
    private void initBjyPlayerVideo() {
        // The player gets the definition order chosen in initView and the stored userName and
        // userId, and is bound to this activity's lifecycle.
        bjyVideoPlayer = new VideoPlayerFactory.Builder()
                .setContext(this)
                .setSupportLooping(false)                   //设置是否支持循环播放
                .setSupportBackgroundAudio(true)             //设置是否支持后台播放音频
                .setSupportBreakPointPlay(true)               //设置是否支持断点续播
                .setPreferredDefinitions(definitionList)
                .setUserInfo(SPStaticUtils.getString("userName"), SPStaticUtils.getString("userId"))
                .setLifecycle(getLifecycle())
                .build();
        mBjyVideoView.initPlayer(bjyVideoPlayer);
        // Handles events from the player's own controls. Back and rotation follow the same rules
        // as onKeyDown and onClick, and picture-in-picture opens or closes according to the
        // bool_data flag in the bundle.
        mBjyVideoView.setComponentEventListener((eventId, bundle) -> {
            switch (eventId) {
                //返回
                case -80007:
                    // In landscape, back only rotates to portrait; the activity finishes only from
                    // portrait.
                    if (isLandscape) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    } else {
                        finish();
                    }
                    break;
                //切换横竖屏
                case -80006:
                    setRequestedOrientation(isLandscape ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    break;
                //画中画
                case -80048:
                    if (bundle.getBoolean("bool_data")) {
                        showPiP();
                    } else {
                        mPiPHelper.dismiss();
                    }
                    break;
                //截图
                case -80053:
                    takeScreenshot();
                    break;
                default:
                    break;
            }
        });
        // The overlay title and back icon start hidden for portrait. requestLayout shows them in
        // landscape, where the activity's own title bar is hidden.
        mBjyVideoView.findViewById(com.baijiayun.videoplayer.ui.R.id.cover_player_controller_text_view_video_title).setVisibility(View.GONE);
        mBjyVideoView.findViewById(com.baijiayun.videoplayer.ui.R.id.cover_player_controller_image_view_back_icon).setVisibility(View.GONE);
    }

    /**
     * 播放器状态监听
     */
    private void setBjyVideoPlayerListener() {
        bjyVideoPlayer.addOnPlayerStatusChangeListener(new OnPlayerStatusChangeListener() {
            @Override
            public void onStatusChange(PlayerStatus status) {
                switch (status) {
                    case STATE_INITIALIZED:
                        // When isInMagicWindow() is true, isLandscape becomes false; elsewhere it
                        // follows the real screen orientation. requestLayout then sizes the player
                        // for that state.
                        if (isInMagicWindow()) {
                            isLandscape = !isInMagicWindow();
                        } else {
                            isLandscape = ScreenUtils.isLandscape();
                        }
                        requestLayout(isLandscape);
                        break;
                    case STATE_PREPARED:
                        if (horseLamp) {
                            horseLamp = false;
                            initHorseLamp(true);
                        }
                        break;
                    case STATE_STARTED:
                        // The AI subtitle bar is shown only when the started video carries at
                        // least one subtitle item; iv_ai_title_close hides it again.
                        if (bjyVideoPlayer.getVideoInfo().getSubtitleItemList().size() > 0) {
                            mLlAiTitle.setVisibility(View.VISIBLE);
                        } else {
                            mLlAiTitle.setVisibility(View.GONE);
                        }
                        break;
                    case STATE_STOPPED:
                        LogUtils.e("视频终止，释放播放器");
                        break;
                    case STATE_PLAYBACK_COMPLETED:
                        // Reports the video that just ended before vid and mPPtId move on to the
                        // next one.
                        playFinish();
                        // Finds the item after the one that ended. Example: with five items and
                        // vid at index 2, position becomes 3; at index 4 it becomes 5, which
                        // equals the size and ends with the last-item toast. If no item matches,
                        // position stays 0 and the first item plays next; if several match, the
                        // last match wins.
                        int position = 0;
                        for (int i = 0; i < mStringPptListBean.getResults().size(); i++) {
                            if (vid.equals(mStringPptListBean.getResults().get(i).getbVideoId())) {
                                position = i + 1;
                            }
                        }
                        if (position >= mStringPptListBean.getResults().size()) {
                            BaseUtils.showToast("已是最后一个学习内容");
                            return;
                        }
                        mTvStringName.setText(mStringPptListBean.getResults().get(position).getPptName());
                        mTvPlayTimes.setText("观看次数：" + mStringPptListBean.getResults().get(position).getPlayTimes());
                        // Saves the new index per umcId so a later visit resumes here, and marks
                        // only the new item as selected.
                        for (int i = 0; i < mStringPptListBean.getResults().size(); i++) {
                            SPStaticUtils.put("stringVideoPosition" + SPStaticUtils.getString("umcId"), position);
                            mStringPptListBean.getResults().get(i).setSelected(i == position);
                        }
                        mCourseConstrueVideoAdapter.notifyDataSetChanged();
                        //set累计
                        if (!StringUtils.isEmpty(mStringPptListBean.getResults().get(position).getPptId())) {
                            mPresenter.setreviewpptfinishflag(mUmcrId, mStringPptListBean.getResults().get(position).getPptId(), "1");
                        }
                        vid = mStringPptListBean.getResults().get(position).getbVideoId();
                        mPPtId = mStringPptListBean.getResults().get(position).getPptId();
                        // Scrolls the list to the new item, then requests its token; getPlayToken
                        // plays vid once the token arrives.
                        initViewExpand();
                        mPresenter.getPlayToken(vid);
                        break;
                    default:
                        break;
                }
            }
        });
        bjyVideoPlayer.addOnPlayingTimeChangeListener(new OnPlayingTimeChangeListener() {
            @Override
            public void onPlayingTimeChange(int playTime, int totalTime) {
                // Counts callbacks; playFinish compares this count directly with getDuration() *
                // videoRate.
                duration++;
                if (playTime > playMax) {
                    playMax = playTime;
                }
            }
        });
        bjyVideoPlayer.addOnSeekCompleteListener(new OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(int position, int status) {

            }
        });
        bjyVideoPlayer.addOnPlayerErrorListener(new OnPlayerErrorListener() {
            @Override
            public void onError(LPError error) {
            }
        });
    }

    /**
     * 播放 百家云视频
     *
     * @param videoId   视频id
     * @param token     token
     * @param seekPosition 跳转到相应的播放进度
     */
    private void playBJYPlayerVideo(long videoId, String token, int seekPosition) {
        // Loads the online video by id and token and starts it. A seek follows only for a non-zero
        // position, and the only caller here passes 0.
        bjyVideoPlayer.setupOnlineVideoWithId(videoId, token);
        bjyVideoPlayer.play();
        if (seekPosition != 0) {
            bjyVideoPlayer.seek(seekPosition);
        }
    }

    /**
     * Reports the current ppt as finished once the callback count reaches the required share.
     * Example: videoRate 0 becomes 0.8, and with getDuration() of 300 the threshold is 240, so
     * duration must be at least 240. Nothing is sent while mPPtId is empty. A success callback
     * resets duration, so the next check counts from zero.
     */
    private void playFinish() {
        LogUtils.e("播放时长：" + duration + "总时长" + bjyVideoPlayer.getDuration());
        LogUtils.e("总时长的" + videoRate + "%：" + bjyVideoPlayer.getDuration() * videoRate);
        if (videoRate == 0) {
            videoRate = 0.8;
        }
        if (duration >= bjyVideoPlayer.getDuration() * videoRate && !StringUtils.isEmpty(mPPtId)) {
            //set累计
            mPresenter.setreviewpptfinishflag(mUmcrId, mPPtId);
        }
    }

    /**
     * 视频列表初始化
     */
    private void initRecyclerView() {
        // Starts with no data; getreviewpptlist supplies the items and the click handler.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        //获取adapter
        mCourseConstrueVideoAdapter = new CourseConstrueVideoAdapter(R.layout.item_course_construe_video_list, null);
        mRecyclerView.setAdapter(mCourseConstrueVideoAdapter);
    }

    /**
     * 直播列表初始化
     */
    private void initRecyclerViewLive() {
        // Also starts empty and gets its data and click handler in getreviewLivelist. Because
        // isFirstOnly is false, the alpha animation runs on every bind, not only the first.
        mRecyclerViewLive.setLayoutManager(new LinearLayoutManager(mActivity));
        //获取adapter
        mCourseConstrueLiveAdapter = new CourseConstrueLiveAdapter(R.layout.item_home_live, null);
        mRecyclerViewLive.setAdapter(mCourseConstrueLiveAdapter);
        mCourseConstrueLiveAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mCourseConstrueLiveAdapter.isFirstOnly(false);
    }

    /**
     * 滚动列表到当前播放的视频
     */
    private void initViewExpand() {
        // Assumes every row is 70dp tall, so the scroll target for index i is i * 70dp in pixels;
        // index 3 gives 210dp. The scroll is posted so it runs after the pending layout pass. Each
        // matching row posts its own scroll, and the last one posted wins.
        for (int i = 0; i < mCourseConstrueVideoAdapter.getData().size(); i++) {
            //item高度70
            final int y = SizeUtils.dp2px(70f) * i;
            if (vid.equals(mCourseConstrueVideoAdapter.getData().get(i).getbVideoId())) {
                mScrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        //滚动列表
                        mScrollView.smoothScrollTo(0, y);
                    }
                });
            }
        }
    }

    /**
     * 横竖屏切换时调整播放view的宽高，设置返回按钮、标题是否可见以及状态栏和标题栏的显示状态
     */
    @Override
    protected void requestLayout(boolean isLandscape) {
        // Landscape fills the parent. Portrait keeps a 16:9 box based on the screen width: a width
        // of 1080 gives 1080 * 9 / 16 = 607 px after integer division. The video view and its
        // RelativeLayout container get matching heights.
        super.requestLayout(isLandscape);
        RelativeLayout.LayoutParams rlParams;
        LinearLayout.LayoutParams llParams;
        if (isLandscape) {
            rlParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            llParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            rlParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenWidth() * 9 / 16);
            llParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenWidth() * 9 / 16);
        }
        mBjyVideoView.setLayoutParams(rlParams);
        mRlVideo.setLayoutParams(llParams);
        // The status bar and title bar are hidden in landscape so the video takes the whole
        // screen.
        BarUtils.setStatusBarVisibility(this, !isLandscape);
        mLlTitleBar.setVisibility(isLandscape ? View.GONE : View.VISIBLE);
        //向视频播放组件发送当前是否处于横屏状态的消息
        mBjyVideoView.sendCustomEvent(-80006, BundlePool.obtain(isLandscape));
        mBjyVideoView.findViewById(com.baijiayun.videoplayer.ui.R.id.cover_player_controller_image_view_back_icon).setVisibility(isLandscape ? View.VISIBLE : View.GONE);
        mBjyVideoView.findViewById(com.baijiayun.videoplayer.ui.R.id.cover_player_controller_text_view_video_title).setVisibility(isLandscape ? View.VISIBLE : View.GONE);
        //获取playerView上设置的标题
        TextView textView = mBjyVideoView.findViewById(com.baijiayun.videoplayer.ui.R.id.cover_player_controller_text_view_video_title);
        if (!StringUtils.isEmpty(mTvStringName.getText().toString())) {
            textView.setText(mTvStringName.getText());
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning to this screen reloads the status, video list and live list, which also
        // re-selects the saved position.
        mPresenter.getreviewstatus(SPStaticUtils.getString("umcId"), SPStaticUtils.getString("courseId"),
                SPStaticUtils.getString("cstId"));
    }

    @Override
    protected void onPause() {
        // Pauses first, then reports progress through playFinish.
        bjyVideoPlayer.pause();
        super.onPause();
        //set累计
        playFinish();
        // Only when a video name was cached for this umcId is the last watched video posted: its
        // vid and name, with the review fields left empty.
        Map<String, String> map = new HashMap<>();
        if (!StringUtils.isEmpty(SPStaticUtils.getString("speakVideoName" + SPStaticUtils.getString("umcId")))) {
            map.put("umcid", SPStaticUtils.getString("umcId"));
            map.put("pvid", SPStaticUtils.getString("speakVideoVid" + SPStaticUtils.getString("umcId")));
            map.put("prname", SPStaticUtils.getString("speakVideoName" + SPStaticUtils.getString("umcId")));
            map.put("umcrid", "");
            map.put("rvid", "");
            map.put("reviewname", "");
            mPresenter.postCache(map);
        }
    }

    @Override
    protected void onResume() {
        // The helper exists only after picture-in-picture has been used once.
        if (mPiPHelper != null) {
            mPiPHelper.onResume(this);
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Releases the player before the base class tears the activity down.
        bjyVideoPlayer.release();
        hideLoading();
        if (mPiPHelper != null) {
            mPiPHelper.onDestroy(this);
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mPiPHelper != null) {
            mPiPHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        // Reports progress when the user leaves through Home or recents; onPause runs the same
        // check too.
        playFinish();
    }

    @Override
    protected CourseConstrueVideoContract.Presenter initPresenter() {
        return new CourseConstrueVideoPresenter(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In landscape, back only rotates to portrait; in portrait it finishes. The method returns
        // false for every key, back included.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //横屏下返回事件处理
            if (isLandscape) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                finish();
            }
        }
        return false;
    }

    /**
     * 筛选条件 PopupWindow
     */
    private void showXPopupFilter(View view) {
        // Builds a new popup on each tap, anchored below the filter view with no dim background;
        // its options are wired in initXPopupFilter when the popup is created.
        new XPopup.Builder(mActivity)
                .atView(view)
                .hasShadowBg(false)
                .popupPosition(PopupPosition.Bottom)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onCreated(BasePopupView popupView) {
                        super.onCreated(popupView);
                        initXPopupFilter(popupView);
                    }

                    @Override
                    public void onShow(BasePopupView popupView) {
                    }

                    @Override
                    public void onDismiss(BasePopupView popupView) {
                    }
                })
                .asCustom(new XPopupPartShadow(mActivity, R.layout.item_popupwindow_string_live)).show();
    }

    /**
     * 筛选条件 PopupWindow
     */
    private void initXPopupFilter(BasePopupView popupView) {
        TextView tvAll = popupView.findViewById(R.id.tv_all);
        TextView tvRecorded = popupView.findViewById(R.id.tv_recorded);
        TextView tvLive = popupView.findViewById(R.id.tv_lice);
        // Each option dismisses the popup, copies its own label into the filter button and shows
        // the matching lists: all shows both, recorded shows only the video list, live shows only
        // the live list.
        tvAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismiss();
                mTvScreening.setText(tvAll.getText().toString());
                mRecyclerView.setVisibility(View.VISIBLE);
                mRecyclerViewLive.setVisibility(View.VISIBLE);
            }
        });
        tvRecorded.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismiss();
                mTvScreening.setText(tvRecorded.getText().toString());
                mRecyclerView.setVisibility(View.VISIBLE);
                mRecyclerViewLive.setVisibility(View.GONE);
            }
        });
        tvLive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismiss();
                mTvScreening.setText(tvLive.getText().toString());
                mRecyclerView.setVisibility(View.GONE);
                mRecyclerViewLive.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void getreviewLivelist(StringLiveListBean bean) {
        // When both the video list and this live list are empty, only a toast is shown and the
        // live adapter keeps its old data. One specific specialName value gets its own message.
        if (mStringPptListBean.getResults().isEmpty() && bean.getResults().isEmpty()) {
            if (SPStaticUtils.getString("specialName").equals("考前密训班")) {
                BaseUtils.showToast("当前班型录播视频未上线，请切换班型或进入“我的直播”观看课程直播");
                return;
            } else {
                BaseUtils.showToast("该班型视频正在准备中！");
                return;
            }
        }
        // Item clicks read from bean.getResults(), the same list that was set into the adapter.
        mCourseConstrueLiveAdapter.setNewData(bean.getResults());
        mCourseConstrueLiveAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                //不显示下载按钮
                mTvDownload.setVisibility(View.GONE);
                // Branches on liveStatus: 0 only shows a toast, 1 enters the live room, 2 opens
                // the playback, and other values do nothing. The download button is hidden for any
                // live item and shown again only when a video item is tapped.
                switch (bean.getResults().get(position).getLiveStatus()) {
                    case 0:
                        BaseUtils.showToast("直播未开始，开始前5分钟可进入直播间");
                        break;
                    case 1:
                        // Clears the video list highlight so no recorded item still looks active
                        // while the live room opens.
                        if (mStringPptListBean != null) {
                            //取消视频列表的选中状态
                            for (int i = 0; i < mStringPptListBean.getResults().size(); i++) {
                                mStringPptListBean.getResults().get(i).setSelected(false);
                            }
                            //更改展开状态
                            mCourseConstrueVideoAdapter.notifyDataSetChanged();
                            for (int i = 0; i < mStringPptListBean.getResults().size(); i++) {
                                mStringPptListBean.getResults().get(i).setSelected(false);
                            }
                        }
                        // When isLook is 1, a view record is posted and the live sign is
                        // requested; getViewLiveSign passes the result to LiveUtils.loginLive.
                        if (bean.getResults().get(position).getIsLook() == 1) {
                            mPresenter.AddUserLiveRecord(bean.getResults().get(position).getChannelId(),
                                    SPStaticUtils.getString("umcId"), bean.getResults().get(position).getId());
                            mPresenter.getViewLiveSign(bean.getResults().get(position).getId());
                        } else {
                            // Otherwise a dialog names the required scene; liveScene values
                            // outside 1 to 5 show nothing.
                            switch (bean.getResults().get(position).getLiveScene()) {
                                case 1:
                                    show("课程");
                                    break;
                                case 2:
                                    show("分组");
                                    break;
                                case 3:
                                    show("商品");
                                    break;
                                case 4:
                                    show("引流");
                                    break;
                                case 5:
                                    show("班型");
                                    break;
                            }
                        }
                        break;
                    case 2:
                        if (mStringPptListBean != null) {
                            //取消视频列表的选中状态
                            for (int i = 0; i < mStringPptListBean.getResults().size(); i++) {
                                mStringPptListBean.getResults().get(i).setSelected(false);
                            }
                            //更改数据
                            mCourseConstrueVideoAdapter.notifyDataSetChanged();
                        }
                        if (bean.getResults().get(position).getIsLook() == 1) {
                            // Checks run in order: isBackLive 2 gives the ended toast, a
                            // playbackStatus other than 4 gives the still-generating toast, and
                            // only then is the playback opened.
                            if (bean.getResults().get(position).getIsBackLive() == 2) {
                                BaseUtils.showToast("直播已结束");
                            } else if (bean.getResults().get(position).getPlaybackStatus() != 4) {
                                BaseUtils.showToast("直播生成中，生成完毕后可观看回放");
                            } else {
                                //开启回放记录
                                if (SPStaticUtils.getString("agencyId").equals("1347")) {
                                    mPresenter.AddUserBackLiveRecord(SPStaticUtils.getString("userId"), bean.getResults().get(position).getChannelId(),
                                            "1", bean.getResults().get(position).getId());
                                }
                                // The title shows the live title with a zero view count. The token
                                // request then reaches getLivePlaybackToken, which calls
                                // LiveUtils.loginPlayback with mIsPlLiveBack.
                                mTvStringName.setText(bean.getResults().get(position).getTitle());
                                mTvPlayTimes.setText("观看次数：" + "0");
                                mIsPlLiveBack = !StringUtils.isEmpty(bean.getResults().get(position).getVideoId());
                                mPresenter.getLivePlaybackToken(bean.getResults().get(position).getId());
                            }
                        } else {
                            switch (bean.getResults().get(position).getLiveScene()) {
                                case 1:
                                    show("课程");
                                    break;
                                case 2:
                                    show("分组");
                                    break;
                                case 3:
                                    show("商品");
                                    break;
                                case 4:
                                    show("引流");
                                    break;
                                case 5:
                                    show("班型");
                                    break;
                            }
                        }
                        break;
                }
            }
        });
    }

    /**
     * Shows a two-button dialog. The contact button closes it and then: for sidebarQQType 3 or 4
     * it opens WebViewActivity with status 7; otherwise it opens the QQ picker when numbers exist,
     * or shows a toast that no teacher is available.
     */
    private void show(String sceneName) {
        BaseOldDialog.showDialog("抱歉，此直播只针对开通该" + sceneName + "的学员开放，请联系教务老师了解更多！", "联系老师", "知道了", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BaseOldDialog.dismissDialog();
                if (SPStaticUtils.getString("sidebarQQType").equals("3") || SPStaticUtils.getString("sidebarQQType").equals("4")) {
                    mIntent = new Intent(mActivity, WebViewActivity.class);
                    mIntent.putExtra("status", "7");
                    startActivity(mIntent);
                } else {
                    if (!mQQList.isEmpty() && !StringUtils.isEmpty(SPStaticUtils.getString("sidebarQQ"))) {
                        //跳转QQ群
                        showXPopupQQ();
                    } else {
                        BaseUtils.showToast("咨询老师不在哦！");
                    }
                }
            }
        });
    }

    /**
     * showXPopupQQ
     */
    private void showXPopupQQ() {
        // The popup is built once and then reused, so onCreated wires its list only the first
        // time.
        if (mXPopupBottomQQ == null) {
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

    private void initXPopupQQ(BasePopupView popupView) {
        TextView cancelView = popupView.findViewById(R.id.tv_cancel);
        RecyclerView recyclerView = popupView.findViewById(R.id.recycler_view);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismiss();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        //获取adapter
        QQListAdapter adapter = new QQListAdapter(R.layout.item_qq_list, mQQList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter baseAdapter, @NonNull View view, int position) {
                popupView.dismiss();

                if (SPStaticUtils.getString("sidebarQQType").equals("5")) {
                    //复制QQ
                    ClipboardUtils.addChangedListener(new ClipboardManager.OnPrimaryClipChangedListener() {
                        @Override
                        public void onPrimaryClipChanged() {
                            ClipboardUtils.removeChangedListener(this);
                            BaseUtils.showToast("复制成功!");
                        }
                    });
                    ClipboardUtils.copyText(mQQList.get(position));
                } else {
                    try {
                        // Starting the QQ chat intent throws when no app can handle it; the catch
                        // turns that into a toast.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + mQQList.get(position))));
                    } catch (Exception e) {
                        BaseUtils.showToast("请检查是否安装QQ");
                    }
                }
            }
        });
    }

    @Override
    public void getreviewpptlist(StringPptListBean bean) {
        // Requests the live list first. getreviewLivelist reads mStringPptListBean and shows its
        // empty message only when both lists are empty.
        mPresenter.getreviewLivelist(mUmcrId);
        mLlDetails.setVisibility(View.VISIBLE);
        mStringPptListBean = bean;
        // An empty list stops here, so there is no token request and no adapter update; the
        // adapter keeps what it showed before.
        if (bean.getResults().isEmpty()) {
            return;
        } else {
            // Clears every selection and sets mPPtId to the ppt id of the item at the saved index,
            // but only when that index lies inside the list.
            for (int i = 0; i < bean.getResults().size(); i++) {
                bean.getResults().get(i).setSelected(false);
                if (SPStaticUtils.getInt("stringVideoPosition" + SPStaticUtils.getString("umcId"), 0) < bean.getResults().size()) {
                    if (bean.getResults().get(i).getPptId().equals(bean.getResults().get(SPStaticUtils.getInt("stringVideoPosition" + SPStaticUtils.getString("umcId"), 0)).getPptId())) {
                        mPPtId = bean.getResults().get(i).getPptId();
                    }
                }
            }
            // A saved index resumes only when it is non-zero and inside the list; otherwise the
            // first item plays. Example: a saved 7 with 5 items plays item 0 and overwrites the
            // saved index with 0.
            if (SPStaticUtils.getInt("stringVideoPosition" + SPStaticUtils.getString("umcId"), 0) != 0 && SPStaticUtils.getInt("stringVideoPosition" + SPStaticUtils.getString("umcId"), 0) < bean.getResults().size()) {
                vid = bean.getResults().get(SPStaticUtils.getInt("stringVideoPosition" + SPStaticUtils.getString("umcId"), 0)).getbVideoId();
                mPresenter.getPlayToken(bean.getResults().get(SPStaticUtils.getInt("stringVideoPosition" + SPStaticUtils.getString("umcId"), 0)).getbVideoId());
                mTvStringName.setText(bean.getResults().get(SPStaticUtils.getInt("stringVideoPosition" + SPStaticUtils.getString("umcId"), 0)).getPptName());
                mTvPlayTimes.setText("观看次数：" + bean.getResults().get(SPStaticUtils.getInt("stringVideoPosition" + SPStaticUtils.getString("umcId"), 0)).getPlayTimes());
                bean.getResults().get(SPStaticUtils.getInt("stringVideoPosition" + SPStaticUtils.getString("umcId"), 0)).setSelected(true);
                SPStaticUtils.put("speakVideoName" + SPStaticUtils.getString("umcId"), bean.getResults().get(SPStaticUtils.getInt("stringVideoPosition" + SPStaticUtils.getString("umcId"), 0)).getPptName());
                SPStaticUtils.put("speakVideoVid" + SPStaticUtils.getString("umcId"), bean.getResults().get(SPStaticUtils.getInt("stringVideoPosition" + SPStaticUtils.getString("umcId"), 0)).getbVideoId());
                //set累计
                if (!StringUtils.isEmpty(mPPtId)) {
                    mPresenter.setreviewpptfinishflag(mUmcrId, mPPtId, "1");
                }
            } else {
                vid = bean.getResults().get(0).getbVideoId();
                mPresenter.getPlayToken(bean.getResults().get(0).getbVideoId());
                mTvStringName.setText(bean.getResults().get(0).getPptName());
                mTvPlayTimes.setText("观看次数：" + bean.getResults().get(0).getPlayTimes());
                bean.getResults().get(0).setSelected(true);
                SPStaticUtils.put("stringVideoPosition" + SPStaticUtils.getString("umcId"), 0);
                SPStaticUtils.put("speakVideoName" + SPStaticUtils.getString("umcId"), bean.getResults().get(0).getPptName());
                SPStaticUtils.put("speakVideoVid" + SPStaticUtils.getString("umcId"), bean.getResults().get(0).getbVideoId());
                //set累计
                if (!StringUtils.isEmpty(mPPtId)) {
                    mPresenter.setreviewpptfinishflag(mUmcrId, mPPtId, "1");
                }
            }
        }
        // The adapter holds this same list object, so later setSelected changes appear after
        // notifyDataSetChanged.
        mCourseConstrueVideoAdapter.setNewData(bean.getResults());
        initViewExpand();
        mCourseConstrueVideoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                //显示下载按钮
                mTvDownload.setVisibility(View.VISIBLE);
                //set累计
                playFinish();
                // playFinish runs first so the finish check applies to the outgoing video before
                // mPPtId moves to the tapped one.
                mPPtId = bean.getResults().get(position).getPptId();
                //更新选中位置
                for (int i = 0; i < bean.getResults().size(); i++) {
                    if (i == position) {
                        bean.getResults().get(i).setSelected(true);
                    } else {
                        bean.getResults().get(i).setSelected(false);
                    }
                }
                //更改展开状态
                mCourseConstrueVideoAdapter.notifyDataSetChanged();
                vid = bean.getResults().get(position).getbVideoId();
                //获取Token
                mPresenter.getPlayToken(bean.getResults().get(position).getbVideoId());
                mTvStringName.setText(bean.getResults().get(position).getPptName());
                mTvPlayTimes.setText("观看次数：" + bean.getResults().get(position).getPlayTimes());
                //缓存播放的视频name
                SPStaticUtils.put("stringVideoPosition" + SPStaticUtils.getString("umcId"), position);
                SPStaticUtils.put("speakVideoName" + SPStaticUtils.getString("umcId"), bean.getResults().get(position).getPptName());
                SPStaticUtils.put("speakVideoVid" + SPStaticUtils.getString("umcId"), bean.getResults().get(position).getbVideoId());
                //set累计
                if (!StringUtils.isEmpty(mStringPptListBean.getResults().get(position).getPptId())) {
                    mPresenter.setreviewpptfinishflag(mUmcrId, mStringPptListBean.getResults().get(position).getPptId(), "1");
                }
            }
        });
    }

    @Override
    public void AddUserLiveRecord(BaseBean bean) {
    }

    @Override
    public void AddUserBackLiveRecord(BaseBean bean) {

    }

    @Override
    public void setreviewpptfinishflag(BaseBean bean) {
        // Runs after a finish flag request succeeds; resetting duration starts the watch count
        // over for the next check.
        LogUtils.e("setpptfinishflag成功");
        duration = 0;
    }

    @Override
    public void getreviewstatus(BaseListBean bean) {
        // A ret of -1 shows the empty view and stops the chain. Any other ret becomes mUmcrId as a
        // decimal string, and the video list is requested with it.
        if (bean.getRet() == -1) {
            mLlEmptyView.setVisibility(View.VISIBLE);
            return;

        } else {
            mLlEmptyView.setVisibility(View.GONE);
            mUmcrId = bean.getRet() + "";
            //获取视频列表
            mPresenter.getreviewpptlist(mUmcrId);
        }
    }

    @Override
    public void getViewLiveSign(LiveSignBean bean) {
        //观看直播
        LiveUtils.loginLive(this, bean.getData());
    }

    @Override
    public void getLivePlaybackToken(LivePlayBean bean) {
        //直播回放
        LiveUtils.loginPlayback(this, bean.getData(), mIsPlLiveBack);
    }

    @Override
    public void getPlayToken(VideoPlayBean bean) {
        // Shows the video area, decrypts the token with RSAUtils.decryptPrivateKey and plays vid.
        // Long.parseLong throws if vid is not a decimal number, and any failure here is rethrown
        // unchecked.
        mRlVideo.setVisibility(View.VISIBLE);
        try {
            playBJYPlayerVideo(Long.parseLong(vid), RSAUtils.decryptPrivateKey(bean.getData()), 0);
            LogUtils.e("videoId：" + vid);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void postCache(BaseBean bean) {

    }

    @Override
    public void onClick(View v) {
        // iv_back follows the same rotate-or-finish rule as the back key. tv_download hands the
        // whole video list to VideoBatchDownloadActivity, and tv_screening opens the filter popup
        // at the tapped view.
        int id = v.getId();
        if (id == R.id.iv_back) {
            if (isLandscape) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                finish();
            }
        } else if (id == R.id.tv_download) {
            Intent intent = new Intent(mActivity, VideoBatchDownloadActivity.class);
            intent.putExtra("stringPptListBean", mStringPptListBean);
            startActivity(intent);
        } else if (id == R.id.tv_screening) {
            showXPopupFilter(v);
        } else if (id == R.id.iv_ai_title_close) {
            mLlAiTitle.setVisibility(View.GONE);
        }
    }
}
