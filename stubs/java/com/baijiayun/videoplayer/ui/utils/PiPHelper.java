// Stand-in for the vendor's closed player UI SDK (com.baijiayun.videoplayer.ui.utils.PiPHelper); not the vendor code.
package com.baijiayun.videoplayer.ui.utils;

import android.app.Activity;
import android.content.Intent;

import androidx.lifecycle.LifecycleObserver;

import com.baijiayun.videoplayer.IBJYVideoPlayer;
import com.baijiayun.videoplayer.ui.widget.BJYVideoView;

/**
 * Picture-in-picture for a player. The vendor shows a floating window; this stand-in opens none
 * and only tracks whether the small window would be showing. The player keeps playing meanwhile.
 */
public class PiPHelper implements LifecycleObserver {

    private final Activity activity;
    private final IBJYVideoPlayer player;
    private BJYVideoView shownView;

    public PiPHelper(Activity activity, IBJYVideoPlayer player) {
        this.activity = activity;
        this.player = player;
    }

    public void show(BJYVideoView videoView) {
        shownView = videoView;
    }

    public void dismiss() {
        shownView = null;
    }

    /** Coming back to the activity closes the small window. */
    public void onResume(Activity activity) {
        dismiss();
    }

    public void onDestroy(Activity activity) {
        dismiss();
    }

    /** The vendor asks for the overlay permission here; the stand-in needs none. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
