/*
 * Sets up process-wide state once at startup: keeps the Application instance for static access
 * through getInstance, initializes the database layer through DbCore, then creates and registers
 * the IWXAPI client that other code reads from the static iwxapi field.
 */
package com.fenbetra.jinaup;

import android.app.Application;

import com.fenbetra.jinaup.config.Constants;
import com.fenbetra.jinaup.db.DbCore;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Application：保存全局实例并注册微信
 */
public class App extends Application {

    private static App instance;

    public static IWXAPI iwxapi;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        DbCore.init(this);
        iwxapi = WXAPIFactory.createWXAPI(this, Constants.WX_APP_ID, true);
        iwxapi.registerApp(Constants.WX_APP_ID);
    }

    public static App getInstance() {
        return instance;
    }
}
