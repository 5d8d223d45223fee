/*
 * Exercises the mock exam flow under Robolectric. It opens the exam list from the course tab,
 * starts papers, answers or skips questions on the ViewPager2 pages, and follows the result,
 * history and analysis screens. Entry checks are covered too: the exam code, the avatar and the
 * face photo, where a PUT to the test server plays the profile upload and takePhoto delivers a
 * camera result. Time is moved with advance, so the countdown, saved positions and timed
 * submission can be checked without waiting. The static helpers openExamList, clickInDialog and
 * takePhoto are shared with the error report test.
 */
package com.example.bg.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.blankj.utilcode.util.SPStaticUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.bg.AppTestBase;
import com.example.bg.R;
import com.example.bg.model.BasePracticeBean;
import com.example.bg.ui.course_exercise_result.CourseExerciseResultActivity;
import com.example.bg.ui.course_exercise_result.CourseMockExamResultActivity;
import com.example.bg.ui.course_mock_exam.CourseMockExamActivity;
import com.example.bg.ui.course_mock_exam.CourseMockExamHistoryActivity;
import com.example.bg.ui.course_mock_exam.CourseMockExamListActivity;
import com.example.bg.ui.main.MainActivity;
import com.example.bg.ui.user_info.UserInfoActivity;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Each test starts from a fresh login, either through logInToMain or by calling logIn directly
 * before starting MainActivity.
 */
public class MockExamTest extends AppTestBase {

    /**
     * Answers the first question, skips the rest and submits, then checks the scores handed to the
     * result screen.
     */
    @Test
    public void mockExamIsTakenAndScored() {
        CourseMockExamListActivity list = openExamList("模拟考试");
        // 0% is the completion rate before any paper of this list is taken.
        waitFor("the open exams and the completion rate", () -> visibleTexts(list).containsAll(Arrays.asList("会计基础模拟考试（一）", "0%")));
        row(list, "会计基础模拟考试（一）").performClick();
        List<String> details = visibleTexts(start(nextStarted("the paper details")));
        assertTrue(details.toString(), details.containsAll(Arrays.asList("试卷详情", "60分钟", "100分")));
        click(list, "开始考试");
        CourseMockExamActivity exam = start(nextStarted("the exam"));
        clickInDialog("开始");
        waitFor("the first question", () -> visibleTexts(exam).contains("货币"));
        advance(2000);
        // The paper lasts 60 minutes, so after 2 seconds the countdown reads 00:59:58 or close to
        // it; only the prefix is matched to allow for a tick either way.
        assertTrue(((TextView) exam.findViewById(R.id.tv_countdown)).getText().toString().startsWith("00:59:5"));
        // Choosing an answer moves the pager on by itself, which is why the next check is that
        // page 1 is showing.
        click(exam, "货币");
        waitFor("the second question", () -> page(exam) == 1);
        // Two taps on next with 500 ms of clock before each take the pager from page 1 to page 3,
        // the last page, where 交卷 appears.
        for (int i = 0; i < 2; i++) {
            advance(500);
            exam.findViewById(R.id.rl_next).performClick();
        }
        waitFor("the last question", () -> page(exam) == 3 && visibleTexts(exam).contains("交卷"));
        click(exam, "交卷");
        Intent result = nextStarted("the result");
        assertEquals(CourseMockExamResultActivity.class.getName(), result.getComponent().getClassName());
        BasePracticeBean paper = (BasePracticeBean) result.getSerializableExtra("basePracticeBean");
        // The answered first question scores 25 and the skipped second one scores 0.
        assertEquals("25", paper.getResults().get(0).getMyScore());
        assertEquals("0", paper.getResults().get(1).getMyScore());
        assertTrue(exam.isFinishing());
    }

    /** The open exams page, recreated by the framework (rotation, process restore), still starts exams of its type. */
    @Test
    public void recreatedListStartsExamsOfItsType() {
        // The list is rebuilt from the intent of a list opened the normal way, so it has the same
        // extras.
        ActivityController<CourseMockExamListActivity> list = Robolectric.buildActivity(CourseMockExamListActivity.class,
                openExamList("模拟考试").getIntent()).setup();
        waitFor("the open exams", () -> visibleTexts(list.get()).contains("会计基础模拟考试（一）"));
        // recreate destroys and rebuilds the activity as a rotation would, and the type must
        // survive through the saved state or the intent.
        list.recreate();
        waitFor("the open exams again", () -> visibleTexts(list.get()).contains("会计基础模拟考试（一）"));
        click(row(list.get(), "会计基础模拟考试（一）"), "开始考试");
        // 2 is the practiceType of mock exams, as the hub test also expects; getIntExtra falls
        // back to 0 if the type is lost.
        assertEquals(2, nextStarted("the exam").getIntExtra("practiceType", 0));
    }

    @Test
    public void entryChecksCodeThenAvatarThenFace() throws Exception {
        // The camera permission is granted up front, so the face check can open the camera without
        // a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        CourseMockExamListActivity list = openExamList("模拟考试");
        String name = "会计基础机考（人脸验证）";
        waitFor("the exam with checks", () -> visibleTexts(list).contains(name));
        View decor = list.getWindow().getDecorView();
        click(row(list, name), "开始考试");
        waitFor("the code popup", () -> decor.findViewById(R.id.et_cbt) != null && decor.findViewById(R.id.et_cbt).isShown());
        ((EditText) decor.findViewById(R.id.et_cbt)).setText("1234");
        decor.findViewById(R.id.tv_confirm).performClick();
        // The mismatch text is set at once on confirm, with no round trip to wait for.
        assertEquals("机考验证码不匹配！", ((TextView) decor.findViewById(R.id.tv_mismatching)).getText().toString());
        ((EditText) decor.findViewById(R.id.et_cbt)).setText("6666");
        decor.findViewById(R.id.tv_confirm).performClick();
        // no avatar yet: the user is sent to the profile
        waitFor("the avatar prompt", () -> dialogShows("本次考试需要人脸识别验证，检查到您的个人头像未上传，请前往个人资料设置个人头像"));
        clickInDialog("确定");
        assertEquals(UserInfoActivity.class.getName(), nextStarted("the profile").getComponent().getClassName());

        // the avatar the profile screen uploads and stores
        byte[] face = "face of student1".getBytes("UTF-8");
        // The head image lives on the test server under a fixed name, so later face checks can
        // compare photos against these bytes.
        String head = server.baseUrl() + "bg-obs/head10001.jpg";
        HttpURLConnection put = (HttpURLConnection) new URL(head).openConnection();
        put.setRequestMethod("PUT");
        put.setDoOutput(true);
        put.getOutputStream().write(face);
        assertEquals(200, put.getResponseCode());
        // userHead is what the app reads as the current avatar, so storing the uploaded url plays
        // the part of the profile screen.
        SPStaticUtils.put("userHead", head);

        click(row(list, name), "开始考试");
        waitFor("the code popup again", () -> decor.findViewById(R.id.et_cbt).isShown());
        // No text is typed this time: confirm is pressed with whatever the code field still holds.
        decor.findViewById(R.id.tv_confirm).performClick();
        waitFor("the face check prompt", () -> dialogShows("本次考试需要人脸识别验证"));
        clickInDialog("确定");
        takePhoto(list, "someone else".getBytes("UTF-8"));
        waitFor("the failed check", () -> dialogShows("身份识别失败，是否重新验证？"));
        // A second of clock passes before retrying, so the retry does not land while the failure
        // dialog is still settling.
        advance(1000);
        clickInDialog("重新验证");
        takePhoto(list, face);
        waitFor("the passed check", () -> dialogShows("人脸验证成功"));
        clickInDialog("确定");
        assertEquals(CourseMockExamActivity.class.getName(), nextStarted("the exam").getComponent().getClassName());
    }

    /**
     * Leaves an exam with one answer, resumes it from the list, and lets the timer run out.
     */
    @Test
    public void savedExamIsResumedAndSubmittedWhenTimeRunsOut() {
        CourseMockExamListActivity list = openExamList("模拟考试");
        waitFor("the open exams", () -> visibleTexts(list).contains("会计基础模拟考试（一）"));
        click(list, "开始考试");
        CourseMockExamActivity exam = start(nextStarted("the exam"));
        clickInDialog("开始");
        waitFor("the first question", () -> visibleTexts(exam).contains("货币"));
        click(exam, "货币");
        waitFor("the second question", () -> page(exam) == 1);
        advance(500);
        // The back key asks whether to save and leave, and 好的 saves the paper and finishes the
        // screen.
        exam.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        clickInDialog("好的");
        waitFor("the exam saved", exam::isFinishing);

        // back on the list, the unfinished exam has to be finished first
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnRestart(list);
        // The list keeps its data in a static bean, and lastPosition 1 shows the saved page has
        // come back from the server.
        waitFor("the list reloaded", () -> CourseMockExamListActivity.getMockTestListBean().getResults().get(0).getLastPosition() == 1);
        advance(500);
        click(list, "开始考试");
        // the prompt names the day of the saved paper
        waitFor("the continue prompt", () -> ShadowDialog.getLatestDialog() != null && ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title))
                .getText().toString().startsWith("您在" + new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date())));
        clickInDialog("继续");
        // Choosing 继续 starts a new exam screen that must reopen on the saved page, page 1.
        CourseMockExamActivity again = start(nextStarted("the resumed exam"));
        clickInDialog("开始");
        waitFor("the saved position", () -> page(again) == 1);
        // Moving the clock a full 60 minutes runs the countdown out, and the paper is submitted
        // with no tap.
        advance(60 * 60 * 1000);
        Intent result = nextStarted("the result after the time is up");
        assertEquals(CourseMockExamResultActivity.class.getName(), result.getComponent().getClassName());
        BasePracticeBean paper = (BasePracticeBean) result.getSerializableExtra("basePracticeBean");
        // The answer saved before leaving still scores 25 in the timed-out paper.
        assertEquals("25", paper.getResults().get(0).getMyScore());
    }

    /**
     * student2 has no mock attempts left, and its history has twelve marked papers across two
     * pages.
     */
    @Test
    public void usedUpExamIsRefusedAndHistoryPagesToTeacherRemark() {
        SPStaticUtils.put("isFIRST", false);
        logIn("student2", "Study2024");
        CourseMockExamListActivity list = openExamList(start(MainActivity.class), "模拟考试");
        waitFor("the open exams", () -> visibleTexts(list).contains("会计基础模拟考试（一）"));
        click(row(list, "会计基础模拟考试（一）"), "开始考试");
        // The refusal is a toast, so no activity is started and no dialog is shown.
        assertEquals("您的模考次数不足！", ShadowToast.getTextOfLatestToast());

        list.findViewById(R.id.ll_subtitle).performClick();
        CourseMockExamHistoryActivity history = start(nextStarted("the history"));
        RecyclerView rows = history.findViewById(R.id.recycler_view);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) rows.getAdapter();
        // The first page holds 10 rows; scrolling to the last row and pulling up loads the next
        // page, and 12 rows means it held 2.
        waitFor("the first page", () -> adapter.getData().size() == 10);
        rows.scrollToPosition(9);
        advance(500);
        pullUp(history.findViewById(R.id.smart_refresh_layout));
        waitFor("the second page", () -> adapter.getData().size() == 12);

        rows.scrollToPosition(0);
        advance(500);
        // The 500 ms advance lets the list lay out after scrolling, otherwise
        // findViewHolderForAdapterPosition may return null.
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent result = nextStarted("the marked paper");
        assertEquals(CourseExerciseResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("主观题要点齐全，继续保持", result.getStringExtra("remark"));
        // The serialized paper holds all 4 questions, matching the totals shown on the result
        // screen.
        assertEquals(4, ((BasePracticeBean) result.getSerializableExtra("basePracticeBean")).getResults().size());
        // the marked paper: 4 questions, 3 right (the essay scored 25 of 25), 1 wrong; the remark; the analysis
        CourseExerciseResultActivity marked = start(result);
        // Total, right and wrong counts are read from the screen: 4 = 3 + 1.
        assertEquals(Arrays.asList("4", "3", "1"), Arrays.asList(text(marked, R.id.tv_total_questions), text(marked, R.id.tv_correct_number), text(marked, R.id.tv_wrong_number)));
        click(marked, "查看老师评语");
        // The remark opens in a popup over the window, so it is searched for from the decor view
        // and not the content.
        waitFor("the remark popup", () -> find(marked.getWindow().getDecorView(), "主观题要点齐全，继续保持") != null);
        marked.findViewById(R.id.tv_view_resolution).performClick();
        List<String> analysis = visibleTexts(start(nextStarted("the analysis")));
        assertTrue(analysis.toString(), analysis.containsAll(Arrays.asList("会计的基本计量单位是（ ）", "恭喜你，答对了！")));
    }

    private static String text(Activity activity, int id) {
        // The id must name a TextView on the screen, or the cast or the call on null fails.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A finger pulling the list up past its end. */
    static void pullUp(View layout) {
        // The gesture starts at 80% of the height and moves 40 px up every 16 ms, ten times. With
        // a height of 1000 it goes from y = 800 to y = 400 and lifts at t + 200.
        long t = android.os.SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        float y = layout.getHeight() * 0.8f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, y - i * 40, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y - 400, 0));
    }

    private boolean dialogShows(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The text must be in a dialog that is still showing, so a dismissed dialog with the same
        // text does not match.
        return dialog != null && dialog.isShowing() && find(dialog.getWindow().getDecorView(), text) != null;
    }

    /** Hands the screen the camera's result the way the host delivers PictureSelector's answer. */
    static void takePhoto(Activity host, byte[] bytes) throws Exception {
        // The camera intent is taken from the started queue so that receiveResult can match it to
        // the request the screen made.
        Intent camera = nextStarted("the camera");
        File photo = File.createTempFile("photo", ".jpg");
        Files.write(photo.toPath(), bytes);
        LocalMedia media = LocalMedia.generateLocalMedia(RuntimeEnvironment.getApplication(), photo.getPath());
        // The photo is marked as compressed with the same path, so a screen that reads either the
        // compressed path or the original gets this file.
        media.setCompressPath(photo.getPath());
        media.setCompressed(true);
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        // Robolectric delivers RESULT_OK with PictureSelector's result intent to the host, as
        // onActivityResult would get it from the camera.
        shadowOf(host).receiveResult(camera, Activity.RESULT_OK, PictureSelector.putIntentResult(picked));
    }

    /** The list row that shows the text. */
    private static View row(Activity activity, String text) {
        // find must locate the text, and the text must sit inside a RecyclerView row, or the walk
        // up the parents fails.
        View v = find(activity.getWindow().getDecorView(), text);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    /** From the main screen's course tab, taps the course's exam entry and opens the list. */
    private CourseMockExamListActivity openExamList(String entry) {
        // logInToMain gives a logged-in main screen, and the shared overload then opens the list
        // from its course tab.
        return openExamList(logInToMain(), entry);
    }

    static CourseMockExamListActivity openExamList(MainActivity main, String entry) {
        waitFor("the course tab", () -> visibleTexts(main).contains("课程学习"));
        click(main, "课程学习");
        // The wait for the entry text covers the course card loading after the tab is tapped.
        waitFor("the exam entry", () -> visibleTexts(main).contains(entry));
        click(main, entry);
        // The list is started from the intent the entry fired, so its extras are those the app
        // set.
        return start(nextStarted("the exam list"));
    }

    static int page(CourseMockExamActivity exam) {
        return ((ViewPager2) exam.findViewById(R.id.view_pager)).getCurrentItem();
    }

    /** Taps a button of the dialog shown last. */
    /** Waits for a shown dialog with this text (it may come with a server's answer) and taps it. */
    static void clickInDialog(String text) {
        // The dialog often appears only after a server answer, so the wait covers the round trip.
        waitFor(text + " in a dialog", () -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() && find(dialog.getWindow().getDecorView(), text) != null;
        });
        // The latest dialog is looked up again after the wait, since it may have changed while
        // polling.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text).performClick();
    }
}
