// Stand-in for the vendor's closed video-player SDK (com.baijiayun.videoplayer.listeners); not the vendor code.
package com.baijiayun.videoplayer.listeners;

public interface OnPlayingTimeChangeListener {
    /** Called once a second while playing; times in seconds. */
    void onPlayingTimeChange(int playTime, int totalTime);
}
