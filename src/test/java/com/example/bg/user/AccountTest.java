/*
 * Drives the account screens under Robolectric the way a person would: signing in, reaching
 * settings, binding or changing the phone number, changing the password, the settings links, the
 * trial login and deleting the account. Each test chains UserTestBase helpers: openMine or
 * openSettings signs in and reaches a screen, click and type act on views by label or id, next
 * checks which activity was started and start launches it, and solveSlider with
 * server.verifyCodeFor gets past the captcha and SMS code steps. Results are read from toasts, the
 * latest dialog, SPStaticUtils values and the server's stored profile JSON. Because click resets
 * the toast record, a toast is only waited for after the tap that should raise it.
 */
package com.example.bg.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;

import com.blankj.utilcode.util.SPStaticUtils;
import com.example.bg.R;
import com.example.bg.ui.javascript.WebViewActivity;
import com.example.bg.ui.main.MainActivity;
import com.example.bg.ui.user_binding_phone.UserBindingPhoneActivity;
import com.example.bg.ui.user_info.UserInfoActivity;
import com.example.bg.ui.user_login.UserLoginActivity;
import com.example.bg.ui.user_modify_binding_phone.UserModifyBindingPhone1Activity;
import com.example.bg.ui.user_modify_binding_phone.UserModifyBindingPhone2Activity;
import com.example.bg.ui.user_modify_password.UserModifyPassWordActivity;
import com.example.bg.ui.user_setting.UserSettingActivity;
import com.example.bg.ui.user_unsubscribe.UserUnsubscribe1Activity;
import com.example.bg.ui.user_unsubscribe.UserUnsubscribe2Activity;
import com.example.bg.ui.user_unsubscribe.UserUnsubscribe3Activity;
import com.example.bg.widget.ProgressDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.Locale;

public class AccountTest extends UserTestBase {

    /**
     * Signs in with the shared password Study2024 through openMine, taps 设置 on the mine tab,
     * checks that UserSettingActivity is the next started intent and launches it; the tests call
     * it with the accounts nophone, student1 and leaver.
     */
    static UserSettingActivity openSettings(String account) {
        MainActivity main = openMine(account, "Study2024");
        click(main, "设置");
        return start(next("settings", UserSettingActivity.class));
    }

    /** A code that differs from the one the server sent. */
    static String wrong(String code) {
        // Swaps only the last character: "4821" becomes "4822" and "4830" becomes "4831", so the
        // result always differs from the input. An empty code throws, since substring(0, -1) is
        // out of range.
        return code.substring(0, code.length() - 1) + (code.endsWith("1") ? "2" : "1");
    }

    @Test
    public void bindPhoneFromSettingsRefusesWrongCode() throws Exception {
        // The nophone account has no phone, so 修改密码 raises a dialog whose 前往绑定 button leads to the
        // binding screen instead of the password screen.
        UserSettingActivity settings = openSettings("nophone");
        click(settings, "修改密码");
        dialogButton("前往绑定");
        UserBindingPhoneActivity bind = start(next("bind phone", UserBindingPhoneActivity.class));
        type(bind, R.id.et_phone, "13700000009");
        click(bind, "获取验证码");
        solveSlider(bind, 0);
        waitToast("验证码已发送");
        String code = server.verifyCodeFor("13700000009");
        // The wrong code is sent first and must be refused with 验证码错误 before the real code, typed
        // into the same field, is accepted.
        type(bind, R.id.et_very_code, wrong(code));
        click(bind, "绑定");
        waitToast("验证码错误");
        type(bind, R.id.et_very_code, code);
        click(bind, "绑定");
        waitFor("bound", () -> dialogShown("绑定成功"));
        dialogButton("确定");
        // A successful bind updates three places: the local mobile value, the binding screen
        // (which finishes) and the server profile of user 10004.
        assertEquals("13700000009", SPStaticUtils.getString("mobile"));
        assertTrue(bind.isFinishing());
        assertTrue(profile("10004").contains("\"mobile\":\"13700000009\""));
    }

    @Test
    public void changePhoneVerifiesOldNumberFirst() throws Exception {
        MainActivity main = openMine("student1", "Study2024");
        waitShown(main, "小明");
        click(main, "编辑资料");
        UserInfoActivity info = start(next("edit profile", UserInfoActivity.class));
        click(info, "手机号");
        UserModifyBindingPhone1Activity step1 = start(next("verify old phone", UserModifyBindingPhone1Activity.class));
        // The first step shows the current number masked, 13800000001 as 138****0001, before any
        // code is requested.
        assertTrue(visibleTexts(step1).contains("138****0001"));
        click(step1, "获取验证码");
        // A shift of -40 leaves the piece 40 background pixels short of the hole, so the server
        // refuses it; only the second try with shift 0 sends the code.
        solveSlider(step1, -40);
        waitToast("滑块验证失败，请重试");
        solveSlider(step1, 0);
        waitToast("验证码已发送");
        // This code belongs to the old number; the second step then needs its own slider and code
        // for the new number.
        type(step1, R.id.et_very_code, server.verifyCodeFor("13800000001"));
        click(step1, "下一步");
        UserModifyBindingPhone2Activity step2 = start(next("new phone", UserModifyBindingPhone2Activity.class));
        type(step2, R.id.et_phone, "13700000008");
        click(step2, "获取验证码");
        solveSlider(step2, 0);
        waitToast("验证码已发送");
        type(step2, R.id.et_very_code, server.verifyCodeFor("13700000008"));
        click(step2, "绑定");
        waitFor("saved", () -> dialogShown("绑定成功"));
        dialogButton("确定");
        assertEquals("13700000008", SPStaticUtils.getString("mobile"));
        assertTrue(profile("10001").contains("\"mobile\":\"13700000008\""));
    }

    @Test
    public void changedPasswordFollowsRulesAndLogsIn() {
        UserSettingActivity settings = openSettings("student1");
        click(settings, "修改密码");
        UserModifyPassWordActivity modify = start(next("change password", UserModifyPassWordActivity.class));
        click(modify, "获取验证码");
        solveSlider(modify, 0);
        waitToast("验证码已发送");
        type(modify, R.id.et_very_code, server.verifyCodeFor("13800000001"));
        // Each row holds the password, its confirmation and the toast expected for it: too short,
        // mismatched, then missing upper case. The code typed above stays in place for every
        // attempt.
        String[][] refused = {
                {"Ab1", "Ab1", "密码过短,请设置8位以上的密码"},
                {"Abcdefg12", "Abcdefg13", "密码不一致，请重新输入密码"},
                {"abcdefg12", "abcdefg12", "密码必须包含大小写和数字"},
        };
        for (String[] r : refused) {
            type(modify, R.id.et_password, r[0]);
            type(modify, R.id.et_very_password, r[1]);
            click(modify, "确定");
            // No wait is needed here because click resets the toast record and advances the clock,
            // so the latest toast is the one this tap raised.
            assertEquals(r[2], ShadowToast.getTextOfLatestToast());
        }
        type(modify, R.id.et_password, "NewPass2025");
        type(modify, R.id.et_very_password, "NewPass2025");
        click(modify, "确定");
        // A successful change sends the user back to the login screen rather than to the main
        // screen.
        next("login after the change", UserLoginActivity.class);
        assertEquals("修改密码成功,请重新登录", ShadowToast.getTextOfLatestToast());
        // The old password must now be refused, and the new one must lead to MainActivity being
        // started.
        loginRefused("student1", "Study2024");
        assertEquals(MainActivity.class.getName(), logIn("student1", "NewPass2025").getComponent().getClassName());
    }

    /** Where decimals are written with a comma, the captcha still draws; each request shows the loading. */
    @Test
    public void codeRequestUnderACommaLocaleShowsLoadingEachTime() {
        UserSettingActivity settings = openSettings("student1");
        click(settings, "修改密码");
        UserModifyPassWordActivity modify = start(next("change password", UserModifyPassWordActivity.class));
        // Counts the progress dialogs shown so far, so that the check below measures only the ones
        // this request adds.
        long loadings = loadingsShown();
        Locale locale = Locale.getDefault();
        // Under the German locale decimals are written with a comma. The finally block restores
        // the previous default even when a step fails, so later tests keep their own locale.
        Locale.setDefault(Locale.GERMANY);
        try {
            click(modify, "获取验证码");
            solveSlider(modify, 0);
            waitToast("验证码已发送");
        } finally {
            Locale.setDefault(locale);
        }
        // Exactly two new loading dialogs must appear while the captcha is fetched and the code is
        // sent.
        assertEquals(loadings + 2, loadingsShown());
    }

    /**
     * ShadowDialog keeps every dialog shown in this test, so the count only grows; callers compare
     * a value taken before with one taken after.
     */
    static long loadingsShown() {
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof ProgressDialog).count();
    }

    @Test
    public void settingsPagesAboutUpdateAndSignOut() throws Exception {
        UserSettingActivity settings = openSettings("student1");
        click(settings, "意见反馈");
        // Each settings link opens the same WebViewActivity, told apart only by the status extra:
        // 11 for feedback, 15 for the agreement and 14 for the privacy policy.
        assertEquals("11", next("feedback", WebViewActivity.class).getStringExtra("status"));
        click(settings, "用户协议");
        Intent agreement = next("user agreement", WebViewActivity.class);
        assertEquals("15", agreement.getStringExtra("status"));
        // The agreement link carries its URL in the privacyPolicy extra, ending with the agreement
        // key and agency 1001.
        assertTrue(agreement.getStringExtra("privacyPolicy").endsWith("key=userAgreement&agencyId=1001"));
        click(settings, "隐私政策");
        assertEquals("14", next("privacy policy", WebViewActivity.class).getStringExtra("status"));

        // Publishing version 1.0.1 on the test server before opening 关于我们 is what makes the
        // new-version mark iv_new show and the update offer appear.
        server.publishVersion("1.0.1");
        click(settings, "关于我们");
        waitShown(settings, "example_study");
        assertTrue(visibleTexts(settings).contains("4000000001"));
        assertTrue(settings.getWindow().getDecorView().findViewById(R.id.iv_new).isShown());
        click(settings, "版本更新");
        waitShown(settings, "立即更新");
        click(settings, "立即更新");
        waitShown(settings, "立即安装");
        // After 立即更新 the package must have been downloaded into the app's files directory as a
        // non-empty file before 立即安装 shows.
        assertTrue(new File(settings.getFilesDir(), "必过.apk").length() > 0);

        click(settings, "注销账号");
        // For student1 deletion stops at a dialog saying courses are still in progress; 确定 only
        // closes it and the user stays on settings.
        waitFor("the blocked dialog", () -> dialogShown("您有正在学习的课程，如需继续注销请联系老师将课程失效!"));
        dialogButton("确定");

        click(settings, "退出登录");
        dialogButton("确定");
        next("sign-out", UserLoginActivity.class);
        // Signing out lands on the login screen and clears the isLogin flag.
        assertFalse(SPStaticUtils.getBoolean("isLogin"));
    }

    @Test
    public void trialEntryStaysTheTrialAccountWithItsLimits() {
        // a previous user signed out on this device
        UserSettingActivity settings = openSettings("student1");
        // Signing out first leaves the device in the state a previous user left it in, so the
        // trial must not pick up student1's data.
        click(settings, "退出登录");
        dialogButton("确定");
        UserLoginActivity login = start(next("sign-out", UserLoginActivity.class));
        waitShown(login, "游客体验");
        ((CheckBox) login.findViewById(R.id.cb_protocol)).setChecked(false);
        click(login, "游客体验");
        assertEquals("请阅读并同意用户协议和隐私政策", ShadowToast.getTextOfLatestToast());
        ((CheckBox) login.findViewById(R.id.cb_protocol)).setChecked(true);
        click(login, "游客体验");
        MainActivity main = start(next("the main screen", MainActivity.class));
        // The trial stores fixed credentials: user id and name 39 and password 123456.
        assertEquals(Arrays.asList("39", "39", "123456"), Arrays.asList(SPStaticUtils.getString("userId"),
                SPStaticUtils.getString("userName"), SPStaticUtils.getString("password")));

        waitFor("the trial account's profile", () -> SPStaticUtils.getString("userInfoBean").contains("体验账号"));
        waitShown(main, "直播");
        click(main, "直播");
        // The live tab shows the notice for trial or signed-out users instead of a list.
        waitShown(main, "当前账号为试用账号或未登录状态\n请登录后查看我的直播");
        click(main, "我的");
        waitShown(main, "体验账号");
        // 小明 is student1's name; it must not show once the trial account is in.
        assertFalse(visibleTexts(main).contains("小明"));
        click(main, "编辑资料");
        // Editing the profile and deleting the account are both refused with toasts for the trial
        // account, and it stays signed in on the main screen.
        assertEquals("测试账号，不可编辑", ShadowToast.getTextOfLatestToast());
        click(main, "设置");
        click(start(next("settings", UserSettingActivity.class)), "注销账号");
        assertEquals("测试账号，不可注销", ShadowToast.getTextOfLatestToast());
        assertTrue(SPStaticUtils.getBoolean("isLogin"));
        assertFalse(main.isFinishing());
    }

    @Test
    public void deleteAccountWithPhone() {
        UserSettingActivity settings = openSettings("leaver");
        click(settings, "注销账号");
        UserUnsubscribe1Activity notice = start(next("deletion notice", UserUnsubscribe1Activity.class));
        // The deletion notice shows leaver's number masked, 13700000015 as 137****0015.
        assertTrue(visibleTexts(notice).contains("137****0015"));
        click(notice, "下一步");
        UserUnsubscribe2Activity verify = start(next("deletion check", UserUnsubscribe2Activity.class));
        click(verify, "获取验证码");
        solveSlider(verify, 0);
        waitToast("验证码已发送");
        // An account with a phone needs both the SMS code and the login password to confirm
        // deletion.
        type(verify, R.id.et_very_code, server.verifyCodeFor("13700000015"));
        type(verify, R.id.et_login_password, "Study2024");
        click(verify, "确定");
        waitFor("deleted", () -> dialogShown("用户注销成功,即将退出！"));
        dialogButton("确定");
        assertTrue(verify.isFinishing());
        loginAgainRefused("leaver");
    }

    @Test
    public void deleteAccountWithoutPhoneNeedsPassword() {
        UserSettingActivity settings = openSettings("nophone");
        click(settings, "注销账号");
        UserUnsubscribe1Activity notice = start(next("deletion notice", UserUnsubscribe1Activity.class));
        click(notice, "下一步");
        // Without a phone the second screen is the password-only UserUnsubscribe3Activity rather
        // than the code check.
        UserUnsubscribe3Activity confirm = start(next("password check", UserUnsubscribe3Activity.class));
        type(confirm, R.id.et_login_password, "Wrong2024");
        // 确认注销 is tapped twice before each outcome is awaited; the wrong password ends in 密码错误,
        // and the field is then retyped with the right one.
        click(confirm, "确认注销");
        click(confirm, "确认注销");
        waitToast("密码错误");
        type(confirm, R.id.et_login_password, "Study2024");
        click(confirm, "确认注销");
        click(confirm, "确认注销");
        waitFor("deleted", () -> dialogShown("用户注销成功,即将退出！"));
        dialogButton("确定");
        loginAgainRefused("nophone");
    }

    /** After the deletion cleared the settings, the app starts over and the account is gone. */
    void loginAgainRefused(String account) {
        // Deletion must have removed the stored user id.
        assertFalse(SPStaticUtils.contains("userId"));
        // The agency id and the test server's base URL are put back because the cleared store no
        // longer holds them, so the login attempt below goes to the same test server.
        SPStaticUtils.put("agencyId", "1001");
        SPStaticUtils.put("baseUrl", server.baseUrl());
        loginRefused(account, "Study2024");
    }

    /**
     * Looks only at the most recent dialog. It is false when no dialog was shown, when that dialog
     * has been dismissed, or when the title is not found among its shown views, since find skips
     * hidden ones.
     */
    static boolean dialogShown(String title) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && find(dialog.getWindow().getDecorView(), title) != null;
    }
}
