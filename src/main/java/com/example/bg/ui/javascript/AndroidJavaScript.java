/*
 * Bridge object whose annotated methods page JavaScript can call through the WebView. They close
 * the hosting activity, open the login screen, or close and then post a course-switch event. An
 * image tap is only logged.
 */
package com.example.bg.ui.javascript;

import android.app.Activity;
import android.content.Context;
import android.webkit.JavascriptInterface;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.example.bg.event_bus.BaseEventBusMessage;
import com.example.bg.ui.user_login.UserLoginActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * H5与Android交互接口
 */
public class AndroidJavaScript {

    private Context mContext;

    private String[] imageUrls;

    private Activity mActivity;

    /**
     * Stores the activity in both fields. back and openLearn call finish on mActivity, and only
     * this constructor sets it.
     */
    public AndroidJavaScript(Activity activity) {
        this.mActivity = activity;
        mContext = mActivity;
    }

    public AndroidJavaScript(Context mContext, String[] imageUrls) {
        this.mContext = mContext;
        this.imageUrls = imageUrls;
    }

    /**
     * 关闭H5
     * <p>
     * 注：方法上面必须加上@JavascriptInterface注解，不然JS端调不到
     */
    @JavascriptInterface
    public void back() {
        mActivity.finish();
    }

    /**
     * 打开登录页面
     * <p>
     * 注：方法上面必须加上@JavascriptInterface注解，不然JS端调不到
     */
    @JavascriptInterface
    public void openLogin() {
        ActivityUtils.startActivity(UserLoginActivity.class);
    }

    /**
     * 继续学习模块
     * <p>
     * 注：方法上面必须加上@JavascriptInterface注解，不然JS端调不到
     */
    @JavascriptInterface
    public void openLearn() {
        // Finishes first, then posts a message keyed "learn" on the default EventBus for its
        // subscribers to handle.
        mActivity.finish();
        EventBus.getDefault().post(BaseEventBusMessage.getInstance("learn", "切换课程"));
    }

    /**
     * 保存图片
     * <p>
     * 注：方法上面必须加上@JavascriptInterface注解，不然JS端调不到
     */
    @JavascriptInterface
    public void savePicture() {

    }

    /**
     * 题干图片点击，仅打印日志
     * <p>
     * 注：方法上面必须加上@JavascriptInterface注解，不然JS端调不到
     */
    @JavascriptInterface
    public void openImage(String img, int position) {
        LogUtils.e("题干点击图片：" + img);

    }
}
