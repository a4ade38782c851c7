/*
 * Builds identity strings for the SDK's device and app. The native helper supplies the app id, the
 * accept id, the server time offset and decryption. Android APIs supply build fields, the Android
 * id, the telephony device id, the Wi-Fi MAC, the Bluetooth address and the signing certificate.
 * getDeviceHash and getUniqueDeviceId join several of these pieces and MD5 them into uppercase
 * hex. Readers that need a permission first call hasPermission and fall back to empty strings.
 * Every member is static and there are no fields, so calls need no particular order.
 */
package cn.bmob.v3.device;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import cn.bmob.v3.helper.BmobNative;
import cn.bmob.v3.util.HashUtil;
import cn.bmob.v3.util.Logger;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 设备信息类
 */
public class DeviceInfo {
	
	/**
	 * @Title: getAcceptId
	 * @Description: 获取AcceptId
	 * @return String
	 */
	public static String getAcceptId() {
		return BmobNative.getAcceptId();
	}
	
	/**
	 * @Title: getAppId
	 * @Description: 获取应用id
	 * @return String
	 */
	public static String getAppId() {
		return BmobNative.getAppId();
	}
	
	/**
	 * @Title: getAdjustedTimeSeconds
	 * @Description: 获取服务器校对时间
	 * @return long
	 */
	public static long getAdjustedTimeSeconds() {
		// The native interval is parsed as an int count of seconds, and a non-numeric value throws
		// NumberFormatException. With a clock of 1000 s and an interval of "30", the method
		// returns 970.
		long serverinterval = Integer.parseInt(BmobNative.getInterval());
		return (System.currentTimeMillis() / 1000) - serverinterval;
	}
	
	/**
	 * 判断app是运行在debug还是在release模式:true为debug，否则为release
	 * 
	 * @Title: isDebuggable
	 * @param context
	 * @return boolean
	 */
	private static boolean isDebuggable(Context context) {
		boolean debuggable = false;
		try {
			ApplicationInfo ai = context.getApplicationInfo();
			// Any bit set by the FLAG_DEBUGGABLE mask counts as debuggable. If the lookup fails,
			// the method falls back to false, which means release.
			debuggable = (0 != (ai.flags & ApplicationInfo.FLAG_DEBUGGABLE));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return debuggable;
	}
	
	/**
	 * 获取build信息+android_id hash后的结果
	 * 
	 * @Title: getDeviceHash
	 * @param context
	 * @return String
	 */
	public static String getDeviceHash(Context context) {
		// The input is the 16-character build digest followed by the Android id. Because nothing
		// here depends on permissions, the result stays stable as long as those two stay the same.
		StringBuilder sb = new StringBuilder();
		sb.append(getBuildInfo());
		sb.append(getAndroidId(context));
		String hash = sb.toString();
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.update(hash.getBytes(), 0, hash.length());
			byte[] result = digest.digest();
			StringBuilder hexString = new StringBuilder();
			for (int i = 0; i < result.length; i++) {
				// Masking with 0xff turns a signed byte into the range 0–255. For example, byte -5
				// becomes 251, which prints as "fb".
				int number = result[i] & 0xff;
				String str = Integer.toHexString(number);
				// Values up to 15 give a single hex digit, so a leading zero is added to keep two
				// characters per byte. For example, 10 becomes "0a", and 16 bytes give 32
				// characters.
				if (number <= 0xf) {
					hexString.append(0);
				}
				hexString.append(str);
			}
			return hexString.toString().toUpperCase(Locale.CHINA);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// This is reached only if MD5 is unavailable. In that case the raw concatenated input is
		// returned, uppercased.
		return hash.toUpperCase(Locale.CHINA);
	}
	
	public static String getAppSignature(Context context) {
		String sign = "";
		// The suffix "/0" marks a debuggable build and "/1" marks a release build. An empty
		// signature hash still gets the suffix.
		if (isDebuggable(context)) {
			sign = getSignatureHash(context) + "/0";
		} else {
			sign = getSignatureHash(context) + "/1";
		}
		Logger.log("appSign:" + getSignatureHash(context));
		return sign;
	}
	
	private static String getDeviceId(Context context) {
		String deviceId = "";
		// The telephony service is queried only when the manifest requests READ_PHONE_STATE.
		// Otherwise, and whenever the query throws, the result is the empty string.
		if (hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
			try {
				TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
				deviceId = tm.getDeviceId();
			} catch (Exception e) {
				// 获取失败时返回空字符串
				deviceId = "";
			}
		}
		return deviceId;
	}
	
	private static String getSignatureHash(Context context) {
		String signHash = "";
		PackageInfo packageInfo;
		try {
			packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
			// Only the first certificate in the signatures array is hashed, using HashUtil.
			Signature signature = packageInfo.signatures[0];
			signHash = HashUtil.encode(signature.toByteArray());
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return signHash;
	}
	
	public static String getAppIdSuffix() {
		String appId = BmobNative.getAppId();
		// 获取最后面6个字符
		// The app id must hold at least 6 characters, or substring throws
		// StringIndexOutOfBoundsException. For "abcdefgh" the result is "cdefgh".
		return appId.substring(appId.length() - 6);
	}
	
	/**
	 * @Title: decrypt
	 * @Description:序列decrypt方式
	 * @param aesPassword
	 * @param device
	 * @return String
	 */
	public static String decrypt(String aesPassword, String device) {
		return BmobNative.decrypt(aesPassword, device);
	}
	
	/**
	 * @Title: decryptByKey
	 * @Description:序列decryptByKey方式
	 * @param oldMC
	 * @return String
	 */
	public static String decryptByKey(String oldMC) {
		return BmobNative.decryptByKey(oldMC);
	}
	
	/**
	 * 获取md5(deviceId+build信息+android_id+wifi信息+蓝牙信息),作为全局的唯一标示
	 * 
	 * @Title: getUniqueDeviceId
	 * @param context
	 * @return String
	 */
	public static String getUniqueDeviceId(Context context) {
		// The pieces are appended in a fixed order: device id, build digest, Android id, Wi-Fi
		// MAC, Bluetooth address. Any piece that is unavailable adds an empty string or "null", so
		// the order must stay the same for the hash to stay stable.
		StringBuilder sb = new StringBuilder();
		sb.append(getDeviceId(context));
		sb.append(getBuildInfo());
		sb.append(getAndroidId(context));
		sb.append(getWifiMacAddress(context));
		sb.append(getBluetoothAddress(context));
		String hash = sb.toString();
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.update(hash.getBytes(), 0, hash.length());
			byte[] result = digest.digest();
			StringBuilder hexString = new StringBuilder();
			for (int i = 0; i < result.length; i++) {
				int number = result[i] & 0xff;
				String str = Integer.toHexString(number);
				if (number <= 0xf) {
					hexString.append(0);
				}
				hexString.append(str);
			}
			return hexString.toString().toUpperCase(Locale.CHINA);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// If MD5 fails, the unhashed concatenation is returned in lowercase.
		return hash.toLowerCase(Locale.CHINA);
	}
	
	/**
	 * @Title: getWifiMacAddress
	 * @Description: 获取wifi的mac地址
	 * @param context
	 * @return String
	 */
	private static String getWifiMacAddress(Context context) {
		// Any Throwable thrown while reading the Wi-Fi connection info is swallowed, and the
		// method falls through to the empty string.
		if (hasPermission(context, Manifest.permission.ACCESS_WIFI_STATE)) {
			try {
				WifiManager wifiMan = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
				WifiInfo wifiInfo = wifiMan.getConnectionInfo();
				return wifiInfo.getMacAddress();
			} catch (Throwable e) {
				// 获取失败时返回空字符串
			}
		}
		return "";
	}
	
	/**
	 * @Title: getBluetoothAddress
	 * @Description: 获取蓝牙的地址
	 * @param context
	 * @return String
	 */
	private static String getBluetoothAddress(Context context) {
		if (hasPermission(context, Manifest.permission.BLUETOOTH)) {
			try {
				// If there is no default adapter, the resulting NullPointerException is caught,
				// and the method returns the empty string.
				return BluetoothAdapter.getDefaultAdapter().getAddress();
			} catch (Throwable e) {
				// 获取失败时返回空字符串
			}
		}
		return "";
	}
	
	/**
	 * @Title: getBuildInfo
	 * @Description: 由各项build信息长度的个位数拼接而成
	 * @return String
	 */
	private static String getBuildInfo() {
		StringBuilder sb = new StringBuilder();
		// The fixed prefix "35" is followed by thirteen single digits, making 15 characters in
		// all. Each digit is a field length modulo 10, so a BRAND of "google" (length 6) adds 6,
		// and a MANUFACTURER of length 12 adds 2.
		sb.append("35");
		// 主板
		sb.append(Build.BOARD.length() % 10);
		// 系统定制商
		sb.append(Build.BRAND.length() % 10);
		// cpu指令集
		sb.append(Build.CPU_ABI.length() % 10);
		// 设备参数
		sb.append(Build.DEVICE.length() % 10);
		// 显示的版本号
		sb.append(Build.DISPLAY.length() % 10);
		// 编译主机
		sb.append(Build.HOST.length() % 10);
		// 版本号标识
		sb.append(Build.ID.length() % 10);
		// 硬件制造商
		sb.append(Build.MANUFACTURER.length() % 10);
		// 型号
		sb.append(Build.MODEL.length() % 10);
		// 产品名称
		sb.append(Build.PRODUCT.length() % 10);
		// 描述build的标签
		sb.append(Build.TAGS.length() % 10);
		// build类型
		sb.append(Build.TYPE.length() % 10);
		// user name
		sb.append(Build.USER.length() % 10);
		return sb.toString();
	}
	
	/**
	 * @Title: getAndroidId
	 * @param context
	 * @return String
	 */
	private static String getAndroidId(Context context) {
		try {
			// Any exception from the content resolver produces an empty string instead of an
			// error.
			return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		} catch (Exception ex) {
			return "";
		}
	}
	
	/**
	 * @Title: hasPermission
	 * @Description: 验证权限
	 * @param context
	 * @param permission
	 * @return boolean
	 */
	private static boolean hasPermission(Context context, String permission) {
		PackageManager pm = context.getPackageManager();
		PackageInfo requestedPermissionsInfo;
		String[] requestedPermissions = null;
		try {
			// This reads only the permissions the package requests in its manifest. If the lookup
			// fails, requestedPermissions stays null, the list stays empty, and the method returns
			// false.
			requestedPermissionsInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
			requestedPermissions = requestedPermissionsInfo.requestedPermissions;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		List<String> permissions = new ArrayList<String>();
		if (requestedPermissions != null && requestedPermissions.length > 0) {
			for (String str : requestedPermissions) {
				permissions.add(str);
			}
		}
		// The match is an exact string comparison against the full permission name.
		if (permissions.contains(permission)) {
			return true;
		}
		return false;
	}
	
}
