// Stand-in for the vendor's closed video-player SDK (com.baijiayun.videoplayer.IBJYVideoPlayer); not the vendor code.
package com.baijiayun.videoplayer;

import com.baijiayun.download.DownloadModel;
import com.baijiayun.videoplayer.bean.VideoItem;
import com.baijiayun.videoplayer.listeners.OnPlayerErrorListener;
import com.baijiayun.videoplayer.listeners.OnPlayerStatusChangeListener;
import com.baijiayun.videoplayer.listeners.OnPlayingTimeChangeListener;
import com.baijiayun.videoplayer.listeners.OnSeekCompleteListener;

/** The player {@link VideoPlayerFactory.Builder#build()} returns. Times are in seconds. */
public interface IBJYVideoPlayer {

    void addOnPlayerStatusChangeListener(OnPlayerStatusChangeListener listener);

    void addOnPlayingTimeChangeListener(OnPlayingTimeChangeListener listener);

    void addOnSeekCompleteListener(OnSeekCompleteListener listener);

    void addOnPlayerErrorListener(OnPlayerErrorListener listener);

    /** Sets up an online video; it starts playing once prepared unless paused before. */
    void setupOnlineVideoWithId(long videoId, String token);

    /** Sets up a downloaded video; it starts playing once prepared unless paused before. */
    void setupLocalVideoWithDownloadModel(DownloadModel model);

    void play();

    void pause();

    void seek(int position);

    /** Stops playing and drops the listeners; the player is not used afterwards. */
    void release();

    /** Length of the set-up video, 0 before setup. */
    int getDuration();

    VideoItem getVideoInfo();
}
