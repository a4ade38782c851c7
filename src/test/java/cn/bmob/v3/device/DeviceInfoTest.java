/*
 * Runs in the Bmob SDK's device package under Robolectric so it can call DeviceInfo directly. It
 * checks that both device ids are 32 uppercase hex characters and stable, that the signature
 * string ends with a suffix that follows the debuggable flag, and that the app id suffix and
 * adjusted clock are right. It also checks that both decrypt methods reverse the local encrypt
 * helper.
 */
package cn.bmob.v3.device;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.Signature;
import android.util.Base64;

import com.braterex.videodaofang.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import cn.bmob.v3.util.HashUtil;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {

    /**
     * The key is the first 16 bytes of the SHA-256 of the password, used with AES in ECB mode with
     * PKCS5 padding, and the ciphertext is returned as Base64; it produces input that DeviceInfo
     * must read back.
     */
    private static String encrypt(String password, String text) throws Exception {
        Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
        c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(password.getBytes("UTF-8")), 16), "AES"));
        return Base64.encodeToString(c.doFinal(text.getBytes("UTF-8")), Base64.DEFAULT);
    }

    @Test
    public void deviceIdentityInTheRunningApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String hash = DeviceInfo.getDeviceHash(app);
        assertTrue(hash.matches("[0-9A-F]{32}"));
        // Calling twice and comparing shows each id is stable within one app instance.
        assertEquals(hash, DeviceInfo.getDeviceHash(app));
        String id = DeviceInfo.getUniqueDeviceId(app);
        assertTrue(id.matches("[0-9A-F]{32}"));
        assertEquals(id, DeviceInfo.getUniqueDeviceId(app));

        Signature sig = new Signature(new byte[]{48, 1, 2, 3});
        // Swaps in one known signature so the expected value can be computed from the same bytes.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[]{sig};
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        // The suffix is "/0" while the debuggable flag is set and "/1" once it is cleared.
        assertEquals(HashUtil.encode(sig.toByteArray()) + "/0", DeviceInfo.getAppSignature(app));
        app.getApplicationInfo().flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
        assertEquals(HashUtil.encode(sig.toByteArray()) + "/1", DeviceInfo.getAppSignature(app));

        String appId = app.getString(R.string.bmob_app_id);
        assertEquals(appId.substring(appId.length() - 6), DeviceInfo.getAppIdSuffix());
        // Compared in seconds with a tolerance of 1, so a clock tick between the two reads cannot
        // fail the test.
        assertEquals(System.currentTimeMillis() / 1000, DeviceInfo.getAdjustedTimeSeconds(), 1);
        assertEquals("secret", DeviceInfo.decrypt("pw", encrypt("pw", "secret")));
        // decryptByKey must read text encrypted with the bmob_app_id string as the password.
        assertEquals("secret", DeviceInfo.decryptByKey(encrypt(appId, "secret")));
    }
}
