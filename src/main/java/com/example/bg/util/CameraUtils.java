/*
 * Opens the camera or the image gallery through PictureSelector, first making sure the needed
 * runtime permission is held. Each public entry checks the permission. If it is missing, a
 * BaseDialog explains why it is needed, and only after the user confirms is the system request
 * made; once granted, the flow continues into the private camera or select method. A denial ends
 * the flow silently. Every launch plugs in the same Luban compressor. Overloads without a listener
 * return results to the activity under a request code, and overloads with one deliver them to that
 * listener.
 */
package com.example.bg.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Build;

import com.blankj.utilcode.util.PermissionUtils;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnNewCompressListener;

public class CameraUtils {


    /**
     * 打开拍照并选择相机（）
     */
    public static void openCamera(Activity activity){
        // Already granted goes straight to the camera. Otherwise the explanation dialog comes
        // first, and the system request runs only from its confirm handler.
        if (PermissionUtils.isGranted(Manifest.permission.CAMERA)) {
            camera(activity);
        }else {
            BaseDialog.showDialog("为了您的能够正常使用拍照功能，需要同意\n“相机权限”", new OnConfirmListener() {
                @Override
                public void onConfirm() {
                                // onGranted calls the same camera method as the granted branch, so
                                // a permission granted just now behaves the same as one already
                                // held.
                                PermissionUtils.permission(Manifest.permission.CAMERA)
                                        .callback(new PermissionUtils.FullCallback() {
                                            @Override
                                            public void onGranted(List<String> permissionsGranted) {
                                                camera(activity);
                                            }
                                            // Empty, so both permanent and ordinary denial end
                                            // here with no camera and no message.
                                            @Override
                                            public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                                            }
                                        })
                                        .request();
                }
            });
        }

    }

    /**
     * 打开拍照并选择相机（）
     */
    public static void openCamera(Activity activity, OnResultCallbackListener<LocalMedia> listener){
        // Same flow as the overload above, but the listener is carried through the dialog and
        // permission callbacks, so the captured photo reaches the caller instead of the activity's
        // result handler.
        if (PermissionUtils.isGranted(Manifest.permission.CAMERA)) {
            camera(activity, listener);
        }else {
            BaseDialog.showDialog("为了您的能够正常使用拍照功能，需要同意\n“相机权限”", new OnConfirmListener() {
                @Override
                public void onConfirm() {
                                PermissionUtils.permission(Manifest.permission.CAMERA)
                                        .callback(new PermissionUtils.FullCallback() {
                                            @Override
                                            public void onGranted(List<String> permissionsGranted) {
                                                camera(activity, listener);
                                            }
                                            // Left empty, so on denial the listener is never
                                            // called.
                                            @Override
                                            public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                                            }
                                        })
                                        .request();
                }
            });
        }

    }

    /**
     * Takes one photo. With no listener, the result returns through the activity's result handling
     * under PictureConfig.REQUEST_CAMERA.
     */
    private static void camera( Activity activity){
        PictureSelector.create(activity)
                .openCamera(SelectMimeType.ofImage())
                .setCompressEngine(new CompressFileEngine() {
                    // PictureSelector hands the captured URIs here. Luban compresses them, with
                    // ignoreBy(100) leaving files under 100 KB uncompressed, and launch() starts
                    // the work.
                    @Override
                    public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call) {
                        // 鲁班压缩
                        Luban.with(context).load(source).ignoreBy(100)
                                .setCompressListener(new OnNewCompressListener() {
                                    @Override
                                    public void onStart() {
                                    }
                                    @Override
                                    public void onSuccess(String source, File compressFile) {
                                        // call maps each source key to a result path: the
                                        // compressed file's absolute path on success, or null on
                                        // error. This way a failed source still gets an answer.
                                        if (null != call) {
                                            call.onCallback(source, compressFile.getAbsolutePath());
                                        }
                                    }
                                    @Override
                                    public void onError(String source, Throwable e) {
                                        if (null != call) {
                                            call.onCallback(source, null);
                                        }
                                    }
                                }).launch();
                    }
                })
                .forResultActivity(PictureConfig.REQUEST_CAMERA);
    }



    /**
     * Same capture and compression as the method above. The only difference is that
     * forResultActivity takes the listener, so the result goes to the caller's callback.
     */
    private static void camera(Activity activity, OnResultCallbackListener<LocalMedia> listener ){
        PictureSelector.create(activity)
                .openCamera(SelectMimeType.ofImage())
                .setCompressEngine(new CompressFileEngine() {
                    @Override
                    public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call) {
                        // 压缩
                        Luban.with(context).load(source).ignoreBy(100)
                                .setCompressListener(new OnNewCompressListener() {
                                    @Override
                                    public void onStart() {
                                    }
                                    @Override
                                    public void onSuccess(String source, File compressFile) {
                                        // The success path reports the absolute path of Luban's
                                        // output file for this source.
                                        if (null != call) {
                                            call.onCallback(source, compressFile.getAbsolutePath());
                                        }
                                    }
                                    @Override
                                    public void onError(String source, Throwable e) {
                                        // A null path tells PictureSelector this source has no
                                        // compressed result.
                                        if (null != call) {
                                            call.onCallback(source, null);
                                        }
                                    }
                                }).launch();
                    }
                })
                .forResultActivity(listener);
    }


    /**打开上传图片并选择图片（单选）*/
    public static void selectImage(Activity activity) {
        // From Android 13 (TIRAMISU), reading images needs READ_MEDIA_IMAGES. Older versions need
        // READ_EXTERNAL_STORAGE, so each branch checks and requests its own permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (PermissionUtils.isGranted(Manifest.permission.READ_MEDIA_IMAGES)) {
                select(activity);
            }else {
                // The dialog is shown only when the permission is missing. Its confirm handler is
                // the only place the system request is made.
                BaseDialog.showDialog("为了您的能够正常使用头像上传功能能，需要同意\n“媒体权限”", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                                PermissionUtils.permission(Manifest.permission.READ_MEDIA_IMAGES)
                                        .callback(new PermissionUtils.FullCallback() {
                                            @Override
                                            public void onGranted(List<String> permissionsGranted) {
                                                select(activity);
                                            }
                                            @Override
                                            public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                                            }
                                        })
                                        .request();
                    }
                });
            }
        }else {
            // Below Android 13, the same flow runs with the legacy storage permission.
            if (PermissionUtils.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                select(activity);
            }else {
                BaseDialog.showDialog("为了您的能够正常使用头像上传功能能，需要同意\n“媒体权限”", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                                PermissionUtils.permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                                        .callback(new PermissionUtils.FullCallback() {
                                            @Override
                                            public void onGranted(List<String> permissionsGranted) {
                                                select(activity);
                                            }
                                            @Override
                                            public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                                            }
                                        })
                                        .request();
                    }
                });
            }
        }

    }


    /**打开上传图片并选择图片（可多选,imageCount 表示选择个数）*/
    private static void selectImages(Activity activity, OnResultCallbackListener<LocalMedia> listener, int imageCount) {
        // Private. In the shown code its only caller is selectImage with a listener, which passes
        // 1. It uses the same per-version permission split as selectImage(Activity), and carries
        // listener and imageCount through to select in each branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (PermissionUtils.isGranted(Manifest.permission.READ_MEDIA_IMAGES)) {
                select(activity,listener, imageCount);
            }else {
                BaseDialog.showDialog("为了您的能够正常使用头像上传功能能，需要同意\n“媒体权限”", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                                PermissionUtils.permission(Manifest.permission.READ_MEDIA_IMAGES)
                                        .callback(new PermissionUtils.FullCallback() {
                                            @Override
                                            public void onGranted(List<String> permissionsGranted) {
                                                // The same select call as the granted branch, so
                                                // listener and count are unchanged by the permission
                                                // round-trip.
                                                select(activity,listener, imageCount);
                                            }
                                            @Override
                                            public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                                            }
                                        })
                                        .request();
                    }
                });
            }
        }else {
            // The pre-Android 13 branch, checked against READ_EXTERNAL_STORAGE.
            if (PermissionUtils.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                select(activity,listener, imageCount);
            }else {
                BaseDialog.showDialog("为了您的能够正常使用头像上传功能能，需要同意\n“媒体权限”", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                                PermissionUtils.permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                                        .callback(new PermissionUtils.FullCallback() {
                                            @Override
                                            public void onGranted(List<String> permissionsGranted) {
                                                select(activity,listener, imageCount);
                                            }
                                            @Override
                                            public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                                            }
                                        })
                                        .request();
                    }
                });
            }
        }

    }

    /**打开上传图片并选择一张图片*/
    public static void selectImage(Activity activity, OnResultCallbackListener<LocalMedia> listener) {
        // Goes through the MULTIPLE-mode path with a cap of 1 instead of SINGLE mode, so the
        // chosen image arrives through the listener rather than a request code.
        selectImages(activity, listener, 1);
    }





    /**
     * Single-choice gallery showing four columns of Glide-loaded thumbnails. The result goes back
     * to the activity under PictureConfig.CHOOSE_REQUEST.
     */
    private static void select(Activity activity) {
        PictureSelector.create(activity)
                .openGallery(SelectMimeType.ofImage())
                .setSelectionMode(SelectModeConfig.SINGLE)
                .setImageSpanCount(4)
                .setImageEngine(GlideEngine.createGlideEngine())
                .setCompressEngine(new CompressFileEngine() {
                    // Same Luban setup as the camera paths, applied to the picked gallery images.
                    @Override
                    public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call) {
                        // 鲁班压缩
                        Luban.with(context).load(source).ignoreBy(100)
                                .setCompressListener(new OnNewCompressListener() {
                                    @Override
                                    public void onStart() {
                                    }
                                    @Override
                                    public void onSuccess(String source, File compressFile) {
                                        // Guards against a null callback before reporting the
                                        // compressed path for this source.
                                        if (null != call) {
                                            call.onCallback(source, compressFile.getAbsolutePath());
                                        }
                                    }
                                    @Override
                                    public void onError(String source, Throwable e) {
                                        if (null != call) {
                                            call.onCallback(source, null);
                                        }
                                    }
                                }).launch();
                    }
                })
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }
    /**
     * MULTIPLE mode with setMaxSelectNum(imageCount) caps how many images can be picked; for
     * example, imageCount 1 from selectImage allows a single image. Compressed results go to the
     * listener.
     */
    private static void select(Activity activity, OnResultCallbackListener<LocalMedia> listener, int imageCount) {
        PictureSelector.create(activity)
                .openGallery(SelectMimeType.ofImage())
                .setSelectionMode(SelectModeConfig.MULTIPLE)
                .setMaxSelectNum(imageCount)
                .setImageSpanCount(4)
                .setImageEngine(GlideEngine.createGlideEngine())
                .setCompressEngine(new CompressFileEngine() {
                    // Each picked URI is compressed by Luban under the same 100 KB threshold
                    // before the listener sees the selection.
                    @Override
                    public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call) {
                        // 鲁班压缩
                        Luban.with(context).load(source).ignoreBy(100)
                                .setCompressListener(new OnNewCompressListener() {
                                    @Override
                                    public void onStart() {
                                    }
                                    @Override
                                    public void onSuccess(String source, File compressFile) {
                                        if (null != call) {
                                            call.onCallback(source, compressFile.getAbsolutePath());
                                        }
                                    }
                                    @Override
                                    public void onError(String source, Throwable e) {
                                        // On error the source is still reported, with a null path.
                                        if (null != call) {
                                            call.onCallback(source, null);
                                        }
                                    }
                                }).launch();
                    }
                })
                .forResult(listener);
    }



}
