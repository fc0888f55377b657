package com.jalveren.basic.md5;

import java.security.MessageDigest;

public class MD5Util {
    /**
     * 32 lower-case hex chars of the MD5 of the UTF-8 bytes; "" if the digest fails.
     */
    public static String MD5(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
