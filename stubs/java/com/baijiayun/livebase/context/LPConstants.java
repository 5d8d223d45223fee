// Stand-in for the vendor's closed live/video SDK (com.baijiayun.livebase.context.LPConstants); not the vendor code.
package com.baijiayun.livebase.context;

/** Constants of the SDK. */
public class LPConstants {

    /** A corner of the video. */
    public enum LPPosition {
        LEFT_TOP, RIGHT_TOP, LEFT_BOTTOM, RIGHT_BOTTOM
    }
}
