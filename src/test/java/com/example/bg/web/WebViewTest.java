package com.example.bg.web;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.EncryptUtils;
import com.example.bg.AppTestBase;
import com.example.bg.R;
import com.example.bg.ui.javascript.AndroidJavaScript;
import com.example.bg.ui.javascript.WebViewActivity;
import com.example.bg.ui.main.MainActivity;
import com.example.bg.ui.user_integral.UserIntegralRulesActivity;
import com.example.bg.ui.user_login.UserLoginActivity;
import com.example.bg.widget.CustomizeTabLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

public class WebViewTest extends AppTestBase {

    private static final String PASSWORD_MD5 = EncryptUtils.encryptMD5ToString("Study2024").toLowerCase();

    /** Opens the Mine tab and taps the given view, then starts the WebViewActivity that it opens. */
    private WebViewActivity openFromMine(MainActivity main, int viewId) {
        waitFor("the footer tabs", () -> visibleTexts(main).contains("我的"));
        clickText(main.findViewById(R.id.customize_tab), "我的");
        waitFor("the mine tab", () -> main.findViewById(viewId) != null && main.findViewById(viewId).isShown());
        main.findViewById(viewId).performClick();
        Intent intent = nextStarted("the web page");
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        return start(intent);
    }

    /** Points page (Web 0) from the Mine tab: its address, the rules subtitle and the JS bridge. */
    @Test
    public void pointsPageAddressSubtitleAndBridge() {
        MainActivity main = logInToMain();
        WebViewActivity web = openFromMine(main, R.id.tv_integral);
        WebView webView = web.findViewById(R.id.web_view);
        assertEquals(server.baseUrl() + "user/integral.do?username=student1&password=" + PASSWORD_MD5
                + "&token=" + DeviceUtils.getUniqueDeviceId() + "&IsApp=yes", shadowOf(webView).getLastLoadedUrl());
        assertTrue(visibleTexts(web).contains("签到"));

        web.findViewById(R.id.ll_subtitle).performClick();
        assertEquals(UserIntegralRulesActivity.class.getName(), nextStarted("the points rules").getComponent().getClassName());

        AndroidJavaScript bridge = (AndroidJavaScript) shadowOf(webView).getJavascriptInterface("android");
        bridge.openLogin();
        assertEquals(UserLoginActivity.class.getName(), nextStarted("the login screen").getComponent().getClassName());
        bridge.openLearn();
        assertTrue(web.isFinishing());
        assertEquals("courseStudy", ((CustomizeTabLayout) main.findViewById(R.id.customize_tab)).getCurrentTabJumpType());
    }

    /** Orders page (Web 2): special links and the file chooser through the gallery and the camera. */
    @Test
    public void ordersPageLinksAndFileChooser() {
        MainActivity main = logInToMain();
        WebViewActivity web = openFromMine(main, R.id.ll_order);
        WebView webView = web.findViewById(R.id.web_view);
        assertEquals(server.baseUrl() + "user/myorderApp.do?username=student1&password=" + PASSWORD_MD5,
                shadowOf(webView).getLastLoadedUrl());

        WebViewClient client = shadowOf(webView).getWebViewClient();
        client.shouldOverrideUrlLoading(webView, "tel:4000000001");
        Intent call = nextStarted("the dialer");
        assertEquals(Intent.ACTION_VIEW, call.getAction());
        assertEquals("tel:4000000001", call.getDataString());
        client.shouldOverrideUrlLoading(webView, "mqqwpa://im/chat?chat_type=wpa&uin=10001");
        assertEquals("你的手机没有装“QQ”，请安装后再试！", ShadowToast.getTextOfLatestToast());
        client.shouldOverrideUrlLoading(webView, "https://wx.tenpay.com/cgi-bin/pay?prepay_id=1");
        assertEquals("https://wx.tenpay.com/cgi-bin/pay?prepay_id=1", shadowOf(webView).getLastLoadedUrl());
        assertEquals(server.baseUrl().replaceAll("/$", ""), shadowOf(webView).getLastAdditionalHttpHeaders().get("Referer"));

        WebChromeClient chrome = shadowOf(webView).getWebChromeClient();
        ShadowActivity shadow = shadowOf(web);
        ArrayList<Uri[]> chosen = new ArrayList<>();
        ValueCallback<Uri[]> callback = chosen::add;
        chrome.onShowFileChooser(webView, callback, params(false));
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        Uri photo = Uri.parse("content://media/external/images/media/7");
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));
        assertArrayEquals(new Uri[]{photo}, chosen.get(0));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        chrome.onShowFileChooser(webView, callback, params(true));
        ShadowActivity.IntentForResult capture = shadow.getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.example.bg.fileprovider", output.getAuthority());
        shadow.receiveResult(capture.intent, Activity.RESULT_OK, null);
        assertArrayEquals(new Uri[]{output}, chosen.get(1));

        ((AndroidJavaScript) shadowOf(webView).getJavascriptInterface("android")).back();
        assertTrue(web.isFinishing());
    }

    private static WebChromeClient.FileChooserParams params(boolean capture) {
        return new WebChromeClient.FileChooserParams() {
            @Override public int getMode() { return MODE_OPEN; }
            @Override public String[] getAcceptTypes() { return new String[]{"image/*"}; }
            @Override public boolean isCaptureEnabled() { return capture; }
            @Override public CharSequence getTitle() { return null; }
            @Override public String getFilenameHint() { return null; }
            @Override public Intent createIntent() { return null; }
        };
    }

    /** Clicks the clickable view around the text shown in the given container. */
    static void clickText(android.view.View container, String text) {
        ArrayList<android.view.View> found = new ArrayList<>();
        container.findViewsWithText(found, text, android.view.View.FIND_VIEWS_WITH_TEXT);
        android.view.View v = found.get(0);
        while (!v.hasOnClickListeners()) v = (android.view.View) v.getParent();
        v.performClick();
    }
}
