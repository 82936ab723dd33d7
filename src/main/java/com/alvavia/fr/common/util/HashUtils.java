/*
 * Wraps the JDK SHA-1 and MD5 digests, with helpers that hex-encode the result through
 * HexFormatter and lowercase it. A missing algorithm surfaces as an unchecked RuntimeException.
 */
package com.alvavia.fr.common.util;

import com.alvavia.fr.library.common_io.base.HexFormatter;

import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtils {
    public static byte[] sha1Digest(byte[] bytes) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA1");
            return md.digest(bytes);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    public static String sha1Hex(String text) {
        // getBytes uses the platform default charset, so the hash of non-ASCII text depends on
        // that setting.
        return HexFormatter.toHex(ByteBuffer.wrap(sha1Digest(text.getBytes()))).toLowerCase();
    }

    public static byte[] md5Digest(byte[] bytes) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            return md.digest(bytes);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    public static String md5Hex(String text) {
        return HexFormatter.toHex(ByteBuffer.wrap(md5Digest(text.getBytes()))).toLowerCase();
    }

    /**
     * Hashes the given bytes directly, with no charset conversion.
     */
    public static String md5HexOfBytes(byte[] bytes) {
        return HexFormatter.toHex(ByteBuffer.wrap(md5Digest(bytes))).toLowerCase();
    }
}
