/*
 * Hashes a string with MD5 and returns the 16-byte digest as 32 lowercase hex characters.
 */
package com.bellelor.ec.main.personal;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {

    public static String md5(String str) {
        MessageDigest messageDigest = null;
        StringBuffer md5StrBuff = new StringBuffer();
        try {
            messageDigest = MessageDigest.getInstance("md5");
            // getBytes uses the platform default charset, so non-ASCII input hashes according to
            // that encoding. If MD5 is unavailable, the method returns an empty string.
            byte[] bytes = messageDigest.digest(str.getBytes());
            for (int i = 0; i < bytes.length; i++) {
                // Pads single-digit bytes so each byte takes exactly two characters; for example,
                // 0x0a becomes "a" and then "0a".
                if (Integer.toHexString(0xFF & bytes[i]).length() == 1) {
                    md5StrBuff
                            .append("0")
                            .append(Integer.toHexString(0xFF & bytes[i]));
                } else {
                    md5StrBuff.append(Integer.toHexString(0xFF & bytes[i]));
                }
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();

        }
        return md5StrBuff.toString();
    }

}
