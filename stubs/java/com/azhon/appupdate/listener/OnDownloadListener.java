// Replacement for the azhon AppUpdate library (com.azhon.appupdate.listener.OnDownloadListener), written for this app.
package com.azhon.appupdate.listener;

import java.io.File;

/** Progress of an apk download; called on the main thread. */
public interface OnDownloadListener {

    void start();

    /** max is the apk size in bytes (-1 if unknown), progress the bytes so far. */
    void downloading(int max, int progress);

    void done(File apk);

    void cancel();

    void error(Throwable e);
}
