// Stand-in for the vendor's closed video-player SDK (com.baijiayun.videoplayer.VideoPlayerFactory); not the vendor code.
package com.baijiayun.videoplayer;

import android.content.Context;

import androidx.lifecycle.Lifecycle;

import com.baijiayun.constant.VideoDefinition;

import java.util.List;

/** Builds players. */
public class VideoPlayerFactory {

    /** Length, in seconds, of every video the stand-in player sets up. */
    public static final int STAND_IN_DURATION = 600;

    public static class Builder {

        private Context context;
        private boolean supportLooping;
        private boolean supportBackgroundAudio;
        private boolean supportBreakPointPlay;
        private List<VideoDefinition> preferredDefinitions;
        private String userName;
        private String userId;
        private Lifecycle lifecycle;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        /** A looping player starts again from 0 when it reaches the end. */
        public Builder setSupportLooping(boolean supportLooping) {
            this.supportLooping = supportLooping;
            return this;
        }

        public Builder setSupportBackgroundAudio(boolean supportBackgroundAudio) {
            this.supportBackgroundAudio = supportBackgroundAudio;
            return this;
        }

        public Builder setSupportBreakPointPlay(boolean supportBreakPointPlay) {
            this.supportBreakPointPlay = supportBreakPointPlay;
            return this;
        }

        public Builder setPreferredDefinitions(List<VideoDefinition> preferredDefinitions) {
            this.preferredDefinitions = preferredDefinitions;
            return this;
        }

        public Builder setUserInfo(String userName, String userId) {
            this.userName = userName;
            this.userId = userId;
            return this;
        }

        public Builder setLifecycle(Lifecycle lifecycle) {
            this.lifecycle = lifecycle;
            return this;
        }

        /**
         * A player that plays no media: it goes through the states and reports the playing time
         * of a {@link #STAND_IN_DURATION} second video on the main thread. Of the options only
         * looping changes what it does.
         */
        public IBJYVideoPlayer build() {
            return new StandInVideoPlayer(supportLooping);
        }
    }
}
