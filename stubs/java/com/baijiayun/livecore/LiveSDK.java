// Stand-in for the vendor's closed live-room SDK (com.baijiayun.livecore.LiveSDK); not the vendor code.
package com.baijiayun.livecore;

import android.content.Context;

/**
 * Global live-room switches and the live-room entry. Entering a room only records what was
 * asked in {@link #lastEntered}; this stand-in has no live service behind it.
 */
public class LiveSDK {

    public static boolean enableScreenshot;
    public static boolean enableScreenRecording;

    /** The last live room this stand-in was asked to enter, or null if none yet. */
    public static EnterRequest lastEntered;

    /**
     * Enters a live room.
     *
     * @param roomId     the room id
     * @param sign       the sign the backend issued for this user and room
     * @param userName   shown name of the user
     * @param userNumber the user's id
     */
    public static void enterRoom(Context context, String roomId, String sign, String userName, String userNumber) {
        lastEntered = new EnterRequest(roomId, sign, userName, userNumber);
    }

    /** What {@link #enterRoom} was called with. */
    public static class EnterRequest {
        public final String roomId;
        public final String sign;
        public final String userName;
        public final String userNumber;

        EnterRequest(String roomId, String sign, String userName, String userNumber) {
            this.roomId = roomId;
            this.sign = sign;
            this.userName = userName;
            this.userNumber = userNumber;
        }
    }
}
