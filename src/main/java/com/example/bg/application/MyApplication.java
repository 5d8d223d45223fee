/*
 * Sets up the app at launch and offers static helpers that other code calls from anywhere.
 * onCreate registers the application with the utility library, stores a default agencyId when none
 * is saved and keeps the download manager in a static field. startDownload resumes unfinished
 * tasks through that field. initBody builds a JSON error report from saved user settings and
 * device data, and abnormalInformation logs a report and appends it to a capped file.
 */
package com.example.bg.application;

import android.app.Application;

import com.baijiayun.download.DownloadManager;
import com.baijiayun.download.DownloadTask;
import com.baijiayun.download.constant.TaskStatus;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The app class: initialises the libraries, the video download manager and the settings read
 * before any login.
 */
public class MyApplication extends Application {

    //未登录前使用的机构 id（本应用所属机构）
    private static final String DEFAULT_AGENCY_ID = "1001";
    //异常信息文件，超过此大小时重新开始
    private static final String ABNORMAL_FILE = "abnormal.log";
    /**
     * 512 * 1024 = 524288 bytes.
     */
    private static final long ABNORMAL_MAX_SIZE = 512 * 1024;

    //视频下载管理
    public static DownloadManager mDownloadManager;

    @Override
    public void onCreate() {
        super.onCreate();
        // Comes first because the SPStaticUtils calls below and the Utils.getApp() calls in the
        // static helpers use the application registered here.
        Utils.init(this);

        // The splash request and every request header send agencyId before anyone logs in.
        if (StringUtils.isEmpty(SPStaticUtils.getString("agencyId"))) {
            // The default is stored only when agencyId is absent or empty, so a value saved
            // earlier is left as it is.
            SPStaticUtils.put("agencyId", DEFAULT_AGENCY_ID);
        }

        mDownloadManager = DownloadManager.getInstance(this);
    }

    /**
     * 开始（继续）所有未完成的下载任务
     */
    public static void startDownload() {
        // Until onCreate has run the field is null and the call does nothing.
        if (mDownloadManager == null) return;
        for (DownloadTask task : mDownloadManager.getAllTasks()) {
            // Every task that is neither finished nor downloading is started, so calling this
            // again skips tasks already running.
            if (task.getTaskStatus() != TaskStatus.Finish && task.getTaskStatus() != TaskStatus.Downloading) {
                task.start();
            }
        }
    }

    /**
     * 记录异常信息：写入日志并追加到应用目录下的异常文件。可在任意线程调用，不会抛出异常。
     */
    public static void abnormalInformation(String body) {
        try {
            LogUtils.e(body);
            File file = new File(Utils.getApp().getFilesDir(), ABNORMAL_FILE);
            // Once the file reaches 524288 bytes it is opened without append, which truncates it
            // so the log restarts with this entry.
            boolean append = file.length() < ABNORMAL_MAX_SIZE;
            // Writers share the class lock, so entries from different threads do not interleave.
            synchronized (MyApplication.class) {
                try (FileOutputStream out = new FileOutputStream(file, append)) {
                    out.write((body + "\n").getBytes(StandardCharsets.UTF_8));
                }
            }
        } catch (Throwable e) {
            // Reporting must never break the caller.
        }
    }

    /**
     * 组装异常信息（JSON）：类型、内容、时间、用户、机构、设备与版本
     */
    public static String initBody(String type, String content) {
        try {
            // LinkedHashMap keeps the JSON keys in the order they are put.
            Map<String, String> map = new LinkedHashMap<>();
            map.put("type", type);
            map.put("content", content);
            map.put("time", TimeUtils.getNowString());
            map.put("userId", SPStaticUtils.getString("userId"));
            map.put("agencyId", SPStaticUtils.getString("agencyId"));
            map.put("platform", "Android");
            map.put("model", DeviceUtils.getModel());
            map.put("sdkVersion", DeviceUtils.getSDKVersionName());
            map.put("appVersion", AppUtils.getAppVersionName());
            return GsonUtils.toJson(map);
        } catch (Throwable e) {
            // If any lookup throws, the report shrinks to the type and content, e.g.
            // initBody("crash", "npe") gives "crash：npe".
            return type + "：" + content;
        }
    }

}
