/*
 * Starts every activity the app's manifest declares, skipping those that need caller extras, and
 * collects each failure instead of stopping at the first.
 */
package com.example.bg.ui;

import static org.junit.Assert.assertEquals;

import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import com.example.bg.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Every screen in the manifest can be created, logged in, with its layout and views; those that
 * need their caller's extras are started with them in the other tests.
 */
public class ScreensTest extends AppTestBase {

    /**
     * Matched against the simple class name, the part after the last dot.
     */
    private static final List<String> NEED_EXTRAS = Arrays.asList("CourseChapterExerciseActivity",
            "CourseExerciseDetailsActivity", "CourseExerciseResultActivity", "CourseMockExamResultActivity",
            "CourseHomeworkActivity", "CourseMaterialActivity", "CourseMockExamActivity", "WebViewActivity",
            "TeacherAnswersActivity", "UserNoticeDetailsActivity");

    @Test
    public void everyScreenStarts() throws Exception {
        logInToMain();
        ActivityInfo[] activities = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo("com.example.bg", PackageManager.GET_ACTIVITIES).activities;
        List<String> failed = new ArrayList<>();
        for (ActivityInfo info : activities) {
            // If a name has no dot, lastIndexOf gives -1 and the whole name is used.
            if (NEED_EXTRAS.contains(info.name.substring(info.name.lastIndexOf('.') + 1))) continue;
            try {
                // setup takes the activity through create, start and resume, and makes it visible;
                // destroy ends it before the next one.
                Robolectric.buildActivity(Class.forName(info.name).asSubclass(android.app.Activity.class)).setup().destroy();
            } catch (Throwable e) {
                failed.add(info.name + ": " + e);
            }
        }
        // Comparing with an empty list puts every failed screen into the assertion message.
        assertEquals(new ArrayList<String>(), failed);
    }
}
