package com.example.bg.util;

import android.util.Base64;

import com.blankj.utilcode.util.LogUtils;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES encryption of mobile numbers and user names sent to the API.
 * AES-128, CBC, PKCS5 padding, fixed IV; the result is Base64 (no line breaks) of the UTF-8 text.
 * The server holds the same key.
 */
public class AESUtils {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final String KEY = "szbZXtzvLZlABJFflPPCLA==";
    private static final String IV = "anUO3xIY8YizKQ7aLnPG5w==";

    /**
     * 加密，失败时返回空字符串
     */
    public static String encrypt(String content) {
        if (content == null) return "";
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE,
                    new SecretKeySpec(Base64.decode(KEY, Base64.NO_WRAP), "AES"),
                    new IvParameterSpec(Base64.decode(IV, Base64.NO_WRAP)));
            byte[] encrypted = cipher.doFinal(content.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            LogUtils.e("AES加密失败：" + e.getMessage());
            return "";
        }
    }

}
