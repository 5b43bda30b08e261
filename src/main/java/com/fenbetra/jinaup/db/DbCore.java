/*
 * Holds one process-wide greenDAO session, built lazily: init creates the open helper, the first
 * getDaoSession opens the writable database into a DaoMaster, and that master creates the single
 * cached session. Every method locks the class, so concurrent first calls still build each object
 * only once.
 */
package com.fenbetra.jinaup.db;

import android.content.Context;

import com.fenbetra.jinaup.App;
import com.greendao.gen.DaoMaster;
import com.greendao.gen.DaoSession;

/**
 * 数据库初始化，持有全局DaoSession
 */
public class DbCore {

    private static final String DB_NAME = "jinaup.db";

    private static MyOpenHelper sHelper;
    private static DaoMaster sDaoMaster;
    private static DaoSession sDaoSession;

    /**
     * 在Application中调用；数据库在第一次getDaoSession时打开
     */
    public static synchronized void init(Context context) {
        if (sHelper == null) {
            // The application context keeps the long-lived helper from holding an Activity.
            sHelper = new MyOpenHelper(context.getApplicationContext(), DB_NAME);
        }
    }

    private static synchronized DaoMaster getDaoMaster() {
        if (sDaoMaster == null) {
            // If init was never called, it runs here with the App instance; class locks are
            // re-entrant, so the nested call does not block.
            if (sHelper == null) {
                init(App.getInstance());
            }
            sDaoMaster = new DaoMaster(sHelper.getWritableDb());
        }
        return sDaoMaster;
    }

    public static synchronized DaoSession getDaoSession() {
        if (sDaoSession == null) {
            sDaoSession = getDaoMaster().newSession();
        }
        return sDaoSession;
    }
}
