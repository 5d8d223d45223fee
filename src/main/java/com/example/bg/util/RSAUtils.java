/*
 * Decrypts Base64 text with an RSA private key in PKCS1 padding. The cipher text is cut into
 * 256-byte blocks, each decrypted on its own, and the joined bytes are read as UTF-8.
 */
package com.example.bg.util;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA decryption of the play tokens the server encrypts with the app's public key.
 * RSA-2048, ECB, PKCS1 padding; the input is Base64 of the cipher text (256-byte blocks),
 * the result is the UTF-8 text.
 */
public class RSAUtils {

    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";
    //私钥（PKCS#8，Base64）
    private static final String PRIVATE_KEY = "MIIEvwIBADANBgkqhkiG9w0BAQEFAASCBKkwggSlAgEAAoIBAQDnQq92dc2spfQ3qsqwdh2IrAQYGtqReB4Ix6EgMyznJcgAG2tksNunN53maTjybC/pl1aKPtuzPar97nHVNWEqZbLnbYe7A3in7fyPOqMphR+Qc4cS4nfJHga7p/qxlldRuwpdfjvbDwuNkxEohpR39G7foXsqQ4+fRME18dbLyIfMUO84+UkWXGnQHE0ZaTJL2i2ida/5WvU04XqzEdZXtdg8mIR3FGX1bOIfaF6nNvUFyKK+UkyqMbUxVJQlivVJWCSX9CmquRizyn6LwXGnoBQ8gBgYNpHj1zbiTXMZWJZBApLZrl0/KlplMoMqvAdudyeQAyIBLfqhXL4U7+zyTzRBTQHDwjCTqs8Qtqsw6X+YVBmL+qH37RAV1oLa0N88GvHHAUBbKUzbQR65oFKVrfig3/E0VvDEuR6SLlww8Qbf5Ba9YIobvUwwC7S9m9P49A/jj32Y14qZ0h5iBTuXbtTZwgrI3HTICoXnbFrC9zn5nfLR9YVvJnMTtHzm6AXDni/2+ODUgCdljLndSQJ6nUWFpmaLvtTpzA/eCVd6KWytKZvhrbsifeQ/YMFCCtl7AmMe+ZRKuOga0ueLETFq629S316RDsUMMZ2infb7yCHDfrcdpijjEdkIXef+ef4OvgfiuHiMwTQaqt/00nRKjd7sH8O74eNoBb7xyJOl7OgOoHVPl6CUESYCxOFdT8UOERsJ7oyO6uunkShnPweKoMcvelz6AFIq03VoMJjN4Tyha8KMaPdUZQwq38Crk5NCHRsDyBAtlUcSt/XsYw8Ak+Uh3q80NnBrOkncb15pdLxst1L/T1T9vzjAR2n8HhbH1Nb8SPEuM1xdld/ThHR2hHFC0YkxTVGLU/qZNALGxNZ7Zu6ONKBDMWS12rRxY8VSceGIPN72yPYFg5K2FYCReeqA8reD+j/2D73zFqVb8te0ztbWCiAQSzUaK8YOZnx7l8BdD81YeCiaOUqEJXv/Vid4GNKnkx/1Ftu8bkK6o4h9HoY8oC9SxmgkMGOjEEnTaCzZFKQaR5cWM/AT4vtOIaZCyEVfoMWvND1uCGibsZYzmwADXnwCu3jgMkE85pnMFLUVMTO5eAqq7dJZYD2H2aC4rNXwO36YMMF+bvxwG/i4LJt5nVseVskHNl/JlWutHiI8MQVK60asEXat1ONTJE6uutCjuwRuN1jPYqESXyKJjXeeSVZ8Y4LlsT1s/ahihIPf0HACpLXvQ0Cv0olNuLjlPD/L8t0CHzNMm2LdUckN0AegJfwu9LgwgP6tMeXNRcLKS7YxRduY8sj57Qqsw/TJ52RHyUP6FDpH5GTqbLqTo7cHT3WLOENGAis5cQ2E6VYJWlanfOU9hm1tb7gqcdlDpk4u7zmoXc9rc38QuLCpXtHURyvlLvLUbGUJz1YcoPQiUXq5WCCN0o9UFWhArhPdSnymVI5FL5nUQF4BXJ4mAuUlwyPRmCfheN+ui3OwRW+HuDHpxatOaijZZgM+fLrKVc9Q7iAN1MlbYZpLg9qy8SWtcmZsNQ5liJ8j/xOadOUtHCA+PQp6aPX8PJ6Ij8/MPrdg6t7+6I/PdL==";
    /**
     * A 2048-bit key gives 256-byte cipher blocks, so 512 bytes of input make two blocks.
     */
    private static final int BLOCK_SIZE = 256;

    /**
     * 私钥解密
     */
    public static String decryptPrivateKey(String content) throws Exception {
        // DEFAULT decoding tolerates line breaks in the input; the key constant is decoded with
        // NO_WRAP.
        byte[] data = Base64.decode(content, Base64.DEFAULT);
        // The key is parsed from the constant on every call.
        PrivateKey privateKey = KeyFactory.getInstance("RSA")
                .generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(PRIVATE_KEY, Base64.NO_WRAP)));
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, privateKey);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int offset = 0; offset < data.length; offset += BLOCK_SIZE) {
            // Each doFinal ends one block and resets the cipher for the next. All outputs are
            // joined before decoding, so a UTF-8 character split across blocks still decodes.
            out.write(cipher.doFinal(data, offset, Math.min(BLOCK_SIZE, data.length - offset)));
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

}
