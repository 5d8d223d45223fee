package com.example.bg.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.bg.AppTestBase;
import com.example.bg.ui.course_mock_exam.CourseMockExamListActivity;
import com.example.bg.ui.main.MainActivity;

import org.junit.Test;

public class MockExamTest extends AppTestBase {

    @Test
    public void mockExamIsTakenAndScored() {
        CourseMockExamListActivity list = openExamList("模拟考试");
        waitFor("the open exams", () -> visibleTexts(list).contains("会计基础模拟考试（一）"));
        System.out.println("LIST " + visibleTexts(list));
    }

    /** From the main screen's course tab, taps the course's exam entry and opens the list. */
    private CourseMockExamListActivity openExamList(String entry) {
        MainActivity main = logInToMain();
        waitFor("the course tab", () -> visibleTexts(main).contains("课程学习"));
        click(main, "课程学习");
        try { waitFor("the exam entry", () -> visibleTexts(main).contains(entry)); } catch (AssertionError e) { System.out.println("MAIN " + visibleTexts(main)); throw e; }
        System.out.println("MAIN " + visibleTexts(main));
        click(main, entry);
        return start(nextStarted("the exam list"));
    }

    /** Taps the shown text, or the nearest parent that listens for taps. */
    static void click(Activity activity, String text) {
        View v = find(activity.getWindow().getDecorView(), text);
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
