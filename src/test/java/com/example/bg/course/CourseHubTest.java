/*
 * Drives the course tab of the main screen under Robolectric. Each test logs in through openHub
 * with a seeded account and taps an entry on a course card or in the course chooser. It then
 * checks either the next started activity with its extras, or the dialog that the gate before that
 * screen shows. The app hands the chosen course and class on through settings stored with
 * SPStaticUtils, so the tests read those settings back. openHub is also used by the course screen
 * tests.
 */
package com.example.bg.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.example.bg.AppTestBase;
import com.example.bg.R;
import com.example.bg.ui.course_chapter_exercise.CourseChapterExerciseListActivity;
import com.example.bg.ui.course_construe_rhyme.CourseConstrueRhymeListActivity;
import com.example.bg.ui.course_construe_video.CourseConstrueVideoActivity;
import com.example.bg.ui.course_learning_progress.CourseLearningProgressActivity;
import com.example.bg.ui.course_mock_exam.CourseMockExamListActivity;
import com.example.bg.ui.course_speak_video.CourseSpeakVideoActivity;
import com.example.bg.ui.course_wrong_book.CourseWrongBookActivity;
import com.example.bg.ui.javascript.WebViewActivity;
import com.example.bg.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** The course hub of the "课程学习" tab, its chooser and the gate before each target. */
public class CourseHubTest extends AppTestBase {

    /**
     * Checks that the card lists the classes and practice entries with their counts, and that 学习进度
     * passes the gate and opens the progress screen.
     */
    @Test
    public void cardsShowClassesAndPracticeAndTheGateOpensTheTarget() {
        get("addordelmycollectionppt/5001/7001");
        get("editmycollectionexer/5001/9004");
        // Both get calls run before the hub is opened, so whatever they change is in place when
        // the cards are first loaded.
        MainActivity main = openHub("student1");
        // 会计基础 is a card; 管理学原理 (its only class expired) is counted but has no card
        waitFor("the cards and counts", () -> visibleTexts(main).containsAll(Arrays.asList("会计基础", "课程代码：00041", "精讲班", "串讲班",
                "章节练习", "模拟考试", "期末考试", "押题密卷", "课程2 | 共0题", "视频1 | 习题1")));
        click(main, "学习进度");
        assertEquals(CourseLearningProgressActivity.class.getName(), nextStarted("the progress screen").getComponent().getClassName());
        // The progress screen gets its course from settings rather than intent extras, so the test
        // reads courseId and courseName back from SPStaticUtils.
        assertEquals("2001", SPStaticUtils.getString("courseId"));
        assertEquals("会计基础", SPStaticUtils.getString("courseName"));
    }

    @Test
    public void itemsOpenTheirScreensWithTheSettingsTheyNeed() {
        // Each tap is followed straight away by nextStarted, so every entry here must pass the
        // gate for student1.
        MainActivity main = openHub("student1");
        click(main, "精讲班");
        assertEquals(CourseSpeakVideoActivity.class.getName(), nextStarted("the lecture videos").getComponent().getClassName());
        assertEquals(Arrays.asList("5001", "4001", "精讲班"), Arrays.asList(SPStaticUtils.getString("umcId"),
                SPStaticUtils.getString("cstId"), SPStaticUtils.getString("specialName")));
        // Calendar months count from 0, so 11 is the twelfth month, and the local-time
        // milliseconds must equal the long stored as cstEndTime.
        assertEquals(new java.util.GregorianCalendar(2027, 11, 31, 23, 59, 59).getTimeInMillis(), SPStaticUtils.getLong("cstEndTime"));
        // The tap is scoped to the video list so that it hits that row of 串讲班 and not another view
        // showing the same text.
        click(main.findViewById(R.id.recycler_view_video), "串讲班");
        assertEquals(CourseConstrueVideoActivity.class.getName(), nextStarted("the review videos").getComponent().getClassName());
        assertEquals("5002", SPStaticUtils.getString("umcId"));
        click(main, "模拟考试");
        Intent exams = nextStarted("the mock exams");
        assertEquals(CourseMockExamListActivity.class.getName(), exams.getComponent().getClassName());
        // getIntExtra falls back to 0, so a missing practiceType fails here instead of passing by
        // chance.
        assertEquals(2, exams.getIntExtra("practiceType", 0));
        assertEquals("模拟考试", SPStaticUtils.getString("questionName"));
        click(main, "押题密卷");
        assertEquals(CourseConstrueRhymeListActivity.class.getName(), nextStarted("the review groups").getComponent().getClassName());
        // 押题密卷 selects the same class as 串讲班, umcId 5002, together with its cstId 4002.
        assertEquals(Arrays.asList("5002", "4002"), Arrays.asList(SPStaticUtils.getString("umcId"), SPStaticUtils.getString("cstId")));
        click(main, "章节练习");
        assertEquals(CourseChapterExerciseListActivity.class.getName(), nextStarted("the chapters").getComponent().getClassName());
        assertEquals("5001", SPStaticUtils.getString("umcId"));
        // the wrong-question book skips the gate
        click(main, "错题本");
        // The started activity is read at once with no wait, so the tap must start the
        // wrong-question book synchronously.
        assertEquals(CourseWrongBookActivity.class.getName(), org.robolectric.Shadows.shadowOf(
                org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void chooserSearchesAndOffersToBuyAnExpiredCourse() {
        MainActivity main = openHub("student1");
        main.findViewById(R.id.ll_choose_course).performClick();
        waitFor("the chooser", () -> visibleTexts(main).containsAll(Arrays.asList("我的课程", "已学课程", "管理学原理")));
        ((EditText) main.getWindow().getDecorView().findViewById(R.id.et_word_key)).setText("管理");
        // Typing a keyword replaces the grouped list, so the 我的课程 header going away marks the
        // search result.
        waitFor("the search result", () -> !visibleTexts(main).contains("我的课程"));
        click(main, "管理学原理");
        assertEquals("您所选的课程已过期，继续学习需要购买该课程，是否购买", dialogText(R.id.tv_title));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        Intent buy = nextStarted("the buy page");
        assertEquals(WebViewActivity.class.getName(), buy.getComponent().getClassName());
        // The buy page is a WebViewActivity told by status 4 which course to sell, 2002 here
        // against 2001 for 会计基础.
        assertEquals("4", buy.getStringExtra("status"));
        assertEquals("2002", buy.getStringExtra("courseId"));
    }

    @Test
    public void gateAsksToSignWaitsForApprovalAndOffersToBuyAnExpiredClass() {
        // student4: 精讲班 (expired, agreement not signed) and 串讲班 (agreement awaiting approval)
        MainActivity main = openHub("student4");
        click(main, "学习进度");
        // The dialog comes only after the signing check answers, so the test waits for it and
        // compares with the literal first because dialogText may be null.
        waitFor("the signing dialog", () -> "您有未完成的协议，需要签约协议后进行学习".equals(dialogText(R.id.tv_title)));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        Intent sign = nextStarted("the agreement page");
        assertEquals("16", sign.getStringExtra("status"));
        // The agreement page gets status 16 and a relative url that carries the agreement and
        // order ids.
        assertEquals("/me/signingDetail?id=61&orderId=71&type=1", sign.getStringExtra("url"));

        click(main, "考前密训班");
        waitFor("the awaiting dialog", () -> "您已提交签约协议，等待协议通过即可开始学习".equals(dialogText(R.id.tv_title)));

        click(main, "精讲班");
        // The expired-class dialog is read without waiting, so it is shown synchronously by the
        // tap.
        assertEquals("您所选的课程班型已过期，是否前往购买", dialogText(R.id.tv_title));
        advance(500);
        // Half a second later nothing has been started, so the expired dialog does not move on by
        // itself.
        assertNull(org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // a signing check that cannot be made does not block learning
        server.stop();
        click(main, "学习进度");
        // With the server stopped, the failed check lets the tap go straight through to the
        // progress screen.
        assertEquals(CourseLearningProgressActivity.class.getName(), nextStarted("the progress screen").getComponent().getClassName());
    }

    /**
     * Returns null when no dialog has been shown, the latest one is hidden, or it lacks the view,
     * so callers can poll it.
     */
    static String dialogText(int id) {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing()) return null;
        TextView v = d.findViewById(id);
        return v == null ? null : v.getText().toString();
    }

    /** Logs in, taps the course tab and waits for the course cards; closes the first-use guide. */
    static MainActivity openHub(String account) {
        // Stored before MainActivity starts, so anything that reads isFIRST at launch already sees
        // false.
        SPStaticUtils.put("isFIRST", false);
        logIn(account, "Study2024");
        MainActivity main = start(MainActivity.class);
        waitFor("the course tab", () -> visibleTexts(main).contains("课程学习"));
        click(main, "课程学习");
        // The first-use guide covers the tab until iv_i_know is tapped, so the test waits for that
        // view and dismisses it.
        waitFor("the course guide", () -> main.getWindow().getDecorView().findViewById(R.id.iv_i_know) != null);
        main.getWindow().getDecorView().findViewById(R.id.iv_i_know).performClick();
        // 学习进度 is shown only on a course card, so its appearance means the cards have loaded.
        waitFor("the course card", () -> visibleTexts(main).contains("学习进度"));
        return main;
    }
}
