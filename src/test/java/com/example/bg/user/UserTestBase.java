package com.example.bg.user;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.example.bg.AppTestBase;
import com.example.bg.R;
import com.example.bg.ui.main.MainActivity;
import com.example.bg.widget.SlideImageView;

import org.robolectric.shadows.ShadowToast;

/** Steps a person takes on the "mine" screens: tabs, taps by label, typing, the slider captcha. */
public abstract class UserTestBase extends AppTestBase {

    /** Logs in as the given account and opens the mine tab of the main screen. */
    static MainActivity openMine(String account, String password) {
        org.robolectric.shadows.ShadowLog.clear();
        com.blankj.utilcode.util.SPStaticUtils.put("isFIRST", false);
        logIn(account, password);
        MainActivity main = start(MainActivity.class);
        waitFor("the footer tabs", () -> find(main.getWindow().getDecorView(), "我的") != null);
        click(main, "我的");
        waitFor("the mine tab", () -> visibleTexts(main).contains("设置"));
        return main;
    }

    /** Taps the shown view with this text (or its nearest clickable parent). */
    static void click(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        if (view == null) throw new AssertionError("no \"" + text + "\" in " + visibleTexts(activity));
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
        advance(50);
    }

    static View find(View view, String text) {
        if (!view.isShown()) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View found = find(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static void clickId(Activity activity, int id) {
        activity.getWindow().getDecorView().findViewById(id).performClick();
        advance(50);
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits for the toast with this text. */
    static void waitToast(String text) {
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static Intent next(String what, Class<?> expected) {
        Intent intent = nextStarted(what);
        if (!expected.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError(what + ": started " + intent.getComponent().getClassName());
        }
        return intent;
    }

    /**
     * Solves the slider captcha shown on the activity: drags the bar until the piece lies over the
     * hole the server cut (shift moves it that many background pixels off) and lets go.
     */
    void solveSlider(Activity activity, int shift) {
        View decor = activity.getWindow().getDecorView();
        waitFor("the slider captcha", () -> decor.findViewById(R.id.dragBar) != null
                && decor.findViewById(R.id.dragBar).isShown());
        SlideImageView image = decor.findViewById(R.id.siv_img_bg);
        SeekBar bar = decor.findViewById(R.id.dragBar);
        // the piece is placed by drawing, as on screen
        image.draw(new Canvas(Bitmap.createBitmap(Math.max(1, image.getWidth()), Math.max(1, image.getHeight()),
                Bitmap.Config.ARGB_8888)));
        int target = server.lastSliderOffset() + shift;
        int best = 0, distance = Integer.MAX_VALUE;
        for (int p = 0; p <= bar.getMax(); p++) {
            image.setMove(p * 0.01);
            if (Math.abs(image.getMoveX() - target) < distance) {
                distance = Math.abs(image.getMoveX() - target);
                best = p;
            }
        }
        bar.setProgress(best);
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        advance(50);
    }
}
