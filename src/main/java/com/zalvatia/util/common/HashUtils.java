/*
 * Hex-encodes the 16-byte MD5 digest into 32 characters.
 */
package com.zalvatia.util.common;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The MD5 of bytes, as lower-case hex.
 */
public class HashUtils {

    public static String hash(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                // Masking with 0xff keeps negative bytes positive, e.g. -1 becomes 255 and prints
                // as ff.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Wrapped as an unchecked exception, so callers need no catch.
            throw new IllegalStateException(e);
        }
    }
}
