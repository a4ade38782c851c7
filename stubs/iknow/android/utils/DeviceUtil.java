// Stand-in for DeviceUtil of the iknow android utils library (iknow.android.utils.DeviceUtil).
package iknow.android.utils;

import android.content.res.Resources;

public class DeviceUtil {

    /**
     * @return 屏幕宽度(像素)
     */
    public static int getDeviceWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
