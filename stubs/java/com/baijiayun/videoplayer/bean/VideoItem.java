// Stand-in for the vendor's closed video-player SDK (com.baijiayun.videoplayer.bean.VideoItem); not the vendor code.
package com.baijiayun.videoplayer.bean;

import com.baijiayun.livebase.context.LPConstants;

import java.util.ArrayList;
import java.util.List;

/** Information on the video a player has set up. */
public class VideoItem {

    private final List<String> subtitleItemList = new ArrayList<>();

    /** Subtitle tracks of the video; the stand-in videos have none. */
    public List<String> getSubtitleItemList() {
        return subtitleItemList;
    }

    /** An image drawn in a corner of the video. */
    public static class WaterMark {
        public LPConstants.LPPosition pos;
        public String url;
    }
}
