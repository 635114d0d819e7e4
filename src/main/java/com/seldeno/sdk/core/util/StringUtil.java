package com.seldeno.sdk.core.util;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * String checks and MD5 digests.
 */
public final class StringUtil {
    private StringUtil() {
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * The MD5 digest of the text as 32 lowercase hex digits.
     */
    public static String toMD5(String text) {
        // %032x pads with leading zeros, so a small digest still gives 32 digits.
        return String.format("%032x", md5(text));
    }

    /**
     * The MD5 digest of a path as a whole number of always 39 decimal digits, so it names a file.
     */
    public static String pathToIntMD5(String path) {
        // 2^128 has 39 decimal digits, so %039d zero-pads every digest to the same length.
        return String.format("%039d", md5(path));
    }

    private static BigInteger md5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // Signum 1 reads the bytes as unsigned, so the number is never negative. A null text
            // is digested as "null".
            return new BigInteger(1, digest.digest(String.valueOf(text).getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
