/*
 * Turns stored path fragments into full image addresses, shows a picked local image and makes
 * upload object names. getImageUrlHead puts the stored obsDomain setting in front of the path.
 * getImageUrl puts only the scheme and authority of the stored baseUrl in front. Both leave http
 * and https addresses untouched and use join for the slash between the parts.
 */
package com.example.bg.util;

import android.net.Uri;
import android.widget.ImageView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * Image address and upload-name helpers.
 */
public class BaseImageUtils {

    /**
     * 上传对象（OBS）的完整地址：对象存储外网域名（obsDomain）+ 对象名。
     * 已是完整地址时原样返回。
     */
    public static String getImageUrlHead(String path) {
        if (StringUtils.isEmpty(path)) return "";
        if (path.startsWith("http://") || path.startsWith("https://")) return path;
        return join(SPStaticUtils.getString("obsDomain"), path);
    }

    /**
     * 服务器文件（以 "/" 开头的路径）的完整地址：接口服务器（baseUrl）的协议、主机和端口 + 路径。
     * 已是完整地址时原样返回。
     */
    public static String getImageUrl(String path) {
        if (StringUtils.isEmpty(path)) return "";
        if (path.startsWith("http://") || path.startsWith("https://")) return path;
        String host = "";
        String baseUrl = SPStaticUtils.getString("baseUrl");
        if (!StringUtils.isEmpty(baseUrl)) {
            Uri uri = Uri.parse(baseUrl);
            // Only scheme, host and port are kept, so a baseUrl with a path such as /api/ still
            // gives the server root as the head.
            host = uri.getScheme() + "://" + uri.getEncodedAuthority();
        }
        return join(host, path);
    }

    /**
     * An empty head returns the path unchanged. One trailing slash of the head is dropped and a
     * slash is added only when the path lacks one, so "d/" + "/a" and "d" + "a" both give "d/a".
     */
    private static String join(String head, String path) {
        if (StringUtils.isEmpty(head)) return path;
        if (head.endsWith("/")) head = head.substring(0, head.length() - 1);
        return path.startsWith("/") ? head + path : head + "/" + path;
    }

    /**
     * 显示选中的本地图片，并返回该图片文件
     */
    public static File showImage(String localPath, ImageView imageView) {
        if (StringUtils.isEmpty(localPath)) return null;
        File file = new File(localPath);
        // The File is returned whether or not it exists on disk; Glide loads it asynchronously
        // into the view.
        Glide.with(imageView).load(file).into(imageView);
        return file;
    }

    /**
     * 新的上传对象名（日期、时间戳加随机数，不重复）
     */
    public static String getImageName() {
        String day = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());
        // The random part is 1000..9999, always four digits, and is appended right after the
        // millisecond time with no separator.
        return "app_" + day + "_" + System.currentTimeMillis() + (new Random().nextInt(9000) + 1000) + ".jpg";
    }

}
