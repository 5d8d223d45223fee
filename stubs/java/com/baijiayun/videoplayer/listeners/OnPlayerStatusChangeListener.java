// Stand-in for the vendor's closed video-player SDK (com.baijiayun.videoplayer.listeners); not the vendor code.
package com.baijiayun.videoplayer.listeners;

import com.baijiayun.videoplayer.player.PlayerStatus;

public interface OnPlayerStatusChangeListener {
    void onStatusChange(PlayerStatus status);
}
