// Stand-in for the vendor's closed video-player SDK (com.baijiayun.videoplayer.listeners); not the vendor code.
package com.baijiayun.videoplayer.listeners;

public interface OnSeekCompleteListener {
    /** Times in seconds. */
    void onSeekComplete(int position, int totalTime);
}
