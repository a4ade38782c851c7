// Stand-in for the Bmob SDK's entry point (cn.bmob.v3.Bmob): the real SDK needs its Android-only
// native library and its cloud; here it only records the app id for BmobNative.
package cn.bmob.v3;

import android.content.Context;

import cn.bmob.v3.helper.BmobNative;

public class Bmob {

    public static void initialize(Context context, String appId) {
        BmobNative.init(appId);
    }
}
