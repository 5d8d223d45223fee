package com.example.bg.model.download;

import com.baijiayun.download.DownloadTask;

/**
 * One row of the download manager lists: the download task and whether the row is ticked.
 */
public class DownloadManagerData {

    private DownloadTask downloadTask;
    private boolean select;

    public DownloadTask getDownloadTask() {
        return downloadTask;
    }

    public void setDownloadTask(DownloadTask downloadTask) {
        this.downloadTask = downloadTask;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
