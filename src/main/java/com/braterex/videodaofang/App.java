package com.braterex.videodaofang;

import android.app.Application;

import cn.bmob.v3.Bmob;

import com.umeng.commonsdk.UMConfigure;

import org.xutils.DbManager;
import org.xutils.x;

/**
 * Starts the libraries the screens rely on: xUtils (history DB), the backend and the analytics SDK.
 */
public class App extends Application {

    private static final String CHANNEL = "daofang";

    // Built once; xUtils keeps one database per config.
    private static final DbManager.DaoConfig daoConfig = new DbManager.DaoConfig()
            .setDbName("history.db")
            .setDbVersion(1);

    @Override
    public void onCreate() {
        super.onCreate();
        x.Ext.init(this);
        Bmob.initialize(this, getString(R.string.bmob_app_id));
        String appKey = getString(R.string.umeng_app_key);
        UMConfigure.preInit(this, appKey, CHANNEL);
        UMConfigure.init(this, appKey, CHANNEL, UMConfigure.DEVICE_TYPE_PHONE, null);
    }

    //历史记录数据库配置
    public static DbManager.DaoConfig getDBConfig() {
        return daoConfig;
    }
}
