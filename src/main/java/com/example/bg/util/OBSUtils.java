/*
 * Uploads go one at a time in submission order. The client and bucket name hold whatever the
 * latest successful initOBS call set.
 */
package com.example.bg.util;

import android.net.Uri;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.example.bg.model.base.ObsKeyBean;
import com.obs.services.ObsClient;
import com.obs.services.ObsConfiguration;
import com.obs.services.model.AuthTypeEnum;
import com.obs.services.model.ProgressListener;
import com.obs.services.model.ProgressStatus;
import com.obs.services.model.PutObjectRequest;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Uploads files to object storage (OBS). initOBS takes the temporary keys, endpoint and bucket
 * from the obsKey answer; uploads run on a background thread, and the listener is called there.
 */
public class OBSUtils {

    /**
     * Replaced on each initOBS and read later on the upload thread; both stay null until initOBS
     * succeeds.
     */
    private static ObsClient mObsClient;
    private static String mBucketName;
    /**
     * A single worker thread, so uploads never overlap and finish in the order they were queued.
     */
    private static final ExecutorService mExecutor = Executors.newSingleThreadExecutor();

    /**
     * 上传结果回调（在上传线程中调用）
     */
    public interface OnUploadedSuccessfully {

        void uploadedSuccessfully(PutObjectRequest request);

        void uploadedFailure(PutObjectRequest request);

        void progressCallback(PutObjectRequest request, long readByte, long totalByte);
    }

    /**
     * 初始化 OBS 客户端（临时 AK/SK/SecurityToken、endPoint、桶名）
     */
    public static synchronized void initOBS(ObsKeyBean.ResultsBean bean) {
        if (bean == null || StringUtils.isEmpty(bean.getEndPoint())) {
            LogUtils.e("OBS初始化失败：缺少endPoint");
            return;
        }
        ObsConfiguration config = new ObsConfiguration();
        String endPoint = bean.getEndPoint();
        // An endpoint without a scheme is treated as https.
        if (!endPoint.contains("://")) endPoint = "https://" + endPoint;
        Uri uri = Uri.parse(endPoint);
        boolean https = "https".equalsIgnoreCase(uri.getScheme());
        // Only the host goes to setEndPoint; an explicit port is set separately for the chosen
        // scheme, so "h:8443" gives https on port 8443.
        config.setEndPoint(uri.getHost());
        config.setHttpsOnly(https);
        if (uri.getPort() > 0) {
            if (https) config.setEndpointHttpsPort(uri.getPort());
            else config.setEndpointHttpPort(uri.getPort());
        }
        // Bucket in the path, fixed signature type: no extra request to find out the auth type.
        config.setPathStyle(true);
        config.setAuthTypeNegotiation(false);
        config.setAuthType(AuthTypeEnum.OBS);
        config.setConnectionTimeout(15000);
        config.setSocketTimeout(30000);
        config.setMaxErrorRetry(1);

        mObsClient = new ObsClient(bean.getAk(), bean.getSk(), bean.getSecurityToken(), config);
        mBucketName = bean.getBucketName();
    }

    /**
     * 上传文件（结果只记录日志）
     */
    public static void upload(String objectKey, File file) {
        upload(objectKey, file, null);
    }

    /**
     * 上传文件，结果通过 listener 回调
     */
    public static void upload(String objectKey, File file, OnUploadedSuccessfully listener) {
        // The bucket name is read when the upload is queued, but the client is read only when the
        // task runs.
        PutObjectRequest request = new PutObjectRequest(mBucketName, objectKey, file);
        request.setProgressListener(new ProgressListener() {
            @Override
            public void progressChanged(ProgressStatus status) {
                if (listener != null) {
                    // Progress arrives on the SDK's transfer thread with transferred and total
                    // bytes.
                    listener.progressCallback(request, status.getTransferredBytes(), status.getTotalBytes());
                }
            }
        });
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                ObsClient client = mObsClient;
                try {
                    // A missing client or file is thrown as an exception, so it reaches the
                    // listener as uploadedFailure like any other error.
                    if (client == null || file == null || !file.exists()) {
                        throw new IllegalStateException(client == null ? "OBS未初始化" : "文件不存在");
                    }
                    client.putObject(request);
                    LogUtils.e("上传成功：" + objectKey);
                    if (listener != null) listener.uploadedSuccessfully(request);
                } catch (Exception e) {
                    LogUtils.e("上传失败：" + objectKey + " " + e.getMessage());
                    if (listener != null) listener.uploadedFailure(request);
                }
            }
        });
    }

}
