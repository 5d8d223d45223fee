/*
 * Starts the gallery picker or the camera with the same request code given by the caller.
 */
package com.example.bg.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.LogUtils;

/**
 * Opens the gallery or the camera; the result comes back to the onActivityResult of the activity
 * or fragment that is passed.
 */
public class PhotoUtils {

    /**
     * 打开相册选择图片
     */
    public static void openPic(Activity activity, int requestCode) {
        start(activity, null, pickIntent(), requestCode);
    }

    /**
     * The fragment variants deliver the result to that fragment's own onActivityResult.
     */
    public static void openPic(Fragment fragment, int requestCode) {
        start(null, fragment, pickIntent(), requestCode);
    }

    /**
     * 拍照，照片保存到 outputUri
     */
    public static void takePicture(Activity activity, Uri outputUri, int requestCode) {
        start(activity, null, captureIntent(outputUri), requestCode);
    }

    public static void takePicture(Fragment fragment, Uri outputUri, int requestCode) {
        start(null, fragment, captureIntent(outputUri), requestCode);
    }

    private static Intent pickIntent() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        // The picker is limited to images in the external media store.
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        return intent;
    }

    private static Intent captureIntent(Uri outputUri) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera app writes the photo to outputUri, and the grant flags let it write to a
        // content uri owned by this app.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return intent;
    }

    /**
     * Exactly one of activity or fragment is expected; a non-null fragment takes priority.
     */
    private static void start(Activity activity, Fragment fragment, Intent intent, int requestCode) {
        try {
            if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode);
            } else {
                activity.startActivityForResult(intent, requestCode);
            }
        } catch (Exception e) {
            LogUtils.e("无法打开：" + e.getMessage());
            BaseUtils.showToast("未找到可用的应用");
        }
    }

}
