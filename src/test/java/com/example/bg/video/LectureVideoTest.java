package com.example.bg.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.example.bg.AppTestBase;
import com.example.bg.R;
import com.example.bg.ui.course_homework.CourseHomeworkActivity;
import com.example.bg.ui.course_speak_video.CourseSpeakVideoActivity;
import com.example.bg.ui.question.QuestionListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Lecture videos of a class with type 1 (student1, 会计基础 精讲班). */
@Config(qualifiers = "w360dp-h1200dp")
public class LectureVideoTest extends AppTestBase {

    /** Logs in and writes what the course hub writes before it opens a class of 会计基础. */
    static void openClassOf(String account, String umcId, String cstId, String specialName) {
        SPStaticUtils.put("isFIRST", false);
        logIn(account, "Study2024");
        start(com.example.bg.ui.main.MainActivity.class);
        waitForStoredUser();
        // the class screens cover the main screen (some tests build them without start): stopped, its banner no longer turns (and moves the clock)
        stopStarted();
        SPStaticUtils.put("courseId", "2001");
        SPStaticUtils.put("courseName", "会计基础");
        SPStaticUtils.put("entryWay", true);
        SPStaticUtils.put("umcId", umcId);
        SPStaticUtils.put("cstId", cstId);
        SPStaticUtils.put("specialName", specialName);
        SPStaticUtils.put("cstEndTime", 1830268799000L);
    }

    boolean finished(String catId) {
        return get("getcoursechapter/5011?flag=1").matches("(?s).*\"catId\":\"" + catId + "\"[^}]*?\"pptFinishFlag\":1.*");
    }

    /** Without the lesson list (the server unreachable), 收藏 and 讲义 do nothing instead of failing. */
    @Test
    public void favouriteAndNotesWaitForTheLessonList() {
        openClassOf("student2", "5011", "4001", "精讲班");
        server.stop();
        CourseSpeakVideoActivity a = Robolectric.buildActivity(CourseSpeakVideoActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), CourseSpeakVideoActivity.class)).setup().get();
        a.findViewById(R.id.ll_collection_video).performClick();
        a.findViewById(R.id.ll_notes).performClick();
        assertFalse(a.findViewById(R.id.rl_notes).isShown());
    }

    @Test
    public void playsTreeFinishesFavouritesResumesAndGoesOn() {
        openClassOf("student2", "5011", "4001", "精讲班");
        ActivityController<CourseSpeakVideoActivity> c = Robolectric.buildActivity(CourseSpeakVideoActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), CourseSpeakVideoActivity.class)).setup();
        CourseSpeakVideoActivity a = c.get();
        waitFor("the first lesson playing in its tree", () -> visibleTexts(a).containsAll(Arrays.asList("00:01 / 10:00", "第一章 总论", "第一节 会计的概念", "1.1 会计的含义", "1.2 会计的职能", "第二章 复式记账", "已看：0")));

        a.findViewById(R.id.ll_collection_video).performClick();
        waitFor("the favourite", () -> visibleTexts(a).contains("取消收藏"));
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());

        // the video ends (600 s, all watched): finished, and the next one by score plays
        assertFalse(finished("6111"));
        advance(599_000);
        TextView name = a.findViewById(R.id.tv_cat_name);
        waitFor("the next lesson", () -> "1.2 会计的职能".equals(name.getText().toString())
                && visibleTexts(a).stream().anyMatch(t -> t.matches("00:[0-5]\\d / 10:00") && !t.startsWith("00:00")));
        waitFor("the finish flag", () -> finished("6111"));
        // covered after a few seconds (paused and stopped at once, as the host does): below the
        // rate, not finished; the resume record still reaches the server
        c.pause().stop();
        waitFor("the resume record", () -> get("getCache?umcid=5011").contains("880002"));
        assertFalse(finished("6112"));
        c.restart().resume();
        a.findViewById(R.id.ll_homework).performClick();
        assertEquals(CourseHomeworkActivity.class.getName(), nextStarted("the homework").getComponent().getClassName());
        a.findViewById(R.id.ll_speak_answer).performClick();
        assertEquals(QuestionListActivity.class.getName(), nextStarted("the questions").getComponent().getClassName());
    }
}
