package com.example.bg;

import android.app.Activity;
import android.content.Intent;

import com.example.bg.ui.main_welcome.MainWelcomeActivity;

import org.junit.Test;

/**
 * The README's start command: the launcher screen under Robolectric (the Android host here) against
 * the backend replacement, printing what each screen it reaches shows. Not one of the tests.
 */
public class StartApp extends AppTestBase {

    @Test
    public void run() {
        System.out.println("backend replacement at " + server.baseUrl());
        show(start(MainWelcomeActivity.class));
        Activity login = start(nextStarted("the login screen"));
        show(login);
        System.out.println("logging in as student1 …");
        Intent next = logIn("student1", "Study2024");
        Activity screen = start(next);
        if (!next.getComponent().getClassName().endsWith("MainActivity")) {
            show(screen);
            screen = start(nextStartedAfterGuide(screen));
        }
        Activity main = screen;
        waitFor("the main tabs", () -> visibleTexts(main).size() > 4);
        show(main);
    }

    private static Intent nextStartedAfterGuide(Activity guide) {
        advance(500);
        android.view.View go = guide.findViewById(R.id.tv_study);
        if (go != null) go.performClick();
        return nextStarted("the main screen");
    }

    private static void show(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName() + " ==");
        for (String text : visibleTexts(activity)) System.out.println("   " + text);
    }
}
