/*
 * Tests the mine tab and the pages reached from it: server-driven menus and header shortcuts,
 * avatar upload from the gallery and the camera, the offline fallback menu, profile editing,
 * notices with a downloadable attachment, the invite poster, and the points and sign-in pages.
 * Screens are reached with UserTestBase helpers, and the picture selector is answered through
 * answerSelector instead of its own UI. The shared mainScreen controller is paused and stopped
 * while another screen covers it, then restarted, so that the tab reloads the profile as it does
 * when it comes back. GalleryInsert replaces the gallery insert only for the invite test that
 * declares it.
 */
package com.example.bg.user;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.example.bg.R;
import com.example.bg.ui.main.MainActivity;
import com.example.bg.common.Contacts;
import com.example.bg.ui.course_material.CourseMaterialActivity;
import com.example.bg.ui.javascript.WebViewActivity;
import com.example.bg.ui.user_info.UserInfoActivity;
import com.example.bg.ui.user_integral.UserIntegralRulesActivity;
import com.example.bg.ui.user_invite_friends.UserInviteFriendsActivity;
import com.example.bg.ui.user_notice.UserNoticeDetailsActivity;
import com.example.bg.ui.user_signin.UserSignInActivity;
import com.example.bg.ui.user_notice.UserNoticeListActivity;
import com.example.bg.ui.user_setting.UserSettingActivity;
import com.example.bg.widget.ProgressDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;

public class MineTest extends UserTestBase {

    @Test
    public void mineTabShowsServerMenusAndUploadsAvatar() throws Exception {
        MainActivity main = openMine("student1", "Study2024");
        // The name and both server menu items must appear before anything is tapped; the stored
        // mineBean JSON must also include the inviteFriends entry.
        waitFor("profile and menus", () -> visibleTexts(main).contains("小明")
                && visibleTexts(main).contains("帮助中心") && visibleTexts(main).contains("缓存"));
        assertTrue(SPStaticUtils.getString("mineBean").contains("inviteFriends"));

        click(main, "设置");
        next("server menu entry", UserSettingActivity.class);
        click(main, "消息");
        next("header shortcut", UserNoticeListActivity.class);

        // avatar: camera/gallery popup, the gallery answers with a picture
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        File picture = picture(main, "avatar.png");
        clickId(main, R.id.civ_head);
        click(main, "从相册选择");
        // The gallery answer is not marked compressed; the camera answer in the profile test is.
        answerSelector(main, nextStarted("the picture selector"), picture, false);
        waitToast("头像上传成功");
        // Pulls the pic value out of the profile JSON. With (?s) the dots also cross line breaks,
        // and the greedy start makes it take the last "pic" field, so {"pic":"app_1.png"} gives
        // app_1.png. If there is no such field the whole JSON comes back unchanged.
        String pic = profile("10001").replaceAll("(?s).*\"pic\":\"([^\"]*)\".*", "$1");
        // The server must hold exactly the bytes of the uploaded file under that name.
        assertArrayEquals(Files.readAllBytes(picture.toPath()), server.storedObject(pic));
    }

    @Test
    public void mineTabFallsBackWhenServerUnreachable() {
        // The first online visit stores the tabs and the menus; only then is the server stopped
        // and a fresh main screen started.
        waitShown(openMine("student1", "Study2024"), "帮助中心");
        server.stop();
        MainActivity main = start(MainActivity.class);
        waitFor("the cached tabs", () -> find(main.getWindow().getDecorView(), "我的") != null);
        click(main, "我的");
        // Without the server the tab falls back to the local menu, and 帮助中心, which comes from the
        // server, must be absent.
        waitFor("the local menu", () -> visibleTexts(main).containsAll(java.util.Arrays.asList("客服电话", "下载缓存")));
        assertFalse(visibleTexts(main).contains("帮助中心"));
        // the stored QR code still opens the WeChat popup while the about text has not come
        click(main, "微信公众号");
        waitFor("the WeChat popup", () -> main.getWindow().getDecorView().findViewById(R.id.iv_wx_code) != null
                && main.getWindow().getDecorView().findViewById(R.id.iv_wx_code).isShown());
    }

    @Test
    public void editedProfileShowsInMineTab() throws Exception {
        MainActivity main = openMine("student1", "Study2024");
        waitShown(main, "小明");
        click(main, "编辑资料");
        // Stopping the main screen while the profile editor covers it lets the restart below
        // trigger the profile reload.
        mainScreen.pause().stop();
        UserInfoActivity info = start(next("edit profile", UserInfoActivity.class));

        click(info, "昵称");
        ((EditText) info.getWindow().getDecorView().findViewById(R.id.et_name)).setText("明明");
        click(info, "确定");
        click(info, "性别");
        click(info, "女");
        waitFor("the region picker", () -> {
            // A progress dialog may be the latest dialog while the region data loads, so ll_city
            // is tapped again on each poll until a non-progress dialog shows.
            if (ShadowDialog.getLatestDialog() == null || ShadowDialog.getLatestDialog() instanceof ProgressDialog) clickId(info, R.id.ll_city);
            return ShadowDialog.getLatestDialog() != null && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog)
                    && ShadowDialog.getLatestDialog().isShowing();
        });
        Dialog picker = ShadowDialog.getLatestDialog();
        // The picker's layout is the first child of its content view, and its second child holds
        // the wheels: province first, then city.
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup wheels = (ViewGroup) root.getChildAt(1);
        // Tapping two rows below the centre of the first wheel and one below the second gives 广东省
        // and 深圳市.
        tapRow(wheels.getChildAt(0), 2);
        tapRow(wheels.getChildAt(1), 1);
        click(picker.getWindow().getDecorView(), "确定");
        assertEquals("广东省   深圳市", ((TextView) info.findViewById(R.id.tv_city)).getText().toString());

        // avatar from the camera
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(info, "头像");
        click(info, "拍照");
        answerSelector(info, nextStarted("the camera"), picture(info, "photo.png"), true);
        waitToast("头像上传成功");

        click(info, "保存");
        waitToast("修改成功");
        assertTrue(info.isFinishing());
        // Restarting the main screen makes the tab reload, and the new nickname, gender and region
        // must then show.
        mainScreen.restart().start().resume();
        waitFor("the new profile", () -> visibleTexts(main).contains("明明")
                && visibleTexts(main).contains("女 -") && visibleTexts(main).contains("广东省 -")
                && visibleTexts(main).contains("深圳市"));
        // A server-stored avatar name starts with app_.
        assertTrue(profile("10001").contains("\"pic\":\"app_"));
    }

    @Test
    public void noticeDetailsMarkReadAndOpenAttachment() throws Exception {
        File file = new File(Contacts.DOWNLOAD_LINK, "exam-plan.pdf");
        // The file is removed first so the details screen offers 下载 instead of 查看.
        file.delete(); // not yet downloaded on this device
        MainActivity main = openMine("student1", "Study2024");
        waitShown(main, "消息");
        click(main, "消息");
        // The list is built as its own controller so it can be stopped while the details screen is
        // open and then restarted.
        ActivityController<UserNoticeListActivity> list =
                Robolectric.buildActivity(UserNoticeListActivity.class, next("notices", UserNoticeListActivity.class)).setup();
        waitShown(list.get(), "学习进度提醒");
        RecyclerView rows = list.get().findViewById(R.id.recycler_view);
        // Only rows laid out on screen can be searched, so the list is scrolled to the third
        // notice first.
        rows.scrollToPosition(2);
        waitShown(list.get(), "期末考试安排");
        assertTrue(unreadMark(rows, "期末考试安排").isShown());
        click(list.get(), "期末考试安排");
        list.pause().stop();
        UserNoticeDetailsActivity details = start(next("notice details", UserNoticeDetailsActivity.class));
        waitShown(details, "考试安排.pdf");
        assertTrue(visibleTexts(details).contains("期末考试将于2027年1月10日开放，请按时参加。"));
        click(details, "下载");
        waitShown(details, "查看");
        assertTrue(file.length() > 0);
        click(details, "查看");
        Intent open = next("the PDF viewer", CourseMaterialActivity.class);
        // 查看 hands the downloaded path to the PDF screen in the filePath extra.
        assertEquals(file.getPath(), open.getStringExtra("filePath"));

        list.restart().start().resume();
        waitFor("the notice marked read", () -> {
            // The scroll is repeated on each poll because the restarted list rebinds its rows.
            rows.scrollToPosition(2);
            return !unreadMark(rows, "期末考试安排").isShown();
        });
        // Reading the notice must leave the server with two unread notices.
        assertTrue(profile("10001").contains("\"unReadNoticeCount\":2"));
    }

    /** Robolectric's ImageDecoder can't read files: the gallery insert decodes the way that works here. */
    @Implements(MediaStore.Images.Media.class)
    public static class GalleryInsert {
        @Implementation
        protected static String insertImage(ContentResolver cr, String path, String name, String description)
                throws FileNotFoundException {
            // The file is decoded with BitmapFactory; a file that does not decode gives null and
            // is reported as FileNotFoundException.
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            if (bitmap == null) throw new FileNotFoundException(path);
            // Hands the decoded bitmap to the Bitmap overload of insertImage, which this shadow
            // does not replace.
            return MediaStore.Images.Media.insertImage(cr, bitmap, name, description);
        }
    }

    @Test
    @Config(shadows = GalleryInsert.class)
    public void inviteShowsQrCodeAndSavesPoster() throws Exception {
        MainActivity main = openMine("student1", "Study2024");
        waitShown(main, "邀请好友");
        click(main, "邀请好友");
        UserInviteFriendsActivity invite = start(next("invite friends", UserInviteFriendsActivity.class));
        ImageView qr = invite.findViewById(R.id.iv_qr_code);
        waitFor("the QR code", () -> qr.getDrawable() instanceof BitmapDrawable);
        // The QR code bitmap must be 200 pixels wide once it is loaded.
        assertEquals(200, ((BitmapDrawable) qr.getDrawable()).getBitmap().getWidth());
        File dir = new File(Contacts.DOWNLOAD_IMG);
        // The download folder may not exist yet, in which case the count before saving is zero.
        int before = dir.exists() ? dir.list().length : 0;
        click(invite, "保存图片");
        waitToast("保存成功");
        assertEquals(before + 1, dir.listFiles((d, name) -> name.endsWith(".png")).length);
    }

    @Test
    public void pointsPageLeadsToRulesAndSignInCounts() {
        MainActivity main = openMine("student1", "Study2024");
        waitShown(main, "积分");
        click(main, "积分");
        Intent web = next("the points page", WebViewActivity.class);
        // The points page is the WebViewActivity with status 0, and its 积分规则 button opens the
        // rules screen.
        assertEquals("0", web.getStringExtra("status"));
        click(start(web), "积分规则");
        UserIntegralRulesActivity rules = start(next("the rules", UserIntegralRulesActivity.class));
        waitShown(rules, "每日签到获得1积分；完成一套练习获得2积分；邀请好友注册获得5积分。");

        // declared for the host; nothing in the app starts it
        UserSignInActivity signIn = start(UserSignInActivity.class);
        assertTrue(visibleTexts(signIn).contains("去邀请好友得积分 +5"));
        clickId(signIn, R.id.iv_sign_in);
        dialogButton("确定");
        // Three seconds of clock pass after confirming, so the updated total 5610 is shown and the
        // sign-in button is hidden.
        advance(3000);
        assertEquals("5610", ((TextView) signIn.findViewById(R.id.tv_integral)).getText().toString());
        assertFalse(signIn.findViewById(R.id.iv_sign_in).isShown());
    }

    /** The unread mark of the notice row with this title. */
    static View unreadMark(RecyclerView rows, String title) {
        // Only rows currently attached to the RecyclerView are searched, so the row must be on
        // screen; otherwise an AssertionError names the missing title.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (find(rows.getChildAt(i), title) != null) return rows.getChildAt(i).findViewById(R.id.tv_read);
        }
        throw new AssertionError("no row " + title);
    }

    /** Taps the given row below the centre of a picker wheel (seven rows are shown). */
    static void tapRow(View wheel, int row) {
        // Each row is one seventh of the wheel's height. For a 700 pixel wheel, row 2 lies at 350
        // + 2 × 100 = 550.
        float y = wheel.getHeight() / 2f + row * wheel.getHeight() / 7f;
        long t = SystemClock.uptimeMillis();
        // A down event and an up event 40 ms later at the same point make a tap; the 300 ms
        // advance after it lets the wheel settle on the tapped row.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, wheel.getWidth() / 2f, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, wheel.getWidth() / 2f, y, 0));
        advance(300);
    }
}
