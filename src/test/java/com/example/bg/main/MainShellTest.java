/*
 * Covers the main screen around its footer tabs: the server's tabs and colour, against the orange
 * defaults when the server is down; the stored user info, unread badge and account check; the
 * course-notice dialog; the resume-downloads prompt; and the double-back exit. Tests that need the
 * server stopped or a download task first log in with logIn, do that setup, and only then start
 * the returned intent, so MainActivity meets that state from its first frame.
 */
package com.example.bg.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baijiayun.download.DownloadTask;
import com.baijiayun.download.constant.TaskStatus;
import com.blankj.utilcode.util.SPStaticUtils;
import com.example.bg.AppTestBase;
import com.example.bg.R;
import com.example.bg.application.MyApplication;
import com.example.bg.ui.main.MainActivity;
import com.example.bg.widget.CustomizeTabLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import q.rorbin.badgeview.QBadgeView;

/** The main shell. */
public class MainShellTest extends AppTestBase {

    @Test
    public void loginOpensMainWithServerTabsUserInfoAndBadge() {
        MainActivity main = logInToMain();
        waitFor("the footer tabs", () -> visibleTexts(main).contains("课程学习"));
        // The server's tabs, in its colour (the default tabs are orange).
        assertEquals(Color.parseColor("#2F80ED"), firstTabTitle(main).getCurrentTextColor());
        // The user info answer stores the mobile number; waiting on it shows that the request
        // finished.
        waitFor("the user info", () -> SPStaticUtils.getString("mobile").equals("13800000001"));
        // student1 has unread notices: the badge sits on the tab icon.
        View icon = ((CustomizeTabLayout) main.findViewById(R.id.customize_tab)).getIcon();
        waitFor("the unread badge", () -> hasBadge((ViewGroup) icon.getParent()));
        // The account check (isuserexpired) stores the last course.
        waitFor("the account check", () -> SPStaticUtils.getString("lastCourseId").length() > 0);
    }

    @Test
    public void defaultTabsWithoutAnswer() {
        // The same flag homeOf sets before logging in.
        SPStaticUtils.put("isFIRST", false);
        Intent next = logIn("student1", "Study2024");
        // Stopped after login but before the main screen starts, so the tab request fails.
        server.stop();
        MainActivity main = start(next);
        waitFor("the default tabs", () -> visibleTexts(main).contains("我的"));
        // Without a tab answer, the first tab title keeps the orange colour resource.
        assertEquals(main.getColor(R.color.orange), firstTabTitle(main).getCurrentTextColor());
    }

    @Test
    public void courseNoticeConfirmOpensCourseTab() {
        MainActivity main = logInToMain();
        View decor = main.getWindow().getDecorView();
        waitFor("the course notice", () -> visibleTexts(main).contains("会计基础精讲班已上线，快去学习吧"));
        // the footer tabs come with their own answer, which may arrive after the notice
        waitFor("the footer tabs", () -> visibleTexts(main).contains("课程学习"));
        // The notice dialog steps to the next course notice in place.
        decor.findViewById(R.id.tv_dialog_next).performClick();
        assertTrue(visibleTexts(main).contains("会计基础串讲班已上线"));
        decor.findViewById(R.id.tv_dialog_confirm).performClick();
        // Confirming switches to the tab at index 1.
        waitFor("the course tab", () -> ((CustomizeTabLayout) main.findViewById(R.id.customize_tab)).getCurrentTab() == 1);
        // Confirming also closes the notice dialog.
        assertFalse(visibleTexts(main).contains("会计基础串讲班已上线"));
    }

    @Test
    public void unfinishedDownloadsArePromptedAndResumed() {
        SPStaticUtils.put("isFIRST", false);
        Intent next = logIn("student1", "Study2024");
        // A new task is created before the main screen starts. blockingFirst waits for the Rx
        // creation to finish, so the task exists when the check runs.
        DownloadTask task = MyApplication.mDownloadManager.newVideoDownloadTask("第一章", 3001, "token", "").blockingFirst();
        MainActivity main = start(next);
        waitFor("the download prompt", () -> prompt(main) != null);
        View dialog = prompt(main);
        while (dialog.findViewById(R.id.tv_confirm) == null) dialog = (View) dialog.getParent();
        dialog.findViewById(R.id.tv_confirm).performClick();
        // Confirming resumes the task, so it must have left the New status.
        assertNotEquals(TaskStatus.New, task.getTaskStatus());
        waitFor("the prompt closed", () -> prompt(main) == null);
    }

    @Test
    public void doubleBackExits() {
        MainActivity main = logInToMain();
        waitFor("the footer tabs", () -> visibleTexts(main).contains("课程学习"));
        // The first back press only shows a toast and keeps the screen.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // A second press soon after the first finishes the activity.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    private static TextView firstTabTitle(MainActivity main) {
        // findViewById returns the first tv_tab_title in the tab layout, which belongs to the
        // first tab.
        return main.findViewById(R.id.customize_tab).findViewById(R.id.tv_tab_title);
    }

    /** The shown text of the resume-downloads prompt. */
    private static View prompt(MainActivity main) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText also matches views that only contain the phrase, so any text holding
        // it counts.
        main.getWindow().getDecorView().findViewsWithText(found, "视频下载任务", View.FIND_VIEWS_WITH_TEXT);
        // Only a shown match counts, so a closed prompt whose view remains gives null.
        for (View v : found) if (v.isShown()) return v;
        return null;
    }

    private static boolean hasBadge(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            // Only direct children are checked, as the badge is added beside the icon.
            if (group.getChildAt(i) instanceof QBadgeView) return true;
        }
        return false;
    }
}
