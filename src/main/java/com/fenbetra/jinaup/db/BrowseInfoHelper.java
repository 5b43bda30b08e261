/*
 * Binds the generic BaseDbHelper to BrowseInfo rows keyed by Long, handing the given greenDAO DAO
 * straight to the superclass.
 */
package com.fenbetra.jinaup.db;

import com.fenbetra.jinaup.entity.db.BrowseInfo;

import org.greenrobot.greendao.AbstractDao;

public class BrowseInfoHelper extends BaseDbHelper<BrowseInfo, Long> {
    public BrowseInfoHelper(AbstractDao mDao) {
        super(mDao);
    }
}
