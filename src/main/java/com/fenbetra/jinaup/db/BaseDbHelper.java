/*
 * Wraps one greenDAO DAO to load all rows, insert or replace by key, and delete one row or all
 * rows, with each call going straight to the DAO.
 */
package com.fenbetra.jinaup.db;

import org.greenrobot.greendao.AbstractDao;

import java.util.List;

/**
 * greenDAO通用增删查
 *
 * @param <T> 实体
 * @param <K> 主键
 */
public class BaseDbHelper<T, K> {

    private final AbstractDao<T, K> mDao;

    /**
     * The raw DAO is not type-checked, so callers must pass a DAO whose entity and key types are T
     * and K.
     */
    @SuppressWarnings("unchecked")
    public BaseDbHelper(AbstractDao dao) {
        mDao = dao;
    }

    public List<T> queryAll() {
        return mDao.loadAll();
    }

    /**
     * 主键已存在则更新，否则插入
     */
    public void saveOrUpdate(T item) {
        mDao.insertOrReplace(item);
    }

    public void delete(T item) {
        mDao.delete(item);
    }

    public void deleteAll() {
        mDao.deleteAll();
    }
}
