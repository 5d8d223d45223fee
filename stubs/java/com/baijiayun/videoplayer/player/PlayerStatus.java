// Stand-in for the vendor's closed video-player SDK (com.baijiayun.videoplayer.player.PlayerStatus); not the vendor code.
package com.baijiayun.videoplayer.player;

/** States a player reports to its status listeners. */
public enum PlayerStatus {
    STATE_INITIALIZED, STATE_PREPARED, STATE_STARTED, STATE_PAUSED, STATE_STOPPED, STATE_PLAYBACK_COMPLETED
}
