/*
 * Encrypts and decrypts text with fixed DES settings; each call builds its own Cipher, so the
 * methods keep no state between calls.
 */
package com.zallavia.data.http.secrectManage;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES (ECB, PKCS5 padding) with a shared key, Base64 on the wire: the request field requestParams.
 */
public class DesUtils {

    private static final String ALGORITHM = "DES/ECB/PKCS5Padding";

    public static String encryptDES(String text, String key) throws Exception {
        Cipher cipher = Cipher.getInstance(ALGORITHM);
        cipher.init(Cipher.ENCRYPT_MODE, secretKey(key));
        // The text is turned into UTF-8 bytes before encryption, and the output is Base64 encoded
        // with NO_WRAP so it has no line breaks; decryptDES undoes these steps in reverse order.
        return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    public static String decryptDES(String text, String key) throws Exception {
        Cipher cipher = Cipher.getInstance(ALGORITHM);
        cipher.init(Cipher.DECRYPT_MODE, secretKey(key));
        return new String(cipher.doFinal(Base64.decode(text, Base64.NO_WRAP)), StandardCharsets.UTF_8);
    }

    private static SecretKey secretKey(String key) throws Exception {
        // DESKeySpec uses only the first 8 bytes of the UTF-8 key and throws InvalidKeyException
        // if fewer are given, so keys that differ only after byte 8 act the same.
        return SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes(StandardCharsets.UTF_8)));
    }
}
