package com.example.bg.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;

import com.baijiayun.videoplayer.ui.PBRoomUI;
import com.example.bg.AppTestBase;
import com.example.bg.R;
import com.example.bg.ui.course_construe_video.CourseConstrueVideoActivity;
import com.example.bg.ui.video_download.VideoBatchDownloadActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The review class (会计基础 串讲班) with its videos and lives. */
@Config(qualifiers = "w360dp-h1200dp")
public class ReviewClassVideoTest extends AppTestBase {

    @Test
    public void playsVideosFiltersLivesReplaysAndDownloads() {
        LectureVideoTest.openClassOf("student1", "5002", "4002", "串讲班");
        PBRoomUI.lastStarted = null;
        ActivityController<CourseConstrueVideoActivity> c = Robolectric.buildActivity(CourseConstrueVideoActivity.class).setup();
        CourseConstrueVideoActivity a = c.get();
        waitFor("the first review video playing in its list", () -> visibleTexts(a).containsAll(java.util.Arrays.asList("00:01 / 10:00", "串讲一：会计要素", "串讲二：记账方法",
                "串讲直播：会计要素", "串讲直播：复式记账", "观看次数：0")));

        // the filter: recorded only hides the lives
        a.findViewById(R.id.tv_screening).performClick();
        VideoDownloadTest.click(a, "录播");
        assertFalse(visibleTexts(a).contains("串讲直播：会计要素"));
        a.findViewById(R.id.tv_screening).performClick();
        VideoDownloadTest.click(a, "全部");

        // a finished live with its replay ready opens the replay
        VideoDownloadTest.click(a, "串讲直播：会计要素");
        waitFor("the replay", () -> PBRoomUI.lastStarted != null);
        assertEquals(880201L, PBRoomUI.lastStarted.videoId);

        // the first video ends (600 s, all watched): finished, and the second one plays
        assertFalse(get("getreviewpptlist/5502").contains("\"finish\":true"));
        // the answer to the start record restarts the play count: it must come before the video is stepped
        waitFor("the start record", () -> get("getreviewpptlist/5502").matches("(?s).*\"pptId\":\"7101\"[^}]*?\"playTimes\":1.*"));
        advance(599_000);
        waitFor("the second video", () -> "串讲二：记账方法".equals(((android.widget.TextView) a.findViewById(R.id.tv_string_name)).getText().toString())
                && visibleTexts(a).stream().anyMatch(t -> t.matches("00:[0-5]\\d / 10:00") && !t.startsWith("00:00")));
        waitFor("the finish flag", () -> get("getreviewpptlist/5502").matches("(?s).*\"pptId\":\"7101\"[^}]*?\"finish\":true.*"));
        waitFor("the second start record", () -> get("getreviewpptlist/5502").matches("(?s).*\"pptId\":\"7102\"[^}]*?\"playTimes\":1.*"));
        // the second one ends too (the ticks come a little late, so the clock runs on past its end): the flag goes to it, not again to the first
        advance(610_000);
        waitFor("the second finish flag", () -> get("getreviewpptlist/5502").matches("(?s).*\"pptId\":\"7102\"[^}]*?\"finish\":true.*"));
        a.findViewById(R.id.tv_download).performClick();
        Intent batch = nextStarted("the batch download");
        assertEquals(VideoBatchDownloadActivity.class.getName(), batch.getComponent().getClassName());
        assertTrue(visibleTexts(start(batch)).contains("串讲二：记账方法"));

        // the second video chosen, then Back: the host pauses, stops and destroys the screen at once; the resume record still reaches the server
        VideoDownloadTest.click(a, "串讲二：记账方法");
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(a.isFinishing());
        c.pause().stop().destroy();
        waitFor("the resume record", () -> get("getCache?umcid=5002").contains("880102"));
    }
}
