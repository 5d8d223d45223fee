/*
 * Exercises the three ways into lives: the live footer tab, the list that opens from the home tab,
 * and the search screen. For each row it checks whether the app enters a room through LiveSDK,
 * plays a replay through PBRoomUI, or shows the contact dialog. The helpers at the end find rows
 * by exact title, count adapter items, and fake touch gestures: a long upward swipe to load more,
 * and calendar taps placed from the weekday of the month's first day. The tall screen qualifier
 * lays out every row, so row() can find rows that a shorter screen would leave unbound.
 */
package com.example.bg.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.livecore.LiveSDK;
import com.baijiayun.videoplayer.ui.PBRoomUI;
import com.blankj.utilcode.util.SPStaticUtils;
import com.example.bg.AppTestBase;
import com.example.bg.R;
import com.example.bg.ui.live_search.LiveSearchActivity;
import com.example.bg.ui.main.MainActivity;
import com.example.bg.ui.main.home_inner.live.LiveListActivity;
import com.haibin.calendarview.CalendarView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

// a tall screen, so that every row of the short lists is laid out
@Config(qualifiers = "w360dp-h3000dp")
public class LiveTest extends AppTestBase {

    /** Live tab: a live on air enters the room, an ended one plays its replay, no access shows the contact dialog. */
    @Test
    public void liveTabEntersRoomReplayOrContactDialog() {
        // Both hooks are static, so they are cleared before the waits that test them for non-null.
        LiveSDK.lastEntered = null;
        PBRoomUI.lastStarted = null;
        MainActivity main = logInToMain();
        // The contact dialog later lists the teachers' QQ numbers, so the QQ setting must be
        // stored before the live tab is used.
        waitFor("the footer tabs and contact settings", () -> visibleTexts(main).contains("直播")
                && !SPStaticUtils.getString("sidebarQQ").isEmpty());
        // Searching only the footer layout keeps the tap off any other view whose text contains
        // the tab name.
        clickText(main.findViewById(R.id.customize_tab), "直播");
        waitFor("my lives", () -> row(main, "会计基础直播：借贷记账") != null);

        row(main, "会计基础直播：借贷记账").performClick();
        waitFor("the live room", () -> LiveSDK.lastEntered != null);
        assertEquals("20005", LiveSDK.lastEntered.roomId);
        assertEquals("10001", LiveSDK.lastEntered.userNumber);
        // Entering a live also posts a visit record, which the server keeps under that key.
        waitFor("the visit record", () -> server.liveRecords().contains("live:8105"));

        row(main, "串讲直播：会计要素").performClick();
        waitFor("the replay", () -> PBRoomUI.lastStarted != null);
        assertEquals(880201L, PBRoomUI.lastStarted.videoId);

        // the class of 管理学原理 has expired: the live is shown without access
        row(main, "管理学原理直播课").performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // contains, not equals, matches only the part of the dialog text that names the group
        // access.
        assertTrue(((TextView) dialog.findViewById(R.id.tv_title)).getText().toString().contains("开通该分组的学员"));
        // Confirming the dialog opens the teachers' QQ list instead of just closing it.
        dialog.findViewById(R.id.tv_confirm).performClick();
        waitFor("the teachers' QQ list", () -> visibleTexts(main).contains("QQ：10001"));
        clickText(main.getWindow().getDecorView(), "QQ：10001");
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=10001", nextStarted("the QQ chat").getDataString());
    }

    /** Stand-alone list from Home: all lives, keyword search, then the filter popup with a start date from the calendar. */
    @Test
    public void liveListSearchesAndFilters() {
        MainActivity main = logInToMain();
        waitFor("the home navigation", () -> visibleTexts(main).contains("直播预告"));
        clickText(main.getWindow().getDecorView(), "直播预告");
        LiveListActivity list = start(nextStarted("the live list"));
        waitFor("all lives", () -> row(list, "会计基础直播：借贷记账") != null);
        // The first page holds ten lives.
        assertEquals(10, rows(list));
        RecyclerView recycler = list.findViewById(R.id.recycler_view);
        // Scrolling to the last row first lets the upward swipe load the next page instead of only
        // overscrolling.
        recycler.scrollToPosition(9);
        advance(50);
        swipeUp(list.findViewById(R.id.smart_refresh_layout));
        // The second page adds one live, giving 11 rows.
        waitFor("the second page", () -> rows(list) == 11);

        ((EditText) list.findViewById(R.id.et_word_key)).setText("串讲");
        list.findViewById(R.id.tv_search).performClick();
        // The search is done once a row that lacks the keyword has left the list.
        waitFor("the search result", () -> row(list, "会计基础直播：借贷记账") == null);
        assertEquals(2, rows(list));

        ((EditText) list.findViewById(R.id.et_word_key)).setText("");
        list.findViewById(R.id.iv_filter).performClick();
        View decor = list.getWindow().getDecorView();
        ((CheckBox) decor.findViewById(R.id.cb_live_status1)).setChecked(true);   // 直播中
        ((CheckBox) decor.findViewById(R.id.cb_charge_status2)).setChecked(true); // 收费
        // The start-time field opens the calendar in place of the popup's fields.
        decor.findViewById(R.id.tv_start_time).performClick();
        pickDay(list, 2026, 12, 17);
        // After a day is picked, the popup's confirm button shows again.
        waitFor("the filter popup again", () -> decor.findViewById(R.id.tv_determine).isShown());
        assertEquals("2026-12-17", ((TextView) decor.findViewById(R.id.tv_start_time)).getText().toString());
        decor.findViewById(R.id.tv_end_time).performClick();
        // A day before the chosen start is rejected with a toast, and the calendar stays open for
        // another pick.
        pickDay(list, 2026, 12, 16);
        assertEquals("结束时间不能大于开始时间", ShadowToast.getTextOfLatestToast());
        assertTrue(decor.findViewById(R.id.calendar_view).isShown());
        pickDay(list, 2026, 12, 20);
        waitFor("the filter popup again", () -> decor.findViewById(R.id.tv_determine).isShown());
        // Confirming applies the status, charge and date filters together.
        decor.findViewById(R.id.tv_determine).performClick();
        // on air, paid, starting from the 17th to the 20th: only 管理学原理直播课 (会计基础直播 started on the 16th)
        waitFor("the filtered list", () -> rows(list) == 1 && row(list, "管理学原理直播课") != null);
    }

    /** Live search, which the host starts: type and keyword, results split over the four tabs, entering a live and a replay. */
    @Test
    public void liveSearchByTypeSplitsResultsAndEnters() {
        LiveSDK.lastEntered = null;
        PBRoomUI.lastStarted = null;
        logInToMain();
        // The search screen is started directly, not reached through the UI.
        LiveSearchActivity search = start(LiveSearchActivity.class);
        View decor = search.getWindow().getDecorView();
        search.findViewById(R.id.tv_type).performClick();
        // The type popup is shown in the window's decor view, so its options are looked up there.
        decor.findViewById(R.id.tv_goods).performClick();
        ((EditText) search.findViewById(R.id.et_word_key)).setText("会计基础精讲班");
        search.findViewById(R.id.tv_search).performClick();
        waitFor("the live of the product", () -> row(search, "会计基础直播：借贷记账") != null);
        // The screen keeps its search answer in a static bean, which the test reads to count all
        // results before they are split over the tabs.
        assertEquals(1, LiveSearchActivity.getUserliveinfoSearchBean().getResults().size());
        row(search, "会计基础直播：借贷记账").performClick();
        waitFor("the live room", () -> LiveSDK.lastEntered != null);
        assertEquals("20005", LiveSDK.lastEntered.roomId);

        search.findViewById(R.id.tv_type).performClick();
        // Switching to the theme type makes the same search box match live titles.
        decor.findViewById(R.id.tv_theme).performClick();
        ((EditText) search.findViewById(R.id.et_word_key)).setText("串讲");
        search.findViewById(R.id.tv_search).performClick();
        waitFor("the second result", () -> LiveSearchActivity.getUserliveinfoSearchBean().getResults().size() == 2);
        // Results are split over the tabs by status, so the not-started and replay rows show only
        // on their own tabs.
        clickText(search.findViewById(R.id.sliding_tab_layout), "未开始");
        waitFor("the not-started tab", () -> row(search, "串讲直播：复式记账") != null);
        clickText(search.findViewById(R.id.sliding_tab_layout), "回放");
        waitFor("the replay tab", () -> row(search, "串讲直播：会计要素") != null);
        row(search, "串讲直播：会计要素").performClick();
        waitFor("the replay", () -> PBRoomUI.lastStarted != null);
        assertEquals(880201L, PBRoomUI.lastStarted.videoId);
    }

    /** Number of rows in the screen's live list. */
    static int rows(Activity activity) {
        // Counts every adapter item, including rows not laid out on screen.
        return ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter().getItemCount();
    }

    /** Drags the finger upwards over most of the view, as a person pulls a list to load more. */
    static void swipeUp(View view) {
        // The finger starts at 80% of the height. Ten moves of 6% each end at 20%; for a 1000 px
        // view that runs from y 800 to y 200 within 120 ms, fast enough to read as a fling upward.
        float x = view.getWidth() / 2f;
        float y = view.getHeight() * 0.8f;
        long t = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y - i * view.getHeight() * 0.06f, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y - view.getHeight() * 0.6f, 0));
    }

    /** Pages the calendar popup to the month and taps the day, as a person does. */
    static void pickDay(Activity activity, int year, int month, int day) {
        View decor = activity.getWindow().getDecorView();
        // The cell sizes come from the calendar's width and height, so the pick waits until it has
        // been laid out.
        waitFor("the calendar", () -> decor.findViewById(R.id.calendar_view) != null
                && decor.findViewById(R.id.calendar_view).getWidth() > 0);
        CalendarView calendar = decor.findViewById(R.id.calendar_view);
        // The month difference as a signed count. For example, Dec 2026 shown and Jan 2027 wanted
        // gives 2027*12+1 - (2026*12+12) = 1, one page to the right; a negative count pages left.
        int months = year * 12 + month - (calendar.getCurYear() * 12 + calendar.getCurMonth());
        for (int i = 0; i < Math.abs(months); i++) decor.findViewById(months > 0 ? R.id.iv_right_page : R.id.iv_left_page).performClick();
        java.util.Calendar c = java.util.Calendar.getInstance();
        // clear() drops the current time fields, so only the date set next counts.
        c.clear();
        c.set(year, month - 1, 1);
        // DAY_OF_WEEK is 1 for Sunday, so index is the day's cell in a grid starting on Sunday.
        // 2026-12-01 is a Tuesday (3), so day 17 gives 2 + 16 = 18: column 4, week row 2.
        int index = c.get(java.util.Calendar.DAY_OF_WEEK) - 1 + day - 1;
        float cellW = calendar.getWidth() / 7f;
        // The height is split into seven bands. The +1 below skips the top band, leaving six week
        // rows under it.
        float cellH = calendar.getHeight() / 7f;
        float x = cellW * (index % 7) + cellW / 2;
        // For index 18 the tap lands at x = 4.5 cells and y = 3.5 bands, the middle of that cell.
        float y = cellH * (index / 7 + 1) + cellH / 2;
        long t = android.os.SystemClock.uptimeMillis();
        calendar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // A down and an up at the same point 50 ms apart count as a tap; advance then lets the
        // pick be handled.
        calendar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        advance(50);
    }

    /** The list row (RecyclerView child) that shows the given title, or null. */
    static View row(Activity activity, String title) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches any part of the text, ignoring case, so the exact equals below
        // drops views that only contain the title.
        activity.getWindow().getDecorView().findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            if (!v.isShown() || !((TextView) v).getText().toString().equals(title)) continue;
            while (v.getParent() instanceof View && !(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
            if (v.getParent() instanceof RecyclerView) return v;
        }
        return null;
    }

    /** Clicks the clickable view around the text shown in the given container. */
    static void clickText(View container, String text) {
        // The first match is taken; get(0) throws IndexOutOfBoundsException when nothing shows the
        // text.
        ArrayList<View> found = new ArrayList<>();
        container.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        View v = found.get(0);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }
}
