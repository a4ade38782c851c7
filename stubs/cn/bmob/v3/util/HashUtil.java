// Stand-in for the Bmob SDK's hash helper (cn.bmob.v3.util.HashUtil).
package cn.bmob.v3.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Gives the SHA-1 digest as 40 lowercase hex digits.
 */
public class HashUtil {

    /**
     * SHA-1摘要,小写十六进制
     */
    public static String encode(byte[] data) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(data);
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
