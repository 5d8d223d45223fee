/*
 * Hosts a WebView whose start page is chosen by the intent's status extra. Most start pages are a
 * server path built from the stored domain, the user id or user name, and an MD5 of the stored
 * password. initView reads these values, configures the WebView and its two clients, then loads
 * the page; the loading indicator it shows is hidden by onPageFinished. The view client sends
 * phone, chat and payment schemes to other apps, records the last finished URL in FinallyUrl and
 * clears history on payment-result pages. The back key and back icon check FinallyUrl to reload a
 * fixed page instead of stepping back, and file uploads go through a pending callback that
 * onActivityResult completes.
 */
package com.example.bg.ui.javascript;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.example.bg.R;
import com.example.bg.base.BaseActivity;
import com.example.bg.base.BaseContract;
import com.example.bg.base.BasePresenter;
import com.example.bg.ui.user_integral.UserIntegralRulesActivity;
import com.example.bg.util.BaseDialog;
import com.example.bg.util.BaseUtils;
import com.example.bg.util.PhotoUtils;
import com.example.bg.widget.StatusBarHeightView;
import com.lxj.xpopup.interfaces.OnConfirmListener;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WebViewActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 标题栏左侧图标
     */
    protected ImageView mIvBack;
    /**
     * 标题栏的中心标题
     */
    protected TextView mTvCenterTitle;
    /**
     * 标题栏右侧图标
     */
    protected ImageView mIvSubtitle;

    /**
     * 标题栏副标题
     */
    protected TextView mTvSubtitle;

    /**
     * 副标题区域
     */
    protected LinearLayout mLlSubtitle;

    /**
     * 标题栏
     */
    protected LinearLayout mLlTitleBar;

    /**
     * 状态栏占位
     */
    protected StatusBarHeightView mSbTitleBar;

    /**
     * 全屏视频容器
     */
    protected LinearLayout mLlVideo;

    protected WebView mWebView;

    /**
     * Path fragment from the "url" extra; only status "16" appends it to the domain.
     */
    private String url;
    private String mMdomain = "";
    private String mAgencyId = "";
    private String mCourseId = "";
    private String mUserId = "";
    /**
     * Last built order or product URL, rebuilt by initStatus and by both back handlers.
     */
    private String mUrl;
    /**
     * Page selector from the intent. The back handlers also read it and pick the order list only
     * when it is "2".
     */
    private String mStatus;
    private String mUserName = "";
    private String mPassword = "";
    /**
     * URL of the last page that finished loading, set in onPageFinished. It starts empty, so the
     * contains() checks in the back handlers fail until the first page finishes.
     */
    private String FinallyUrl = "";

    // 网页上传照片
    private static final int REQ_CHOOSE = 188;
    /**
     * Request codes for the gallery picker and the camera; onActivityResult tells the two results
     * apart by them, so they must differ.
     */
    private static final int TAKE_PHOTO = 909;
    private ValueCallback<Uri> mUploadMessage;
    /**
     * The page's pending file-chooser callback. onShowFileChooser sets it, and it returns to null
     * once onActivityResult hands it a value.
     */
    private ValueCallback<Uri[]> uploadMessage;
    /**
     * Target URI handed to the camera; used as the result when the camera returns no data of its
     * own.
     */
    private Uri mImageUri;

    /**
     * Set to true once any finished page URL contains the partner host and never reset; it
     * switches the Referer sent to the payment page.
     */
    private boolean isCertificate = false;

    @Override
    protected BaseContract.IPresenter initPresenter() {
        return new BasePresenter<>(this);
    }

    @Override
    protected int setActivityLayoutId() {

        return R.layout.activity_web_view;
    }


    /**
     * initView and initStatus dereference these views, so they must be bound before either runs.
     */
    @Override
    protected void bindingLayoutViewId() {

        mIvBack = findViewById(R.id.iv_back);
        mTvCenterTitle = findViewById(R.id.tv_center_title);
        mIvSubtitle = findViewById(R.id.iv_subtitle);
        mTvSubtitle = findViewById(R.id.tv_subtitle);
        mLlSubtitle = findViewById(R.id.ll_subtitle);
        mLlTitleBar = findViewById(R.id.ll_title_bar);
        mSbTitleBar = findViewById(R.id.sb_title_bar);
        mLlVideo = findViewById(R.id.ll_video);
        mWebView = findViewById(R.id.web_view);

        // 监听
        mIvBack.setOnClickListener(this);
        mLlSubtitle.setOnClickListener(this);
    }

    @Override
    protected void initView() {

        // Paired with hideLoading in onPageFinished, so the indicator stays up until a page
        // finishes loading.
        showLoading();

        // Every stored value is read here, before initStatus concatenates them into its URLs.
        mMdomain = SPStaticUtils.getString("domain");
        mAgencyId = SPStaticUtils.getString("agencyId");

        mStatus = getIntent().getStringExtra("status");
        url = getIntent().getStringExtra("url");
        //课程id
        mCourseId = getIntent().getStringExtra("courseId");
        //用户id
        mUserId = SPStaticUtils.getString("userId");
        //用户名
        mUserName = SPStaticUtils.getString("userName");
        //md5加密
        mPassword = EncryptUtils.encryptMD5ToString(SPStaticUtils.getString("password")).toLowerCase();

        // Settings, the JavaScript bridge and both clients are installed before initStatus calls
        // loadUrl, so the first page already runs through them.
        initWebView();

        initStatus(mStatus);
    }

    /**
     * Maps the status code to a title and a start URL. A String switch needs a non-null status,
     * and a code outside "0" to "16" sets no title and loads nothing.
     */
    private void initStatus(String status) {
        switch (status) {
            case "0":
                mLlTitleBar.setVisibility(View.VISIBLE);
                mTvCenterTitle.setText("签到");
                mTvSubtitle.setText("积分规则");

                // The points-rules link is shown only when the stored isIntegration flag is true.
                if (SPStaticUtils.getBoolean("isIntegration")) {
                    mLlSubtitle.setVisibility(View.VISIBLE);
                } else {
                    mLlSubtitle.setVisibility(View.GONE);
                }

                mSbTitleBar.setVisibility(View.GONE);
                mUrl = mMdomain + "/user/integral.do?username=" + mUserName + "&password=" + mPassword + "&token=" + DeviceUtils.getUniqueDeviceId() + "&IsApp=yes";
                mWebView.loadUrl(mUrl);
                break;
            // Loads the user agreement when its extra is non-empty, otherwise the privacy-policy
            // extra.
            case "1"://协议页面
                //设置标题--用户协议和隐私政策
                if (StringUtils.isEmpty(getIntent().getStringExtra("userAgreementURL"))) {
                    mTvCenterTitle.setText("隐私政策");
                    mWebView.loadUrl(getIntent().getStringExtra("privacyPolicyURL"));
                } else {
                    mTvCenterTitle.setText("用户协议");
                    mWebView.loadUrl(getIntent().getStringExtra("userAgreementURL"));
                }
                break;
            case "2":
                mTvCenterTitle.setText("我的订单");
                //我的订单
                mUrl = mMdomain + "/user/myorderApp.do?username=" + mUserName + "&password=" + mPassword;
                mWebView.loadUrl(mUrl);
                break;
            case "3"://详情
                mTvCenterTitle.setText("详情");
                mWebView.loadUrl(getIntent().getStringExtra("bannerUrl"));
                break;
            case "4"://关键词
                mTvCenterTitle.setText("");
                // The courseId extra is sent here as the search keyword.
                mWebView.loadUrl(mMdomain + "/course/courselistnew.do?app=Y&userid=" + mUserId + "&password=" + mPassword + "&keyword=" + mCourseId);
                break;
            case "5"://专题跳转
                mTvCenterTitle.setText("商品详情");
                mWebView.loadUrl(mMdomain + "/course/showTopic.do?isproduct=Y&productid=" + getIntent().getStringExtra("productId") + "&userid=" + mUserId + "&password=" + mPassword);
                break;
            case "6"://专业列表跳转
                mTvCenterTitle.setText(getIntent().getStringExtra("title"));
                mWebView.loadUrl(mMdomain + "/course/courselistnew.do?userid=" + mUserId + "&password=" + mPassword);
                break;
            case "7":
                mTvCenterTitle.setText("在线客服");
                mWebView.loadUrl(mMdomain + "/consult/" + mAgencyId);
                break;
            case "8"://首页精选推荐
                mTvCenterTitle.setText(getIntent().getStringExtra("title"));
                mWebView.loadUrl(mMdomain + "/course/courselistnew.do?app=" + getIntent().getStringExtra("seq") + "&userid=" + mUserId + "&password=" + mPassword);
                break;
            case "9"://专业项目
                mTvCenterTitle.setText(getIntent().getStringExtra("title"));
                // This page takes the agency id stored under "userAgencyId", not the agencyId
                // field used elsewhere.
                mWebView.loadUrl(mMdomain + "/course/showProject.do?majorid=" + getIntent().getStringExtra("majorid") +
                        "&userid=" + mUserId + "&password=" + mPassword + "&agencyId=" + SPStaticUtils.getString("userAgencyId"));
                break;
            case "10":
                //固定URL。传什么就加载什么
                mTvCenterTitle.setText(getIntent().getStringExtra("title"));
                mWebView.loadUrl(getIntent().getStringExtra("jumpUrl"));
                break;
            case "11":
                //意见反馈
                mTvCenterTitle.setText("意见反馈");
                // App version, OS release and brand plus model are appended as query parameters.
                // For example, brand "B" and model "M1" give models=BM1 and platform "Android"
                // followed by the release.
                String appVerion = AppUtils.getAppVersionName();
                String platform = "Android" + Build.VERSION.RELEASE;
                String models = Build.BRAND + Build.MODEL;
                String release = android.os.Build.VERSION.RELEASE;
                mWebView.loadUrl(mMdomain + "/me/postfeedback?userId=" + mUserId + "&agencyId=" + mAgencyId
                        + "&appName=必过&versionName=" + appVerion + "&platform=" + platform
                        + "&models=" + models + "&release=" + release);
                break;
            case "12":
                //考前密训班
                mTvCenterTitle.setText("考前密训班资料");

                mWebView.loadUrl(mMdomain + "/learnCenter/esbook?reviewid=" + getIntent().getStringExtra("reviewId")
                        + "&cstid=" + getIntent().getStringExtra("secretDataCstId") + "&userid=" + mUserId + "&password=" + mPassword);
                break;
            case "13":
                //固定URL。传什么就加载什么
                mTvCenterTitle.setText(getIntent().getStringExtra("name"));
                mWebView.loadUrl(getIntent().getStringExtra("linkUrl"));
                break;
            case "14":
                //隐私政策
                mTvCenterTitle.setText("隐私政策");
                mWebView.loadUrl(getIntent().getStringExtra("privacyPolicy"));
                break;
            case "15":
                //用户协议
                mTvCenterTitle.setText("用户协议");
                mWebView.loadUrl(getIntent().getStringExtra("privacyPolicy"));
                break;
            case "16":
                //签订协议
                mTvCenterTitle.setText("签订协议");
                // The url extra is placed straight after the domain and must already contain a
                // query string, since the next parameter starts with '&'.
                mWebView.loadUrl(mMdomain + url + "&userId=" + mUserId + "&token=" + SPStaticUtils.getString("token") + "&source=h5");
                break;
        }
    }

    /**
     * Enables JavaScript and DOM storage and fits wide pages to the screen. It allows mixed
     * content and content and file access, while scripts in file URLs may not read other files or
     * origins. Finally it registers the bridge and both clients.
     */
    private void initWebView() {
        WebSettings webSettings = mWebView.getSettings();
        //启用js
        webSettings.setJavaScriptEnabled(true);
        // 这个属性设置了webview可以使用localStorage
        webSettings.setDomStorageEnabled(true);
        // 设置图片是否缩放到屏幕大小
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        webSettings.setUseWideViewPort(true);
        // 缩放至屏幕大小
        webSettings.setLoadWithOverviewMode(true);
        // 这个属性设置了webview可以使用localStorage
        webSettings.setDomStorageEnabled(true);
        // 设置编码格式
        webSettings.setDefaultTextEncodingName("UTF-8");

        webSettings.setAllowContentAccess(true);//是否可访问Content Provider的资源
        webSettings.setAllowFileAccess(true);//是否可访问本地文件

        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);

        //设置混合内容模式，全部加载
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        // 向webview添加JavaScript接口类
        mWebView.addJavascriptInterface(new AndroidJavaScript(this), "android");
        // The bridge registered above is exposed to page scripts as window.android, so a page
        // calls for example android.back() to close this activity.
        InsideWebChromeClient webChromeClient = new InsideWebChromeClient();
        InsideWebViewClient webViewClient = new InsideWebViewClient();
        mWebView.setWebChromeClient(webChromeClient);
        mWebView.setWebViewClient(webViewClient);
    }

    /**
     * 去掉URL中的参数，避免账号信息写入日志
     */
    private static String withoutQuery(String url) {
        if (url == null) {
            return null;
        }
        // Cuts at the first '?', so "a/b?user=x" gives "a/b". A URL with no '?' comes back
        // unchanged, and null stays null.
        int index = url.indexOf('?');
        return index < 0 ? url : url.substring(0, index);
    }

    @Override
    public void onPause() {
        // The WebView is paused and resumed together with the activity, so its page processing
        // stops and restarts in step.
        mWebView.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        mWebView.onResume();
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Steps back through page history before letting the activity close.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        // The WebView is destroyed before the activity tears down and must not be used afterwards.
        mWebView.destroy();
        super.onDestroy();
    }

    /**
     * On the back key, the last finished URL decides the action. After the pay-success page it
     * reloads the order list (status "2") or the product page; after the partner payment result it
     * reloads the linkUrl extra; otherwise it steps back or finishes. The key is consumed by
     * returning true, and this branch must stay in step with the back-icon branch in onClick.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 监听back键被按下
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                // Logs without the query so account parameters stay out of the log.
                LogUtils.e("当前URL:" + withoutQuery(FinallyUrl));
                if (FinallyUrl.contains("indexMoreList/paySuccess/index?")) {
                    //点击返回到产品列表首页  或者 我的订单列表
                    if (mStatus.equals("2")) {
                        //我的订单
                        mUrl = mMdomain + "/user/myorderApp.do?username=" + mUserName + "&password=" + mPassword;
                    } else {
                        //首页直接购买
                        mUrl = mMdomain + "/course/showTopic.do?isproduct=Y&productid=" + getIntent().getStringExtra("productId") + "&userid=" + mUserId + "&password=" + mPassword;
                    }
                    mWebView.loadUrl(mUrl);
                } else if (FinallyUrl.contains("https://www.photo-partner.example/photo-next/pay_result?")) {
                    //跳转回结果页
                    mWebView.loadUrl(getIntent().getStringExtra("linkUrl"));
                } else {
                    if (mWebView.canGoBack()) {
                        mWebView.goBack();
                    } else {
                        finish();
                    }
                }
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Each branch clears the opposite flag before adding its own, so the window never holds both
     * fullscreen flags.
     */
    @Override
    protected void requestLayout(boolean full) {
        super.requestLayout(full);
        if (full) {
            // 隐藏状态栏
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            // 显示状态栏
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        }
    }

    /**
     * 自定义的WebViewClient
     */
    private class InsideWebViewClient extends WebViewClient {

        /**
         * Checks prefixes in order and returns true on every path, so WebView never loads a URL by
         * itself; ordinary links are reloaded through view.loadUrl. Phone and chat links open an
         * external activity, the payment page is reloaded with a Referer header, and wallet
         * schemes open the installed app or explain how to get it.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtils.e("H5_URL：" + withoutQuery(url));

            // A missing handler for the phone link is caught and only logged.
            if (url.startsWith("tel")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    LogUtils.e(e);
                }
            } else if (url.startsWith("mqqwpa:")) {
                // The chat link opens only when that package is installed; otherwise a toast asks
                // the user to install it.
                if (BaseUtils.isAppInstalled("com.tencent.mobileqq")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } else {
                    BaseUtils.showToast("你的手机没有装“QQ”，请安装后再试！");
                }
            } else if (url.startsWith("https://wx.tenpay.com")) {
                // Referer is the partner site once isCertificate is set, otherwise the stored
                // domain. For example, a payment reached after any partner page sends the partner
                // host.
                Map<String, String> extraHeaders = new HashMap<String, String>();
                // 微信支付页面需要带上Referer
                if (isCertificate) {
                    extraHeaders.put("Referer", "https://www.photo-partner.example");
                } else {
                    extraHeaders.put("Referer", mMdomain);
                }
                view.loadUrl(url, extraHeaders);
            } else if (url.startsWith("weixin://wap/pay?")) {
                if (BaseUtils.isAppInstalled("com.tencent.mm")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } else {
                    BaseUtils.showToast("你的手机没有装“微信”，请安装后再试！");
                }
            } else if (url.startsWith("alipay")) {
                // Starting an activity with no handler throws, so the catch shows a dialog
                // offering the wallet's download page in a browser.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e) {
                    new AlertDialog.Builder(WebViewActivity.this)
                            .setMessage("未检测到支付宝客户端，请安装后重试。")
                            .setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Uri alipayUrl = Uri.parse("https://d.alipay.com");
                                    startActivity(new Intent(Intent.ACTION_VIEW, alipayUrl));
                                }
                            }).setNegativeButton("取消", null).show();
                }
            } else {
                view.loadUrl(url);
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            LogUtils.e("H5_URL：" + withoutQuery(url));
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Any finished page hides the loader and updates FinallyUrl, which the back key and
            // back icon read.
            hideLoading();
            LogUtils.e("H5_URL：" + withoutQuery(url));
            FinallyUrl = url;


            // Latches isCertificate once the partner host appears; later pages from the stored
            // domain keep it true.
            if (url.contains("https://www.photo-partner.example")) {
                isCertificate = true;
            }

            // Clears history on the two payment-result pages so goBack cannot return into the
            // payment flow. The back handlers reload a fixed page there instead.
            if (FinallyUrl.contains("indexMoreList/paySuccess/index?") ||
                    FinallyUrl.contains("https://www.photo-partner.example/photo-next/pay_result?")) {
                // 清除访问记录
                view.clearHistory();
            }
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            super.doUpdateVisitedHistory(view, url, isReload);

            // Repeats the clearing whenever history is updated, still using the URL from the last
            // onPageFinished, so an entry recorded after that call is dropped too.
            if (FinallyUrl.contains("indexMoreList/paySuccess/index?") ||
                    FinallyUrl.contains("https://www.photo-partner.example/photo-next/pay_result?")) {
                // 清除访问记录
                view.clearHistory();
            }
        }

    }

    /**
     * 自定义的WebChromeClient
     */
    private class InsideWebChromeClient extends WebChromeClient {
        /**
         * Any earlier child is removed so the container holds only the new full-screen view, which
         * is shown in landscape. onHideCustomView hides and empties the container and returns to
         * portrait.
         */
        @Override
        public void onShowCustomView(View vie, CustomViewCallback callback) {
            super.onShowCustomView(vie, callback);
            mLlVideo.removeAllViews();
            mLlVideo.setVisibility(View.VISIBLE);
            mLlVideo.addView(vie);

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//横屏
        }

        @Override
        public void onHideCustomView() {
            super.onHideCustomView();
            mLlVideo.setVisibility(View.GONE);
            mLlVideo.removeAllViews();
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//竖屏
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        /**
         * Answers any still-pending callback with null before storing the new one, so the earlier
         * request is not left waiting. Capture-enabled requests go to the camera and others to the
         * picker. Returning true means this activity must call the callback later, which
         * onActivityResult does.
         */
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {

            if (uploadMessage != null) {
                uploadMessage.onReceiveValue(null);
                uploadMessage = null;
            }
            uploadMessage = filePathCallback;

            if (fileChooserParams != null && fileChooserParams.isCaptureEnabled()) {
                takePhoto();
            } else {
                PhotoUtils.openPic(WebViewActivity.this, REQ_CHOOSE);
            }
            return true;
        }

        /**
         * JS弹窗直接确认
         */
        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            // Confirming without a dialog lets the script continue at once, and returning true
            // stops WebView from showing its own alert.
            result.confirm();
            return true;
        }

        /**
         * 网页申请权限，由用户确认后授予
         */
        @Override
        public void onPermissionRequest(final PermissionRequest request) {
            // The dialog cannot be cancelled, so each request ends in either granting all
            // requested resources or denying.
            new AlertDialog.Builder(WebViewActivity.this)
                    .setMessage(request.getOrigin() + " 申请使用相机/麦克风等权限，是否允许？")
                    .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            request.grant(request.getResources());
                        }
                    })
                    .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            request.deny();
                        }
                    })
                    .setCancelable(false)
                    .show();
        }
    }

    /**
     * The picker result is parsed by FileChooserParams.parseResult, while the camera result is
     * assembled by hand. In both cases the stored callback receives exactly one value and is then
     * cleared.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQ_CHOOSE) {
            if (uploadMessage == null)
                return;
            uploadMessage.onReceiveValue(
                    WebChromeClient.FileChooserParams.parseResult(resultCode, data));
            uploadMessage = null;

        }
        if (requestCode == TAKE_PHOTO) {
            if (uploadMessage != null) {
                Uri[] results = null;

                // A capture that is not RESULT_OK leaves results null, which tells the page no
                // file was chosen.
                if (resultCode == Activity.RESULT_OK) {
                    if (data == null) {
                        results = new Uri[]{mImageUri};
                    } else {
                        String dataString = data.getDataString();
                        ClipData clipData = data.getClipData();

                        // Clip data fills an array first, but a data string then replaces it. For
                        // example, two clip items plus a data string yield one URI; with neither,
                        // the prepared mImageUri is used.
                        if (clipData != null) {
                            results = new Uri[clipData.getItemCount()];
                            for (int i = 0; i < clipData.getItemCount(); i++) {
                                ClipData.Item item = clipData.getItemAt(i);
                                results[i] = item.getUri();
                            }
                        }

                        if (dataString != null)
                            results = new Uri[]{Uri.parse(dataString)};

                        if (results == null)
                            results = new Uri[]{mImageUri};
                    }
                }
                uploadMessage.onReceiveValue(results);
                uploadMessage = null;
            }
        }
    }

    /**
     * With camera permission, it builds a JPEG path in external storage named by the current
     * thread's CPU time in milliseconds, shares it through FileProvider and starts the camera.
     * Without permission, a dialog explains the need and, on confirm, requests permission and
     * repeats the same steps once granted.
     */
    private void takePhoto() {
        if (PermissionUtils.isGranted(Manifest.permission.CAMERA)) {
            //1.创建路径
            File photoFile = new File(
                    Environment.getExternalStorageDirectory().getPath() + "/" + SystemClock.currentThreadTimeMillis() + ".jpg");
            // 把文件地址转换成Uri格式
            mImageUri = Uri.fromFile(photoFile);
            // 照片地址需要提供给外部应用使用，通过FileProvider共享
            mImageUri = FileProvider.getUriForFile(mActivity, getPackageName() + ".fileprovider", photoFile);

            // The FileProvider authority is the package name plus ".fileprovider" and must match
            // the provider declared in the manifest.
            PhotoUtils.takePicture(mActivity, mImageUri, TAKE_PHOTO);
        } else {
            BaseDialog.showDialog("为了您能够访问相机、相册等相关数据，需要同意\n“相机权限”!", new OnConfirmListener() {
                @Override
                public void onConfirm() {
                    PermissionUtils.permission(Manifest.permission.CAMERA)
                            .callback(new PermissionUtils.FullCallback() {
                                @Override
                                public void onGranted(List<String> permissionsGranted) {
                                    //1.创建路径
                                    File photoFile = new File(
                                            Environment.getExternalStorageDirectory().getPath() + "/" + SystemClock.currentThreadTimeMillis() + ".jpg");
                                    // 把文件地址转换成Uri格式
                                    mImageUri = Uri.fromFile(photoFile);
                                    // 照片地址需要提供给外部应用使用，通过FileProvider共享
                                    mImageUri = FileProvider.getUriForFile(mActivity, getPackageName() + ".fileprovider", photoFile);

                                    PhotoUtils.takePicture(mActivity, mImageUri, TAKE_PHOTO);
                                }

                                @Override
                                public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {

                                }
                            }).request();
                }
            });

        }
    }

    /**
     * The back icon repeats the back-key logic in onKeyDown, so the two must change together. The
     * subtitle area opens the points rules page.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.iv_back:
                //点击返回后判断是否在列表中。进行直接返回/或者返回到上一级
                if (FinallyUrl.contains("indexMoreList/paySuccess/index?")) {
                    //点击返回到产品列表首页  或者 我的订单列表
                    if (mStatus.equals("2")) {
                        //我的订单
                        mUrl = mMdomain + "/user/myorderApp.do?username=" + mUserName + "&password=" + mPassword;
                    } else {
                        //首页直接购买
                        mUrl = mMdomain + "/course/showTopic.do?isproduct=Y&productid=" + getIntent().getStringExtra("productId") + "&userid=" + mUserId + "&password=" + mPassword;
                    }
                    mWebView.loadUrl(mUrl);
                } else if (FinallyUrl.contains("https://www.photo-partner.example/photo-next/pay_result?")) {
                    //跳转回结果页
                    mWebView.loadUrl(getIntent().getStringExtra("linkUrl"));
                } else {
                    if (mWebView.canGoBack()) {
                        mWebView.goBack();
                    } else {
                        finish();
                    }
                }
                break;
            case R.id.ll_subtitle://积分规则
                ActivityUtils.startActivity(UserIntegralRulesActivity.class);
                break;
        }
    }
}
