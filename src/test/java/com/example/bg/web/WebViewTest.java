/*
 * Checks the app's web screens under Robolectric through the shadow WebView: the address loaded,
 * the WebViewClient's handling of special links, and the WebChromeClient's file chooser. It also
 * calls the JavaScript bridge registered under the name android directly. openFromMine walks from
 * the main screen's Mine tab to a WebViewActivity for the first two tests. The last two log in as
 * webuser, whose branch footer has web tabs, and reach each tab's WebView through the static
 * WebViewFragment.webView. Back is checked to go back in the page history before the main screen
 * handles it. params builds a minimal FileChooserParams, and clickText clicks by exact text inside
 * one container.
 */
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
import android.view.KeyEvent;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.example.bg.AppTestBase;
import com.example.bg.R;
import com.example.bg.ui.javascript.AndroidJavaScript;
import com.example.bg.ui.javascript.WebViewActivity;
import com.example.bg.ui.javascript.WebViewFragment;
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

    /**
     * EncryptUtils gives the MD5 as upper-case hex; lowering it gives the form that every expected
     * address in these tests carries after password=.
     */
    private static final String PASSWORD_MD5 = EncryptUtils.encryptMD5ToString("Study2024").toLowerCase();

    /** Opens the Mine tab and taps the entry with the given text, then starts the WebViewActivity that it opens. */
    private WebViewActivity openFromMine(MainActivity main, String entry) {
        waitFor("the footer tabs", () -> visibleTexts(main).contains("我的"));
        // the mine tab reads the account check's flags (积分, 答疑) when it is first shown
        waitFor("the account check", () -> SPStaticUtils.contains("isIntegration"));
        // The click is limited to the tab bar, so a 我的 shown anywhere else cannot be hit instead.
        clickText(main.findViewById(R.id.customize_tab), "我的");
        waitFor("the mine tab", () -> visibleTexts(main).contains(entry));
        // The entry is looked for only inside frame_layout, where the tab just waited for shows
        // its entries.
        clickText(main.findViewById(R.id.frame_layout), entry);
        Intent intent = nextStarted("the web page");
        // The target is checked before start builds the activity from the intent, so a wrong
        // screen fails here with its class name.
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        return start(intent);
    }

    /** Points page (Web 0) from the Mine tab: its address, the rules subtitle and the JS bridge. */
    @Test
    public void pointsPageAddressSubtitleAndBridge() {
        MainActivity main = logInToMain();
        WebViewActivity web = openFromMine(main, "积分");
        WebView webView = web.findViewById(R.id.web_view);
        // Unlike the orders page below, this address also carries the device id as token and
        // IsApp=yes after the password MD5.
        assertEquals(server.baseUrl() + "user/integral.do?username=student1&password=" + PASSWORD_MD5
                + "&token=" + DeviceUtils.getUniqueDeviceId() + "&IsApp=yes", shadowOf(webView).getLastLoadedUrl());
        // A shadow WebView renders no page content, so 签到 must come from the activity's own views.
        assertTrue(visibleTexts(web).contains("签到"));

        web.findViewById(R.id.ll_subtitle).performClick();
        assertEquals(UserIntegralRulesActivity.class.getName(), nextStarted("the points rules").getComponent().getClassName());

        // The bridge is the object the screen registered with addJavascriptInterface under
        // android; its methods are called here as page script would call them.
        AndroidJavaScript bridge = (AndroidJavaScript) shadowOf(webView).getJavascriptInterface("android");
        bridge.openLogin();
        assertEquals(UserLoginActivity.class.getName(), nextStarted("the login screen").getComponent().getClassName());
        bridge.openLearn();
        assertTrue(web.isFinishing());
        // openLearn closes the web screen and switches the main screen to the tab whose jump type
        // is courseStudy.
        assertEquals("courseStudy", ((CustomizeTabLayout) main.findViewById(R.id.customize_tab)).getCurrentTabJumpType());
    }

    /** Orders page (Web 2): special links and the file chooser through the gallery and the camera. */
    @Test
    public void ordersPageLinksAndFileChooser() {
        MainActivity main = logInToMain();
        WebViewActivity web = openFromMine(main, "我的订单");
        WebView webView = web.findViewById(R.id.web_view);
        // The orders address has only the user name and the password MD5, with no token or IsApp.
        assertEquals(server.baseUrl() + "user/myorderApp.do?username=student1&password=" + PASSWORD_MD5,
                shadowOf(webView).getLastLoadedUrl());

        WebViewClient client = shadowOf(webView).getWebViewClient();
        // A tel: link leaves the page: the client starts an ACTION_VIEW intent carrying the same
        // URI.
        client.shouldOverrideUrlLoading(webView, "tel:4000000001");
        Intent call = nextStarted("the dialer");
        assertEquals(Intent.ACTION_VIEW, call.getAction());
        assertEquals("tel:4000000001", call.getDataString());
        client.shouldOverrideUrlLoading(webView, "mqqwpa://im/chat?chat_type=wpa&uin=10001");
        // Nothing on the test device takes the mqqwpa scheme, so the client shows the install
        // toast instead of starting an activity.
        assertEquals("你的手机没有装“QQ”，请安装后再试！", ShadowToast.getTextOfLatestToast());
        client.shouldOverrideUrlLoading(webView, "https://wx.tenpay.com/cgi-bin/pay?prepay_id=1");
        assertEquals("https://wx.tenpay.com/cgi-bin/pay?prepay_id=1", shadowOf(webView).getLastLoadedUrl());
        // The payment link is loaded in this same WebView with the site as Referer, minus its
        // trailing slash: a base URL ending in / gives the same text without it.
        assertEquals(server.baseUrl().replaceAll("/$", ""), shadowOf(webView).getLastAdditionalHttpHeaders().get("Referer"));

        // after a payment, Back leads to the orders list again
        client.onPageFinished(webView, server.baseUrl() + "indexMoreList/paySuccess/index?orderId=9");
        // Once onPageFinished has seen a paySuccess page, Back is consumed (true) and reloads the
        // orders address instead of closing the screen.
        assertTrue(web.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(server.baseUrl() + "user/myorderApp.do?username=student1&password=" + PASSWORD_MD5,
                shadowOf(webView).getLastLoadedUrl());
        assertTrue(!web.isFinishing());

        WebChromeClient chrome = shadowOf(webView).getWebChromeClient();
        ShadowActivity shadow = shadowOf(web);
        ArrayList<Uri[]> chosen = new ArrayList<>();
        ValueCallback<Uri[]> callback = chosen::add;
        // Without capture the chooser opens the gallery with ACTION_PICK and request code 188, and
        // the callback stays pending.
        chrome.onShowFileChooser(webView, callback, params(false));
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(188, pick.requestCode);
        // (the gallery's answer is read by FileChooserParams.parseResult, which needs a real WebView provider)

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // With capture enabled and CAMERA granted, the chooser starts the camera with an output
        // URI from the app's FileProvider authority.
        chrome.onShowFileChooser(webView, callback, params(true));
        ShadowActivity.IntentForResult capture = shadow.getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.example.bg.fileprovider", output.getAuthority());
        // RESULT_OK with no data intent is enough: the photo is the file already named by
        // EXTRA_OUTPUT.
        shadow.receiveResult(capture.intent, Activity.RESULT_OK, null);
        // a second chooser first cancels the one still open
        assertEquals(null, chosen.get(0));
        // Index 1 holds the camera's answer, exactly the EXTRA_OUTPUT URI in a one-element array.
        assertArrayEquals(new Uri[]{output}, chosen.get(1));

        ((AndroidJavaScript) shadowOf(webView).getJavascriptInterface("android")).back();
        // The bridge's back() finishes the web screen itself.
        assertTrue(web.isFinishing());
    }

    /** Web tabs (footer custom-productList and custom-url, a branch school's footer): their pages, Back going back in the page first. */
    @Test
    public void webTabsLoadTheirPagesAndBackGoesBackFirst() {
        SPStaticUtils.put("isFIRST", false);
        logIn("webuser", "Study2024");
        MainActivity main = start(MainActivity.class);
        // 资讯 is a tab of webuser's branch footer, so seeing it shows the branch's footer was
        // fetched rather than the main agency's.
        waitFor("the branch's footer", () -> visibleTexts(main).contains("资讯"));
        // The site is the base URL without its trailing slash; the web tabs' addresses start with
        // it.
        String site = server.baseUrl().replaceAll("/$", "");

        clickText(main.findViewById(R.id.customize_tab), "选课");
        // WebViewFragment.webView is a static field that moves to the WebView of the web tab
        // shown, so each tab's page is read through it.
        waitFor("the course shop tab", () -> WebViewFragment.webView != null && WebViewFragment.webView.isShown());
        // The shop tab's address carries the numeric user id 10021 as userid, not the user name,
        // with the password MD5.
        assertEquals(site + "/course/courselistnew.do?userid=10021&password=" + PASSWORD_MD5,
                shadowOf(WebViewFragment.webView).getLastLoadedUrl());
        // a photo taken for the page's upload field reaches the page
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ArrayList<Uri[]> chosen = new ArrayList<>();
        shadowOf(WebViewFragment.webView).getWebChromeClient().onShowFileChooser(WebViewFragment.webView, chosen::add, params(true));
        // The fragment's chooser starts the camera through the main activity, so the request and
        // its result go through shadowOf(main).
        ShadowActivity.IntentForResult capture = shadowOf(main).getNextStartedActivityForResult();
        shadowOf(main).receiveResult(capture.intent, Activity.RESULT_OK, null);
        assertArrayEquals(new Uri[]{capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)}, chosen.get(0));

        clickText(main.findViewById(R.id.customize_tab), "资讯");
        WebView shop = WebViewFragment.webView;
        // Waiting for a WebView other than the shop's keeps the test from reading the shop tab's
        // view before the 资讯 tab has made its own.
        waitFor("the page tab", () -> WebViewFragment.webView != shop && WebViewFragment.webView.isShown());
        WebView page = WebViewFragment.webView;
        assertEquals(site + "/news/index.html", shadowOf(page).getLastLoadedUrl());
        // A link on the same site is loaded by the client in this WebView, so it becomes the last
        // loaded address.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, site + "/news/1.html");
        assertEquals(site + "/news/1.html", shadowOf(page).getLastLoadedUrl());
        // the page history that a real WebView keeps of the two pages
        shadowOf(page).pushEntryToHistory(site + "/news/index.html");
        shadowOf(page).pushEntryToHistory(site + "/news/1.html");

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first Back is consumed by the web tab stepping back one page, leaving index.html as
        // the page's URL.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(site + "/news/index.html", page.getUrl());
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        // With no page history left, the second Back reaches the main screen's press-twice exit:
        // only a toast, and the activity stays open.
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertTrue(!main.isFinishing());
    }

    /** When the footer cannot be fetched, the web tab of the last footer still loads its page and Back goes back in it. */
    @Test
    public void webTabFromTheLastFooterWhenTheServerFails() {
        SPStaticUtils.put("isFIRST", false);
        logIn("webuser", "Study2024");
        MainActivity first = start(MainActivity.class);
        waitFor("the branch's footer", () -> visibleTexts(first).contains("资讯"));
        String site = server.baseUrl().replaceAll("/$", "");
        // From here every request fails, so the second MainActivity can only show a footer kept
        // from the first one's fetch.
        SPStaticUtils.put("baseUrl", "http://127.0.0.1:1/");
        MainActivity main = start(MainActivity.class);
        waitFor("the last footer", () -> visibleTexts(main).contains("资讯"));
        clickText(main.findViewById(R.id.customize_tab), "资讯");
        waitFor("the page tab", () -> WebViewFragment.webView != null && WebViewFragment.webView.isShown());
        WebView page = WebViewFragment.webView;
        // The address still starts with the first server's site, not the unreachable base URL now
        // stored.
        assertEquals(site + "/news/index.html", shadowOf(page).getLastLoadedUrl());
        shadowOf(page).pushEntryToHistory(site + "/news/index.html");
        shadowOf(page).pushEntryToHistory(site + "/news/2.html");
        // Back is still consumed by going back in the page, from 2.html to index.html.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(site + "/news/index.html", page.getUrl());
    }

    /**
     * Every call asks for images in MODE_OPEN; only capture differs. createIntent returns null, so
     * the ACTION_PICK and IMAGE_CAPTURE intents checked above come from the app.
     */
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
        // FIND_VIEWS_WITH_TEXT matches any view whose text contains the search text, ignoring
        // case, so the loop below keeps only shown views whose text is exactly equal.
        container.findViewsWithText(found, text, android.view.View.FIND_VIEWS_WITH_TEXT);
        android.view.View v = null;
        // Each match is cast to TextView, and the last exact match wins. If none matches, v stays
        // null and the climb below fails before any click.
        for (android.view.View f : found) if (f.isShown() && ((android.widget.TextView) f).getText().toString().equals(text)) v = f;
        while (!v.hasOnClickListeners()) v = (android.view.View) v.getParent();
        v.performClick();
    }
}
