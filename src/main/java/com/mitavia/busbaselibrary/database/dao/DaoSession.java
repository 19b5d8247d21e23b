/*
 * Builds the DAOs for one greenDAO session from the configs DaoMaster registered. The
 * BusHistoryDao config is cloned so that this session's identity scope, set by type, is not shared
 * with other sessions, and the DAO is registered under BusHistory so the session's generic entity
 * methods route to it.
 */
package com.mitavia.busbaselibrary.database.dao;

import com.mitavia.busbaselibrary.database.db.bean.BusHistory;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Holds the DAO of each entity for one session, in the form greenDAO's generator gives it.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig busHistoryDaoConfig;

    private final BusHistoryDao busHistoryDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The map must hold an entry for BusHistoryDao, which DaoMaster's constructor registers.
        busHistoryDaoConfig = daoConfigMap.get(BusHistoryDao.class).clone();
        busHistoryDaoConfig.initIdentityScope(type);

        busHistoryDao = new BusHistoryDao(busHistoryDaoConfig, this);

        registerDao(BusHistory.class, busHistoryDao);
    }

    public BusHistoryDao getBusHistoryDao() {
        return busHistoryDao;
    }
}
