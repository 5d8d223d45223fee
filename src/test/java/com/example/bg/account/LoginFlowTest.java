/*
 * Drives the login, register, forgotten-password and session-end screens under Robolectric against
 * the test backend from AppTestBase, asserting on toasts, on the next started activity and on the
 * values the app writes through SPStaticUtils. Each test starts screens with start, types into
 * their fields and clicks their buttons, using waitFor wherever an answer comes back from the
 * network on another thread. Checks the screen makes by itself are asserted right after the click,
 * with no wait. The helpers at the end open the login screen past its privacy popup, fill forms,
 * pick an account of a shared mobile and solve the slider captcha to get a verification code from
 * the backend.
 */
package com.example.bg.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.blankj.utilcode.util.SPStaticUtils;
import com.example.bg.AppTestBase;
import com.example.bg.R;
import com.example.bg.ui.main.MainActivity;
import com.example.bg.ui.main_guide.MainGuideActivity;
import com.example.bg.ui.user_forget_password.UserForgetPasswordActivity;
import com.example.bg.ui.user_login.UserLoginActivity;
import com.example.bg.ui.user_register.UserRegisterActivity;
import com.example.bg.ui.user_register.UserRegisterSucceedActivity;
import com.example.bg.widget.SlideImageView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Login, register with the first-run guide, forgotten password, session end. */
public class LoginFlowTest extends AppTestBase {

    /**
     * This is a mobile number the backend links to more than one account; the account at picker
     * position 1 is student2, as the tests below assert.
     */
    private static final String SHARED_MOBILE = "13800000001";

    @Test
    public void loginStoresSessionAndOpensGuideOnFirstRun() {
        // isFIRST is unset here, so the app opens the guide rather than the main screen.
        Intent next = logIn("student1", "Study2024");
        assertEquals(MainGuideActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(SPStaticUtils.getBoolean("isLogin"));
        assertEquals("10001", SPStaticUtils.getString("userId"));
        assertEquals("1001", SPStaticUtils.getString("userAgencyId"));
        // The default of -1 tells a stored 0 apart from a missing key.
        assertEquals(0, SPStaticUtils.getInt("isTeacher", -1));
        assertFalse(SPStaticUtils.getString("token").isEmpty());
        assertEquals("student1", SPStaticUtils.getString("userName"));
        assertEquals("Study2024", SPStaticUtils.getString("password"));
        // The default of true means this passes only if login wrote false.
        assertFalse(SPStaticUtils.getBoolean("isFIRST", true));
    }

    @Test
    public void wrongPasswordShowsServerMessageAndStays() {
        UserLoginActivity login = openLogin();
        fill(login, "student1", "Wrong2024");
        login.findViewById(R.id.btn_login).performClick();
        // The refusal arrives from the backend on another thread, so the test waits for the toast
        // instead of reading it at once.
        waitFor("the server's message", () -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertFalse(SPStaticUtils.getBoolean("isLogin"));
        // No next started activity means the login opened no other screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void refusedConsentOrUnknownAgencyBlocksLogin() {
        UserLoginActivity login = start(UserLoginActivity.class);
        View decor = login.getWindow().getDecorView();
        waitFor("the privacy popup", () -> decor.findViewById(R.id.tv_disagree) != null && decor.findViewById(R.id.tv_disagree).isShown());
        // The privacy popup is refused here, so the later login must be blocked by the unchecked
        // protocol box alone.
        decor.findViewById(R.id.tv_disagree).performClick();
        fill(login, "student1", "Study2024");
        ((CheckBox) login.findViewById(R.id.cb_protocol)).setChecked(false);
        login.findViewById(R.id.btn_login).performClick();
        // This toast is checked straight after the click, so the screen refuses before any request
        // is sent.
        assertEquals("请阅读并同意用户协议和隐私政策", ShadowToast.getTextOfLatestToast());

        ((CheckBox) login.findViewById(R.id.cb_protocol)).setChecked(true);
        ((EditText) login.findViewById(R.id.et_agency_id)).setText("9999");
        login.findViewById(R.id.btn_login).performClick();
        waitFor("the agency refused", () -> "机构不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(SPStaticUtils.getBoolean("isLogin"));
        // The agencyId stored at setup is unchanged, so an agency code the backend refuses is not
        // saved.
        assertEquals("1001", SPStaticUtils.getString("agencyId"));
    }

    @Test
    public void branchAgencyCodeIsKeptAtLogin() {
        // With isFIRST false, a successful login opens the main screen instead of the guide.
        SPStaticUtils.put("isFIRST", false);
        UserLoginActivity login = openLogin();
        ((EditText) login.findViewById(R.id.et_agency_id)).setText("1002");
        fill(login, "webuser", "Study2024");
        login.findViewById(R.id.btn_login).performClick();
        nextStarted("the main screen");
        // Unlike the refused code above, an agency code the backend accepts replaces the stored
        // one.
        assertEquals("1002", SPStaticUtils.getString("agencyId"));
        assertEquals("10021", SPStaticUtils.getString("userId"));
    }

    @Test
    public void sharedMobileLogsInAsPickedAccount() {
        SPStaticUtils.put("isFIRST", false);
        UserLoginActivity login = openLogin();
        fill(login, SHARED_MOBILE, "Study2024");
        pickAccount(login, 1);
        // After the pick, the picker row shows the chosen account's name.
        assertEquals("student2", ((TextView) login.findViewById(R.id.tv_user_list)).getText().toString());
        login.findViewById(R.id.btn_login).performClick();
        Intent next = nextStarted("the main screen");
        assertEquals("10002", SPStaticUtils.getString("userId"));
        assertEquals("1001", SPStaticUtils.getString("mobileAgencyId"));
        // The main screen's account check accepts the stored account: the session stays.
        start(next);
        // A non-empty lastCourseId marks the main screen's account check as done; isLogin is read
        // only after that.
        waitFor("the account check", () -> SPStaticUtils.getString("lastCourseId").length() > 0);
        assertTrue(SPStaticUtils.getBoolean("isLogin"));
    }

    @Test
    public void registerLogsInAndGuideOpensMain() {
        UserLoginActivity login = openLogin();
        login.findViewById(R.id.tv_register).performClick();
        UserRegisterActivity register = start(nextStarted("the register screen"));
        String mobile = "13700000009";
        requestCode(register, R.id.et_phone, mobile);
        // verifyCodeFor returns the code the backend issued for this mobile, so the test types the
        // right one.
        fillRegister(register, server.verifyCodeFor(mobile), "Learn2025x");
        register.findViewById(R.id.tv_register).performClick();
        UserRegisterSucceedActivity succeed = start(nextStarted("the register-succeed screen"));
        String userName = SPStaticUtils.getString("userName");
        // The welcome line includes the userName the register step stored.
        assertTrue(visibleTexts(succeed).contains("尊敬的用户 " + userName));

        succeed.findViewById(R.id.tv_experience_now).performClick();
        MainGuideActivity guide = start(nextStarted("the guide"));
        assertTrue(SPStaticUtils.getBoolean("isLogin"));
        assertFalse(SPStaticUtils.getString("userId").isEmpty());
        View study = guide.findViewById(R.id.tv_study);
        ViewPager2 pages = guide.findViewById(R.id.view_pager);
        // The study button is hidden on the first guide page.
        waitFor("no study button on the first page", () -> !study.isShown());
        // Index 2 is taken as the last guide page; passing false jumps there without scrolling, so
        // the page changes at once.
        pages.setCurrentItem(2, false);
        waitFor("the study button on the last page", study::isShown);
        study.performClick();
        assertEquals(MainActivity.class.getName(), nextStarted("the main screen").getComponent().getClassName());
    }

    @Test
    public void registerRefusesWeakPasswordAndWrongCode() {
        UserRegisterActivity register = start(UserRegisterActivity.class);
        ((EditText) register.findViewById(R.id.et_phone)).setText("13700000008");
        // No code was requested in this test, so each refusal here must come from the screen's own
        // checks. A lowercase-only password is refused first.
        fillRegister(register, "000000", "learn2025x");
        register.findViewById(R.id.tv_register).performClick();
        assertEquals("密码必须包含大小写和数字", ShadowToast.getTextOfLatestToast());
        // Password1 has upper case, lower case and a digit, yet it is still refused as too simple.
        fillRegister(register, "000000", "Password1");
        register.findViewById(R.id.tv_register).performClick();
        assertEquals("设置的密码过于简单，请重新输入密码", ShadowToast.getTextOfLatestToast());
        // This password passes the local checks, so the request reaches the backend, which refuses
        // the unissued code; that answer is asynchronous, hence the wait.
        fillRegister(register, "000000", "Learn2025x");
        register.findViewById(R.id.tv_register).performClick();
        waitFor("the code refused", () -> "手机验证码不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(register.isFinishing());
    }

    @Test
    public void forgottenPasswordResetsPickedAccount() {
        UserLoginActivity login = openLogin();
        login.findViewById(R.id.tv_forget).performClick();
        UserForgetPasswordActivity forget = start(nextStarted("the forgot-password screen"));
        requestCode(forget, R.id.et_phone, SHARED_MOBILE);
        // Position 1 picks student2, so the reset applies to that account and not to student1.
        pickAccount(forget, 1);
        ((EditText) forget.findViewById(R.id.et_very_code)).setText(server.verifyCodeFor(SHARED_MOBILE));
        ((EditText) forget.findViewById(R.id.et_password)).setText("Renew2025x");
        ((EditText) forget.findViewById(R.id.et_very_password)).setText("Renew2025x");
        forget.findViewById(R.id.tv_submit).performClick();
        Intent back = nextStarted("the login screen");
        assertEquals("重置密码成功，请重新登录", ShadowToast.getTextOfLatestToast());

        SPStaticUtils.put("isFIRST", false);
        UserLoginActivity again = start(back);
        // The login screen reached by the reset intent arrives with the new password already
        // typed.
        assertEquals("Renew2025x", ((EditText) again.findViewById(R.id.et_password)).getText().toString());
        ((EditText) again.findViewById(R.id.et_user_name)).setText("student2");
        again.findViewById(R.id.btn_login).performClick();
        nextStarted("the main screen");
        // Logging in as student2 with the new password gives its userId, which shows the reset
        // reached that account.
        assertEquals("10002", SPStaticUtils.getString("userId"));
    }

    @Test
    public void deletedAccountEndsSessionOnMainScreen() throws Exception {
        SPStaticUtils.put("isFIRST", false);
        // Logging in first gives a live session and the intent for the main screen, which is
        // started only after the logout.
        Intent main = logIn("student1", "Study2024");
        // The account is closed from another device.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "logout").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            // The logout is a form POST straight to the backend with the account's userId and a
            // password value, bypassing the app.
            out.write("userId=10001&password=a6308aaf55eb627b9a0c914dd96b6161".getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());

        // Starting the main screen makes the app find the session gone: it opens login, clears
        // isLogin and finishes itself.
        MainActivity screen = start(main);
        assertEquals(UserLoginActivity.class.getName(), nextStarted("the login screen").getComponent().getClassName());
        assertFalse(SPStaticUtils.getBoolean("isLogin"));
        assertTrue(screen.isFinishing());
    }

    /** The login screen with the privacy popup agreed to. */
    private static UserLoginActivity openLogin() {
        UserLoginActivity login = start(UserLoginActivity.class);
        View decor = login.getWindow().getDecorView();
        // The popup is not up when start returns, so the test waits for the agree button before
        // clicking it.
        waitFor("the privacy popup", () -> decor.findViewById(R.id.tv_agree) != null && decor.findViewById(R.id.tv_agree).isShown());
        decor.findViewById(R.id.tv_agree).performClick();
        return login;
    }

    private static void fill(UserLoginActivity login, String account, String password) {
        ((EditText) login.findViewById(R.id.et_user_name)).setText(account);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
    }

    /**
     * Both password fields get the same value and the protocol box is ticked, so the tests reach
     * the password and code checks.
     */
    private static void fillRegister(UserRegisterActivity register, String code, String password) {
        ((EditText) register.findViewById(R.id.et_very_code)).setText(code);
        ((EditText) register.findViewById(R.id.et_password)).setText(password);
        ((EditText) register.findViewById(R.id.et_very_password)).setText(password);
        ((CheckBox) register.findViewById(R.id.cb_protocol)).setChecked(true);
    }

    /** Opens the account picker of a shared mobile number and picks the account at the position. */
    private static void pickAccount(Activity screen, int position) {
        View picker = screen.findViewById(R.id.ll_user_list);
        // The picker row is not shown at once, so the test waits until it is before clicking.
        waitFor("the account picker", picker::isShown);
        picker.performClick();
        View decor = screen.getWindow().getDecorView();
        // The account list lives in a popup on the decor view. findViewHolderForAdapterPosition
        // stays null until that row is bound, so the test waits for it.
        waitFor("the account list", () -> {
            RecyclerView list = decor.findViewById(R.id.recycler_view);
            return list != null && list.findViewHolderForAdapterPosition(position) != null;
        });
        ((RecyclerView) decor.findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Types the mobile number, asks for a code and solves the slider captcha; waits for the screen to hear it was sent. */
    private void requestCode(Activity screen, int phoneId, String mobile) {
        ((EditText) screen.findViewById(phoneId)).setText(mobile);
        screen.findViewById(R.id.tv_get_verity_code).performClick();
        View decor = screen.getWindow().getDecorView();
        waitFor("the slider captcha", () -> decor.findViewById(R.id.dragBar) != null && decor.findViewById(R.id.dragBar).isShown());
        SlideImageView picture = decor.findViewById(R.id.siv_img_bg);
        SeekBar bar = decor.findViewById(R.id.dragBar);
        // The screen draws the picture (which sets the slider's scale); Robolectric draws nothing.
        picture.draw(new Canvas(Bitmap.createBitmap(picture.getWidth(), picture.getHeight(), Bitmap.Config.ARGB_8888)));
        // This is the slider offset the backend chose for the captcha it served.
        int offset = server.lastSliderOffset();
        while (bar.getProgress() < bar.getMax() && picture.getMoveX() < offset) bar.setProgress(bar.getProgress() + 1);
        // The synthetic ACTION_UP releases the slider, which is what submits the captcha answer.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        // The test waits for both signs: the backend holds a code for the mobile, and the screen
        // has toasted that it was sent.
        waitFor("the code sent", () -> server.verifyCodeFor(mobile) != null && "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
    }
}
