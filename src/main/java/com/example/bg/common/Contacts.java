package com.example.bg.common;

import com.blankj.utilcode.util.Utils;

import java.io.File;

/**
 * App-wide constants. Both directories end with a separator, so a file name can be appended
 * directly.
 */
public class Contacts {

    //课件、资料下载目录
    public static final String DOWNLOAD_LINK = filesDir() + "download" + File.separator;

    //图片保存目录（邀请海报、截屏）
    public static final String DOWNLOAD_IMG = filesDir() + "image" + File.separator;

    /**
     * The app's external files dir, or the internal one when no external storage is mounted.
     */
    private static String filesDir() {
        File dir = Utils.getApp().getExternalFilesDir(null);
        if (dir == null) dir = Utils.getApp().getFilesDir();
        return dir.getAbsolutePath() + File.separator;
    }

}
