package com.example.bg.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.livecore.LiveSDK;
import com.baijiayun.videoplayer.ui.PBRoomUI;
import com.example.bg.AppTestBase;
import com.example.bg.R;
import com.example.bg.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

public class LiveTest extends AppTestBase {

    /** Live tab: a live on air enters the room, an ended one plays its replay, no access shows the contact dialog. */
    @Test
    public void liveTabEntersRoomReplayOrContactDialog() {
        LiveSDK.lastEntered = null;
        PBRoomUI.lastStarted = null;
        MainActivity main = logInToMain();
        waitFor("the footer tabs", () -> visibleTexts(main).contains("直播"));
        clickText(main.findViewById(R.id.customize_tab), "直播");
        waitFor("my lives", () -> row(main, "会计基础直播：借贷记账") != null);

        row(main, "会计基础直播：借贷记账").performClick();
        waitFor("the live room", () -> LiveSDK.lastEntered != null);
        assertEquals("20005", LiveSDK.lastEntered.roomId);
        assertEquals("10001", LiveSDK.lastEntered.userNumber);
        waitFor("the visit record", () -> server.liveRecords().contains("live:8105"));

        row(main, "串讲直播：会计要素").performClick();
        waitFor("the replay", () -> PBRoomUI.lastStarted != null);
        assertEquals(880201L, PBRoomUI.lastStarted.videoId);

        // the class of 管理学原理 has expired: the live is shown without access
        row(main, "管理学原理直播课").performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.tv_title)).getText().toString().contains("开通该分组的学员"));
    }

    /** The list row (RecyclerView child) that shows the given title, or null. */
    static View row(Activity activity, String title) {
        ArrayList<View> found = new ArrayList<>();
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
        ArrayList<View> found = new ArrayList<>();
        container.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        View v = found.get(0);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }
}
