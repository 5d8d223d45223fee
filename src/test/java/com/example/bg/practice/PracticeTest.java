package com.example.bg.practice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.blankj.utilcode.util.SPStaticUtils;
import com.example.bg.AppTestBase;
import com.example.bg.R;
import com.example.bg.ui.course_chapter_exercise.CourseChapterExerciseActivity;
import com.example.bg.ui.course_chapter_exercise.CourseChapterExerciseListActivity;
import com.example.bg.ui.course_exercise_result.CourseExerciseResultActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Jobs 20-22, 25, 26: chapter practice, review groups, results and review, the wrong-question book (student1). */
public class PracticeTest extends AppTestBase {

    /** Job 20: the 章节练习 entry to the chapter tree and into a chapter. */
    @Test
    public void chapterListShowsRatesAndTreeAndOpensChapter() {
        CourseChapterExerciseListActivity list = openPracticeEntry(CourseChapterExerciseListActivity.class, "5001", "章节练习", null);
        waitFor("the chapter tree", () -> visibleTexts(list).contains("第一节 会计的概念"));
        List<String> texts = visibleTexts(list);
        System.out.println("LIST " + texts);
        assertTrue(texts.containsAll(java.util.Arrays.asList("章节选择（共2章）", "第一章 总论", "0/5", "0/3", "0%")));
        click(list, "第一节 会计的概念");
        Intent next = nextStarted("the chapter practice");
        assertEquals(CourseChapterExerciseActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Job 21: single, multiple and subjective questions answered, the answer panel, stars, submit. */
    @Test
    public void chapterPracticeIsAnsweredAndSubmitted() {
        CourseChapterExerciseActivity a = openChapter();
        page(a, 0).findViewById(R.id.ll_a).performClick();
        waitFor("the answer panel", () -> visibleTexts(a).contains("回答错误！"));
        page(a, 0).findViewById(R.id.ll_b).performClick();
        waitFor("the second question", () -> current(a) == 1);
        page(a, 1).findViewById(R.id.ll_a).performClick();
        page(a, 1).findViewById(R.id.ll_b).performClick();
        a.findViewById(R.id.rl_next).performClick();
        waitFor("the third question", () -> current(a) == 2 && page(a, 2) != null);
        EditText answer = page(a, 2).findViewById(R.id.et_content_zg);
        answer.requestFocus();
        answer.setText("会计主体、持续经营、会计分期、货币计量");
        a.findViewById(R.id.rl_next).performClick();
        waitFor("the star panel", () -> decor(a).findViewById(R.id.iv_star_4) != null && decor(a).findViewById(R.id.iv_star_4).isShown());
        decor(a).findViewById(R.id.iv_star_4).performClick();
        a.findViewById(R.id.ll_collection_practice).performClick();
        waitFor("the favourite", () -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        a.findViewById(R.id.rl_next).performClick();
        CourseExerciseResultActivity result = start(nextStarted("the result screen"));
        List<String> texts = visibleTexts(result);
        System.out.println("RESULT " + texts);
    }

    // ------------------------------------------------------------------ helpers

    private CourseChapterExerciseActivity openChapter() {
        CourseChapterExerciseListActivity list = openPracticeEntry(CourseChapterExerciseListActivity.class, "5001", "章节练习", null);
        waitFor("the chapter tree", () -> visibleTexts(list).contains("第一节 会计的概念"));
        click(list, "第一节 会计的概念");
        CourseChapterExerciseActivity a = start(nextStarted("the chapter practice"));
        waitFor("the first question", () -> page(a, 0) != null);
        return a;
    }

    /**
     * Logs in and writes what the course tab writes before it opens a practice entry of the
     * 会计基础 card (the card's course keys, then the entry's umcId and name, and cstId for a review
     * group entry), then opens the entry's screen.
     */
    static <T extends Activity> T openPracticeEntry(Class<T> cls, String umcId, String name, String cstId) {
        logInToMain();
        SPStaticUtils.put("courseId", "2001");
        SPStaticUtils.put("courseName", "会计基础");
        SPStaticUtils.put("entryWay", true);
        SPStaticUtils.put("umcId", umcId);
        SPStaticUtils.put("questionName", name);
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
        RecyclerView rv = (RecyclerView) ((ViewPager2) a.findViewById(R.id.view_pager)).getChildAt(0);
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
        return h == null ? null : h.itemView;
    }

    /** Taps a button of the latest dialog. */
    static void dialogButton(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        View v = find(d.getWindow().getDecorView(), text);
        if (v == null) throw new AssertionError("no " + text + " in the dialog");
        v.performClick();
    }

    /** Taps the shown text, or the nearest parent that listens for taps. */
    static void click(Activity activity, String text) {
        View v = find(decor(activity), text);
        if (v == null) throw new AssertionError("no " + text + " in " + visibleTexts(activity));
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
    }

    static View find(View view, String text) {
        if (!view.isShown()) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
