package com.example.bg.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.example.bg.AppTestBase;
import com.example.bg.R;
import com.example.bg.ui.main.MainActivity;

import org.junit.Test;

/** Job 12: the course hub of the "课程学习" tab, its chooser and the gate before each target. */
public class CourseHubTest extends AppTestBase {

    @Test
    public void explore() {
        MainActivity main = openHub("student1");
        System.out.println("HUB " + visibleTexts(main));
    }

    /** Logs in, taps the course tab and waits for the course cards; closes the first-use guide. */
    static MainActivity openHub(String account) {
        SPStaticUtils.put("isFIRST", false);
        logIn(account, "Study2024");
        MainActivity main = start(MainActivity.class);
        waitFor("the course tab", () -> visibleTexts(main).contains("课程学习"));
        click(main, "课程学习");
        waitFor("the course guide", () -> main.getWindow().getDecorView().findViewById(R.id.iv_i_know) != null);
        System.out.println("GUIDE " + visibleTexts(main));
        main.getWindow().getDecorView().findViewById(R.id.iv_i_know).performClick();
        return main;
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
