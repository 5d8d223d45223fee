/*
 * Checks where the splash screen leads: to login when logged out, to main when logged in, to login
 * with a toast when the agency is refused or the device is offline, and to a failure dialog after
 * every host fails. Each test steers the path by writing preferences through SPStaticUtils, or the
 * network state, before starting the splash.
 */
package com.example.bg.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.blankj.utilcode.util.SPStaticUtils;
import com.example.bg.AppTestBase;
import com.example.bg.R;
import com.example.bg.ui.main.MainActivity;
import com.example.bg.ui.main_welcome.MainWelcomeActivity;
import com.example.bg.ui.user_login.UserLoginActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The splash screen. */
public class StartTest extends AppTestBase {

    @Test
    public void splashOpensLoginWhenLoggedOut() {
        start(MainWelcomeActivity.class);
        Intent next = nextStarted("the login screen");
        assertEquals(UserLoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(visibleTexts(start(next)).contains("登录"));
    }

    @Test
    public void splashMovesOnWhenTheServerRefusesTheAgencyOrTheDeviceIsOffline() {
        // An agency id that, by this test, the server refuses; the splash still goes on to login.
        SPStaticUtils.put("agencyId", "999");
        start(MainWelcomeActivity.class);
        assertEquals(UserLoginActivity.class.getName(), nextStarted("the login screen").getComponent().getClassName());
        assertEquals("机构不存在", ShadowToast.getTextOfLatestToast());

        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, ConnectivityManager reports that the device is offline.
        shadowOf(network).setActiveNetworkInfo(null);
        start(MainWelcomeActivity.class);
        // The toast is read again after the second start, so it must be the newer, offline
        // message.
        assertEquals(UserLoginActivity.class.getName(), nextStarted("the login screen offline").getComponent().getClassName());
        assertEquals("网络请求失败，请检查您的网络设置！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void splashOpensMainWhenLoggedIn() {
        // The flag is cleared before logging in; the test relies on it to reach the main screen
        // rather than another first-run path.
        SPStaticUtils.put("isFIRST", false);
        logIn("student1", "Study2024");
        start(MainWelcomeActivity.class);
        assertEquals(MainActivity.class.getName(), nextStarted("the main screen").getComponent().getClassName());
    }

    @Test
    public void splashTriesEachHostThenShowsFailure() {
        // A host that answers with an error page: neither a connect nor a timeout failure.
        SPStaticUtils.put("baseUrl", server.baseUrl() + "missing/");
        MainWelcomeActivity splash = start(MainWelcomeActivity.class);
        waitFor("the failure dialog", () -> visibleTexts(splash).contains("服务器连接失败，请联系管理员"));
        // Every host of the list was tried, the last one is kept; nothing was opened.
        assertEquals("https://apa.service-two.example/rest/", SPStaticUtils.getString("baseUrl"));
        // Null means no activity start was recorded while the hosts were tried.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The confirm button is looked up in the splash's own window; confirming it must finish
        // the splash.
        splash.getWindow().getDecorView().findViewById(R.id.tv_confirm).performClick();
        waitFor("the splash closing", splash::isFinishing);
    }

    @Test
    public void splashMovesOnWhenTheHostRefusesTheConnection() {
        // Nothing listens on port 1 of the loopback address, so the connection is refused, a
        // connect failure unlike the error page above. The same last host must be kept.
        SPStaticUtils.put("baseUrl", "http://127.0.0.1:1/");
        MainWelcomeActivity splash = start(MainWelcomeActivity.class);
        waitFor("the failure dialog", () -> visibleTexts(splash).contains("服务器连接失败，请联系管理员"));
        assertEquals("https://apa.service-two.example/rest/", SPStaticUtils.getString("baseUrl"));
    }
}
