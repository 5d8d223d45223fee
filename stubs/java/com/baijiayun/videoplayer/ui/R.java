// Stand-in for the vendor's closed player UI SDK resources (com.baijiayun.videoplayer.ui.R); not the vendor code.
package com.baijiayun.videoplayer.ui;

/** Ids of the views BJYVideoView creates. */
public final class R {

    public static final class id {
        public static final int cover_player_controller_text_view_video_title = 0x7e0f0001;
        public static final int cover_player_controller_image_view_back_icon = 0x7e0f0002;

        private id() {
        }
    }

    private R() {
    }
}
