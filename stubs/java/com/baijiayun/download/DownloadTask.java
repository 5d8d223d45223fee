// Stand-in for the vendor's closed video-download SDK (com.baijiayun.download.DownloadTask); not the vendor code.
package com.baijiayun.download;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baijiayun.download.constant.TaskStatus;
import com.baijiayun.network.HttpException;

/**
 * One video download. This stand-in fetches nothing: {@link #start()} moves the task through
 * {@link TaskStatus#Downloading} to {@link TaskStatus#Finish} in {@link #STEPS} steps on the main
 * thread, updating its lengths and calling its listener.
 */
public class DownloadTask {

    /** Size every stand-in video reports, in bytes. */
    public static final long STAND_IN_LENGTH = 20L * 1024 * 1024;
    static final int STEPS = 5;
    static final long STEP_MS = 500;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final DownloadManager manager;
    private final DownloadModel model;
    private final String token;
    private TaskStatus status = TaskStatus.New;
    private long downloadedLength;
    private long speed;
    private DownloadListener listener;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            long part = STAND_IN_LENGTH / STEPS;
            downloadedLength = Math.min(STAND_IN_LENGTH, downloadedLength + part);
            if (downloadedLength < STAND_IN_LENGTH) {
                speed = part * 1000 / STEP_MS;
                if (listener != null) {
                    listener.onProgress(DownloadTask.this);
                }
                handler.postDelayed(this, STEP_MS);
            } else {
                speed = 0;
                status = TaskStatus.Finish;
                if (listener != null) {
                    listener.onFinish(DownloadTask.this);
                }
            }
        }
    };

    DownloadTask(DownloadManager manager, DownloadModel model, String token) {
        this.manager = manager;
        this.model = model;
        this.token = token;
    }

    public TaskStatus getTaskStatus() {
        return status;
    }

    public DownloadModel getVideoDownloadInfo() {
        return model;
    }

    public long getDownloadedLength() {
        return downloadedLength;
    }

    public long getTotalLength() {
        return STAND_IN_LENGTH;
    }

    /** Bytes per second while downloading, else 0. */
    public long getSpeed() {
        return speed;
    }

    public void setDownloadListener(DownloadListener listener) {
        this.listener = listener;
    }

    /** Starts or resumes the download. A task without a token fails with {@link TaskStatus#Error}. */
    public void start() {
        if (status == TaskStatus.Downloading || status == TaskStatus.Finish) {
            return;
        }
        if (TextUtils.isEmpty(token)) {
            status = TaskStatus.Error;
            if (listener != null) {
                listener.onError(this, new HttpException(401, "no play token"));
            }
            return;
        }
        status = TaskStatus.Downloading;
        if (listener != null) {
            listener.onStarted(this);
        }
        handler.postDelayed(step, STEP_MS);
    }

    public void pause() {
        if (status != TaskStatus.Downloading) {
            return;
        }
        handler.removeCallbacks(step);
        speed = 0;
        status = TaskStatus.Pause;
        if (listener != null) {
            listener.onPaused(this);
        }
    }

    /** Stops the task, drops what it fetched and removes it from its manager. */
    public void deleteFiles() {
        handler.removeCallbacks(step);
        speed = 0;
        downloadedLength = 0;
        manager.remove(this);
        if (listener != null) {
            listener.onDeleted(this);
        }
    }
}
