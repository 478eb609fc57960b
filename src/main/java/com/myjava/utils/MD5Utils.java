/*
 * Hashes a string with MD5 over its UTF-8 bytes and writes each of the sixteen digest bytes as two
 * lowercase hex digits, so the result is always 32 characters long.
 */
package com.myjava.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Utils {
    /** Lowercase hex MD5 of the UTF-8 bytes. */
    public static String getMD5OfString(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                // Formatting a byte with %02x treats it as unsigned, so byte -1 becomes ff and
                // byte 10 becomes 0a; every byte stays two characters wide.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
