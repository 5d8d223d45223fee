/*
 * Drives student1 through the practice screens of the 会计基础 course: chapter practice with answers,
 * stars, favourite, save and continue; a photo upload for a subjective answer; AI star rating; the
 * result and review screens with their tallies; mock-exam and teacher-marked results built from
 * hand-made extras; the wrong-question book; and review groups. Most tests enter through
 * openPracticeEntry, which writes the SPStaticUtils keys the entry screens read before starting
 * them. Saved progress is then checked by starting the list screen again with the same keys. page
 * returns null until a pager position is bound, which is why many waits test it, and some tests
 * call the server directly with get and post to set up or check its records.
 */
package com.example.bg.practice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.example.bg.AppTestBase;
import com.example.bg.R;
import com.example.bg.model.BasePracticeBean;
import com.example.bg.model.MockExamListBean;
import com.example.bg.model.QuestionResultBean;
import com.example.bg.ui.course_chapter_exercise.CourseChapterExerciseActivity;
import com.example.bg.ui.course_chapter_exercise.CourseChapterExerciseListActivity;
import com.example.bg.ui.course_construe_rhyme.CourseConstrueRhymeActivity;
import com.example.bg.ui.course_construe_rhyme.CourseConstrueRhymeListActivity;
import com.example.bg.ui.course_exercise_details.CourseExerciseDetailsActivity;
import com.example.bg.ui.course_exercise_result.CourseExerciseResultActivity;
import com.example.bg.ui.course_exercise_result.CourseMockExamResultActivity;
import com.example.bg.ui.course_wrong_book.CourseWrongBookActivity;
import com.example.bg.ui.javascript.WebViewActivity;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;

/** Chapter practice, review groups, results and review, the wrong-question book (student1). */
public class PracticeTest extends AppTestBase {

    /** The 章节练习 entry to the chapter tree and into a chapter. */
    @Test
    public void chapterListShowsRatesAndTreeAndOpensChapter() {
        // Chapter practice is entry 5001 and needs no cstId.
        CourseChapterExerciseListActivity list = openPracticeEntry(CourseChapterExerciseListActivity.class, "5001", "章节练习", null);
        // Before any attempt, each chapter shows a 0% rate and a 0 done count out of its
        // questions.
        waitFor("the chapter tree and its rates", () -> visibleTexts(list).containsAll(
                Arrays.asList("第一章 总论", "0%", "章节选择（共2章）", "0/5", "第二章 复式记账", "0/2")));
        click(list, "第一章 总论");
        waitFor("the chapter's sections", () -> visibleTexts(list).containsAll(Arrays.asList("第一节 会计的概念", "0/3")));
        // Opening a section starts the practice screen, so only the started class is checked here.
        click(list, "第一节 会计的概念");
        assertEquals(CourseChapterExerciseActivity.class.getName(), nextStarted("the chapter practice").getComponent().getClassName());
    }

    /** Single, multiple and subjective questions answered, the answer panel, stars, submit. */
    @Test
    public void chapterPracticeIsAnsweredAndSubmitted() {
        CourseChapterExerciseActivity a = openChapter();
        // A wrong choice on a single-choice question opens the answer panel and keeps the
        // question.
        page(a, 0).findViewById(R.id.ll_a).performClick();
        waitFor("the answer panel", () -> visibleTexts(a).contains("回答错误！"));
        // Picking B then moves the pager to the second question by itself.
        page(a, 0).findViewById(R.id.ll_b).performClick();
        waitFor("the second question", () -> current(a) == 1);
        page(a, 1).findViewById(R.id.ll_a).performClick();
        // On the multiple-choice question, two options are selected and the next button submits
        // them.
        page(a, 1).findViewById(R.id.ll_b).performClick();
        a.findViewById(R.id.rl_next).performClick();
        waitFor("the third question", () -> current(a) == 2 && page(a, 2) != null);
        EditText answer = page(a, 2).findViewById(R.id.et_content_zg);
        // Focus is given before the text is set, as it is when a person types.
        answer.requestFocus();
        answer.setText("会计主体、持续经营、会计分期、货币计量");
        a.findViewById(R.id.rl_next).performClick();
        // For a subjective answer, the next button first shows the star panel instead of moving
        // on.
        waitFor("the star panel", () -> decor(a).findViewById(R.id.iv_star_4) != null && decor(a).findViewById(R.id.iv_star_4).isShown());
        decor(a).findViewById(R.id.iv_star_4).performClick();
        // Marking the question as a favourite is confirmed by a toast once the server answers.
        a.findViewById(R.id.ll_collection_practice).performClick();
        waitFor("the favourite", () -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // Next on the last question submits and starts the result screen.
        a.findViewById(R.id.rl_next).performClick();
        CourseExerciseResultActivity result = start(nextStarted("the result screen"));
        // All three questions count as right here, the subjective one through its star rating.
        assertCounts(result, "第一节 会计的概念", "3", "3", "0");
    }

    /** Back saves the progress; the chapter then offers to continue at the saved question. */
    @Test
    public void chapterProgressIsSavedOnBackAndContinued() {
        CourseChapterExerciseActivity a = openChapter();
        page(a, 0).findViewById(R.id.ll_b).performClick();
        waitFor("the second question", () -> current(a) == 1);
        a.findViewById(R.id.iv_back).performClick();
        // Back asks whether to save, and saving finishes the screen.
        dialogButton("保存");
        waitFor("the save", a::isFinishing);
        // The SPStaticUtils keys from openPracticeEntry are still set, so the list opens on the
        // same entry.
        CourseChapterExerciseListActivity list = start(CourseChapterExerciseListActivity.class);
        waitFor("the opened chapter", () -> visibleTexts(list).contains("第一节 会计的概念"));
        click(list, "第一节 会计的概念");
        CourseChapterExerciseActivity b = start(nextStarted("the chapter practice"));
        // Opening a section with saved progress first asks whether to continue.
        dialogButton("继续");
        waitFor("the saved question", () -> current(b) == 1 && page(b, 1) != null);
    }

    /** A photo picked for a subjective answer goes to object storage under the URL that is saved. */
    @Test
    public void subjectivePhotoIsUploadedAndSaved() throws Exception {
        // Granted so that the picture choice goes on to the gallery.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        CourseChapterExerciseActivity a = openChapter();
        ((ViewPager2) a.findViewById(R.id.view_pager)).setCurrentItem(2, false);
        waitFor("the subjective question", () -> current(a) == 2 && page(a, 2) != null);
        page(a, 2).findViewById(R.id.iv_add_pic).performClick();
        waitFor("the picture choice", () -> decor(a).findViewById(R.id.tv_select_img) != null);
        decor(a).findViewById(R.id.tv_select_img).performClick();
        // The gallery start is taken from the queue, since the picked photo is handed back below.
        nextStarted("the gallery");
        // the person picks a photo in the library's gallery screen
        File photo = File.createTempFile("answer", ".jpg");
        Files.write(photo.toPath(), "photo of the answer".getBytes(StandardCharsets.UTF_8));
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getPath());
        media.setRealPath(photo.getPath());
        // Hands the picked file to the result listener the picture library has registered, which
        // delivers a gallery pick.
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(new ArrayList<>(Collections.singletonList(media)));
        a.findViewById(R.id.iv_back).performClick();
        dialogButton("保存");
        waitFor("the save", a::isFinishing);
        // Reads the saved record and keeps only the userKeyImg1 value. When the key is missing,
        // replaceAll leaves the whole body, so the assert below fails and prints it.
        String url = get("genpracallbycatidbychapter/5001/611/1/-2").replaceAll("(?s).*\"userKeyImg1\":\"([^\"]+)\".*", "$1");
        assertTrue(url, url.startsWith(server.baseUrl()));
        waitFor("the upload", () -> {
            try {
                // The stored URL begins with the server's base, so the rest is the path get
                // fetches; the upload is done once that path returns the file's bytes.
                return "photo of the answer".equals(get(url.substring(server.baseUrl().length())));
            } catch (AssertionError notStoredYet) {
                return false;
            }
        });
    }

    /** AI star rating (scoring method 4) and the answer sheet grouped by type (exerSortType 1). */
    @Test
    public void aiRatingAndGroupedAnswerSheet() {
        CourseChapterExerciseActivity a = answerWithAiRating();
        // The grouped answer sheet lists questions under their type headings.
        a.findViewById(R.id.ll_answer_sheet).performClick();
        waitFor("the grouped sheet", () -> visibleTexts(a).containsAll(Arrays.asList("单项选择题", "简答题")));
        // 交卷 on the sheet submits the attempt.
        click(a, "交卷");
        // Both questions count as right, the subjective one through its AI stars.
        assertCounts(start(nextStarted("the result screen")), "第一节 借贷记账法", "2", "2", "0");
    }

    /** A saved AI rating is shown again when the practice is continued (the star panel is built on that tap). */
    @Test
    public void savedAiRatingIsShownAfterContinue() {
        CourseChapterExerciseActivity a = answerWithAiRating();
        // Saving with Back keeps the AI rating with the progress.
        a.findViewById(R.id.iv_back).performClick();
        dialogButton("保存");
        waitFor("the save", a::isFinishing);
        CourseChapterExerciseListActivity again = start(CourseChapterExerciseListActivity.class);
        waitFor("the opened chapter", () -> visibleTexts(again).contains("第一节 借贷记账法"));
        click(again, "第一节 借贷记账法");
        CourseChapterExerciseActivity b = start(nextStarted("the chapter practice"));
        dialogButton("继续");
        waitFor("the saved question", () -> current(b) == 1 && page(b, 1) != null);
        // The star panel is built on this tap, so the saved rating shows only once the answer is
        // opened.
        b.findViewById(R.id.ll_look_answer).performClick();
        waitFor("the saved stars", () -> visibleTexts(b).containsAll(Arrays.asList("隐藏答案", "【学霸】")));
    }

    /** Opens 第一节 借贷记账法 (scoring method 4), answers both questions and asks for the AI stars of the second. */
    private CourseChapterExerciseActivity answerWithAiRating() {
        CourseChapterExerciseListActivity list = openPracticeEntry(CourseChapterExerciseListActivity.class, "5001", "章节练习", null);
        waitFor("the chapter tree", () -> visibleTexts(list).contains("第二章 复式记账"));
        // The 借贷记账法 section sits in the second chapter, so that chapter is opened first.
        click(list, "第二章 复式记账");
        waitFor("the chapter's sections", () -> visibleTexts(list).contains("第一节 借贷记账法"));
        click(list, "第一节 借贷记账法");
        CourseChapterExerciseActivity a = start(nextStarted("the chapter practice"));
        waitFor("the first question", () -> page(a, 0) != null);
        // Picking A on the first question moves the pager on, as its wait shows.
        page(a, 0).findViewById(R.id.ll_a).performClick();
        waitFor("the second question", () -> current(a) == 1 && page(a, 1) != null);
        EditText answer = page(a, 1).findViewById(R.id.et_content_zg);
        answer.requestFocus();
        answer.setText("发生额试算平衡，余额试算平衡");
        // Opening the answer on a subjective question asks for the AI star rating.
        a.findViewById(R.id.ll_look_answer).performClick();
        waitFor("the AI stars", () -> visibleTexts(a).containsAll(Arrays.asList("AI评星结果", "【学霸】")));
        return a;
    }

    /** Server counts for a poor attempt, the review tally, and 再测一次 starting afresh. */
    @Test
    public void resultReviewTallyAndTryAgain() {
        CourseChapterExerciseActivity a = openChapter();
        page(a, 0).findViewById(R.id.ll_a).performClick();
        // Two wrong answers are moved on with the next button; the third question is left
        // unanswered.
        a.findViewById(R.id.rl_next).performClick();
        waitFor("the second question", () -> current(a) == 1 && page(a, 1) != null);
        page(a, 1).findViewById(R.id.ll_a).performClick();
        a.findViewById(R.id.rl_next).performClick();
        waitFor("the third question", () -> current(a) == 2);
        a.findViewById(R.id.rl_next).performClick();
        CourseExerciseResultActivity result = start(nextStarted("the result screen"));
        // The result screen shows 3 wrong, counting the unanswered question as wrong.
        assertCounts(result, "第一节 会计的概念", "3", "0", "3");
        click(result, "查看解析");
        CourseExerciseDetailsActivity details = start(nextStarted("the review"));
        details.findViewById(R.id.ll_answer_sheet).performClick();
        // The review tally keeps the unanswered question apart: 0 right, 2 wrong, 1 not done.
        waitFor("the tally", () -> visibleTexts(details).containsAll(Arrays.asList("正确(0)", "错误(2)", "未做(1)")));
        // The result screen is still alive under the review, so its retry button can be tapped.
        click(result, "再测一次");
        Intent again = nextStarted("the new attempt");
        // The retry is flagged by the extra testingOnce holding its own name.
        assertEquals("testingOnce", again.getStringExtra("testingOnce"));
        CourseChapterExerciseActivity b = start(again);
        // A fresh attempt starts at the first question, not at saved progress.
        waitFor("a fresh first question", () -> page(b, 0) != null && current(b) == 0);
    }

    /** A teacher-marked paper (the extras the mock exam screen passes for scoring method 2). */
    @Test
    public void teacherMarkedPaperWaitsForTeacher() {
        logInToMain();
        // Built by hand with the extras the mock exam screen passes, so no exam is taken.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), CourseExerciseResultActivity.class);
        i.putExtra("practiceType", 2);
        i.putExtra("testPaper", "会计基础模拟考试（一）");
        i.putExtra("questionResultBean", GsonUtils.fromJson("{\"allExerNum\":\"1\",\"correctNum\":\"0\",\"errNum\":\"1\",\"submitTime\":\"2026-12-17 10:00:00\"}", QuestionResultBean.ResultsBean.class));
        // questionType 3 with a score still 0 out of 25 stands for an answer the teacher has not
        // yet marked.
        i.putExtra("basePracticeBean", GsonUtils.fromJson("{\"results\":[{\"questionType\":3,\"mockId\":\"9501\",\"myScore\":\"0\",\"simExamScore\":\"25\"}]}", BasePracticeBean.class));
        i.putExtra("scoringMethod", 2);
        CourseExerciseResultActivity result = start(i);
        List<String> texts = visibleTexts(result);
        assertTrue(texts.contains("试卷已提交，等待老师批阅"));
        // While marking is pending, the counts and both buttons stay hidden, so even "0" must not
        // show.
        assertFalse(texts.contains("查看解析") || texts.contains("再测一次") || texts.contains("0"));
    }

    /** A mock exam result (the extras the exam screen passes), its last allowed attempt and the partial-score tally. */
    @Test
    public void mockResultLastAttemptAndPartialTally() {
        logInToMain();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), CourseMockExamResultActivity.class);
        i.putExtra("testPaper", "会计基础模拟考试（一）");
        // score and allScore give "27/50", and correctRate gives "50%".
        i.putExtra("questionResultBean", GsonUtils.fromJson("{\"score\":\"27\",\"allScore\":\"50\",\"highestScore\":\"27\",\"correctRate\":\"50\",\"allExerNum\":\"2\",\"correctNum\":\"1\",\"errNum\":\"1\",\"submitTime\":\"2026-12-17 10:00:00\"}", QuestionResultBean.ResultsBean.class));
        i.putExtra("basePracticeBean", GsonUtils.fromJson("{\"results\":["
                + "{\"questionType\":2,\"mockId\":\"9501\",\"userKey\":\"A\",\"rightKey\":\"AB\",\"scoringRules\":2,\"myScore\":\"12.5\",\"simExamScore\":\"25\",\"myCollectionId\":\"0\",\"pracTimesAmount\":7,\"correctTimesAmount\":2},"
                + "{\"questionType\":1,\"mockId\":\"9501\",\"userKey\":\"B\",\"rightKey\":\"B\",\"myScore\":\"25\",\"simExamScore\":\"25\",\"myCollectionId\":\"0\"}]}", BasePracticeBean.class));
        // The attempt counts in the list bean make this the last allowed attempt, so 再考一次 must not
        // show.
        i.putExtra("mockTestListBean", GsonUtils.fromJson("{\"examName\":\"会计基础模拟考试（一）\",\"simExamCount\":3,\"simCount\":2,\"scoringMethod\":1}", MockExamListBean.ResultsBean.class));
        CourseMockExamResultActivity result = start(i);
        List<String> texts = visibleTexts(result);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("27", "27/50", "50%")) && !texts.contains("再考一次"));
        click(result, "查看解析");
        CourseExerciseDetailsActivity details = start(nextStarted("the review"));
        details.findViewById(R.id.ll_answer_sheet).performClick();
        // The partial question counts both as wrong and as partly scored, next to the one right
        // answer.
        waitFor("the tally", () -> visibleTexts(details).containsAll(Arrays.asList("正确(1)", "错误(1)", "部分得分(1)", "未做(0)")));
        // the first question's correct rate: 2 right of 7 tries
        assertEquals("29", ((TextView) details.findViewById(R.id.tv_do_right)).getText().toString());
    }

    /** 我会了 removes a wrong question, the rest is practised to a locally counted result; an expired course offers the buy page. */
    @Test
    public void wrongBookPracticeRemoveAndCourseSwitch() throws Exception {
        logInToMain();
        // The non-greedy match takes the first prId in the chapter record, which the submission
        // below needs.
        String prId = get("genpracallbycatidbychapter/5001/611/1/-2").replaceAll("(?s).*?\"prId\":\"([^\"]*)\".*", "$1");
        // Submits three wrong answers for questions 9001, 9002 and 9003 (%7C is "|"), so the wrong
        // book starts with three questions.
        post("newpostexerrecbychapter", "prid=" + prId + "&catid=611&umcid=5001&ueidset=9001%7C9002%7C9003&userkeyset=A%7CA%7C&userImgkeySet=%7C%7C&resultset=0%7C0%7C0&starcounts=0%7C0%7C0&scoringmethod=1");
        // The wrong book reads the course from these keys, as openPracticeEntry writes them.
        SPStaticUtils.put("courseId", "2001");
        SPStaticUtils.put("courseName", "会计基础");
        SPStaticUtils.put("entryWay", true);
        CourseWrongBookActivity w = start(CourseWrongBookActivity.class);
        // "/3" is the shown total of wrong questions.
        waitFor("the wrong questions", () -> page(w, 0) != null && visibleTexts(w).contains("/3"));

        // the popup opens only once the course list has come: tap again until it shows
        waitFor("the course list", () -> {
            // Taps only while the name is missing, so a shown popup is not closed again.
            if (!visibleTexts(w).contains("管理学原理")) w.findViewById(R.id.tv_course_name).performClick();
            return visibleTexts(w).contains("管理学原理");
        });
        click(w, "管理学原理");
        // The chosen course has expired, so choosing it offers the buy page.
        dialogButton("去购买");
        Intent buy = nextStarted("the buy page");
        assertEquals(WebViewActivity.class.getName(), buy.getComponent().getClassName());
        // The buy page is opened for the chosen course's id.
        assertEquals("2002", buy.getStringExtra("courseId"));

        click(w, "我会了");
        dialogButton("是");
        // 我会了 asks for a yes, then removes the question on the server.
        waitFor("the removal", () -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // The server's wrong list drops from three to two questions.
        assertTrue(get("wrongrecall/10001/2001?pageNum=1&pageSize=100").contains("\"total\":2"));
        // The next question shown is the multiple-choice one, laid out in ll_page_1.
        waitFor("the multiple-choice question", () -> page(w, 0) != null && page(w, 0).findViewById(R.id.ll_page_1).isShown());
        page(w, 0).findViewById(R.id.ll_a).performClick();
        page(w, 0).findViewById(R.id.ll_b).performClick();
        w.findViewById(R.id.rl_next).performClick();
        waitFor("the last question", () -> current(w) == 1);
        w.findViewById(R.id.rl_next).performClick();
        // The result is counted locally over the two remaining questions: one right, one wrong.
        assertCounts(start(nextStarted("the result screen")), "会计基础错题本", "2", "1", "1");
    }

    /** A review group is saved on Back, continued from the list's prompt and submitted. */
    @Test
    public void reviewGroupIsSavedContinuedAndSubmitted() {
        // Review groups are entry 5002 and also need cstId 4002.
        CourseConstrueRhymeListActivity list = openPracticeEntry(CourseConstrueRhymeListActivity.class, "5002", "押题密卷", "4002");
        waitFor("the groups", () -> visibleTexts(list).containsAll(Arrays.asList("押题密卷一", "0/3")));
        // A single group is listed, so the first 去做题 is its button.
        click(list, "去做题");
        CourseConstrueRhymeActivity r = start(nextStarted("the group practice"));
        waitFor("the first question", () -> page(r, 0) != null);
        page(r, 0).findViewById(R.id.ll_a).performClick();
        waitFor("the second question", () -> current(r) == 1);
        r.findViewById(R.id.iv_back).performClick();
        dialogButton("保存");
        waitFor("the save", r::isFinishing);

        CourseConstrueRhymeListActivity again = start(CourseConstrueRhymeListActivity.class);
        // The list shows the one answered question of three.
        waitFor("the progress", () -> visibleTexts(again).contains("1/3"));
        click(again, "去做题");
        // A group with saved progress asks whether to continue.
        dialogButton("是");
        CourseConstrueRhymeActivity r2 = start(nextStarted("the continued practice"));
        waitFor("the saved question", () -> current(r2) == 1 && page(r2, 1) != null);
        EditText answer = page(r2, 1).findViewById(R.id.et_content_zg);
        answer.requestFocus();
        answer.setText("每笔业务在两个账户中登记");
        r2.findViewById(R.id.rl_next).performClick();
        // A subjective answer in the group shows the star panel before moving on, as in chapter
        // practice.
        waitFor("the star panel", () -> decor(r2).findViewById(R.id.iv_star_5) != null && decor(r2).findViewById(R.id.iv_star_5).isShown());
        decor(r2).findViewById(R.id.iv_star_5).performClick();
        r2.findViewById(R.id.rl_next).performClick();
        waitFor("the last question", () -> current(r2) == 2 && page(r2, 2) != null);
        page(r2, 2).findViewById(R.id.ll_b).performClick();
        r2.findViewById(R.id.rl_next).performClick();
        // All three count as right, the subjective one through its five stars.
        assertCounts(start(nextStarted("the result screen")), "押题密卷一", "3", "3", "0");
    }

    // ------------------------------------------------------------------ helpers

    /** The result screen shows the paper, then total, right and wrong counts in this order. */
    static void assertCounts(CourseExerciseResultActivity result, String paper, String total, String right, String wrong) {
        List<String> texts = visibleTexts(result);
        // The counts are found relative to the paper title in the shown texts, not by view id.
        int at = texts.indexOf(paper);
        // Needs at least five more texts after the paper, so subList below cannot run past the
        // end.
        assertTrue(texts.toString(), at >= 0 && texts.size() > at + 5);
        // The text right after the paper is skipped; the next three must be the total, right and
        // wrong counts.
        assertEquals(texts.toString(), Arrays.asList(total, right, wrong), texts.subList(at + 2, at + 5));
    }

    String post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setDoOutput(true);
        // The server reads the body as a form, so fields are joined with "&" and values
        // URL-encoded by the caller.
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // Writing the body sends the request as a POST, since setDoOutput is set.
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        try (InputStream in = c.getInputStream()) {
            // The "\A" delimiter reads the whole body as one token; an empty body makes next()
            // throw NoSuchElementException, and an HTTP error status makes getInputStream throw.
            return new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        }
    }

    private CourseChapterExerciseActivity openChapter() {
        CourseChapterExerciseListActivity list = openPracticeEntry(CourseChapterExerciseListActivity.class, "5001", "章节练习", null);
        // The chapter tree loads before the first chapter can be opened.
        waitFor("the chapter tree", () -> visibleTexts(list).contains("第一章 总论"));
        click(list, "第一章 总论");
        waitFor("the chapter's sections", () -> visibleTexts(list).contains("第一节 会计的概念"));
        click(list, "第一节 会计的概念");
        CourseChapterExerciseActivity a = start(nextStarted("the chapter practice"));
        // The first page is bound before any test taps it.
        waitFor("the first question", () -> page(a, 0) != null);
        return a;
    }

    /**
     * Logs in and writes what the course tab writes before it opens a practice entry of the
     * 会计基础 card (the card's course keys, then the entry's umcId and name, and cstId for a review
     * group entry), then opens the entry's screen.
     */
    static <T extends Activity> T openPracticeEntry(Class<T> cls, String umcId, String name, String cstId) {
        // The login comes first, then the practice keys are written, then the entry screen starts
        // and reads them.
        logInToMain();
        SPStaticUtils.put("courseId", "2001");
        SPStaticUtils.put("courseName", "会计基础");
        SPStaticUtils.put("entryWay", true);
        SPStaticUtils.put("umcId", umcId);
        SPStaticUtils.put("questionName", name);
        // Only review group entries need cstId.
        if (cstId != null) SPStaticUtils.put("cstId", cstId);
        return start(cls);
    }

    static View decor(Activity a) {
        return a.getWindow().getDecorView();
    }

    static int current(Activity a) {
        return ((ViewPager2) a.findViewById(R.id.view_pager)).getCurrentItem();
    }

    /** The question page at a position of the pager, once bound. */
    static View page(Activity a, int position) {
        // A ViewPager2 holds its pages in an internal RecyclerView, its first child.
        RecyclerView rv = (RecyclerView) ((ViewPager2) a.findViewById(R.id.view_pager)).getChildAt(0);
        // Returns null for a position not yet laid out, so callers wait on it.
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
        return h == null ? null : h.itemView;
    }

    /** Taps a button of the latest dialog. */
    static void dialogButton(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        // Searches only the latest dialog, so a button with the same text elsewhere is not tapped.
        View v = find(d.getWindow().getDecorView(), text);
        // A missing button fails with its text in the message instead of a null click.
        if (v == null) throw new AssertionError("no " + text + " in the dialog");
        v.performClick();
    }
}
