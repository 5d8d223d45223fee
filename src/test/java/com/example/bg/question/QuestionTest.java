/*
 * Drives the question screens under Robolectric as a logged-in student or teacher: asking about an
 * exercise, replying to and then deleting one's own question, answering a waiting question at the
 * teacher desk, and liking a follow-up. Each test starts a screen, waits for text the backend is
 * expected to return, clicks views, then takes the intent the app recorded as started and starts
 * it itself. Robolectric records started activities without launching them. After a save, a fresh
 * start of the same screen shows whether the change was stored. The helpers at the end find the
 * list that is on screen and click a row once it is bound.
 */
package com.example.bg.question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.example.bg.AppTestBase;
import com.example.bg.R;
import com.example.bg.model.BasePracticeBean;
import com.example.bg.ui.question.QuestionListActivity;
import com.example.bg.ui.question.QuestionPublishActivity;
import com.example.bg.ui.teacher.TeacherAnswerActivity;
import com.example.bg.ui.user_question.UserQuestionActivity;
import com.example.bg.ui.user_question.UserQuestionDetailsActivity;

import com.flyco.tablayout.CommonTabLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

public class QuestionTest extends AppTestBase {

    /** Other students' questions on an exercise, then asking one that the list then shows. */
    @Test
    public void askAboutAnExercise() {
        logIn("student1", "Study2024");
        // The list screen gets its exercise from this bean, passed under the key basePracticeBean;
        // only the exercise id and the path name are set.
        BasePracticeBean.ResultsBean exercise = new BasePracticeBean.ResultsBean();
        exercise.setExerId("9001");
        exercise.setPrName("会计基础>精讲班>第一章 总论");
        // The intent is kept so that the same list can be started again after publishing.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuestionListActivity.class);
        intent.putExtra("basePracticeBean", exercise);
        Activity list = start(intent);
        waitFor("student2's question", () -> visibleTexts(list).contains("为什么会计以货币为主要计量单位？"));

        // The click only records a start intent; the test checks its target class before starting
        // it.
        list.findViewById(R.id.ll_go_publish).performClick();
        Intent publishIntent = nextStarted("the ask screen");
        assertEquals(QuestionPublishActivity.class.getName(), publishIntent.getComponent().getClassName());
        Activity publish = start(publishIntent);
        ((EditText) publish.findViewById(R.id.et_content)).setText("借贷记账法的记账规则是什么？");
        publish.findViewById(R.id.tv_issue).performClick();
        // The publish screen finishing is the sign that the save finished.
        waitFor("the question to be saved", publish::isFinishing);

        // A new instance loads the list again, so the question shows only if the server stored it.
        Activity again = start(intent);
        waitFor("the new question in the list", () -> visibleTexts(again).contains("借贷记账法的记账规则是什么？"));
    }

    /** My questions, the reply thread with a new reply, and deleting the question. */
    @Test
    public void replyToAndDeleteMyQuestion() {
        logIn("student1", "Study2024");
        Activity mine = start(UserQuestionActivity.class);
        waitFor("my question", () -> visibleTexts(mine).contains("视频中提到的会计主体怎么理解？"));
        // clickRow waits for row 0 to be bound first, since the rows arrive after the screen
        // starts.
        clickRow(mine.findViewById(R.id.recycler_view), 0);
        Intent detailsIntent = nextStarted("the question details");
        assertEquals(UserQuestionDetailsActivity.class.getName(), detailsIntent.getComponent().getClassName());
        Activity details = start(detailsIntent);
        // The thread's first answer sets the rows' click handler; a reply posted before it could be
        // overwritten by that older answer.
        RecyclerView thread = details.findViewById(R.id.recycler_view);
        // The listener is read by reflection from a private field of the adapter; it is non-null
        // only once answers have been bound.
        waitFor("the thread", () -> ReflectionHelpers.getField(thread.getAdapter(), "mOnItemChildClickListener") != null);

        ((EditText) details.findViewById(R.id.et_content)).setText("会计主体是会计确认、计量和报告的空间范围吗？");
        details.findViewById(R.id.tv_post).performClick();
        // The reply is expected in the open thread, without restarting the screen.
        waitFor("the reply in the thread", () -> visibleTexts(details).contains("会计主体是会计确认、计量和报告的空间范围吗？"));

        details.findViewById(R.id.iv_subtitle).performClick();
        // getLatestDialog returns the most recently shown dialog, here the delete confirmation
        // opened by the subtitle icon.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        waitFor("the details to close", details::isFinishing);
        Activity after = start(UserQuestionActivity.class);
        // Absence cannot be waited for the way presence can, so time is advanced by a fixed 1000
        // before the check.
        advance(1000);
        assertTrue(!visibleTexts(after).contains("视频中提到的会计主体怎么理解？"));
    }

    /** A waiting question answered at the teacher desk moves to the answered list. */
    @Test
    public void teacherAnswersAWaitingQuestion() {
        logIn("teacher1", "Teach2024");
        Activity desk = start(TeacherAnswerActivity.class);
        waitFor("the waiting question", () -> visibleTexts(desk).contains("视频中提到的会计主体怎么理解？"));
        clickRow(desk.findViewById(R.id.recycler_view), 0);
        Activity details = start(nextStarted("the question details"));
        // The source line shows that the details have loaded before the answer button is used.
        waitFor("the details", () -> visibleTexts(details).contains("来源：会计基础>精讲班>1.1 会计的含义"));
        details.findViewById(R.id.tv_answer).performClick();
        Activity answer = start(nextStarted("the answer screen"));
        ((EditText) answer.findViewById(R.id.et_content)).setText("会计主体界定了会计核算的空间范围。");
        answer.findViewById(R.id.tv_reply).performClick();
        waitFor("the answer to be saved", answer::isFinishing);

        Activity again = start(TeacherAnswerActivity.class);
        advance(1000);
        // The answered question must be gone from the default tab; tab 2 is where it is expected
        // next.
        assertTrue(!visibleTexts(again).contains("视频中提到的会计主体怎么理解？"));
        ((CommonTabLayout) again.findViewById(R.id.common_tab_layout)).setCurrentTab(2);
        waitFor("the answered question", () -> visibleTexts(again).contains("视频中提到的会计主体怎么理解？"));
    }

    /** A like in the follow-up tab shows in that tab's list. */
    @Test
    public void likeInTheFollowUpTabCountsThere() {
        logIn("teacher1", "Teach2024");
        Activity desk = start(TeacherAnswerActivity.class);
        ((CommonTabLayout) desk.findViewById(R.id.common_tab_layout)).setCurrentTab(1);
        waitFor("the follow-up question", () -> visibleTexts(desk).contains("会计要素有哪几项？"));
        RecyclerView list = visibleList(desk);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_answer_good).performClick();
        // The shown list and row 0 are looked up again on each check, so the count read is always
        // from the current row view.
        waitFor("the like counted", () -> "1".equals(((android.widget.TextView) visibleList(desk)
                .findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_good_num)).getText().toString()));
    }

    /**
     * Starts the search at the window's decor view, so lists in fragments are found as well.
     */
    private static RecyclerView visibleList(Activity activity) {
        return findShownList(activity.getWindow().getDecorView());
    }

    /**
     * Depth-first, with children in index order; returns the first RecyclerView for which isShown
     * is true (it and every ancestor visible), or null. An outer shown list is returned before any
     * list nested in it.
     */
    private static RecyclerView findShownList(android.view.View view) {
        if (view instanceof RecyclerView && view.isShown()) return (RecyclerView) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findShownList(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Package-visible, so other tests in this package can use it. The view holder is null until
     * the row is laid out, hence the wait.
     */
    static void clickRow(RecyclerView list, int position) {
        waitFor("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }
}
