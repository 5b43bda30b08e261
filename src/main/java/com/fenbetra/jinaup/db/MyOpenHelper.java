/*
 * Opens the greenDAO database under a caller-given name and runs a migration when the stored
 * schema version is older than the current one. Starting from version 1, it creates the BrowseInfo
 * table and adds a SCORE text column to the STUDENT table.
 */
package com.fenbetra.jinaup.db;

import android.content.Context;

import com.greendao.gen.BrowseInfoDao;
import com.greendao.gen.DaoMaster;

import org.greenrobot.greendao.database.Database;

public class MyOpenHelper extends DaoMaster.OpenHelper {
    public MyOpenHelper(Context context, String name) {
        super(context, name);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // Only an old version of 1 triggers migration; any other starting version leaves the
        // schema unchanged.
        switch (oldVersion) {
            case 1:
                // The true flag makes greenDAO create the table only if it does not already exist,
                // so repeating this step does not fail on an existing table.
                BrowseInfoDao.createTable(db, true);
                db.execSQL("ALTER TABLE 'STUDENT' ADD 'SCORE' TEXT;");
                break;
            default:
                break;
        }
    }
}
