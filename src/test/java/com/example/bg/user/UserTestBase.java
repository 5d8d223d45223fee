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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import com.example.bg.AppTestBase;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.example.bg.R;
import com.example.bg.ui.main.MainActivity;
import com.example.bg.ui.user_login.UserLoginActivity;
import com.example.bg.widget.SlideImageView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Steps a person takes on the "mine" screens: tabs, taps by label, typing, the slider captcha. */
public abstract class UserTestBase extends AppTestBase {

    /** The main screen, to take it to the background and back as the host does. */
    static ActivityController<MainActivity> mainScreen;

    /** Logs in as the given account and opens the mine tab of the main screen. */
    static MainActivity openMine(String account, String password) {
        com.blankj.utilcode.util.SPStaticUtils.put("isFIRST", false);
        logIn(account, password);
        mainScreen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainScreen.get();
        waitFor("the footer tabs", () -> find(main.getWindow().getDecorView(), "我的") != null);
        // the mine tab reads the account check's flags (积分, 答疑) when it is first shown
        waitFor("the account check", () -> com.blankj.utilcode.util.SPStaticUtils.contains("isIntegration"));
        waitForStoredUser();
        click(main, "我的");
        waitShown(main, "设置");
        // the server's header shortcuts: from then on the tab reloads the profile when it comes back
        waitShown(main, "缓存");
        return main;
    }

    /** Waits until the screen shows this text. */
    static void waitShown(Activity activity, String text) {
        try {
            waitFor(text, () -> visibleTexts(activity).contains(text));
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + " in " + visibleTexts(activity));
        }
    }

    /** The login screen refuses this account and password. */
    static void loginRefused(String account, String password) {
        UserLoginActivity login = start(UserLoginActivity.class);
        View agree = login.getWindow().getDecorView().findViewById(R.id.tv_agree);
        if (agree != null && agree.isShown()) agree.performClick();
        type(login, R.id.et_user_name, account);
        type(login, R.id.et_password, password);
        ((CheckBox) login.findViewById(R.id.cb_protocol)).setChecked(true);
        ShadowToast.reset();
        login.findViewById(R.id.btn_login).performClick();
        waitToast("用户名或密码错误");
    }

    static void dialogButton(String text) {
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    /** Taps the shown view with this text (or its nearest clickable parent). */
    public static void click(Activity activity, String text) {
        click(activity.getWindow().getDecorView(), text);
    }

    public static void click(View root, String text) {
        View view = find(root, text);
        if (view == null) throw new AssertionError("no \"" + text + "\" shown");
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        ShadowToast.reset(); // a toast waited for after this comes from this tap
        view.performClick();
        advance(50);
    }

    public static View find(View view, String text) {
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
        ShadowToast.reset();
        activity.getWindow().getDecorView().findViewById(id).performClick();
        advance(50);
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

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

    /** Answers the screen that asked the selector for a picture, as the selector does. */
    static void answerSelector(Activity host, Intent selector, File picture, boolean compressed) {
        LocalMedia media = new LocalMedia();
        media.setPath(picture.getPath());
        media.setRealPath(picture.getPath());
        if (compressed) {
            media.setCompressed(true);
            media.setCompressPath(picture.getPath());
        }
        ArrayList<LocalMedia> chosen = new ArrayList<>();
        chosen.add(media);
        ShadowToast.reset();
        shadowOf(host).receiveResult(selector, Activity.RESULT_OK, PictureSelector.putIntentResult(chosen));
    }

    /** A small picture in the app's cache, as the camera or gallery would hand over. */
    static File picture(Activity activity, String name) throws Exception {
        File picture = new File(activity.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return picture;
    }

    /** The backend's stored profile of a user, as raw JSON. */
    String profile(String userId) {
        return get("userinfo/" + userId);
    }

    /**
     * Solves the slider captcha shown on the activity: drags the bar until the piece lies over the
     * hole the server cut (shift moves it that many background pixels off) and lets go.
     */
    void solveSlider(Activity activity, int shift) {
        View decor = activity.getWindow().getDecorView();
        waitFor("the slider captcha", () -> decor.findViewById(R.id.dragBar) != null
                && decor.findViewById(R.id.dragBar).isShown() && decor.findViewById(R.id.siv_img_bg).getHeight() > 0);
        SlideImageView image = decor.findViewById(R.id.siv_img_bg);
        SeekBar bar = decor.findViewById(R.id.dragBar);
        image.draw(new Canvas(Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888)));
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
        ShadowToast.reset();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        advance(50);
    }
}
