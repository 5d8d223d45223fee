// Part of the local backend stand-in (stubs/backend): the server's halves of the app's keys
// (AES for mobile numbers and user names, RSA public key for play tokens), read from
// stubs/backend/keys.properties.
package backend;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.Properties;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

final class Crypto {

    private final String aesTransformation;
    private final byte[] aesKey;
    private final byte[] aesIv;
    private final String rsaTransformation;
    private final PublicKey rsaPublic;

    Crypto(Path keysFile) {
        Properties p = new Properties();
        try (InputStream in = Files.newInputStream(keysFile)) {
            p.load(in);
            aesTransformation = p.getProperty("aes.transformation", "AES/CBC/PKCS5Padding");
            aesKey = Base64.getDecoder().decode(p.getProperty("aes.key").trim());
            aesIv = Base64.getDecoder().decode(p.getProperty("aes.iv").trim());
            rsaTransformation = p.getProperty("rsa.transformation", "RSA/ECB/PKCS1Padding");
            rsaPublic = KeyFactory.getInstance("RSA").generatePublic(
                    new X509EncodedKeySpec(Base64.getDecoder().decode(p.getProperty("rsa.publicKey").trim())));
        } catch (Exception e) {
            throw new IllegalStateException("cannot read " + keysFile + ": " + e, e);
        }
    }

    /** Decrypts an AES value the app sent; null when it is not one (e.g. a plain user name). */
    String aesDecrypt(String base64) {
        if (base64 == null || base64.isEmpty()) return null;
        try {
            Cipher c = Cipher.getInstance(aesTransformation);
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(aesKey, "AES"), new IvParameterSpec(aesIv));
            return new String(c.doFinal(Base64.getDecoder().decode(base64.trim())), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /** The AES form of a value, as the app's AESUtils.encrypt gives it. */
    String aesEncrypt(String plain) {
        try {
            Cipher c = Cipher.getInstance(aesTransformation);
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(aesKey, "AES"), new IvParameterSpec(aesIv));
            return Base64.getEncoder().encodeToString(c.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Encrypts with the public key in 245-byte blocks; Base64 of the concatenated cipher blocks. */
    String rsaEncrypt(String plain) {
        try {
            Cipher c = Cipher.getInstance(rsaTransformation);
            c.init(Cipher.ENCRYPT_MODE, rsaPublic);
            byte[] data = plain.getBytes(StandardCharsets.UTF_8);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int off = 0; off < data.length; off += 245) {
                out.write(c.doFinal(data, off, Math.min(245, data.length - off)));
            }
            return Base64.getEncoder().encodeToString(out.toByteArray());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
