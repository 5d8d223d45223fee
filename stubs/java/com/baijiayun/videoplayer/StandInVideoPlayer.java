// Stand-in for the vendor's closed video-player SDK (the player VideoPlayerFactory builds); not the vendor code.
package com.baijiayun.videoplayer;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baijiayun.download.DownloadModel;
import com.baijiayun.livebase.context.LPError;
import com.baijiayun.videoplayer.bean.VideoItem;
import com.baijiayun.videoplayer.listeners.OnPlayerErrorListener;
import com.baijiayun.videoplayer.listeners.OnPlayerStatusChangeListener;
import com.baijiayun.videoplayer.listeners.OnPlayingTimeChangeListener;
import com.baijiayun.videoplayer.listeners.OnSeekCompleteListener;
import com.baijiayun.videoplayer.player.PlayerStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays nothing; reports states and a playing time ticking once a second on the main thread.
 * setup → STATE_INITIALIZED → STATE_PREPARED → STATE_STARTED (unless paused first) → ticks →
 * STATE_PLAYBACK_COMPLETED; pause → STATE_PAUSED; release → STATE_STOPPED.
 */
class StandInVideoPlayer implements IBJYVideoPlayer {

    private static final long TICK_MS = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final boolean looping;
    private final List<OnPlayerStatusChangeListener> statusListeners = new ArrayList<>();
    private final List<OnPlayingTimeChangeListener> timeListeners = new ArrayList<>();
    private final List<OnSeekCompleteListener> seekListeners = new ArrayList<>();
    private final List<OnPlayerErrorListener> errorListeners = new ArrayList<>();

    private VideoItem videoInfo = new VideoItem();
    private PlayerStatus status;
    private boolean setUp;
    private boolean prepared;
    private boolean playRequested;
    private boolean released;
    private int position;
    private int duration;

    private final Runnable prepare = new Runnable() {
        @Override
        public void run() {
            setStatus(PlayerStatus.STATE_INITIALIZED);
            prepared = true;
            setStatus(PlayerStatus.STATE_PREPARED);
            if (playRequested) {
                startTicking();
            }
        }
    };

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            position = Math.min(duration, position + 1);
            for (OnPlayingTimeChangeListener listener : new ArrayList<>(timeListeners)) {
                listener.onPlayingTimeChange(position, duration);
            }
            if (position < duration) {
                handler.postDelayed(this, TICK_MS);
            } else if (looping) {
                position = 0;
                handler.postDelayed(this, TICK_MS);
            } else {
                setStatus(PlayerStatus.STATE_PLAYBACK_COMPLETED);
            }
        }
    };

    StandInVideoPlayer(boolean looping) {
        this.looping = looping;
    }

    @Override
    public void addOnPlayerStatusChangeListener(OnPlayerStatusChangeListener listener) {
        statusListeners.add(listener);
    }

    @Override
    public void addOnPlayingTimeChangeListener(OnPlayingTimeChangeListener listener) {
        timeListeners.add(listener);
    }

    @Override
    public void addOnSeekCompleteListener(OnSeekCompleteListener listener) {
        seekListeners.add(listener);
    }

    @Override
    public void addOnPlayerErrorListener(OnPlayerErrorListener listener) {
        errorListeners.add(listener);
    }

    @Override
    public void setupOnlineVideoWithId(long videoId, String token) {
        if (TextUtils.isEmpty(token)) {
            if (released) {
                return;
            }
            reset();
            setUp = false;
            final LPError error = new LPError(-1, "no play token for video " + videoId);
            handler.post(() -> {
                for (OnPlayerErrorListener listener : new ArrayList<>(errorListeners)) {
                    listener.onError(error);
                }
            });
            return;
        }
        setUp();
    }

    @Override
    public void setupLocalVideoWithDownloadModel(DownloadModel model) {
        setUp();
    }

    private void setUp() {
        if (released) {
            return;
        }
        reset();
        setUp = true;
        playRequested = true;
        // Every video gets this fixed length whatever its id, token or download model, so the
        // download model passed for a local video is never read; the vendor player takes the
        // length from the video it actually plays.
        duration = VideoPlayerFactory.STAND_IN_DURATION;
        handler.post(prepare);
    }

    private void reset() {
        handler.removeCallbacksAndMessages(null);
        videoInfo = new VideoItem();
        status = null;
        prepared = false;
        position = 0;
        duration = 0;
    }

    @Override
    public void play() {
        if (released || !setUp) {
            return;
        }
        playRequested = true;
        if (prepared && status != PlayerStatus.STATE_STARTED) {
            if (position >= duration) {
                position = 0;
            }
            startTicking();
        }
    }

    private void startTicking() {
        setStatus(PlayerStatus.STATE_STARTED);
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, TICK_MS);
    }

    @Override
    public void pause() {
        playRequested = false;
        if (status == PlayerStatus.STATE_STARTED) {
            handler.removeCallbacks(tick);
            setStatus(PlayerStatus.STATE_PAUSED);
        }
    }

    @Override
    public void seek(int position) {
        if (released || !setUp) {
            return;
        }
        this.position = Math.max(0, Math.min(duration, position));
        for (OnSeekCompleteListener listener : new ArrayList<>(seekListeners)) {
            listener.onSeekComplete(this.position, duration);
        }
    }

    @Override
    public void release() {
        if (released) {
            return;
        }
        handler.removeCallbacksAndMessages(null);
        if (setUp) {
            setStatus(PlayerStatus.STATE_STOPPED);
        }
        released = true;
        statusListeners.clear();
        timeListeners.clear();
        seekListeners.clear();
        errorListeners.clear();
    }

    @Override
    public int getDuration() {
        return duration;
    }

    @Override
    public VideoItem getVideoInfo() {
        return videoInfo;
    }

    private void setStatus(PlayerStatus status) {
        this.status = status;
        for (OnPlayerStatusChangeListener listener : new ArrayList<>(statusListeners)) {
            listener.onStatusChange(status);
        }
    }
}
