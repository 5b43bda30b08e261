/*
 * Lazily builds one BrowseInfoHelper around the BrowseInfoDao taken from DbCore's DAO session,
 * then returns that same instance on every later call.
 */
package com.fenbetra.jinaup.db;

import com.greendao.gen.BrowseInfoDao;

public class DbUtil {
    /**
     * Cached helper, null until the first getDriverHelper call creates it.
     */
    private static BrowseInfoHelper sStudentHelper;

    private static BrowseInfoDao getDriverDao() {
        return DbCore.getDaoSession().getBrowseInfoDao();
    }

    public static BrowseInfoHelper getDriverHelper() {
        if (sStudentHelper == null) {
            sStudentHelper = new BrowseInfoHelper(getDriverDao());
        }
        return sStudentHelper;
    }
}
