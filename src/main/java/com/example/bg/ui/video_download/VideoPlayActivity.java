/*
 * Plays a downloaded video offline. The DownloadModel passed in the intent under "downloadModel"
 * goes to a player built in initView and attached to the BJYVideoView. requestLayout sizes the
 * player full screen in landscape or as a 16:9 strip in portrait, hides the status bar in
 * landscape, and forwards the orientation to the video view. Back from the key or the player
 * controls first returns to portrait and only then closes the activity. Picture-in-picture is
 * created on demand from a player event, and its helper then receives resume, activity-result and
 * destroy calls.
 */
package com.example.bg.ui.video_download;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baijiayun.download.DownloadModel;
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
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.example.bg.R;
import com.example.bg.base.BaseActivity;
import com.example.bg.base.BaseContract;
import com.example.bg.base.BasePresenter;
import com.example.bg.util.BaseUtils;
import com.example.bg.widget.StatusBarHeightView;

public class VideoPlayActivity extends BaseActivity {

    protected StatusBarHeightView mStatusBar;
    protected BJYVideoView mBjyVideoView;
    protected RelativeLayout mRlVideo;


    /**
     * Null until the player first asks for picture-in-picture; onResume, onDestroy and
     * onActivityResult check for null before forwarding.
     */
    private PiPHelper mPiPHelper;
    /**
     * Set from the intent in initView; used to set up local playback and to fill the title once
     * the player is prepared.
     */
    private DownloadModel mDownloadModel;


    @Override
    protected BaseContract.IPresenter initPresenter() {
        return new BasePresenter<>(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_video_play;
    }

    @Override
    protected void bindingLayoutViewId() {
        mStatusBar = findViewById(R.id.status_bar);
        mBjyVideoView = findViewById(R.id.bjy_video_view);
        mRlVideo = findViewById(R.id.rl_video);
    }

    @Override
    protected void initView() {
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // getSerializableExtra returns null when the extra is absent, and the STATE_PREPARED
        // branch checks for that before setting the title.
        mDownloadModel = (DownloadModel) getIntent().getSerializableExtra("downloadModel");

        // The player is built and its listeners attached before setupLocalVideoWithDownloadModel,
        // so status changes raised during setup can reach the listener.
        initBjyPlayerVideo();
        setBjyVideoPlayerListener();

        bjyVideoPlayer.setupLocalVideoWithDownloadModel(mDownloadModel);
    }

    @Override
    protected void onResume() {
        // The helper is resumed before super.onResume, only once it exists.
        if (mPiPHelper != null)
            mPiPHelper.onResume(this);
        super.onResume();
    }


    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onDestroy() {
        // The player is released first, then the picture-in-picture helper if one was created,
        // then the base class.
        bjyVideoPlayer.release();
        if (mPiPHelper != null)
            mPiPHelper.onDestroy(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mPiPHelper != null)
            mPiPHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void requestLayout(boolean isLandscape) {
        super.requestLayout(isLandscape);

        RelativeLayout.LayoutParams layoutBJYParams;
        LinearLayout.LayoutParams layoutRlPrams;
        if (isLandscape) {
            layoutBJYParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            layoutRlPrams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            // Portrait height is the screen width times 9/16 in integer math: a 1080-pixel-wide
            // screen gives 9720 / 16 = 607. The container and the video view get the same height.
            layoutBJYParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenWidth() * 9 / 16);
            layoutRlPrams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenWidth() * 9 / 16);
        }
        mBjyVideoView.setLayoutParams(layoutBJYParams);
        mRlVideo.setLayoutParams(layoutRlPrams);

        // The status bar and its placeholder view are hidden together in landscape and shown in
        // portrait.
        BarUtils.setStatusBarVisibility(this, !isLandscape);
        mStatusBar.setVisibility(isLandscape ? View.GONE : View.VISIBLE);

        // The orientation flag reaches the video view's components as event -80006 in a pooled
        // bundle.
        mBjyVideoView.sendCustomEvent(-80006, BundlePool.obtain(isLandscape));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back in landscape only requests portrait; a second back in portrait finishes the
            // activity.
            if (isLandscape) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                finish();
            }
        }
        // Returns false for every key without calling super.onKeyDown.
        return false;
    }


    private void showPiP() {
        // The helper is created and registered as a lifecycle observer only on the first request;
        // later requests reuse it.
        if (mPiPHelper == null) {
            mPiPHelper = new PiPHelper(this, bjyVideoPlayer);
            getLifecycle().addObserver(mPiPHelper);
        }
        mPiPHelper.show(mBjyVideoView);
    }


    /**
     * 设置点播
     */
    private void initBjyPlayerVideo() {
        bjyVideoPlayer = new VideoPlayerFactory.Builder()
                .setContext(this)//设置 Activity 对象
                .setSupportLooping(false)               // 设置支持循环播放
                .setSupportBackgroundAudio(false)       // 设置支持后台播放
                .setSupportBreakPointPlay(true)         // 设置支持断点续播
                .setUserInfo(SPStaticUtils.getString("userName"), SPStaticUtils.getString("userId"))
                .setLifecycle(getLifecycle())
                .build();// 初始化播放器

        mBjyVideoView.initPlayer(bjyVideoPlayer);  // 初始化 VideoView
        // 播放器事件监听
        mBjyVideoView.setComponentEventListener((eventCode, bundle) -> {
            switch (eventCode) {
                case -80007:    // 返回
                    // Same rule as the back key: leave landscape first, then finish when already
                    // in portrait.
                    if (isLandscape) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    } else {
                        finish();
                    }
                    break;
                case -80053:    // 截屏
                    takeScreenshot();
                    break;
                case -80006:    // 切换横竖屏
                    // The requested orientation is flipped from the current isLandscape value.
                    setRequestedOrientation(isLandscape ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    break;
                case -80048:    // 画中画
                    // A true "bool_data" opens picture-in-picture, creating the helper if needed;
                    // false dismisses the existing helper.
                    if (bundle.getBoolean("bool_data")) {
                        showPiP();
                    } else {
                        mPiPHelper.dismiss();
                    }
                    break;
            }
        });
    }


    private void setBjyVideoPlayerListener() {
        // 播放状态变化监听
        bjyVideoPlayer.addOnPlayerStatusChangeListener(new OnPlayerStatusChangeListener() {
            @Override
            public void onStatusChange(PlayerStatus status) {
                switch (status) {
                    case STATE_INITIALIZED:
                        // Inside a magic window, isLandscape becomes !isInMagicWindow(), which is
                        // false, so the portrait layout is used; otherwise the real screen
                        // orientation decides.
                        if (isInMagicWindow())
                            isLandscape = !isInMagicWindow();
                        else
                            isLandscape = ScreenUtils.isLandscape();

                        requestLayout(isLandscape);
                        break;
                    case STATE_STOPPED:
                        // Stopping only logs here; the player is released in onDestroy.
                        LogUtils.e("视频终止，释放播放器");
                        break;
                    case STATE_PREPARED:
                        // Once the player is prepared, the controller's title view gets the
                        // trimmed targetName, skipped when no model came in the intent.
                        TextView titleView = mBjyVideoView.findViewById(com.baijiayun.videoplayer.ui.R.id.cover_player_controller_text_view_video_title);
                        if (mDownloadModel != null) {
                            titleView.setText(BaseUtils.getCharactersBefore(mDownloadModel.targetName, '_'));
                        }
                        break;
                }
            }
        });
        // 播放进度监听
        bjyVideoPlayer.addOnPlayingTimeChangeListener(new OnPlayingTimeChangeListener() {
            @Override
            public void onPlayingTimeChange(int current, int duration) {
            }
        });
        // 视频 seek 监听
        bjyVideoPlayer.addOnSeekCompleteListener(new OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(int currentPosition, int totalTime) {

            }
        });
        // 播放器内部异常监听
        bjyVideoPlayer.addOnPlayerErrorListener(new OnPlayerErrorListener() {
            @Override
            public void onError(LPError error) {

            }
        });



    }
}
