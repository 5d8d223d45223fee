/*
 * Checks where each home-tab module leads, how a reused news row sets its image, how a live row
 * reacts to its status and to the user's class access, that a failed reload keeps the cached
 * modules, and that the corner contact entries follow the agency settings stored in SPStaticUtils.
 * Taps go through HomeTestBase.tap. Each started intent is read with nextStarted, either whole or
 * through opened. The static hooks PBRoomUI.lastStarted and LiveSDK.lastEntered are cleared first,
 * so that a value left by an earlier test cannot satisfy a wait at once.
 */
package com.example.bg.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.livecore.LiveSDK;
import com.baijiayun.videoplayer.ui.PBRoomUI;
import com.blankj.utilcode.util.SPStaticUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.bg.R;
import com.example.bg.ui.adapter.HomeNewsAdapter;
import com.example.bg.ui.javascript.WebViewActivity;
import com.example.bg.ui.main.MainActivity;
import com.example.bg.ui.main.home_inner.course_sorts.CourseSortsActivity;
import com.example.bg.ui.main.home_inner.live.LiveListActivity;
import com.example.bg.ui.main.home_inner.news.NewsDetailsActivity;
import com.example.bg.ui.main.home_inner.news.NewsListActivity;
import com.example.bg.ui.main.home_inner.teacher.TeacherListActivity;
import com.example.bg.ui.teacher.TeacherInfoActivity;
import com.example.bg.ui.user_question.UserQuestionActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The home tab's server modules and its contact entries. */
public class HomeTest extends HomeTestBase {

    /**
     * Builds one string for a single assert: the started component's class name, a space, then the
     * title extra, or nothing when that extra is missing. For example, a start with no title gives
     * the class name and a lone space, as the question-list check expects.
     */
    private static String opened(String what) {
        Intent next = nextStarted(what);
        return next.getComponent().getClassName() + " " + (next.getStringExtra("title") == null ? "" : next.getStringExtra("title"));
    }

    @Test
    public void modulesOpenWhereTheyPoint() {
        // Cleared so that the replay wait below sees only this test's playback.
        PBRoomUI.lastStarted = null;
        MainActivity main = homeOf("student1");
        tap(main, "直播预告");
        assertEquals(LiveListActivity.class.getName() + " 直播预告", opened("the live list"));
        tap(main, "名师风采", R.id.tv_menu_item);
        assertEquals(TeacherListActivity.class.getName() + " 名师风采", opened("the teacher list"));
        tap(main, "资讯动态", R.id.tv_menu_item);
        assertEquals(NewsListActivity.class.getName() + " 资讯动态", opened("the news list"));
        tap(main, "课程分类");
        assertEquals(CourseSortsActivity.class.getName() + " 课程分类", opened("the course categories"));
        // The id limits the tap to the teacher card's name view.
        tap(main, "李华", R.id.tv_teacher_name);
        Intent teacher = nextStarted("the teacher profile");
        assertEquals(TeacherInfoActivity.class.getName(), teacher.getComponent().getClassName());
        assertEquals("301", teacher.getStringExtra("teacherId"));
        tap(main, "会计基础精讲班");
        Intent product = nextStarted("the product page");
        assertEquals(WebViewActivity.class.getName(), product.getComponent().getClassName());
        // status and productId are both read as strings.
        assertEquals("5", product.getStringExtra("status"));
        assertEquals("3001", product.getStringExtra("productId"));
        tap(main, "2027年上半年考试报名通知");
        Intent news = nextStarted("the news details");
        assertEquals(NewsDetailsActivity.class.getName(), news.getComponent().getClassName());
        // the replay below needs the user that the main screen stores, which it does no more once covered
        waitForStoredUser();
        // The details screen is started to check that it loads the item's body text.
        assertTrue(visibleTexts(start(news)).contains("报名时间与注意事项"));
        // an ended live with its replay ready opens the playback of its video
        tap(main, "串讲直播：会计要素");
        // Playback starts asynchronously, so the test waits for the hook before reading its
        // videoId.
        waitFor("the replay", () -> PBRoomUI.lastStarted != null);
        assertEquals(880201L, PBRoomUI.lastStarted.videoId);
    }

    /** A news row that a news item without an image left empty shows the image of the item bound next. */
    @Test
    public void recycledNewsRowShowsTheNextImage() {
        MainActivity main = homeOf("student1");
        // find locates the view showing that news title. Climbing parents until the next parent is
        // the RecyclerView gives the row view itself.
        View row = find(main.getWindow().getDecorView(), "平台功能更新说明");
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        RecyclerView list = (RecyclerView) row.getParent();
        HomeNewsAdapter adapter = (HomeNewsAdapter) list.getAdapter();
        // Header views take the first adapter positions, so first is the position of the first
        // news item.
        int first = adapter.getHeaderLayoutCount();
        // One holder, made for the first item's view type, is bound twice, as RecyclerView does
        // when it reuses a row.
        BaseViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(first));
        // The item at first + 2 has no image, so its bind must hide the image view.
        adapter.bindViewHolder(holder, first + 2);
        assertEquals(View.GONE, holder.getView(R.id.iv_news_image).getVisibility());
        // Binding an item with an image into the same holder must show the view again; a bind that
        // only hides would leave it GONE.
        adapter.bindViewHolder(holder, first);
        assertEquals(View.VISIBLE, holder.getView(R.id.iv_news_image).getVisibility());
    }

    @Test
    public void liveTapFollowsItsStatusAndTheUsersAccess() {
        // Cleared so that the room wait below is met only by this test's entry.
        LiveSDK.lastEntered = null;
        // student3 has the class of the live on air, not the one of the replay
        MainActivity main = homeOf("student3");
        // The live taps read the stored user, so it must be in place before the first tap.
        waitForStoredUser();
        tap(main, "会计基础直播答疑");
        // A live that has not started only shows a toast and opens nothing.
        assertEquals("直播未开始，开始前5分钟可进入直播间", ShadowToast.getTextOfLatestToast());
        tap(main, "管理学原理直播课");
        waitFor("the live room", () -> LiveSDK.lastEntered != null);
        assertEquals("20002", LiveSDK.lastEntered.roomId);
        // The user number comes from student3's stored user, which is why it was awaited above.
        assertEquals("10005", LiveSDK.lastEntered.userNumber);
        tap(main, "串讲直播：会计要素");
        // student3 lacks the replay's class, so the tap shows the contact dialog instead of
        // playback.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("抱歉，此直播只针对开通该课程的学员开放，请联系教务老师了解更多！",
                ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("联系老师", ((TextView) dialog.findViewById(R.id.tv_confirm)).getText().toString());
    }

    @Test
    public void failedReloadKeepsTheCachedModules() {
        MainActivity main = homeOf("student1");
        // With the server stopped, the pull below must fail.
        server.stop();
        pull(main.findViewById(R.id.smart_refresh_layout), true);
        // String.valueOf turns a null toast into "null", so the wait does not throw before any
        // toast has shown.
        waitFor("the failed reload", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("网络请求"));
        // the next start draws the home page from the last answer
        home();
    }

    @Test
    public void contactEntriesFollowTheAgencySettings() {
        homeOf("student1");
        // The contact entries depend on both settings, so both must be stored before the screen is
        // checked.
        waitFor("the contact settings", () -> !SPStaticUtils.getString("barPosition").isEmpty()
                && !SPStaticUtils.getString("sidebarQQ").isEmpty());
        // A fresh main screen is started after the settings are stored, and its corner icons are
        // the ones checked.
        MainActivity main = home();
        View corner = main.findViewById(R.id.iv_left_among);
        assertTrue(corner.isShown());
        // Only one corner shows the contact entry: the left one is shown and the right one hidden.
        assertFalse(main.findViewById(R.id.iv_right_among).isShown());
        corner.performClick();
        waitFor("the QQ list", () -> visibleTexts(main).contains("QQ：10002"));
        tap(main, "QQ：10002");
        // The QQ entry starts a view intent whose data is the mqqwpa link built with the listed
        // number.
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=10002", nextStarted("the QQ chat").getDataString());
        // The more button opens the contact menu again before each entry, since each tap below
        // leaves it.
        main.findViewById(R.id.iv_more).performClick();
        tap(main, "微信公众号");
        waitFor("the official account", () -> visibleTexts(main).contains("example_study"));
        main.findViewById(R.id.iv_more).performClick();
        tap(main, "客服电话");
        waitFor("the phone list", () -> visibleTexts(main).contains("电话：4000000001"));
        tap(main, "电话：4000000001");
        assertEquals("tel:4000000001", nextStarted("the dialer").getDataString());
        main.findViewById(R.id.iv_more).performClick();
        tap(main, "我要提问");
        // The question list is started without a title extra, so opened yields the class name and
        // a trailing space.
        assertEquals(UserQuestionActivity.class.getName() + " ", opened("the question list"));
        main.findViewById(R.id.iv_more).performClick();
        tap(main, "意见反馈");
        // Feedback opens with status "11", read as a string.
        assertEquals("11", nextStarted("the feedback page").getStringExtra("status"));
    }
}
