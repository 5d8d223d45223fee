/*
 * Base of every screen: it creates the presenter and calls the abstract setup hooks, and registers
 * itself as BaseUtils.mContext while shown. It tracks the orientation in isLandscape and calls
 * requestLayout on each change. It passes activity results on to its fragments and offers
 * screenshot and on-screen watermark helpers. The watermark is a TextView added to the content
 * frame and moved to a random spot every five seconds by a main-thread Handler, which onDestroy
 * clears.
 */
package com.example.bg.base;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.baijiayun.videoplayer.IBJYVideoPlayer;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.example.bg.common.Contacts;
import com.example.bg.util.BaseOldDialog;
import com.example.bg.util.BaseUtils;

import java.io.File;
import java.util.Random;

/**
 * Base of every screen. onCreate sets the layout, then the presenter, then binds the views and
 * finally calls initView, so initView can use both.
 */
public abstract class BaseActivity<P extends BaseContract.IPresenter> extends AppCompatActivity implements BaseContract.IView {

    /**
     * Created by initPresenter in onCreate, so it is null before that.
     */
    protected P mPresenter;
    protected Activity mActivity;
    //当前是否横屏，横竖屏切换时更新
    protected boolean isLandscape;
    //点播播放器，由视频页面创建
    protected IBJYVideoPlayer bjyVideoPlayer;

    //跑马灯（水印）
    private TextView mTvHorseLamp;
    private Handler mHorseLampHandler;
    private Runnable mHorseLampRunnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        // Dialogs and popups are built on BaseUtils.mContext, which must be the shown activity.
        BaseUtils.mContext = this;
        // Read once here because onConfigurationChanged only reports later changes.
        isLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;

        setContentView(setActivityLayoutId());
        mPresenter = initPresenter();
        bindingLayoutViewId();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back to this screen makes it the context for dialogs again.
        BaseUtils.mContext = this;
    }

    @Override
    protected void onDestroy() {
        // Cleared only when it still points here, since the next screen may have set itself in its
        // own onCreate or onResume before this one is destroyed.
        if (BaseUtils.mContext == this) {
            BaseUtils.mContext = null;
        }
        if (mHorseLampHandler != null) {
            // Drops the pending watermark moves so none runs after the screen is gone.
            mHorseLampHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        requestLayout(isLandscape);
    }

    /**
     * Results the screens request with the activity as host (PictureSelector's camera/gallery)
     * are handled in their fragments' onActivityResult, so they are passed on to them.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every fragment currently added gets every result, so each must ignore request codes that
        // are not its own.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 初始化 Presenter
     */
    protected abstract P initPresenter();

    /**
     * 布局 id
     */
    protected abstract int setActivityLayoutId();

    /**
     * 绑定控件及点击事件
     */
    protected abstract void bindingLayoutViewId();

    /**
     * 初始化页面逻辑
     */
    protected abstract void initView();

    /**
     * Called after each orientation change with the new orientation. Screens override it to lay
     * out their views for landscape or portrait and call super first.
     */
    protected void requestLayout(boolean isLandscape) {
        // Stores the value again so that a subclass that calls this directly also keeps the field
        // in step.
        this.isLandscape = isLandscape;
    }

    @Override
    public void showLoading() {
        BaseOldDialog.showLoading();
    }

    @Override
    public void hideLoading() {
        BaseOldDialog.hideLoading();
    }

    /**
     * 是否处于华为平行视界（Magic Window）
     */
    protected boolean isInMagicWindow() {
        // Matched as text in the configuration string, which contains one of these markers when
        // the screen runs in that split mode.
        String config = getResources().getConfiguration().toString();
        return config.contains("hwMultiwindow-magic") || config.contains("hw-magic-windows");
    }

    /**
     * 截屏：保存当前页面到图片目录
     */
    protected void takeScreenshot() {
        View view = getWindow().getDecorView();
        // Before the first layout the decor view is 0 wide or high, and creating a bitmap of that
        // size would throw.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            BaseUtils.showToast("截屏失败");
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        new File(Contacts.DOWNLOAD_IMG).mkdirs();
        // DOWNLOAD_IMG ends with a separator, so the name is appended directly; the millisecond
        // timestamp keeps names distinct.
        File file = new File(Contacts.DOWNLOAD_IMG + "screenshot_" + System.currentTimeMillis() + ".png");
        if (ImageUtils.save(bitmap, file, Bitmap.CompressFormat.PNG, true)) {
            BaseUtils.showToast("截屏已保存：" + file.getPath());
        } else {
            LogUtils.e("截屏保存失败：" + file.getPath());
            BaseUtils.showToast("截屏失败");
        }
    }

    /**
     * 屏幕显示水印（跑马灯）：用户手机号或用户名每隔几秒换一个位置显示在页面上，
     * 传 false 时移除。
     */
    protected void initHorseLamp(boolean isShow) {
        ViewGroup content = findViewById(android.R.id.content);
        // Hiding clears pending moves and removes the label; calling it when nothing is shown
        // changes nothing.
        if (!isShow) {
            if (mHorseLampHandler != null) mHorseLampHandler.removeCallbacksAndMessages(null);
            if (mTvHorseLamp != null && content != null) content.removeView(mTvHorseLamp);
            mTvHorseLamp = null;
            return;
        }
        // A second call while the label is shown returns here, so there is never more than one
        // label or one move loop.
        if (content == null || mTvHorseLamp != null) return;

        // Falls back from mobile to userName to userId, showing the first one that is non-empty.
        String text = SPStaticUtils.getString("mobile");
        if (StringUtils.isEmpty(text)) text = SPStaticUtils.getString("userName");
        if (StringUtils.isEmpty(text)) text = SPStaticUtils.getString("userId");

        mTvHorseLamp = new TextView(this);
        mTvHorseLamp.setText(text);
        mTvHorseLamp.setTextSize(12);
        // An alpha of 110 out of 255 is about 43 % opaque white.
        mTvHorseLamp.setTextColor(Color.argb(110, 255, 255, 255));
        mTvHorseLamp.setShadowLayer(1, 1, 1, Color.argb(80, 0, 0, 0));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START);
        content.addView(mTvHorseLamp, params);

        Random random = new Random();
        mHorseLampHandler = new Handler(Looper.getMainLooper());
        mHorseLampRunnable = new Runnable() {
            @Override
            public void run() {
                if (mTvHorseLamp == null) return;
                // nextInt needs a bound of at least 1, so when the label is wider than the frame
                // or layout has not happened yet the offset is 0; with a 1080 px frame and a 200
                // px label, x is in 0..879.
                int maxX = Math.max(content.getWidth() - mTvHorseLamp.getWidth(), 1);
                int maxY = Math.max(content.getHeight() - mTvHorseLamp.getHeight(), 1);
                mTvHorseLamp.setTranslationX(random.nextInt(maxX));
                mTvHorseLamp.setTranslationY(random.nextInt(maxY));
                // Reposts itself every 5000 ms until the handler's callbacks are removed or the
                // label is cleared.
                mHorseLampHandler.postDelayed(this, 5000);
            }
        };
        mHorseLampHandler.post(mHorseLampRunnable);
    }

}
