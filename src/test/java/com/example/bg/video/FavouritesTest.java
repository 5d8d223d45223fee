/*
 * Checks the favourites screen of course 5001: a favourite video is played and then removed, the
 * course switcher opens the buy page for the other course, and the favourite exercise is answered
 * and unfavourited until the screen closes. It reaches the class through
 * LectureVideoTest.openClassOf and taps labels with VideoDownloadTest.click. The screen height is
 * set large through the qualifiers so that the lists fit on screen.
 */
package com.example.bg.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.baijiayun.videoplayer.ui.PBRoomUI;
import com.example.bg.AppTestBase;
import com.example.bg.R;
import com.example.bg.ui.course_favorites.CourseFavoritesActivity;
import com.example.bg.ui.javascript.WebViewActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/** Favourite videos and exercises of 会计基础 (student1 favourited one of each before). */
@Config(qualifiers = "w360dp-h1200dp")
public class FavouritesTest extends AppTestBase {

    @Test
    public void playsAndRemovesVideoPractisesAndUnfavouritesExercise() {
        LectureVideoTest.openClassOf("student1", "5001", "4001", "精讲班");
        // Both backend paths are requested before the screen starts.
        for (String path : new String[]{"addordelmycollectionppt/5001/7001", "editmycollectionexer/5001/9001"}) get(path);
        // lastStarted is cleared so the wait below only passes for playback started by this tap,
        // which must carry video id 880001.
        PBRoomUI.lastStarted = null;
        CourseFavoritesActivity a = start(CourseFavoritesActivity.class);
        waitFor("the favourite video", () -> visibleTexts(a).containsAll(java.util.Arrays.asList("会计的含义", "（会计基础）")));

        VideoDownloadTest.click(a, "会计的含义");
        waitFor("the video playing", () -> PBRoomUI.lastStarted != null);
        assertEquals(880001L, PBRoomUI.lastStarted.videoId);

        // The delete icon and its confirm button empty the list, which then shows 暂无收藏视频.
        a.findViewById(R.id.iv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        waitFor("the emptied list", () -> visibleTexts(a).contains("暂无收藏视频"));

        // the course switcher lists the valid course apart from the expired one
        a.findViewById(R.id.tv_course_name).performClick();
        waitFor("the course switcher", () -> visibleTexts(a).contains("已学课程"));
        assertTrue(visibleTexts(a).contains("我的课程"));
        VideoDownloadTest.click(a, "管理学原理");
        // Choosing 管理学原理 and confirming starts the buy page: WebViewActivity with status 4 and
        // course id 2002. Tapping 会计基础 then switches back.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        Intent buy = nextStarted("the buy page");
        assertEquals(WebViewActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals("4", buy.getStringExtra("status"));
        assertEquals("2002", buy.getStringExtra("courseId"));
        VideoDownloadTest.click(a, "会计基础");

        VideoDownloadTest.click(a, "收藏练习");
        waitFor("the favourite exercise", () -> visibleTexts(a).contains("会计的基本计量单位是（ ）"));
        VideoDownloadTest.click(a, "实物");
        waitFor("the answer panel", () -> visibleTexts(a).contains("回答错误！"));
        // Confirming removal of the last favourite exercise finishes the screen, and its toast is
        // checked after that.
        a.findViewById(R.id.ll_collection_practice).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        waitFor("the last one removed", a::isFinishing);
        assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast());
    }
}
