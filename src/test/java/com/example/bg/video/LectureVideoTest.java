package com.example.bg.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.blankj.utilcode.util.SPStaticUtils;
import com.example.bg.AppTestBase;
import com.example.bg.R;
import com.example.bg.ui.course_homework.CourseHomeworkActivity;
import com.example.bg.ui.course_speak_video.CourseSpeakVideoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/** Job 16: lecture videos of a class with type 1 (student1, 会计基础 精讲班). */
public class LectureVideoTest extends AppTestBase {

    /** Logs in and writes what the course hub writes before it opens a class of the course. */
    static void openClassOf(String umcId, String cstId, String specialName) {
        logInToMain();
        SPStaticUtils.put("courseId", "2001");
        SPStaticUtils.put("courseName", "会计基础");
        SPStaticUtils.put("entryWay", true);
        SPStaticUtils.put("umcId", umcId);
        SPStaticUtils.put("cstId", cstId);
        SPStaticUtils.put("specialName", specialName);
        SPStaticUtils.put("cstEndTime", 1830268799000L);
    }

    String get(String path) throws Exception {
        try (InputStream in = new URL(server.baseUrl() + path).openStream()) {
            return new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        }
    }

    @Test
    public void playsTreeFinishesFavouritesResumesAndGoesOn() throws Exception {
        openClassOf("5001", "4001", "精讲班");
        ActivityController<CourseSpeakVideoActivity> c = Robolectric.buildActivity(CourseSpeakVideoActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), CourseSpeakVideoActivity.class)).setup();
        CourseSpeakVideoActivity a = c.get();
        waitFor("the first lesson playing", () -> visibleTexts(a).contains("00:01 / 10:00"));
        androidx.recyclerview.widget.RecyclerView rv = a.findViewById(R.id.recycler_view); System.out.println("TEXTS " + visibleTexts(a) + " rv " + rv.getHeight() + " " + rv.getChildCount() + " " + rv.getAdapter().getItemCount());
        assertTrue(visibleTexts(a).containsAll(java.util.Arrays.asList("第一章 总论", "第一节 会计的概念", "1.1 会计的含义", "已看：2")));

        a.findViewById(R.id.ll_collection_video).performClick();
        waitFor("the favourite", () -> visibleTexts(a).contains("取消收藏"));
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());

        // the video ends (600 s): the next one by score plays
        advance(600_000);
        waitFor("the next lesson", () -> visibleTexts(a).contains("00:01 / 10:00") && "1.2 会计的职能".equals(
                ((android.widget.TextView) a.findViewById(R.id.tv_cat_name)).getText().toString()));
        assertTrue(get("getcoursechapter/5001?flag=1").matches("(?s).*\"catId\":\"6112\".*?\"pptFinishFlag\":0.*"));
        advance(500_000);
        c.pause();
        waitFor("the finish flag and resume record", () -> {
            try {
                return get("getcoursechapter/5001?flag=1").matches("(?s).*\"catId\":\"6112\".*?\"pptFinishFlag\":1.*")
                        && get("getCache?umcid=5001").contains("880002");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        c.resume();
        a.findViewById(R.id.ll_homework).performClick();
        Intent hw = nextStarted("the homework");
        assertEquals(CourseHomeworkActivity.class.getName(), hw.getComponent().getClassName());
    }
}
