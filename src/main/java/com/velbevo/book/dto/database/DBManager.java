/*
 * Wraps the three DAO calls a table needs behind getAbstractDao, which each method calls afresh on
 * every use.
 */
package com.velbevo.book.dto.database;

import org.greenrobot.greendao.AbstractDao;

import java.util.List;

/**
 * 单个实体的数据库操作，DAO 由子类给出
 */
public abstract class DBManager<M, K> {

    public abstract AbstractDao<M, K> getAbstractDao();

    /**
     * Unlike deleteByKey, this method and loadAll let DAO exceptions reach the caller.
     */
    public void insertOrReplace(M m) {
        getAbstractDao().insertOrReplace(m);
    }

    public List<M> loadAll() {
        return getAbstractDao().loadAll();
    }

    /**
     * 按主键删除，出错时返回 false
     */
    public boolean deleteByKey(K key) {
        try {
            getAbstractDao().deleteByKey(key);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
