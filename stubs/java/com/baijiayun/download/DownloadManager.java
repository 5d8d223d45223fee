// Stand-in for the vendor's closed video-download SDK (com.baijiayun.download.DownloadManager); not the vendor code.
package com.baijiayun.download;

import android.content.Context;

import com.baijiayun.constant.VideoDefinition;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

/** Holds the video download tasks of this process (in memory only). */
public class DownloadManager {

    private static DownloadManager instance;

    private final Context context;
    private final List<DownloadTask> tasks = new ArrayList<>();
    private List<VideoDefinition> preferredDefinitions = new ArrayList<>();

    /** The one manager of the application the context belongs to. */
    public static synchronized DownloadManager getInstance(Context context) {
        Context application = context.getApplicationContext();
        if (instance == null || instance.context != application) {
            instance = new DownloadManager(application);
        }
        return instance;
    }

    private DownloadManager(Context context) {
        this.context = context;
    }

    /** A snapshot of all tasks, oldest first. */
    public synchronized List<DownloadTask> getAllTasks() {
        return new ArrayList<>(tasks);
    }

    /**
     * Definitions to try, in order, for tasks added later. Kept only: every stand-in download has
     * the same fixed length whatever the definition.
     */
    public void setPreferredDefinitionList(List<VideoDefinition> definitions) {
        preferredDefinitions = new ArrayList<>(definitions);
    }

    /**
     * Adds a task in state New for the video; it downloads once {@link DownloadTask#start()} is
     * called. The task is created when the Observable is subscribed.
     */
    public Observable<DownloadTask> newVideoDownloadTask(String name, long videoId, String token, String extraInfo) {
        return Observable.fromCallable(() -> {
            DownloadModel model = new DownloadModel();
            model.targetName = name;
            model.videoId = videoId;
            model.extraInfo = extraInfo;
            DownloadTask task = new DownloadTask(this, model, token);
            synchronized (this) {
                tasks.add(task);
            }
            return task;
        });
    }

    synchronized void remove(DownloadTask task) {
        tasks.remove(task);
    }
}
