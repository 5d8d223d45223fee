// Stand-in for the vendor's closed video-download SDK (com.baijiayun.download.DownloadListener); not the vendor code.
package com.baijiayun.download;

import com.baijiayun.network.HttpException;

/** Progress of one {@link DownloadTask}; called on the main thread. */
public interface DownloadListener {

    void onProgress(DownloadTask task);

    void onError(DownloadTask task, HttpException error);

    void onPaused(DownloadTask task);

    void onStarted(DownloadTask task);

    void onFinish(DownloadTask task);

    void onDeleted(DownloadTask task);
}
