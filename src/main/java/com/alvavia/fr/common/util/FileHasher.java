/*
 * Computes the MD5 of a file's bytes as a lowercase hex string, reading 1024 bytes at a time. Any
 * failure, such as a missing file, returns an empty string instead of throwing.
 */
package com.alvavia.fr.common.util;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public class FileHasher {

    public static String fileMd5(String filePath) {
        InputStream inputStream = null;
        try {
            inputStream = new FileInputStream(filePath);
            byte[] buffer = new byte[1024];
            int numRead = 0;
            MessageDigest digest = MessageDigest.getInstance("MD5");
            while (numRead != -1) {
                numRead = inputStream.read(buffer);
                if (numRead > 0)
                    digest.update(buffer, 0, numRead);
            }
            return toHex(digest.digest());
        } catch (Exception e) {
            return "";
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                }
            }
        }
    }

    private static String toHex(byte[] bytes) {
        String ret = "";
        for (int i = 0; i < bytes.length; i++) {
            // Adding 0x100 forces three hex digits, and substring(1) drops the leading 1, keeping
            // a zero-padded pair. Example: byte 0x0a gives 266, then "10a", then "0a".
            ret += Integer.toString((bytes[i] & 0xff) + 0x100, 16).substring(1);
        }
        return ret.toLowerCase();
    }
}
