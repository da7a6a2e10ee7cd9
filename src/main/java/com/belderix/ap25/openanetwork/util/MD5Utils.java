/*
 * Hashes text with MD5 and writes the digest as hex; the Baidu translation request uses it to
 * build its sign parameter.
 */
package com.belderix.ap25.openanetwork.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Utils {

    /**
     * MD5 of the UTF-8 bytes as 32 lower-case hex digits.
     */
    public static String digest(String content) {
        try {
            byte[] bytes = MessageDigest.getInstance("MD5").digest(content.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : bytes) {
                // The 0xff mask stops negative bytes from sign-extending, so each byte yields
                // exactly two digits and the 16-byte digest gives 32 characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this path is not expected; it is rethrown
            // unchecked so callers need no try block.
            throw new RuntimeException(e);
        }
    }
}
