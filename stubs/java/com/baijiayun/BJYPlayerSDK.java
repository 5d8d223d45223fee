// Stand-in for the vendor's closed video-player SDK (com.baijiayun.BJYPlayerSDK); not the vendor code.
package com.baijiayun;

import com.baijiayun.videoplayer.bean.VideoItem;

/** Global switches of the player SDK. */
public class BJYPlayerSDK {

    /** Watermark drawn over played videos; null for none. */
    public static VideoItem.WaterMark waterMark;
    public static boolean enableScreenshot;
    public static boolean enableScreenRecording;
}
