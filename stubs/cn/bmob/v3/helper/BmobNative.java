// Stand-in for the Bmob SDK's native part (cn.bmob.v3.helper.BmobNative, an Android-only .so):
// the app id comes from Bmob.initialize, the rest is computed in Java.
package cn.bmob.v3.helper;

import android.util.Base64;

import cn.bmob.v3.util.HashUtil;
import cn.bmob.v3.util.Logger;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Keeps the app id passed to init and derives from it a lowercase SHA-1 hex accept id and the AES
 * key used to decrypt Base64 text; the server time offset is always "0".
 */
public class BmobNative {

    private static String appId;

    public static void init(String id) {
        appId = id;
    }

    public static String getAppId() {
        return appId;
    }

    /**
     * 由应用id得出
     */
    public static String getAcceptId() {
        return HashUtil.encode(appId.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * 与服务器的时间差(秒),没有服务器时钟,为0
     */
    public static String getInterval() {
        return "0";
    }

    /**
     * AES/ECB/PKCS5Padding解密Base64文本,密钥为password的SHA-256前16字节
     *
     * @return 明文,失败时为null
     */
    public static String decrypt(String password, String text) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(hash, 16), "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key);
            byte[] plain = cipher.doFinal(Base64.decode(text, Base64.DEFAULT));
            return new String(plain, StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            Logger.log("decrypt failed: " + e);
            return null;
        }
    }

    /**
     * 以应用id为密码解密
     */
    public static String decryptByKey(String text) {
        return decrypt(appId, text);
    }
}
