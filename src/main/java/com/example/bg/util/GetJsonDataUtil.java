/*
 * Reads a text asset into one string, returning whatever was read before an error, or an empty
 * string.
 */
package com.example.bg.util;

import android.content.Context;

import com.blankj.utilcode.util.LogUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Reads a JSON file from the assets.
 */
public class GetJsonDataUtil {

    /**
     * 读取 assets 下的文件内容，失败时返回已读到的内容
     */
    public String getJson(Context context, String fileName) {
        StringBuilder builder = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(context.getAssets().open(fileName), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine strips line breaks, so the lines are joined directly with nothing
                // between them.
                builder.append(line);
            }
        } catch (Exception e) {
            LogUtils.e("读取" + fileName + "失败：" + e.getMessage());
        }
        return builder.toString();
    }

}
