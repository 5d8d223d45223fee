/*
 * Plays a course's recorded lesson videos next to a three-level chapter directory, lecture notes,
 * and buttons for favourites, batch download, exercises and questions. initView builds the player
 * and asks the presenter for the chapter list. getcoursechapter then picks the current lesson,
 * which is the one saved in preferences under keys suffixed with umcId, or else the first level-3
 * entry. It builds the directory tree and requests that lesson's courseware, whose reply in
 * getcatipart requests a play token, and getPlayToken starts playback. A SpeakVideoEventBus event
 * repeats the same courseware, token and play chain, and the class posts one itself when a video
 * ends. The fields mCatId, mFartherCatId, mFirstCatId, position and vid, plus the umcId-keyed
 * preferences, carry the current lesson between these asynchronous callbacks.
 */
package com.example.bg.ui.course_speak_video;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.example.bg.R;
import com.example.bg.base.BaseActivity;
import com.example.bg.event_bus.SpeakVideoEventBus;
import com.example.bg.model.CatiPartBean;
import com.example.bg.model.CourseChapterBean;
import com.example.bg.model.VideoPlayBean;
import com.example.bg.model.base.BaseBean;
import com.example.bg.ui.adapter.CourseSpeakVideoAdapter;
import com.example.bg.ui.course_homework.CourseHomeworkActivity;
import com.example.bg.ui.course_speak_video.three_recycler_view.Level0Item;
import com.example.bg.ui.course_speak_video.three_recycler_view.Level1Item;
import com.example.bg.ui.course_speak_video.three_recycler_view.Level2Item;
import com.example.bg.ui.question.QuestionListActivity;
import com.example.bg.ui.video_download.VideoBatchDownloadActivity;
import com.example.bg.util.BaseOldDialog;
import com.example.bg.util.BaseUtils;
import com.example.bg.util.RSAUtils;
import com.example.bg.widget.XPopupFullScreen;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * View side of the presenter contract: presenter replies arrive through the overridden
 * getcoursechapter, getcatipart, getPlayToken, setpptfinishflag and addordelmycollectionppt
 * methods. bjyVideoPlayer, isLandscape, mActivity and helpers such as requestLayout, initHorseLamp
 * and takeScreenshot are inherited, not declared here.
 */
public class CourseSpeakVideoActivity extends BaseActivity<CourseSpeakVideoContract.Presenter> implements CourseSpeakVideoContract.View, View.OnClickListener{
    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    protected ImageView mIvAiTitleClose;
    protected LinearLayout mLlAiTitle;
    protected BJYVideoView mBjyVideoView;
    protected RelativeLayout mRlVideo;
    protected TextView mTvDirectory;
    protected ImageView mIvDirectory;
    protected LinearLayout mLlDirectory;
    protected TextView mTvNotes;
    protected ImageView mIvNotes;
    protected LinearLayout mLlNotes;
    protected LinearLayout mLlNavigation;
    protected WebView mWebView;
    protected ImageView mIvFullScreen;
    protected RelativeLayout mRlNotes;
    protected TextView mTvCatName;
    protected TextView mTvPath;
    protected TextView mTvPlayTimes;
    protected ImageView mIvCollection;
    protected TextView mTvCollection;
    protected LinearLayout mLlCollectionVideo;
    protected LinearLayout mLlCache;
    protected LinearLayout mLlHomework;
    protected LinearLayout mLlSpeakAnswer;
    protected RecyclerView mRecyclerView;
    private PiPHelper mPiPHelper;
    private XPopupFullScreen mXPopupFullScreen;
    private Intent mIntent;
    /**
     * Preferred definitions in order, handed to the player builder. On mobile data the list starts
     * at the lowest definition, otherwise at the highest.
     */
    private List<VideoDefinition> definitionList;  //设置默认清晰度
    /**
     * Filled from the chapter list together with the other two names, and joined into the
     * displayed path and the saved path.
     */
    private String mCourseName1;  //祖父级视频名称
    private String mCourseName2 = "";  //父视频名称
    private String mCourseName3 = "";  //子视频名称
    /**
     * The level-3 lesson id used for progress reports, favourites lookups and directory
     * highlighting. It is null until getcoursechapter selects a lesson, and getcatipart may
     * overwrite it.
     */
    private String mCatId;  //子视频id
    /**
     * The level-2 parent id, which is the id passed to getcatipart, so the courseware list always
     * covers all lessons under this parent.
     */
    private String mFartherCatId;  //父视频id
    private String mFirstCatId;  //祖父级视频id
    /**
     * Video id of the lesson whose play token was last requested. getPlayToken parses it as a
     * long, and the playback-completed handler looks it up to find the next video.
     */
    private String vid;
    /**
     * Chapter entries with level 1, appended in getcoursechapter. An entry's index in this list is
     * saved as the selected level-1 position for the current umcId.
     */
    private List<CourseChapterBean.ResultsBean> list1 = new ArrayList<>();
    private List<CourseChapterBean.ResultsBean> list2 = new ArrayList<>();
    /**
     * Level-3 entries. Its first element is the fallback lesson when no saved lesson is found, and
     * an empty list makes the screen show a dialog and close.
     */
    private List<CourseChapterBean.ResultsBean> list3 = new ArrayList<>();
    /**
     * Full chapter response, kept for name lookups, the directory tree, next-video search and the
     * download screen.
     */
    private CourseChapterBean mCourseChapterBean;  //章节
    /**
     * Index of the current lesson within mCatiPartBean's results. It is mirrored in the
     * "speakVideoPosition" preference, which the homework, favourite and question handlers read
     * instead.
     */
    private int position = 0;  //位置
    /**
     * Courseware list for the current parent. It stays null until the first non-empty getcatipart
     * reply, and the notes, favourite, homework and question handlers check it before use.
     */
    private CatiPartBean mCatiPartBean;  //课件
    /**
     * Fraction of the video length that must be watched before progress is reported. The stored
     * preference defaults to 0, and playFinish replaces 0 with 0.8.
     */
    private double videoRate;  //视频播放率
    private CourseSpeakVideoAdapter mCourseSpeakVideoAdapter;
    /**
     * Highest playback position seen by the playing-time listener. It only ever grows, including
     * across lesson switches.
     */
    private int playMax = 0;
    /**
     * Number of playing-time ticks since the last successful progress report. It is reset in
     * setpptfinishflag(BaseBean) and when the lesson is switched, so within a lesson ticks carry
     * over if no report is sent or the report fails.
     */
    private int duration = 0;
    /**
     * Lets initHorseLamp(true) run only on the first STATE_PREPARED of this activity, not on every
     * video that is later prepared.
     */
    private boolean horseLamp = true;


    @Override
    protected CourseSpeakVideoContract.Presenter initPresenter() {
        return new CourseSpeakVideoPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_course_speak_video;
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
        mBjyVideoView = findViewById(R.id.bjy_video_view);
        mRlVideo = findViewById(R.id.rl_video);
        mTvDirectory = findViewById(R.id.tv_directory);
        mIvDirectory = findViewById(R.id.iv_directory);
        mLlDirectory = findViewById(R.id.ll_directory);
        mTvNotes = findViewById(R.id.tv_notes);
        mIvNotes = findViewById(R.id.iv_notes);
        mLlNotes = findViewById(R.id.ll_notes);
        mLlNavigation = findViewById(R.id.ll_navigation);
        mWebView = findViewById(R.id.web_view);
        mIvFullScreen = findViewById(R.id.iv_full_screen);
        mRlNotes = findViewById(R.id.rl_notes);
        mTvCatName = findViewById(R.id.tv_cat_name);
        mTvPath = findViewById(R.id.tv_path);
        mTvPlayTimes = findViewById(R.id.tv_play_times);
        mIvCollection = findViewById(R.id.iv_collection);
        mTvCollection = findViewById(R.id.tv_collection);
        mLlCollectionVideo = findViewById(R.id.ll_collection_video);
        mLlCache = findViewById(R.id.ll_cache);
        mLlHomework = findViewById(R.id.ll_homework);
        mLlSpeakAnswer = findViewById(R.id.ll_speak_answer);
        mRecyclerView = findViewById(R.id.recycler_view);

        mIvBack.setOnClickListener(this);
        mIvAiTitleClose.setOnClickListener(this);
        mLlDirectory.setOnClickListener(this);
        mLlNotes.setOnClickListener(this);
        mIvFullScreen.setOnClickListener(this);
        mLlCollectionVideo.setOnClickListener(this);
        mLlCache.setOnClickListener(this);
        mLlHomework.setOnClickListener(this);
        mLlSpeakAnswer.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        // Registration is needed for onMessageEvent to receive lesson switches, and it is paired
        // with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        mLlTitleBar.setVisibility(View.VISIBLE);
        mTvCenterTitle.setText(SPStaticUtils.getString("specialName"));
        mTvDirectory.setTextSize(16);
        mTvNotes.setTextSize(12);
        initWebView(mWebView);
        // A missing preference yields 0, which playFinish turns into the 0.8 default on its first
        // call.
        videoRate = SPStaticUtils.getFloat("videoRate", 0);

        // definitionList must be filled before initBjyPlayerVideo, because the player builder
        // reads it when the player is built.
        if (NetworkUtils.isMobileData()){
            definitionList = new ArrayList<>(Arrays.asList(VideoDefinition.SD,VideoDefinition.HD,VideoDefinition.SHD,VideoDefinition._720P,VideoDefinition._1080P)); //设置默认清晰度
        }else{
            definitionList = new ArrayList<>(Arrays.asList(VideoDefinition._1080P,VideoDefinition._720P,VideoDefinition.SHD,VideoDefinition.HD,VideoDefinition.SD)); //设置默认清晰度
        }

        // 初始化播放器
        initBjyPlayerVideo();
        // Listeners are attached to bjyVideoPlayer, so this call must come after the player is
        // built on the line above.
        setBjyVideoPlayerListener();

        // Starts the load chain; its reply arrives in getcoursechapter, which selects the lesson
        // and requests courseware.
        mPresenter.getcoursechapter(SPStaticUtils.getString("umcId"), "1");

        // The question entry is shown only when the stored "isQa" flag is true.
        if (SPStaticUtils.getBoolean("isQa")) {
            mLlSpeakAnswer.setVisibility(View.VISIBLE);
        } else {
            mLlSpeakAnswer.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        // Pauses first, then lets playFinish report progress for the ticks counted so far, before
        // the activity goes to the background.
        bjyVideoPlayer.pause();
        playFinish();
        Map map = new HashMap<>();
        // Posts the cache record only when a lesson path was saved for this umcId. The saved video
        // id and path name go in as the primary fields, and the review fields are sent empty.
        if (!StringUtils.isEmpty(SPStaticUtils.getString("speakVideoName" + SPStaticUtils.getString("umcId")))){
            map.put("umcid", SPStaticUtils.getString("umcId"));
            map.put("pvid", SPStaticUtils.getString("speakVideoVid" + SPStaticUtils.getString("umcId")));
            map.put("prname", SPStaticUtils.getString("speakVideoName" + SPStaticUtils.getString("umcId")));
            map.put("umcrid", "");
            map.put("rvid", "");
            map.put("reviewname", "");
            mPresenter.postCache(map);
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        // mPiPHelper exists only after showPiP has run once, so the activity lifecycle is
        // forwarded to it only in that case.
        if (mPiPHelper != null) {
            mPiPHelper.onResume(this);
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The player is released before the bus is unregistered and the picture-in-picture helper
        // is destroyed.
        bjyVideoPlayer.release();  //销毁播放器对象
        EventBus.getDefault().unregister(this);
        hideLoading();  //隐藏加载框
        if (mPiPHelper != null) {
            mPiPHelper.onDestroy(this);
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mPiPHelper != null) {
            mPiPHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void requestLayout(boolean isFullScreen) {
        super.requestLayout(isFullScreen);
        RelativeLayout.LayoutParams params;
        LinearLayout.LayoutParams params2;
        if (isFullScreen) {
            params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenWidth() * 9 / 16);
            params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenWidth() * 9 / 16);
        }
        mBjyVideoView.setLayoutParams(params);
        mRlVideo.setLayoutParams(params2);
        BarUtils.setStatusBarVisibility(this, !isFullScreen);  //全屏时隐藏状态栏
        mLlTitleBar.setVisibility(isFullScreen ? View.GONE : View.VISIBLE);  //全屏时隐藏标题栏
        // Forwards the full-screen flag to the player's UI components as custom event -80006.
        mBjyVideoView.sendCustomEvent(-80006, BundlePool.obtain(isFullScreen));
        // The player's own back icon and title are shown only in full screen, because in portrait
        // the activity title bar is visible instead.
        mBjyVideoView.findViewById(com.baijiayun.videoplayer.ui.R.id.cover_player_controller_image_view_back_icon).setVisibility(isFullScreen?View.VISIBLE:View.GONE); //只有竖屏时不显示返回按钮
        mBjyVideoView.findViewById(com.baijiayun.videoplayer.ui.R.id.cover_player_controller_text_view_video_title).setVisibility(isFullScreen?View.VISIBLE:View.GONE);
        TextView tvVideoTitle = (TextView) mBjyVideoView.findViewById(com.baijiayun.videoplayer.ui.R.id.cover_player_controller_text_view_video_title);
        // The player title takes the current lesson name only when one is set; otherwise it keeps
        // its previous text.
        if (!StringUtils.isEmpty(mTvCatName.getText().toString())){
            tvVideoTitle.setText(mTvCatName.getText().toString());
        }
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        // Reports progress when the user leaves the screen, for example by pressing Home; onPause
        // also calls playFinish.
        playFinish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isLandscape) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                finish();
            }
        }

        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SpeakVideoEventBus speakVideoEventBus) {
        if (StringUtils.isEmpty(speakVideoEventBus.pvideoId)){
            BaseUtils.showToast("该课件暂无视频");
            return;
        }

        //切换视频前提交上一个视频的观看进度
        playFinish();
        duration = 0;
        mCatId = speakVideoEventBus.catId;
        mFartherCatId = speakVideoEventBus.fartherCatId;
        mFirstCatId = speakVideoEventBus.firstCatId;
        // The courseware reply arrives in getcatipart, which finds the entry matching the new
        // mCatId and requests its play token.
        mPresenter.getcatipart(SPStaticUtils.getString("umcId"), speakVideoEventBus.fartherCatId, SPStaticUtils.getString("courseId"));

        // One pass fills all three names from the chapter list. A name whose id is not found keeps
        // its previous value.
        for (int i = 0; i < mCourseChapterBean.getResults().size(); i++) {
            if (speakVideoEventBus.catId.equals(mCourseChapterBean.getResults().get(i).getCatId())) {
                mCourseName3 = mCourseChapterBean.getResults().get(i).getCatName();
            }

            if (speakVideoEventBus.fartherCatId.equals(mCourseChapterBean.getResults().get(i).getCatId())) {
                mCourseName2 = mCourseChapterBean.getResults().get(i).getCatName();
            }

            if (speakVideoEventBus.firstCatId.equals(mCourseChapterBean.getResults().get(i).getCatId())) {
                mCourseName1 = mCourseChapterBean.getResults().get(i).getCatName();
            }
        }
        // The saved path uses " > " as separator, while the displayed path below uses "/ ".
        SPStaticUtils.put("speakVideoName" + SPStaticUtils.getString("umcId"), mCourseName1 + " > " + mCourseName2 + " > " + mCourseName3);
        SPStaticUtils.put("speakVideoVid" + SPStaticUtils.getString("umcId"), speakVideoEventBus.pvideoId);

        mTvPath.setText(mCourseName1 + "/ " + mCourseName2 + "/ " + mCourseName3);
        mTvCatName.setText(mCourseName3);
        // Marks the new lesson and its ancestors in the directory and redraws it before the
        // matching branches are expanded.
        mCourseSpeakVideoAdapter.setSelectedCatIds(mFirstCatId, mFartherCatId, mCatId);
        mCourseSpeakVideoAdapter.notifyDataSetChanged();
        initViewExpand();  //展开相对应的三级目录
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Behaves like the back key: from landscape it rotates to portrait, otherwise it closes
        // the screen.
        if (id == R.id.iv_back) {
            if (isLandscape) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                finish();
            }

        } else if (id == R.id.ll_directory) {
            // The directory tab is highlighted with larger black text, and the notes tab is
            // dimmed.
            mTvDirectory.setTextSize(16);
            mTvDirectory.setTextColor(getColor(R.color.black));
            mIvDirectory.setVisibility(View.VISIBLE);
            mTvNotes.setTextSize(12);
            mTvNotes.setTextColor(getColor(R.color.gray));
            mIvNotes.setVisibility(View.INVISIBLE);
            mRlNotes.setVisibility(View.GONE);
            // Loads an empty document so the hidden notes view no longer holds the previous
            // lecture notes.
            mWebView.loadDataWithBaseURL(null, "", "text/html", "UTF-8", null);

        } else if (id == R.id.ll_notes) {
            // Notes open only after courseware has loaded, and they show the lecture notes of the
            // entry at position.
            if (mCatiPartBean != null) {
                mTvNotes.setTextSize(16);
                mTvNotes.setTextColor(getColor(R.color.black));
                mIvNotes.setVisibility(View.VISIBLE);
                mTvDirectory.setTextSize(12);
                mTvDirectory.setTextColor(getColor(R.color.gray));
                mIvDirectory.setVisibility(View.INVISIBLE);
                mRlNotes.setVisibility(View.VISIBLE);
                mWebView.loadDataWithBaseURL(null, mCatiPartBean.getResults().get(position).getLectureNotes(), "text/html", "UTF-8", null);
            }

        } else if (id == R.id.iv_full_screen) {
            showXPopupFullScreen();

        } else if (id == R.id.ll_collection_video) {
            if (mCatiPartBean != null) {
                // Toggles the favourite for the courseware entry at the saved
                // "speakVideoPosition", with 0 as the default. The reply arrives in
                // addordelmycollectionppt.
                mPresenter.addordelmycollectionppt(SPStaticUtils.getString("umcId"), mCatiPartBean.getResults().get(SPStaticUtils.getInt("speakVideoPosition", 0)).getPptId());
            }

        } else if (id == R.id.ll_cache) {
            mIntent = new Intent(CourseSpeakVideoActivity.this, VideoBatchDownloadActivity.class);
            mIntent.putExtra("courseChapterBean", mCourseChapterBean);
            startActivity(mIntent);

        } else if (id == R.id.ll_homework) {
            if (mCatiPartBean != null){
                // An exercise count of 0 shows a toast instead of opening the homework screen.
                if (mCatiPartBean.getResults().get(SPStaticUtils.getInt("speakVideoPosition")).getExerNum() == 0){
                    BaseUtils.showToast("该知识点没有习题");
                }else{
                    mIntent = new Intent(CourseSpeakVideoActivity.this, CourseHomeworkActivity.class);
                    mIntent.putExtra("catiPartBean", (Serializable) mCatiPartBean.getResults().get(SPStaticUtils.getInt("speakVideoPosition")));
                    startActivity(mIntent);
                }
            }

        } else if (id == R.id.ll_speak_answer) {
            if (mCatiPartBean != null){
                // If any courseware entry with the current lesson id has no video id, a dialog is
                // shown and the question list is not opened.
                if (mCatId != null){
                    for (int j = 0; j < mCatiPartBean.getResults().size(); j++) {
                        if (mCatId.equals(mCatiPartBean.getResults().get(j).getCatId()) && StringUtils.isEmpty(mCatiPartBean.getResults().get(j).getbVideoId())){
                            BaseOldDialog.showDialogSingle("该课件暂无视频！");
                            return;
                        }
                    }
                }

                mIntent = new Intent(CourseSpeakVideoActivity.this, QuestionListActivity.class);
                // Passes the courseware entry at the saved position as a Serializable extra.
                mIntent.putExtra("catiPartBean", (Serializable) mCatiPartBean.getResults().get(SPStaticUtils.getInt("speakVideoPosition")));
                startActivity(mIntent);
            }

        } else if (id == R.id.iv_ai_title_close) {
            // Closes the subtitle bar that STATE_STARTED shows when the video has subtitles.
            mLlAiTitle.setVisibility(View.GONE);
        }
    }


    /**
     * 初始化WebView
     *
     * @param webView
     */
    private void initWebView(WebView webView) {
        WebSettings webSettings = webView.getSettings();
        // JavaScript is enabled for the notes HTML, and zoom is allowed without showing the native
        // zoom buttons.
        webSettings.setJavaScriptEnabled(true);//设置JS支持
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);//设置支持缩放
        webSettings.setDisplayZoomControls(false);//设置不展示原生缩放控件
        webSettings.setUseWideViewPort(true);//设置此项支持点击图片放大
        webSettings.setLoadWithOverviewMode(true);//设置此项WebView适应图片

        //设置WebView长按不出现复制菜单
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });
    }

    /**
     * 视频小窗口
     */
    private void showPiP() {
        if (mPiPHelper == null){
            mPiPHelper = new PiPHelper(this, bjyVideoPlayer);
            getLifecycle().addObserver(mPiPHelper);
        }
        mPiPHelper.show(mBjyVideoView);
    }

    /**
     * 初始化播放器
     */
    private void initBjyPlayerVideo() {
        bjyVideoPlayer =
                new VideoPlayerFactory.Builder()
                        .setContext(this)
                        .setSupportLooping(false)  //是否循环播放
                        .setSupportBackgroundAudio(true)  //后台音频
                        .setSupportBreakPointPlay(true)  //是否断点播放
                        .setPreferredDefinitions(definitionList)
                        .setUserInfo(SPStaticUtils.getString("userName"), SPStaticUtils.getString("userId"))
                        .setLifecycle(getLifecycle())
                        .build();
        mBjyVideoView.initPlayer(bjyVideoPlayer);
        // Reacts to event ids sent by the player's UI components. Only the four listed ids are
        // handled; any other id is ignored.
        mBjyVideoView.setComponentEventListener((eventId, bundle) -> {
            switch (eventId) {
                case -80048:  //是否开启小窗口播放
                    // A true "bool_data" opens picture-in-picture. False dismisses the helper that
                    // an earlier showPiP created.
                    if (bundle.getBoolean("bool_data")) {
                        showPiP();
                    } else {
                        mPiPHelper.dismiss();
                    }
                    break;
                case -80007:
                    // For -80007 the same logic runs as for the back key: rotate to portrait from
                    // landscape, otherwise close.
                    if (isLandscape) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    } else {
                        finish();
                    }
                    break;
                case -80006:
                    // For -80006 the requested orientation is flipped. The resulting layout change
                    // is applied by requestLayout.
                    setRequestedOrientation(isLandscape ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    break;
                case -80053: // 点击截屏
                    takeScreenshot();
                    break;
                default:
                    break;
            }
        });
        // The player's own title and back icon start hidden; requestLayout shows them again in
        // full screen.
        mBjyVideoView.findViewById(com.baijiayun.videoplayer.ui.R.id.cover_player_controller_text_view_video_title).setVisibility(View.GONE);
        mBjyVideoView.findViewById(com.baijiayun.videoplayer.ui.R.id.cover_player_controller_image_view_back_icon).setVisibility(View.GONE);
    }

    /**
     * 视频播放监听器
     */
    private void setBjyVideoPlayerListener() {
        //播放状态监听
        bjyVideoPlayer.addOnPlayerStatusChangeListener(new OnPlayerStatusChangeListener() {
            @Override
            public void onStatusChange(PlayerStatus status) {
                // Reacts to player state changes. Layout is set on initialization, the watermark
                // on the first prepare, the subtitle bar on start, and the next lesson on
                // completion.
                switch (status) {
                    case STATE_INITIALIZED:
                        //魔窗中按竖屏布局，否则按当前屏幕方向布局
                        if (isInMagicWindow()) {
                            isLandscape = !isInMagicWindow();
                        } else {
                            isLandscape = ScreenUtils.isLandscape();
                        }
                        requestLayout(isLandscape);
                        break;
                    case STATE_PREPARED:
                        if (horseLamp){
                            horseLamp = false;
                            initHorseLamp(true);  //屏幕显示水印
                        }
                        break;
                    case STATE_STARTED:
                        // The subtitle bar is shown only when the video info has at least one
                        // subtitle item.
                        if (bjyVideoPlayer.getVideoInfo().getSubtitleItemList().size() > 0) {
                            mLlAiTitle.setVisibility(View.VISIBLE);
                        } else {
                            mLlAiTitle.setVisibility(View.GONE);
                        }
                        break;
                    case STATE_PLAYBACK_COMPLETED:
                        //播放完成，接口传值
                        playFinish();
                        // This local list is separate from the field list1, so the level-1 list is
                        // not touched here.
                        List<CourseChapterBean.ResultsBean> videoEntries = new ArrayList<>();
                        // Collects every chapter entry that has a video id, whatever its level.
                        for (int k = 0; k < mCourseChapterBean.getResults().size(); k++) {
                            if (!StringUtils.isEmpty(mCourseChapterBean.getResults().get(k).getbVideoId())){
                                videoEntries.add(mCourseChapterBean.getResults().get(k));
                            }
                        }
                        //按目录顺序排序
                        videoEntries.sort(new Comparator<CourseChapterBean.ResultsBean>() {
                            @Override
                            public int compare(CourseChapterBean.ResultsBean o1, CourseChapterBean.ResultsBean o2) {
                                return Integer.compare(o1.getScore(), o2.getScore());
                            }
                        });
                        int number = 0;
                        // number becomes the index after the entry whose video id equals vid. For
                        // sorted videos A, B, C with B playing, number is 2 and C comes next. If
                        // vid is not found, number stays 0 and the first video is chosen.
                        for (int l = 0; l < videoEntries.size(); l++) {
                            if (vid.equals(videoEntries.get(l).getbVideoId())){
                                number = l + 1;
                            }
                        }
                        // With C playing in that example, number is 3, which is not below the size
                        // of 3, so a "last item" toast is shown and no event is posted.
                        if (number >= videoEntries.size()){
                            BaseUtils.showToast("已是最后一个学习内容");
                            return;
                        }
                        CourseChapterBean.ResultsBean resultsBean = videoEntries.get(number);
                        // Posts the next lesson's ids, which onMessageEvent then handles to switch
                        // lessons.
                        EventBus.getDefault().post(SpeakVideoEventBus.getInstance(resultsBean.getCatId(), resultsBean.getFartherCatId(), resultsBean.getFirstCatid(), resultsBean.getbVideoId()));
                        break;
                    case STATE_STOPPED:
                        LogUtils.e("视频终止，释放播放器");
                        break;
                }
            }
        });

        //视频播放时间监听
        bjyVideoPlayer.addOnPlayingTimeChangeListener(new OnPlayingTimeChangeListener() {
            @Override
            public void onPlayingTimeChange(int currentTime, int totalTime) {
                // Each callback adds one tick, whatever the position, so seeking does not add or
                // remove ticks. playFinish compares this count with the video length.
                duration++;
                if (currentTime > playMax) {
                    playMax = currentTime;
                }
            }
        });

        //视频拖动监听
        bjyVideoPlayer.addOnSeekCompleteListener(new OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(int currentTime, int totalTime) {

            }
        });

        //视频错误监听
        bjyVideoPlayer.addOnPlayerErrorListener(new OnPlayerErrorListener() {
            @Override
            public void onError(LPError lpError) {

            }
        });
    }

    /**
     * 播放视频
     *
     * @param videoId  视频id
     * @param playAuth 视频播放凭证
     * @param seek     播放起始位置
     */
    private void playBJYPlayerVideo(long videoId, String playAuth, int seek) {
        bjyVideoPlayer.setupOnlineVideoWithId(videoId, playAuth);
        bjyVideoPlayer.play();
        if (seek != 0) {
            bjyVideoPlayer.seek(seek);  //设置初始播放位置
        }
    }

    /**
     * 视频播放完成
     */
    private void playFinish(){
        LogUtils.e("播放时长：" + duration + "总时长" + bjyVideoPlayer.getDuration());
        LogUtils.e("总时长的" + videoRate + "%：" + (bjyVideoPlayer.getDuration() * videoRate));
        // The 0.8 default is written back to the field, so later calls also use it.
        if (videoRate == 0){
            videoRate = 0.8;
        }

        // The report is sent once the tick count reaches the given fraction of getDuration(). For
        // example, with getDuration() at 300 and a rate of 0.8, 240 ticks are needed. If
        // getDuration() is 0, nothing is sent.
        if (bjyVideoPlayer.getDuration() > 0 && duration >= (bjyVideoPlayer.getDuration() * videoRate)){
            // Without a lesson id there is nothing to report against, so the call is skipped. A
            // successful reply resets duration in setpptfinishflag.
            if (!StringUtils.isEmpty(mCatId)) {
                mPresenter.setpptfinishflag("0", SPStaticUtils.getString("umcId"), mCatId);
            }
        }
    }

    /**
     * 根据子知识点id、父知识点id、祖父级知识点id展开相对应三级目录并定位到正播放或已播放的视频
     */
    private void initViewExpand() {
        // Stays 0 when nothing matches, in which case the list scrolls back to the top.
        int searchIndex = 0;
        if (StringUtils.isEmpty(mCatId)) {
            if (mCourseSpeakVideoAdapter.getData().size() > 0) {
                // With no lesson selected, the first chapter is expanded, and then row 1, which
                // after that expansion is the chapter's first child.
                mCourseSpeakVideoAdapter.expand(0, true);
                mCourseSpeakVideoAdapter.expand(1, true);
            }
        } else {
            // The bound is read again on each pass. Expanding a matching row inserts its children
            // right after it, so the loop then walks into those children and can match the next
            // level down.
            for (int i = 0; i < mCourseSpeakVideoAdapter.getData().size(); i++) {
                switch (mCourseSpeakVideoAdapter.getItem(i).getItemType()) {
                    case 0:
                        if (((Level0Item) mCourseSpeakVideoAdapter.getItem(i)).catId.equals(mFirstCatId)) {
                            mCourseSpeakVideoAdapter.expand(i, true);
                            searchIndex = i;
                        }
                        break;
                    case 1:
                        if (((Level1Item) mCourseSpeakVideoAdapter.getItem(i)).catId.equals(mFartherCatId)) {
                            mCourseSpeakVideoAdapter.expand(i, true);
                            searchIndex = i;
                        }
                        break;
                    case 2:
                        if (((Level2Item) mCourseSpeakVideoAdapter.getItem(i)).getCatId().equals(mCatId)) {
                            searchIndex = i;
                        }
                        break;
                }
            }
        }

        // The cast relies on initRecyclerView having set a LinearLayoutManager, so this method
        // must run after the directory is built.
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        layoutManager.scrollToPositionWithOffset(searchIndex, 0);
    }

    /**
     * 初始化课程目录
     */
    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mCourseSpeakVideoAdapter = new CourseSpeakVideoAdapter(generateData());
        mRecyclerView.setAdapter(mCourseSpeakVideoAdapter);

        @SuppressLint("InflateParams") View view = LayoutInflater.from(this).inflate(R.layout.item_empty_view, null, false);
        ImageView ivNo = view.findViewById(R.id.iv_no);
        ivNo.setImageResource(R.drawable.icon_empty_list1);
        TextView tvContent = view.findViewById(R.id.tv_content);
        tvContent.setText("暂无" + SPStaticUtils.getString("specialName"));
        mCourseSpeakVideoAdapter.setEmptyView(view);
    }

    /**
     * 生成三层级数据
     */
    private ArrayList<MultiItemEntity> generateData() {
        // Counter shared across the whole tree. For example, one chapter with two sections of two
        // lessons each gives the lessons scores 1, 2, 3 and 4.
        int num = 0;
        ArrayList<MultiItemEntity> res = new ArrayList<>();
        for (int i = 0; i < mCourseChapterBean.getResults().size(); i++) {
            if (mCourseChapterBean.getResults().get(i).getFartherCatId().equals("0")) {
                Level0Item level0Item = new Level0Item(mCourseChapterBean.getResults().get(i).getCatId(),
                        mCourseChapterBean.getResults().get(i).getCatName(),
                        mCourseChapterBean.getResults().get(i).getPassKnowledgeScore(),
                        mCourseChapterBean.getResults().get(i).getPptNum());
                for (int j = 0; j < mCourseChapterBean.getResults().size(); j++) {
                    if (mCourseChapterBean.getResults().get(i).getCatId().equals(mCourseChapterBean.getResults().get(j).getFartherCatId())) {
                        Level1Item level1Item = new Level1Item(mCourseChapterBean.getResults().get(j).getCatId(),
                                mCourseChapterBean.getResults().get(j).getCatName(),
                                mCourseChapterBean.getResults().get(j).getPassKnowledgeScore(),
                                mCourseChapterBean.getResults().get(j).getPptNum());
                        level0Item.addSubItem(level1Item);
                        for (int k = 0; k < mCourseChapterBean.getResults().size(); k++) {
                            if (mCourseChapterBean.getResults().get(j).getCatId().equals(mCourseChapterBean.getResults().get(k).getFartherCatId())) {
                                num++;
                                // Writes the order number back into the chapter entry itself. The
                                // playback-completed handler depends on this when it sorts videos.
                                mCourseChapterBean.getResults().get(k).setScore(num);
                                Level2Item level2Item = new Level2Item(
                                        mCourseChapterBean.getResults().get(k).getCatName(),
                                        mCourseChapterBean.getResults().get(k).getbVideoId(),
                                        mCourseChapterBean.getResults().get(k).getCatId(),
                                        mCourseChapterBean.getResults().get(k).getFartherCatId(),
                                        mCourseChapterBean.getResults().get(k).getFirstCatid(),
                                        mCourseChapterBean.getResults().get(k).getIsDown());
                                level1Item.addSubItem(level2Item);
                            }
                        }

                    }
                }
                res.add(level0Item);
            }
        }
        return res;
    }

    /**
     * 展示全屏popWindow
     */
    private void showXPopupFullScreen() {
        // Created once and reused. The notes are loaded again in onShow, so later shows display
        // the current lesson's notes.
        if (mXPopupFullScreen == null) {
            // onCreated runs once, when the popup is first built, and wires up the WebView and the
            // close button through initXPopupFullScreen.
            mXPopupFullScreen = (XPopupFullScreen) new XPopup.Builder(mActivity)
                    .setPopupCallback(new SimpleCallback() {
                        @Override
                        public void onCreated(BasePopupView popupView) {
                            super.onCreated(popupView);
                            initXPopupFullScreen(popupView);
                        }

                        @Override
                        public void onShow(BasePopupView popupView) {
                            WebView webView = popupView.findViewById(R.id.web_view);
                            // Reads the courseware entry at the current position each time the
                            // popup is shown.
                            webView.loadDataWithBaseURL(null, mCatiPartBean.getResults().get(position).getLectureNotes(), "text/html", "UTF-8", null);
                        }

                        @Override
                        public void onDismiss(BasePopupView popupView) {
                        }

                    })
                    .asCustom(new XPopupFullScreen(mActivity, R.layout.item_popupwindow_webview));
        }

        mXPopupFullScreen.show();
    }

    /**
     * 初始化全屏popWindow
     */
    private void initXPopupFullScreen(BasePopupView popupView) {
        WebView webView = popupView.findViewById(R.id.web_view);
        ImageView ivSmallScreen = popupView.findViewById(R.id.iv_small_screen);

        initWebView(webView);
        webView.loadDataWithBaseURL(null, mCatiPartBean.getResults().get(position).getLectureNotes(), "text/html", "UTF-8", null);

        ivSmallScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupView.dismiss();
            }
        });
    }

    //获取课件列表返回
    @Override
    public void getcoursechapter(CourseChapterBean courseChapterBean) {
        mCourseChapterBean = courseChapterBean;
        if (mCourseChapterBean.getResults().isEmpty()){
            // When the stored special name matches this one value, a different message is shown.
            // In both cases, confirming the dialog closes the screen.
            if (SPStaticUtils.getString("specialName").equals("考前密训班")) {
                BaseOldDialog.showDialogSingle("当前班型录播视频未上线，请切换班型或进入“我的直播”观看课程直播", view -> {
                    BaseOldDialog.dismissDialog();
                    finish();
                });
            } else {
                BaseOldDialog.showDialogSingle("当前班型没有视频！", view -> {
                    BaseOldDialog.dismissDialog();
                    finish();
                });
            }

            return;
        }

        // Sorts entries into the level lists. An entry whose level is not 1, 2 or 3 goes into none
        // of them.
        for (int i = 0; i < mCourseChapterBean.getResults().size(); i++) {
            if (mCourseChapterBean.getResults().get(i).getLevel() == 3) {
                list3.add(mCourseChapterBean.getResults().get(i));
            }

            if (mCourseChapterBean.getResults().get(i).getLevel() == 2) {
                list2.add(mCourseChapterBean.getResults().get(i));
            }

            if (mCourseChapterBean.getResults().get(i).getLevel() == 1) {
                list1.add(mCourseChapterBean.getResults().get(i));
            }
        }

        if (list3.isEmpty()){
            if (SPStaticUtils.getString("specialName").equals("考前密训班")) {
                BaseOldDialog.showDialogSingle("当前班型录播视频未上线，请切换班型或进入“我的直播”观看课程直播", view -> {
                    BaseOldDialog.dismissDialog();
                    finish();
                });
            } else {
                BaseOldDialog.showDialogSingle("当前班型没有视频！", view -> {
                    BaseOldDialog.dismissDialog();
                    finish();
                });
            }

            return;
        }

        // No saved lesson for this umcId means a first visit, so the first level-3 entry is
        // selected and saved.
        if (StringUtils.isEmpty(SPStaticUtils.getString("speakVideoName" + SPStaticUtils.getString("umcId")))){
            for (int i = 0; i < mCourseChapterBean.getResults().size(); i++) {
                if (mCourseChapterBean.getResults().get(i).getCatId().equals(list3.get(0).getCatId())) {
                    mCatId = mCourseChapterBean.getResults().get(i).getCatId();
                    mFartherCatId = mCourseChapterBean.getResults().get(i).getFartherCatId();
                    mFirstCatId = mCourseChapterBean.getResults().get(i).getFirstCatid();
                    mCourseName3 = mCourseChapterBean.getResults().get(i).getCatName();
                    SPStaticUtils.put("speakVideoName" + SPStaticUtils.getString("umcId"), mCourseChapterBean.getResults().get(i).getCatName());
                    SPStaticUtils.put("speakVideoVid" + SPStaticUtils.getString("umcId"), mCourseChapterBean.getResults().get(i).getbVideoId());

                }
            }

            // The parent and grandparent names are found by id in two more passes, which need the
            // ids set by the loop above.
            for (int i = 0; i < mCourseChapterBean.getResults().size(); i++) {
                if (mFartherCatId.equals(mCourseChapterBean.getResults().get(i).getCatId())) {
                    mCourseName2 = mCourseChapterBean.getResults().get(i).getCatName();
                }
            }

            for (int i = 0; i < mCourseChapterBean.getResults().size(); i++) {
                if (mFirstCatId.equals(mCourseChapterBean.getResults().get(i).getCatId())) {
                    mCourseName1 = mCourseChapterBean.getResults().get(i).getCatName();
                }
            }

            // Saves the grandparent's index within list1 as the selected level-1 position for this
            // umcId.
            for (int i = 0; i < list1.size(); i++) {
                if (mFirstCatId.equals(list1.get(i).getCatId())) {
                    SPStaticUtils.put("speakSelectedPosition1" + SPStaticUtils.getString("umcId"), i);
                }
            }

            // Overwrites the single lesson name saved above with the full three-part path.
            SPStaticUtils.put("speakVideoName" + SPStaticUtils.getString("umcId"), mCourseName1 + " > " + mCourseName2 + " > " + mCourseName3);

            mTvPath.setText(mCourseName1 + "/ " + mCourseName2 + "/ " + mCourseName3);
            mTvCatName.setText(mCourseName3);
            mPresenter.getcatipart(SPStaticUtils.getString("umcId"), mFartherCatId, SPStaticUtils.getString("courseId"));
        }else{
            //根据保存的视频id获取到mCatId、mFartherCatId、mFirstCatId
            CourseChapterBean.ResultsBean saveSpeakLibItem = mCourseChapterBean.getResults().get(0);
            for (int i = 0; i < mCourseChapterBean.getResults().size(); i++) {
                if (mCourseChapterBean.getResults().get(i).getbVideoId().equals(SPStaticUtils.getString("speakVideoVid" + SPStaticUtils.getString("umcId")))) {
                    saveSpeakLibItem = mCourseChapterBean.getResults().get(i);
                    mCatId = mCourseChapterBean.getResults().get(i).getCatId();
                    mFartherCatId = mCourseChapterBean.getResults().get(i).getFartherCatId();
                    mFirstCatId = mCourseChapterBean.getResults().get(i).getFirstCatid();
                    mCourseName3 = mCourseChapterBean.getResults().get(i).getCatName();
                }
            }

            // mCatId is still null only when no entry matched the saved video id. The first
            // level-3 entry is then used and saved instead.
            if (mCatId == null){
                mCatId = list3.get(0).getCatId();
                mFartherCatId = list3.get(0).getFartherCatId();
                mFirstCatId = list3.get(0).getFirstCatid();
                mCourseName3 = list3.get(0).getCatName();
                SPStaticUtils.put("speakVideoName" + SPStaticUtils.getString("umcId"), list3.get(0).getCatName());
                SPStaticUtils.put("speakVideoVid" + SPStaticUtils.getString("umcId"), list3.get(0).getbVideoId());
                saveSpeakLibItem = list3.get(0);
            }

            // Names come from saveSpeakLibItem's parent and grandparent ids, whichever branch
            // chose the item.
            for (int i = 0; i < mCourseChapterBean.getResults().size(); i++) {
                if (saveSpeakLibItem.getFartherCatId().equals(mCourseChapterBean.getResults().get(i).getCatId())) {
                    mCourseName2 = mCourseChapterBean.getResults().get(i).getCatName();
                }
            }

            for (int i = 0; i < mCourseChapterBean.getResults().size(); i++) {
                if (saveSpeakLibItem.getFirstCatid().equals(mCourseChapterBean.getResults().get(i).getCatId())) {
                    mCourseName1 = mCourseChapterBean.getResults().get(i).getCatName();
                }
            }

            for (int i = 0; i < list1.size(); i++) {
                if (mFirstCatId.equals(list1.get(i).getCatId())) {
                    SPStaticUtils.put("speakSelectedPosition1" + SPStaticUtils.getString("umcId"), i);
                }
            }

            mTvPath.setText(mCourseName1 + "/ " + mCourseName2 + "/ " + mCourseName3);
            mTvCatName.setText(mCourseName3);
            SPStaticUtils.put("speakVideoName" + SPStaticUtils.getString("umcId"), mCourseName1 + " > " + mCourseName2 + " > " + mCourseName3);
            mPresenter.getcatipart(SPStaticUtils.getString("umcId"), mFartherCatId, SPStaticUtils.getString("courseId"));
        }

        // The directory is built only after a lesson is selected, so the adapter can be given the
        // selected ids straight away. The courseware request is already in flight by then.
        initRecyclerView();
        mCourseSpeakVideoAdapter.setSelectedCatIds(mFirstCatId, mFartherCatId, mCatId);
        mCourseSpeakVideoAdapter.notifyDataSetChanged();
        initViewExpand();
    }

    //获取目录
    @Override
    public void getcatipart(CatiPartBean body) {
        // An empty list hides the tabs and keeps any earlier mCatiPartBean, so the previous
        // lesson's data stays in use.
        if (body.getResults().isEmpty()) {
            mLlNavigation.setVisibility(View.GONE);
            BaseUtils.showToast("视频不存在");
            return;
        }

        mCatiPartBean = body;

        // A single entry becomes the current lesson whatever mCatId was, and it resets position to
        // 0.
        if (mCatiPartBean.getResults().size() == 1) {
            mCatId = mCatiPartBean.getResults().get(0).getCatId();
            position = 0;
            SPStaticUtils.put("speakVideoPosition", 0);
            mTvPlayTimes.setText("已看：" + mCatiPartBean.getResults().get(0).getPlayTimes());
            // A favourite id of "0" means the entry is not a favourite yet.
            if (mCatiPartBean.getResults().get(0).getMyCollectionId().equals("0")) {
                mIvCollection.setImageResource(R.drawable.icon_collection_unselected);
                mTvCollection.setText("收藏");
            } else {
                mIvCollection.setImageResource(R.drawable.icon_collection_selected);
                mTvCollection.setText("取消收藏");
            }

            // With no saved video id, the entry's video is played and saved. With a saved id, it
            // is played and a four-argument progress call is also sent for the lesson.
            if (StringUtils.isEmpty(SPStaticUtils.getString("speakVideoVid" + SPStaticUtils.getString("umcId")))){
                if (StringUtils.isEmpty(mCatiPartBean.getResults().get(0).getbVideoId())) {
                    BaseOldDialog.showDialogSingle("该课件暂无视频！");
                } else {
                    vid = mCatiPartBean.getResults().get(0).getbVideoId();
                    mPresenter.getPlayToken(vid);
                    SPStaticUtils.put("speakVideoVid" + SPStaticUtils.getString("umcId"), vid);
                }
            }else{
                if (StringUtils.isEmpty(mCatiPartBean.getResults().get(0).getbVideoId())) {
                    BaseOldDialog.showDialogSingle("该课件暂无视频！");
                } else {
                    vid = mCatiPartBean.getResults().get(0).getbVideoId();
                    mPresenter.getPlayToken(vid);
                    SPStaticUtils.put("speakVideoVid" + SPStaticUtils.getString("umcId"), SPStaticUtils.getString("speakVideoVid" + SPStaticUtils.getString("umcId")));
                    if (!StringUtils.isEmpty(mCatId)) {
                        mPresenter.setpptfinishflag("0", SPStaticUtils.getString("umcId"), mCatId, "1");
                    }
                }
            }
        } else if (mCatiPartBean.getResults().size() > 1 && mCatId != null) {
            // With several entries, only the one whose id equals mCatId is used. If none matches,
            // position and the saved position keep their old values and no token is requested.
            for (int i = 0; i < mCatiPartBean.getResults().size(); i++) {
                if (mCatId.equals(mCatiPartBean.getResults().get(i).getCatId())) {
                    mCatId = mCatiPartBean.getResults().get(i).getCatId();
                    position = i;
                    SPStaticUtils.put("speakVideoPosition", i);
                    mTvPlayTimes.setText("已看：" + mCatiPartBean.getResults().get(i).getPlayTimes());
                    if (mCatiPartBean.getResults().get(i).getMyCollectionId().equals("0")) {
                        mIvCollection.setImageResource(R.drawable.icon_collection_unselected);
                        mTvCollection.setText("收藏");
                    } else {
                        mIvCollection.setImageResource(R.drawable.icon_collection_selected);
                        mTvCollection.setText("取消收藏");
                    }

                    if (StringUtils.isEmpty(SPStaticUtils.getString("speakVideoVid" + SPStaticUtils.getString("umcId")))){
                        if (StringUtils.isEmpty(mCatiPartBean.getResults().get(i).getbVideoId())) {
                            BaseOldDialog.showDialogSingle("该课件暂无视频！");
                        } else {
                            vid = mCatiPartBean.getResults().get(i).getbVideoId();
                            mPresenter.getPlayToken(vid);
                            SPStaticUtils.put("speakVideoVid" + SPStaticUtils.getString("umcId"), vid);
                        }
                    }else{
                        if (StringUtils.isEmpty(mCatiPartBean.getResults().get(i).getbVideoId())) {
                            BaseOldDialog.showDialogSingle("该课件暂无视频！");
                        } else {
                            vid = mCatiPartBean.getResults().get(i).getbVideoId();
                            mPresenter.getPlayToken(vid);
                            SPStaticUtils.put("speakVideoVid" + SPStaticUtils.getString("umcId"), SPStaticUtils.getString("speakVideoVid" + SPStaticUtils.getString("umcId")));
                            if (!StringUtils.isEmpty(mCatId)) {
                                mPresenter.setpptfinishflag("0", SPStaticUtils.getString("umcId"), mCatId, "1");
                            }
                        }
                    }
                }
            }
        }

        // Exercise visibility uses the saved position, while the notes tab below uses position;
        // both are set together above.
        if (mCatiPartBean.getResults().get(SPStaticUtils.getInt("speakVideoPosition")).getExerNum() == 0){
            mLlHomework.setVisibility(View.GONE);
        }else{
            mLlHomework.setVisibility(View.VISIBLE);
        }

        if (StringUtils.isEmpty(mCatiPartBean.getResults().get(position).getLectureNotes())) {
            mLlNavigation.setVisibility(View.GONE);
        } else {
            mLlNavigation.setVisibility(View.VISIBLE);
        }
    }

    //更新观看信息返回
    @Override
    public void setpptfinishflag(BaseBean body) {
        LogUtils.e("setpptfinishflag成功");
        // The tick count restarts when a progress report succeeds or the lesson is switched.
        duration = 0;
    }

    //收藏返回
    @Override
    public void addordelmycollectionppt(BaseBean body) {
        // The reply's results string is "1" when the item was added, "0" when it was removed, and
        // "-1" when the video was not found. Any other value is ignored.
        switch (body.getResults()) {
            case "1":  //1：收藏成功
                BaseUtils.showToast("收藏成功");
                mIvCollection.setImageResource(R.drawable.icon_collection_selected);
                mTvCollection.setText("取消收藏");
                break;
            case "0":  //0:取消收藏
                BaseUtils.showToast("取消收藏成功");
                mIvCollection.setImageResource(R.drawable.icon_collection_unselected);
                mTvCollection.setText("收藏");
                break;
            case "-1":  //-1:找不到该视频
                BaseUtils.showToast("找不到该视频");
                break;
            default:
                break;
        }
    }

    //获取token返回
    @Override
    public void getPlayToken(VideoPlayBean videoPlayBean) {
        //token解密
        try {
            // The play token arrives encrypted and is decrypted before playback starts at position
            // 0. A non-numeric vid or a failed decryption is rethrown unchecked and propagates out
            // of this callback.
            playBJYPlayerVideo(Long.parseLong(vid), RSAUtils.decryptPrivateKey(videoPlayBean.getData()), 0);
            LogUtils.e("videoId：" + vid);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    //离线缓存返回
    @Override
    public void postCache(BaseBean body) {

    }

    @Override
    public void setpptIsDown(BaseBean body) {

    }
}
