// Replacement for the azhon AppUpdate library (com.azhon.appupdate.manager.DownloadManager), written for this app.
package com.azhon.appupdate.manager;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.azhon.appupdate.listener.OnDownloadListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;

/**
 * Downloads an apk over HTTP on a background thread into the app's files directory, reporting
 * to the listener on the main thread. A file already there whose MD5 equals {@code apkMD5} is
 * reported done without downloading. With {@code showNotification} the progress is also shown
 * as a notification.
 */
public class DownloadManager {

    private static final String CHANNEL_ID = "appUpdate";
    private static final int NOTIFICATION_ID = 1011;

    private final Activity activity;
    private final String apkMD5;
    private final String apkName;
    private final String apkUrl;
    private final int smallIcon;
    private final boolean showNotification;
    private final boolean forcedUpgrade;
    private final OnDownloadListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private DownloadManager(Builder builder) {
        activity = builder.activity;
        apkMD5 = builder.apkMD5;
        apkName = builder.apkName;
        apkUrl = builder.apkUrl;
        smallIcon = builder.smallIcon;
        showNotification = builder.showNotification;
        forcedUpgrade = builder.forcedUpgrade;
        listener = builder.listener;
    }

    public void download() {
        final File apk = new File(activity.getFilesDir(), apkName);
        new Thread(() -> {
            if (apkMD5 != null && apk.exists() && apkMD5.equalsIgnoreCase(md5(apk))) {
                handler.post(() -> onDone(apk));
                return;
            }
            handler.post(this::onStart);
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(apkUrl).openConnection();
                connection.setConnectTimeout(30000);
                connection.setReadTimeout(30000);
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new IOException("HTTP " + connection.getResponseCode() + " for " + apkUrl);
                }
                final int max = connection.getContentLength();
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(apk)) {
                    byte[] buffer = new byte[8192];
                    int progress = 0;
                    int lastPercent = -1;
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        progress += read;
                        int percent = max > 0 ? (int) (progress * 100L / max) : -1;
                        if (percent != lastPercent || max <= 0) {
                            lastPercent = percent;
                            final int done = progress;
                            handler.post(() -> onProgress(max, done));
                        }
                    }
                }
                handler.post(() -> onDone(apk));
            } catch (Exception e) {
                apk.delete();
                handler.post(() -> onError(e));
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }).start();
    }

    private void onStart() {
        notifyProgress(0, 0, false);
        if (listener != null) {
            listener.start();
        }
    }

    private void onProgress(int max, int progress) {
        notifyProgress(max, progress, max <= 0);
        if (listener != null) {
            listener.downloading(max, progress);
        }
    }

    /**
     * This stub only clears the notification and tells the listener; the AppUpdate library by
     * default also opens the system install screen for the finished apk.
     */
    private void onDone(File apk) {
        cancelNotification();
        if (listener != null) {
            listener.done(apk);
        }
    }

    private void onError(Throwable e) {
        cancelNotification();
        if (listener != null) {
            listener.error(e);
        }
    }

    private void notifyProgress(int max, int progress, boolean indeterminate) {
        if (!showNotification) {
            return;
        }
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder notification;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, apkName, NotificationManager.IMPORTANCE_LOW));
            notification = new Notification.Builder(activity, CHANNEL_ID);
        } else {
            notification = new Notification.Builder(activity);
        }
        notification.setSmallIcon(smallIcon)
                .setContentTitle(apkName)
                .setOngoing(forcedUpgrade)
                .setProgress(Math.max(max, 0), Math.max(progress, 0), indeterminate);
        manager.notify(NOTIFICATION_ID, notification.build());
    }

    private void cancelNotification() {
        if (showNotification) {
            ((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID);
        }
    }

    private static String md5(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            return String.format("%032x", new BigInteger(1, digest.digest()));
        } catch (Exception e) {
            return "";
        }
    }

    public static class Builder {

        private final Activity activity;
        private String apkMD5;
        private String apkName;
        private String apkUrl;
        private int smallIcon;
        private boolean showNotification = true;
        private boolean forcedUpgrade;
        private OnDownloadListener listener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        /** MD5 (hex) of the expected apk. */
        public Builder apkMD5(String apkMD5) {
            this.apkMD5 = apkMD5;
            return this;
        }

        /** File name the apk is saved as. */
        public Builder apkName(String apkName) {
            this.apkName = apkName;
            return this;
        }

        public Builder apkUrl(String apkUrl) {
            this.apkUrl = apkUrl;
            return this;
        }

        /** Icon of the progress notification. */
        public Builder smallIcon(int smallIcon) {
            this.smallIcon = smallIcon;
            return this;
        }

        public Builder showNotification(boolean showNotification) {
            this.showNotification = showNotification;
            return this;
        }

        /** A forced upgrade's notification cannot be swiped away. */
        public Builder forcedUpgrade(boolean forcedUpgrade) {
            this.forcedUpgrade = forcedUpgrade;
            return this;
        }

        public Builder onDownloadListener(OnDownloadListener listener) {
            this.listener = listener;
            return this;
        }

        public DownloadManager build() {
            return new DownloadManager(this);
        }
    }
}
