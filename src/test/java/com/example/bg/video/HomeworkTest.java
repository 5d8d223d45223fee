/*
 * Follows student1's class from the lecture screen into the first lesson's homework. It checks
 * that the question's video opens in the player and that the choice 实物 shows the 回答错误！ panel. It
 * then opens the answer sheet and checks that choosing 货币 starts the result screen for the 1.1
 * test paper.
 */
package com.example.bg.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.baijiayun.videoplayer.ui.PBRoomUI;
import com.example.bg.AppTestBase;
import com.example.bg.R;
import com.example.bg.ui.course_exercise_result.CourseExerciseResultActivity;
import com.example.bg.ui.course_homework.CourseHomeworkActivity;
import com.example.bg.ui.course_speak_video.CourseSpeakVideoActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** The homework after the first lecture video, judged on the device. */
@Config(qualifiers = "w360dp-h1200dp")
public class HomeworkTest extends AppTestBase {

    @Test
    public void wrongChoiceShowsAnswerRightOneEndsInResult() {
        LectureVideoTest.openClassOf("student1", "5001", "4001", "精讲班");
        CourseSpeakVideoActivity lecture = start(CourseSpeakVideoActivity.class);
        waitFor("the first lesson", () -> visibleTexts(lecture).contains("00:01 / 10:00"));
        lecture.findViewById(R.id.ll_homework).performClick();
        CourseHomeworkActivity hw = start(nextStarted("the homework"));
        waitFor("the question", () -> visibleTexts(hw).contains("会计的基本计量单位是（ ）"));

        // 学习: the question's video
        PBRoomUI.lastStarted = null;
        // lastStarted was cleared just before, so the wait below passes only once this click has
        // started a new player room.
        hw.findViewById(R.id.ll_subtitle).performClick();
        waitFor("the question's video", () -> PBRoomUI.lastStarted != null);
        assertEquals(880001L, PBRoomUI.lastStarted.videoId);

        // VideoDownloadTest.click finds the shown view whose text is exactly this and clicks it,
        // or its nearest ancestor that has a click listener.
        VideoDownloadTest.click(hw, "实物");
        waitFor("the answer panel", () -> visibleTexts(hw).contains("回答错误！"));
        assertTrue(visibleTexts(hw).contains("隐藏答案"));

        hw.findViewById(R.id.ll_answer_sheet).performClick();
        waitFor("the answer sheet", () -> visibleTexts(hw).contains("未评星"));

        VideoDownloadTest.click(hw, "货币");
        // The intent is only asserted on and never passed to start, so the result screen itself is
        // never built in this test.
        Intent result = nextStarted("the result");
        assertEquals(CourseExerciseResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("1.1 会计的含义", result.getStringExtra("testPaper"));
    }
}
