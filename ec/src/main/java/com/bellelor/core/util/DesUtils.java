/*
 * Decrypts Base64 text with DES in CBC mode and PKCS5 padding, returning null if any step fails.
 */
package com.bellelor.core.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DesUtils {
    private static final String DES_KEY = "CHANGEME";

    public static String decrypt(String message) {
        try {
            byte[] bytesrc = Base64.decode(message.getBytes(), Base64.DEFAULT);
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            // The key spec and the IV are both built from the same UTF-8 bytes. DESKeySpec reads
            // the first 8 bytes, and CBC init rejects an IV that is not exactly 8 bytes.
            DESKeySpec desKeySpec = new DESKeySpec(DES_KEY.getBytes("UTF-8"));
            SecretKeyFactory secretKeyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey secretKey = secretKeyFactory.generateSecret(desKeySpec);
            IvParameterSpec iv = new IvParameterSpec(DES_KEY.getBytes("UTF-8"));
            cipher.init(Cipher.DECRYPT_MODE, secretKey, iv);
            byte[] retByte = cipher.doFinal(bytesrc);
            // The plaintext bytes are decoded with the platform default charset.
            return new String(retByte);
        } catch (Exception e) {
            // Bad Base64, a wrong key or bad padding, and a null message (the getBytes call throws
            // NullPointerException) all end here and produce null.
            e.printStackTrace();
        }
        return null;
    }
}
