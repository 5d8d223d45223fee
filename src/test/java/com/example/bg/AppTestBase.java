package com.example.bg;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.SPStaticUtils;

import com.example.bg.ui.main.MainActivity;
import com.example.bg.ui.user_login.UserLoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import ru.noties.jlatexmath.JLatexMathInitProvider;

/**
 * Runs the app under Robolectric against the backend replacement (stubs/backend), started on a free
 * port of 127.0.0.1 for each test and handed to the app through its own "baseUrl" setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected BackendServer server;

    @Before
    public void startBackend() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        // a device creates the manifest's providers at start; Robolectric creates them on first use
        Robolectric.setupContentProvider(JLatexMathInitProvider.class, "com.example.bg.jlatexmathinitprovider");
        server = BackendServer.start(0);
        // utilcode keeps its preferences in a static across tests: each test starts with none
        SPStaticUtils.clear();
        SPStaticUtils.put("agencyId", "1001");
        SPStaticUtils.put("baseUrl", server.baseUrl());
    }

    private static final List<ActivityController<?>> started = new ArrayList<>();

    /** Destroys the activities a test started, so that their listeners don't reach later tests. */
    @After
    public void stopBackend() {
        for (int i = started.size() - 1; i >= 0; i--) {
            try {
                started.get(i).destroy();
            } catch (Throwable ignored) {
                // already destroyed by the app
            }
        }
        started.clear();
        server.stop();
    }

    /**
     * Runs the main looper, its clock moving on 50 ms a turn, until the condition holds; network
     * answers arrive on other threads.
     */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            advance(50);
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Asks the backend directly, to check what it has stored; returns the answer's body. */
    protected String get(String path) {
        try (InputStream in = new URL(server.baseUrl() + path).openStream()) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Lets the main looper's clock run on, for delayed posts. */
    public static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public static <T extends Activity> T start(Class<T> cls) {
        return start(new Intent(org.robolectric.RuntimeEnvironment.getApplication(), cls));
    }

    /** Starts the screen as the host does: the screens it covers are paused and stopped. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) {
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            stopStarted();
            ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
            started.add(controller);
            shadowOf(Looper.getMainLooper()).idle();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Pauses and stops the started screens still in front, as the host does once another screen covers them. */
    public static void stopStarted() {
        for (ActivityController<?> controller : started) {
            if (((LifecycleOwner) controller.get()).getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) controller.pause().stop();
        }
    }

    /** Waits for the next activity that the app starts, and starts it the way the host would. */
    public static Intent nextStarted(String what) {
        ShadowApplication app = shadowOf(org.robolectric.RuntimeEnvironment.getApplication());
        final Intent[] found = new Intent[1];
        waitFor(what, () -> (found[0] = app.getNextStartedActivity()) != null);
        return found[0];
    }

    /**
     * Logs in through the login screen as a person would (privacy consent, account, password, the
     * login button) and returns the screen the app opens next (the guide on first run, else
     * MainActivity). Data set accounts: student1/student2/nophone "Study2024", teacher1 "Teach2024".
     */
    public static Intent logIn(String account, String password) {
        UserLoginActivity login = start(UserLoginActivity.class);
        View agree = login.getWindow().getDecorView().findViewById(R.id.tv_agree);
        if (agree != null && agree.isShown()) agree.performClick();
        ((EditText) login.findViewById(R.id.et_user_name)).setText(account);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        ((CheckBox) login.findViewById(R.id.cb_protocol)).setChecked(true);
        login.findViewById(R.id.btn_login).performClick();
        return nextStarted("the screen after login");
    }

    /** Logs in as student1 and opens the main screen. */
    public static MainActivity logInToMain() {
        SPStaticUtils.put("isFIRST", false);
        logIn("student1", "Study2024");
        MainActivity main = start(MainActivity.class);
        waitForStoredUser();
        return main;
    }

    /** Waits for the user that MainActivity stores once the footer tabs have come; many screens read it. */
    public static void waitForStoredUser() {
        waitFor("the stored user", () -> !SPStaticUtils.getString("userInfoBean").isEmpty());
    }

    /** Taps the shown text, or the nearest parent that listens for taps. */
    public static void click(Activity activity, String text) {
        View v = find(activity.getWindow().getDecorView(), text);
        if (v == null) throw new AssertionError("no " + text + " in " + visibleTexts(activity));
        tap(v);
    }

    public static void click(View root, String text) {
        View v = find(root, text);
        if (v == null) throw new AssertionError("no " + text + " shown");
        tap(v);
    }

    private static void tap(View v) {
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
    }

    /** The first shown text view with exactly this text, in layout order. */
    public static View find(View view, String text) {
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

    /** The texts a person sees on the screen, in layout order. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) out.add(text.toString().trim());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }

    /**
     * PictureSelector keeps the time of the last camera/gallery request in a static to drop double
     * taps; a new app process starts without one, so each test does too.
     */
    @Before
    public void freshPictureSelectorGuard() throws Exception {
        java.lang.reflect.Field last = com.luck.picture.lib.utils.DoubleUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, -1_000_000L);
    }

    /**
     * FileProvider keeps the folders of each authority in a static, read in the test that used it
     * first; each test has folders of its own, as a new app process does.
     */
    @Before
    public void freshFileProviderRoots() throws Exception {
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
    }
}
