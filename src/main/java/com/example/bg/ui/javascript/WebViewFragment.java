/*
 * Hosts a WebView that loads the URL passed to the constructor, with JavaScript, DOM storage and a
 * script bridge named "android" enabled before the first load. An inner WebViewClient takes over
 * every navigation: dialer, chat-app and payment links go to outside activities, and all other
 * links load in place. An inner WebChromeClient moves fullscreen video into a separate container,
 * confirms alerts silently, asks the user about page permission requests and serves file inputs. A
 * file request parks the page's callback in uploadMessage, and onActivityResult later answers it
 * with the gallery (188) or camera (909) result. From initView until onDestroy the view is also
 * published through the static field webView.
 */
package com.example.bg.ui.javascript;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.example.bg.R;
import com.example.bg.base.BaseContract;
import com.example.bg.base.BaseFragment;
import com.example.bg.base.BasePresenter;
import com.example.bg.util.BaseDialog;
import com.example.bg.util.BaseUtils;
import com.example.bg.util.PhotoUtils;
import com.example.bg.widget.StatusBarHeightView;
import com.lxj.xpopup.interfaces.OnConfirmListener;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WebViewFragment extends BaseFragment {
    /**
     * Static handle to the WebView of the most recently initialised instance, so other code can
     * reach it without a fragment reference; onDestroy clears it only while it still points at
     * this instance's view.
     */
    public static WebView webView;

    protected StatusBarHeightView mBarView;
    protected LinearLayout mLlVideo;
    protected WebView mWebView;
    /**
     * Pending file-input callback from the page; at most one is held, and it is nulled once
     * answered so it never receives a value twice.
     */
    private ValueCallback<Uri[]> uploadMessage;
    private boolean pay = false;
    private boolean payResult =false;
    /**
     * Content URI the camera writes to; onActivityResult reads it back for request code 909.
     */
    private Uri mImageUri;
    /**
     * Page opened by initView; the no-argument constructor leaves it at its default.
     */
    private String mjumpUrl = "";

    public WebViewFragment() {
    }

    public WebViewFragment(String jumpUrl) {
        mjumpUrl = jumpUrl;
    }

    @Override
    protected BaseContract.IPresenter initPresenter() {
        return new BasePresenter(this);
    }

    @Override
    protected int setFragmentLayoutId() {
        return R.layout.fragment_web_view;
    }

    @Override
    protected void bindingLayoutViewId(View view) {
        mBarView = view.findViewById(R.id.bar_view);
        mLlVideo = view.findViewById(R.id.ll_video);
        mWebView = view.findViewById(R.id.web_view);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Published before loading starts, so the static handle is usable as soon as the page is.
        webView = mWebView;
        mActivity.getWindow().setFormat(PixelFormat.TRANSLUCENT);
        initWebView(mjumpUrl);

    }
    /**
     * Settings and clients are applied before loadUrl so that the very first page already runs
     * with JavaScript, the bridge and the URL routing below.
     */
    private void initWebView(String url) {
        WebSettings webSettings = mWebView.getSettings();
        //支持Js脚本
        webSettings.setJavaScriptEnabled(true);
        //支持DomStorage标签
        webSettings.setDomStorageEnabled(true);
        //支持Viewport标签
        webSettings.setUseWideViewPort(true);
        //支持页面自适应屏幕
        webSettings.setLoadWithOverviewMode(true);
        //支持混合模式
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        //添加js调用接口
        mWebView.addJavascriptInterface(new AndroidJavaScript(mActivity), "android");
        //WebViewClient帮助WebView处理各种通知、请求事件
        InsideWebChromeClient insideWebChromeClient = new InsideWebChromeClient();
        InsideWebViewClient insideWebViewClient = new InsideWebViewClient();
        mWebView.setWebChromeClient(insideWebChromeClient);
        mWebView.setWebViewClient(insideWebViewClient);
        //加载网页
        mWebView.loadUrl(url);
    }

    /**
     * Covers show and hide done through fragment transactions, which do not trigger
     * onPause/onResume; the WebView is paused while hidden so media and timers stop.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            mWebView.onPause();
        } else {
            mWebView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mWebView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mWebView.onResume();
    }

    @Override
    public void onDestroy() {
        // Compared by identity so that a newer fragment that has already replaced the static
        // handle keeps its own view.
        if (webView == mWebView) {
            webView = null;
        }
        mWebView.destroy();
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                //竖屏,取消全屏,显示状态栏
                mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                // Each branch clears the opposite flag before adding its own, so only one of the
                // two fullscreen flags is set at a time; onShowCustomView and onHideCustomView
                // trigger these changes by requesting landscape or portrait.
                mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;

            case Configuration.ORIENTATION_LANDSCAPE:
                //横屏,全屏隐藏状态栏
                mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
            default:

                break;
        }
    }

    /**
     * Handles every navigation itself: shouldOverrideUrlLoading always returns true, so each URL
     * either goes to another app, is reloaded with an extra header, or is loaded explicitly with
     * loadUrl.
     */
    private class InsideWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtils.e("H5_URL：" + url);
            if (url.startsWith("tel")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    BaseUtils.showToast("你的手机没有拨号应用！");
                }
            }  else if (url.startsWith("mqqwpa:")) {
                // Opened only when the package checked by isAppInstalled is present; otherwise
                // only a toast is shown and the page stays where it is.
                if (BaseUtils.isAppInstalled("com.tencent.mobileqq")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } else {
                    BaseUtils.showToast("你的手机没有装“QQ”，请安装后再试！");
                }
            } else if (url.startsWith("https://wx.tenpay.com")) {
                // Pages on this payment host are reloaded with an explicit Referer header whose
                // value is the saved "domain" preference.
                Map<String, String> extraHeaders = new HashMap<>();
                extraHeaders.put("Referer", SPStaticUtils.getString("domain"));
                view.loadUrl(url, extraHeaders);

            } else if (url.startsWith("weixin://wap/pay?")) {
                if (BaseUtils.isAppInstalled("com.tencent.mm")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } else {
                    BaseUtils.showToast("你的手机没有装“微信”，请安装后再试！");
                }
            } else if(url.startsWith("alipay")){
                // Any URL beginning with "alipay" is handed to another app; if startActivity
                // throws, a dialog offers to open the install page in a browser instead.
                try{
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    WebViewFragment.this.startActivity(intent);
                }catch (Exception e){
                    new AlertDialog.Builder(mContext)
                            .setMessage("未检测到支付宝客户端，请安装后重试。")
                            .setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Uri alipayUrl = Uri.parse("https://d.alipay.com");
                                    startActivity(new Intent(Intent.ACTION_VIEW, alipayUrl));
                                }
                            }).setNegativeButton("取消", null).show();
                }
            }
            else {
                // All remaining URLs, plain http and https included, stay inside this WebView
                // rather than opening a browser.
                view.loadUrl(url);
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            LogUtils.e("H5_URL：" + url);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Runs for every finished page, including those loaded by the branches above, to
            // dismiss the loading indicator from the base fragment.
            hideLoading();
            LogUtils.e("H5_URL：" + url);
        }
    }

    private class InsideWebChromeClient extends WebChromeClient {
        private CustomViewCallback mCustomViewCallback;
        private View mCustomView;

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            //全屏播放按钮的响应,一般在这里实现横竖屏切换
            super.onShowCustomView(view, callback);
            //如果一个视图已经存在，那么立刻终止并新建一个
            mLlVideo.removeAllViews();
            mLlVideo.setVisibility(View.VISIBLE);
            mLlVideo.addView(view);
            // Requesting landscape leads to onConfigurationChanged, which switches the window to
            // fullscreen.
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        @Override
        public void onHideCustomView() {
            //退出全屏播放时的响应,一般有关闭全屏操作的话,这里要实现竖屏逻辑
            super.onHideCustomView();
            // Reverses onShowCustomView: the container is hidden and emptied, and the portrait
            // request makes onConfigurationChanged restore the status bar.
            mLlVideo.setVisibility(View.GONE);
            mLlVideo.removeAllViews();
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            // An earlier unanswered callback is answered with null first, because WebView opens no
            // further chooser until the previous callback has received a value.
            if (uploadMessage != null) {
                uploadMessage.onReceiveValue(null);
                uploadMessage = null;
            }
            uploadMessage = filePathCallback;

            // Inputs with capture enabled go to the camera through takePhoto; all others open the
            // picker with request code 188.
            if(fileChooserParams!=null&&fileChooserParams.isCaptureEnabled()){
                /* 用Camera來調用照相機獲取即時圖片 */
                takePhoto();
            }else{
                PhotoUtils.openPic(WebViewFragment.this, 188);
            }
            // Returning true tells WebView that filePathCallback will be answered later, from
            // onActivityResult.
            return true;
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // Alerts are confirmed at once without a dialog, so a script waiting on alert()
            // continues and its message is never shown.
            result.confirm();
            return true;
        }

        @Override
        public void onPermissionRequest(final PermissionRequest request) {
            // Asks the user in a dialog that names the requesting origin: allowing grants every
            // resource in the request, refusing denies it all. Because the dialog can't be
            // cancelled, back presses and outside touches can't dismiss it before one of the two
            // choices is made.
            new AlertDialog.Builder(mContext)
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
     * 相册（188）或相机（909）的结果交给网页的文件选择
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returns early when no page is waiting; results for other request codes leave
        // uploadMessage pending.
        if (uploadMessage == null) {
            return;
        }
        if (requestCode == 188) {
            // parseResult turns the picker's result Intent into the Uri array the page expects.
            uploadMessage.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
            uploadMessage = null;
        } else if (requestCode == 909) {
            // The photo is at the URI prepared in takePhoto; on cancel null is passed, so the
            // page's input stays empty.
            uploadMessage.onReceiveValue(resultCode == Activity.RESULT_OK ? new Uri[]{mImageUri} : null);
            uploadMessage = null;
        }
    }

    /**
     * With CAMERA granted, a JPEG file named after the thread time is placed under the external
     * storage root and launched for capture with code 909. Otherwise an explanation dialog is
     * shown first, and after confirmation and a grant the same steps run.
     */
    private void takePhoto() {
        if (PermissionUtils.isGranted(Manifest.permission.CAMERA)) {
            File file = new File(Environment.getExternalStorageDirectory().getPath() + "/" +
                    SystemClock.currentThreadTimeMillis() + ".jpg");
            mImageUri = Uri.fromFile(file);
            mImageUri = FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".fileprovider", file);
            PhotoUtils.takePicture(WebViewFragment.this, mImageUri, 909);
        } else {
            BaseDialog.showDialog("为了您能够访问相机、相册等相关数据，需要同意\n“相机权限”!", new OnConfirmListener() {
                @Override
                public void onConfirm() {
                    PermissionUtils.permission(Manifest.permission.CAMERA).callback(new PermissionUtils.FullCallback() {
                        @Override
                        public void onGranted(@NonNull List<String> granted) {
                            File file = new File(Environment.getExternalStorageDirectory().getPath() + "/" +
                                    SystemClock.currentThreadTimeMillis() + ".jpg");
                            mImageUri = Uri.fromFile(file);
                            mImageUri = FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".fileprovider", file);
                            PhotoUtils.takePicture(WebViewFragment.this, mImageUri, 909);
                        }

                        // On denial nothing is sent; uploadMessage stays set until the next
                        // onShowFileChooser answers it with null.
                        @Override
                        public void onDenied(@NonNull List<String> granted, @NonNull List<String> deniedForever) {

                        }
                    }).request();
                }
            });
        }
    }
}
