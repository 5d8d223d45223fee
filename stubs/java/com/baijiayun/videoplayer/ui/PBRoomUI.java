// Stand-in for the vendor's closed playback UI SDK (com.baijiayun.videoplayer.ui.PBRoomUI); not the vendor code.
package com.baijiayun.videoplayer.ui;

import android.content.Context;

/**
 * Entry to the vendor's full-screen playback. This stand-in opens no screen: it records what was
 * asked in {@link #lastStarted}.
 */
public class PBRoomUI {

    /** The last playback (video or room replay) this stand-in was asked to start, or null. */
    public static StartRequest lastStarted;

    /**
     * Plays an on-demand video.
     *
     * @param listener failure callback; callers pass null
     */
    public static void startPlayVideo(Context context, long videoId, String token, Object listener) {
        lastStarted = new StartRequest(videoId, null, token);
    }

    /** Plays the replay of a live room. */
    public static void enterPBRoom(Context context, String roomId, String token) {
        lastStarted = new StartRequest(0, roomId, token);
    }

    /** What a start call was given: a video id (0 for a room replay) or a room id, and the token. */
    public static class StartRequest {
        public final long videoId;
        public final String roomId;
        public final String token;

        StartRequest(long videoId, String roomId, String token) {
            this.videoId = videoId;
            this.roomId = roomId;
            this.token = token;
        }
    }
}
