package com.example.bg.home;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.example.bg.AppTestBase;
import com.example.bg.R;
import com.example.bg.ui.main.MainActivity;

/** Ways into the home tab and the gestures its screens need. */
abstract class HomeTestBase extends AppTestBase {

    /** Logs in (Study2024) and waits for the home tab's modules. */
    static MainActivity homeOf(String account) {
        SPStaticUtils.put("isFIRST", false);
        logIn(account, "Study2024");
        return home();
    }

    /** Opens the main screen again, as the next start of the app does, and waits for its home tab. */
    static MainActivity home() {
        MainActivity main = start(MainActivity.class);
        waitFor("the home modules", () -> visibleTexts(main).contains("精品课程"));
        return main;
    }

    /** Taps the first shown view with this text (and this id, unless 0), or its nearest clickable parent. */
    static void tap(Activity activity, String text, int id) {
        View v = find(activity.getWindow().getDecorView(), text, id);
        if (v == null) throw new AssertionError("nothing shows " + text);
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
    }

    static void tap(Activity activity, String text) {
        tap(activity, text, 0);
    }

    /** Taps "更多" in the head of the home module with this title. */
    static void tapMore(Activity activity, String title) {
        View head = find(activity.getWindow().getDecorView(), title, R.id.tv_head_title);
        if (head == null) throw new AssertionError("no module " + title);
        ((View) head.getParent()).findViewById(R.id.tv_more_head).performClick();
    }

    private static View find(View view, String text, int id) {
        if (!view.isShown()) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())
                && (id == 0 || view.getId() == id)) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text, id);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Drags a pull-to-refresh layout down (refresh) or up (load more) as a finger does. */
    static void pull(View layout, boolean down) {
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        float y = layout.getHeight() / 2f;
        float step = (down ? 1 : -1) * Math.max(40, layout.getHeight() / 8f);
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 6; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, y + i * step, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + 6 * step, 0));
    }
}
