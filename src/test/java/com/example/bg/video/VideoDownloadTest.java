/*
 * Tests offline video. downloadTwoLessons opens the lecture screen of a 会计基础 class and picks two
 * lessons in the batch download screen. It then confirms, chooses the 流畅 definition and accepts
 * the mobile-data question. One test reads MyApplication.mDownloadManager's tasks directly, and
 * the other drives the manager screen to pause, play and delete. The tasks only move on when
 * advance runs the test clock: three seconds is enough for a running task to reach Finish. click
 * and find are shared text-based helpers that the other video tests call too.
 */
package com.example.bg.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baijiayun.download.DownloadTask;
import com.baijiayun.download.constant.TaskStatus;
import com.blankj.utilcode.util.SPStaticUtils;
import com.example.bg.AppTestBase;
import com.example.bg.R;
import com.example.bg.application.MyApplication;
import com.example.bg.ui.course_speak_video.CourseSpeakVideoActivity;
import com.example.bg.ui.video_download.VideoBatchDownloadActivity;
import com.example.bg.ui.video_download.VideoDownloadManagerActivity;
import com.example.bg.ui.video_download.VideoPlayActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Batch download from the lecture screen, the download manager and offline play. */
@Config(qualifiers = "w360dp-h1200dp")
public class VideoDownloadTest extends AppTestBase {

    /** Clicks the shown view with this text, or its nearest ancestor that takes clicks. */
    public static void click(Activity activity, String text) {
        // The search starts at the activity's decor view, so views in a dialog's own window are
        // not reached; those buttons are taken through ShadowDialog instead.
        View v = find(activity.getWindow().getDecorView(), text);
        if (v == null) throw new AssertionError("no view shows " + text + " in " + visibleTexts(activity));
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        // The text must sit inside a view with a click listener, or the climb reaches the root,
        // whose parent is no View, and the cast fails.
        v.performClick();
    }

    public static View find(View view, String text) {
        // isShown is false when this view or any ancestor is not visible, so a hidden subtree is
        // skipped whole and a hidden match is never returned.
        if (!view.isShown()) return null;
        // The whole text must be equal: a view showing more than the wanted text does not match.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            // Children are walked last to first, depth first, so when two shown views carry the
            // same text the one added later to its parent is found.
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Lecture screen 缓存 → two lessons picked → 流畅 → on mobile data, confirmed. */
    static VideoBatchDownloadActivity downloadTwoLessons(String account, String umcId) {
        LectureVideoTest.openClassOf(account, umcId, "4001", "精讲班");
        CourseSpeakVideoActivity lecture = start(CourseSpeakVideoActivity.class);
        waitFor("the chapter tree", () -> visibleTexts(lecture).contains("第二章 复式记账"));
        lecture.findViewById(R.id.ll_cache).performClick();
        VideoBatchDownloadActivity batch = start(nextStarted("the batch download"));
        click(batch, "1.1 会计的含义");
        click(batch, "2.1 资产与负债");
        // The counter reads 2个 only if each of the two clicks selected its own lesson.
        assertEquals("2个", ((TextView) batch.findViewById(R.id.tv_selected_amount)).getText().toString());
        batch.findViewById(R.id.tv_download).performClick();
        // The confirm button belongs to the dialog's window, out of reach of find, so it is
        // clicked on the latest dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        // The definition choice only appears after the confirm, so it is waited for before 流畅 is
        // clicked.
        waitFor("the definitions", () -> visibleTexts(batch).contains("流畅"));
        click(batch, "流畅");
        waitFor("the mobile data question", () -> visibleTexts(batch).contains("当前非WiFi网络，是否使用流量继续下载？"));
        // The toast is checked while the mobile-data question is still open: the two tasks are
        // reported added before 确定 is pressed.
        assertEquals("添加2个视频下载任务成功", ShadowToast.getTextOfLatestToast());
        click(batch, "确定");
        return batch;
    }

    @Test
    public void batchDownloadAddsOneTaskPerLessonAndStartsIt() {
        VideoBatchDownloadActivity batch = downloadTwoLessons("student1", "5001");
        List<DownloadTask> tasks = MyApplication.mDownloadManager.getAllTasks();
        // One task per picked lesson, in picking order: index 0 is 1.1 (video 880001) and index 1
        // is 2.1.
        assertEquals(2, tasks.size());
        assertEquals(880001L, tasks.get(0).getVideoDownloadInfo().videoId);
        assertEquals("2.1 资产与负债", tasks.get(1).getVideoDownloadInfo().targetName);
        String extra = tasks.get(1).getVideoDownloadInfo().extraInfo;
        // The extra info carries the class id and end time that openClassOf stored (5001,
        // 1830268799000) and the lesson's path through the chapter tree. The manager later relies
        // on that end time when offline.
        assertTrue(extra, extra.contains("\"umcId\":\"5001\"") && extra.contains("\"endTime\":1830268799000")
                && extra.contains("会计基础 > 精讲班 > 第一章 总论 > 第二节 会计要素"));
        assertEquals(TaskStatus.Downloading, tasks.get(0).getTaskStatus());
        // Right after 确定 the first task is downloading; three seconds of test clock later the
        // second one has finished too.
        advance(3000);
        assertEquals(TaskStatus.Finish, tasks.get(1).getTaskStatus());
        batch.findViewById(R.id.ll_subtitle).performClick();
        assertEquals(VideoDownloadManagerActivity.class.getName(), nextStarted("the manager").getComponent().getClassName());
    }

    @Test
    public void managerPausesPlaysAndDeletes() {
        VideoBatchDownloadActivity batch = downloadTwoLessons("student1", "5001");
        batch.findViewById(R.id.ll_subtitle).performClick();
        VideoDownloadManagerActivity manager = start(nextStarted("the manager"));
        click(manager, "正在下载");
        waitFor("the downloading list", () -> visibleTexts(manager).contains("2.1 资产与负债"));
        click(manager, "2.1 资产与负债");
        // Clicking a row in the downloading list pauses that task; index 1 is 2.1, the row
        // clicked.
        assertEquals(TaskStatus.Pause, MyApplication.mDownloadManager.getAllTasks().get(1).getTaskStatus());
        advance(3000);
        click(manager, "已下载");
        // With 2.1 paused, the three seconds finish only 1.1, so 已下载 lists 1.1 and not 2.1.
        waitFor("one finished", () -> visibleTexts(manager).contains("1.1 会计的含义") && !visibleTexts(manager).contains("2.1 资产与负债"));

        // the entitlement cannot be checked (server unreachable): no play
        String baseUrl = server.baseUrl();
        // Nothing is expected to listen on port 1, so the entitlement request fails and the
        // no-permission dialog shows. The real base URL is restored before the next click.
        SPStaticUtils.put("baseUrl", "http://127.0.0.1:1/");
        click(manager, "1.1 会计的含义");
        waitFor("the no-permission dialog", () -> visibleTexts(manager).contains("当前视频无权限观看"));
        click(manager, "确定");
        SPStaticUtils.put("baseUrl", baseUrl);

        click(manager, "1.1 会计的含义");
        VideoPlayActivity play = start(nextStarted("the offline player"));
        waitFor("the local video playing", () -> visibleTexts(play).contains("00:01 / 10:00"));
        // offline, the end time kept with the download decides
        shadowOf(manager.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        // With no active network no server check is made, and the offline player starts from the
        // end time kept in the task's extra info.
        click(manager, "1.1 会计的含义");
        assertEquals(VideoPlayActivity.class.getName(), nextStarted("the offline player").getComponent().getClassName());

        click(manager, "管理");
        manager.findViewById(R.id.cb_protocol).performClick();
        // In manage mode the check box selects the finished row, and (共1个) shows one download is
        // chosen.
        assertTrue(visibleTexts(manager).contains("(共1个)"));
        manager.findViewById(R.id.tv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        waitFor("the emptied list", () -> visibleTexts(manager).contains("暂无可下载的视频"));
        // Deleting removes only the finished download: the paused 2.1 task stays with the download
        // manager.
        assertEquals(1, MyApplication.mDownloadManager.getAllTasks().size());
    }
}
