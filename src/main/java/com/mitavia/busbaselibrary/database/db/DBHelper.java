/*
 * Keeps bus search history and followed items for the current city in one greenDAO table, and lets
 * screens list, check, delete and re-time those rows. One shared instance opens the database once
 * and holds the single BusHistoryDao that every method uses. Each query filters by
 * BusCommonParams.BUS_CITY and usually by a dataType (HISTORY_TYPE 0 or FOLLOW_TYPE 1) and a
 * BusHistoryType (Route or TransFer), then sorts by CreateTime, newest first. Matching rows
 * against a given Route or Station happens in Java after the query, not in SQL.
 */
package com.mitavia.busbaselibrary.database.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.mitavia.baselibrary.util.common.StringUtils;
import com.mitavia.baselibrary.util.data.DateUtils;
import com.mitavia.busbaselibrary.database.dao.BusHistoryDao;
import com.mitavia.busbaselibrary.database.dao.DaoMaster;
import com.mitavia.busbaselibrary.database.dao.DaoSession;
import com.mitavia.busbaselibrary.database.db.bean.BusHistory;
import com.mitavia.busbaselibrary.database.db.constant.BusHistoryType;
import com.mitavia.busbaselibrary.net.bean.routelist.Route;
import com.mitavia.busbaselibrary.net.bean.transfer.Station;
import com.mitavia.busbaselibrary.net.constant.BusCommonParams;
import com.mitavia.busbaselibrary.net.constant.BusSearchResultType;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.query.QueryBuilder;

public class DBHelper {
    /**
     * Shared by all callers; it is set once inside the lock and never cleared.
     */
    private static DBHelper instance;

    /**
     * Double-checked creation: the first caller's Context opens the database, and the Context
     * passed on any later call is ignored.
     */
    public static DBHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (DBHelper.class) {
                if (instance == null) {
                    instance = new DBHelper(context);
                }
            }
        }
        return instance;
    }

    //用于操作数据库  注意：该类是默认单例对象
    private DaoMaster.OpenHelper mHelper;
    private SQLiteDatabase db;
    private DaoMaster mDaoMaster;
    private DaoSession mDaoSession;
    private BusHistoryDao busHistoryDao;
    /**
     * Shared builder slot that each query method overwrites before use, so it carries nothing from
     * one call to the next.
     */
    private QueryBuilder<BusHistory> qb;
    /**
     * Values of the DataType column: 1 marks a followed item and 0 a search-history item, and
     * callers pass one of them as dataType.
     */
    public static final int FOLLOW_TYPE = 1;
    public static final int HISTORY_TYPE = 0;


    private DBHelper(Context context) {
        initDatabase(context);
        // Must come after initDatabase, because that is where mDaoSession is created.
        busHistoryDao = mDaoSession.getBusHistoryDao();
    }

    /**
     * 初始化数据库
     */
    private void initDatabase(Context context) {
        //创建并打开名为bus-db的数据库
        if (mDaoMaster == null) {
            // A schema upgrade keeps the table, so stored history and follows stay.
            mHelper = new DaoMaster.OpenHelper(context, "bus-db", null);
            // Opens or creates bus-db for writing, and every insert, update and delete below goes
            // through this connection.
            db = mHelper.getWritableDatabase();
            mDaoMaster = new DaoMaster(db);
            // Without an identity scope every query reads its rows anew from the table, so a row
            // never shares objects with the screen that saved it or the next reader.
            mDaoSession = mDaoMaster.newSession(IdentityScopeType.None);
        }
    }

    // 存入数据
    public void insertHistory(BusHistory busHistory) {
        // No existence check is made here; isExitRoute and isExitTransfer answer that question for
        // a given dataType.
        busHistoryDao.insert(busHistory);
    }

    /**
     * 查询所有的线路
     */
    public List<BusHistory> queryRouteByType(int dataType) {
        // Returns the Route-type rows of the given dataType in the current city, newest CreateTime
        // first; the null guard makes the result always a list, empty when nothing matches.
        List<BusHistory> lstHistory = null;
        qb = busHistoryDao.queryBuilder();
        lstHistory = qb.where(BusHistoryDao.Properties.DataType.eq(dataType),
                BusHistoryDao.Properties.Type.eq(BusHistoryType.Route),
                BusHistoryDao.Properties.City.eq(BusCommonParams.BUS_CITY))
                .orderDesc(BusHistoryDao.Properties.CreateTime).list();
        if (lstHistory == null) {
            lstHistory = new ArrayList<>();
        }
        return lstHistory;
    }

    /**
     * 查询所有中转查询历史
     */
    public List<BusHistory> queryTransferByType(int dataType) {
        List<BusHistory> lstHistory = null;
        qb = busHistoryDao.queryBuilder();
        lstHistory = qb.where(BusHistoryDao.Properties.DataType.eq(dataType),
                BusHistoryDao.Properties.Type.eq(BusHistoryType.TransFer),
                BusHistoryDao.Properties.City.eq(BusCommonParams.BUS_CITY))
                .orderDesc(BusHistoryDao.Properties.CreateTime).list();
        if (lstHistory == null) {
            lstHistory = new ArrayList<>();
        }
        return lstHistory;
    }

    /**
     * 查询所有搜索历史
     */
    public List<BusHistory> queryAllHistory() {
        // Unlike the typed queries, there is no Type filter here, so route and transfer history
        // come back mixed in one list, and follow rows (FOLLOW_TYPE) are left out.
        List<BusHistory> lstHistory = null;
        qb = busHistoryDao.queryBuilder();
        lstHistory = qb.where(BusHistoryDao.Properties.City.eq(BusCommonParams.BUS_CITY),
                BusHistoryDao.Properties.DataType.eq(HISTORY_TYPE)).orderDesc(BusHistoryDao.Properties.CreateTime).list();
        if (lstHistory == null) {
            lstHistory = new ArrayList<>();
        }
        return lstHistory;
    }

    /**
     * 删除指定的中转站点
     */
    public void deleteTransFer(Station startStation, Station endStation, int dataType) {
        // Rows match on start and end station names only, so every stored transfer with both names
        // equal is removed, whatever the station types; isExitTransfer also compares the types.
        List<BusHistory> lstHistory = null;
        qb = busHistoryDao.queryBuilder();
        lstHistory = qb.where(BusHistoryDao.Properties.City.eq(BusCommonParams.BUS_CITY),
                BusHistoryDao.Properties.DataType.eq(dataType),
                BusHistoryDao.Properties.Type.eq(BusHistoryType.TransFer))
                .orderDesc(BusHistoryDao.Properties.CreateTime).list();
        if (lstHistory != null) {
            for (BusHistory busHistory : lstHistory) {
                if (StringUtils.isEqualsString(busHistory.getStartStation().getName(), startStation.getName())
                        && StringUtils.isEqualsString(busHistory.getEndStation().getName(), endStation.getName())) {
                    busHistoryDao.delete(busHistory);
                }
            }
        }
    }

    /**
     * 删除历史
     */
    public void deleteHistory(BusHistory busHistory) {
        // greenDAO deletes by the entity's key, so the object should be a row read from this
        // table.
        busHistoryDao.delete(busHistory);
    }

    /**
     * 删除指定的线路
     */
    public void deleteRoute(Route route, int dataType) {
        List<BusHistory> lstHistory = null;
        qb = busHistoryDao.queryBuilder();
        lstHistory = qb.where(BusHistoryDao.Properties.City.eq(BusCommonParams.BUS_CITY),
                BusHistoryDao.Properties.DataType.eq(dataType),
                BusHistoryDao.Properties.Type.eq(BusHistoryType.Route))
                .orderDesc(BusHistoryDao.Properties.CreateTime).list();
        if (lstHistory != null) {
            for (BusHistory busHistory : lstHistory) {
                if (busHistory.getRoute() != null) {
                    // The stored route's own type picks the match rule: a line matches on rid plus
                    // upDown, a station on name, an address on name plus addr. For example, a
                    // stored line with rid "12" and upDown 0 stays when the given route has rid
                    // "12" and upDown 1. Rows of any other type, or with no route, are kept.
                    switch (busHistory.getRoute().getType()) {
                        case BusSearchResultType.Route:
                            if (StringUtils.isEqualsString(busHistory.getRoute().getRid(), route.getRid()) &&
                                    busHistory.getRoute().getUpDown() == route.getUpDown()) {
                                busHistoryDao.delete(busHistory);
                            }
                            break;
                        case BusSearchResultType.Station:
                            if (StringUtils.isEqualsString(busHistory.getRoute().getName(), route.getName())) {
                                busHistoryDao.delete(busHistory);
                            }
                            break;
                        case BusSearchResultType.Address:
                            if (StringUtils.isEqualsString(busHistory.getRoute().getName(), route.getName()) &&
                                    StringUtils.isEqualsString(busHistory.getRoute().getAddr(), route.getAddr())) {
                                busHistoryDao.delete(busHistory);
                            }
                            break;
                    }
                }
            }
        }
    }

    //删除搜索记录表中的所有历史记录
    public void deleteAll() {
        // Clears all search history for the current city, both route and transfer kinds; rows with
        // FOLLOW_TYPE are kept.
        List<BusHistory> lstHistory = null;
        qb = busHistoryDao.queryBuilder();
        lstHistory = qb.where(BusHistoryDao.Properties.City.eq(BusCommonParams.BUS_CITY),
                BusHistoryDao.Properties.DataType.eq(HISTORY_TYPE)).orderDesc(BusHistoryDao.Properties.CreateTime).list();
        for (BusHistory busHistory : lstHistory) {
            busHistoryDao.delete(busHistory);
        }
    }

    /**
     * 删除所有站点、地址历史
     */
    public void deleteAllRouteStationAddress() {
        List<BusHistory> lstHistory = null;
        qb = busHistoryDao.queryBuilder();
        lstHistory = qb.where(BusHistoryDao.Properties.City.eq(BusCommonParams.BUS_CITY),
                BusHistoryDao.Properties.DataType.eq(HISTORY_TYPE), BusHistoryDao.Properties.Type.eq(BusHistoryType.Route))
                .orderDesc(BusHistoryDao.Properties.CreateTime).list();
        for (BusHistory busHistory : lstHistory) {
            // Only station and address entries are removed; line entries stored under the same
            // BusHistoryType.Route stay, as do rows whose route is null.
            if (busHistory.getRoute() != null && (busHistory.getRoute().getType() == BusSearchResultType.Station
                    || busHistory.getRoute().getType() == BusSearchResultType.Address)) {
                busHistoryDao.delete(busHistory);
            }
        }
    }

    /**
     * 删除所有线路历史
     */
    public void deleteAllRoute() {
        // Removes every Route-type history row for the city, including station and address
        // entries, which are stored under that type too.
        List<BusHistory> lstHistory = null;
        qb = busHistoryDao.queryBuilder();
        lstHistory = qb.where(BusHistoryDao.Properties.City.eq(BusCommonParams.BUS_CITY),
                BusHistoryDao.Properties.DataType.eq(HISTORY_TYPE), BusHistoryDao.Properties.Type.eq(BusHistoryType.Route))
                .orderDesc(BusHistoryDao.Properties.CreateTime).list();
        for (BusHistory busHistory : lstHistory) {
            busHistoryDao.delete(busHistory);
        }
    }

    /**
     * 删除所有换乘历史
     */
    public void deleteAllTransFer() {
        // Transfer rows saved with FOLLOW_TYPE are untouched.
        List<BusHistory> lstHistory = null;
        qb = busHistoryDao.queryBuilder();
        lstHistory = qb.where(BusHistoryDao.Properties.City.eq(BusCommonParams.BUS_CITY),
                BusHistoryDao.Properties.DataType.eq(HISTORY_TYPE), BusHistoryDao.Properties.Type.eq(BusHistoryType.TransFer))
                .orderDesc(BusHistoryDao.Properties.CreateTime).list();
        for (BusHistory busHistory : lstHistory) {
            busHistoryDao.delete(busHistory);
        }
    }

    /**
     * 判断该换乘是否存在数据库中
     */
    public boolean isExitTransfer(int dataType, Station startStation, Station endStation) {
        // Reuses the typed query, so the check is limited to the current city and dataType. A
        // match needs both stations present, each with equal type and name; for example, a stored
        // pair A to B does not match B to A.
        List<BusHistory> lstHistory = queryTransferByType(dataType);
        if (lstHistory != null) {
            for (BusHistory busHistory : lstHistory) {
                if (busHistory.getStartStation() != null && busHistory.getEndStation() != null &&
                        busHistory.getStartStation().getType() == startStation.getType() &&
                        StringUtils.isEqualsString(busHistory.getStartStation().getName(), startStation.getName()) &&
                        busHistory.getEndStation().getType() == endStation.getType() &&
                        StringUtils.isEqualsString(busHistory.getEndStation().getName(), endStation.getName())) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * 判断该线路是否在数据库中
     */
    public boolean isExitRoute(int dataType, Route route) {
        // Uses the same per-type match rules as deleteRoute, and the first match returns true;
        // stored rows with no route or another type never match.
        List<BusHistory> lstHistory = queryRouteByType(dataType);
        if (lstHistory != null) {
            for (BusHistory busHistory : lstHistory) {
                if (busHistory.getRoute() != null) {
                    switch (busHistory.getRoute().getType()) {
                        case BusSearchResultType.Route:
                            if (busHistory.getRoute().getType() == BusSearchResultType.Route &&
                                    StringUtils.isEqualsString(busHistory.getRoute().getRid(), route.getRid())
                                    && busHistory.getRoute().getUpDown() == route.getUpDown()) {
                                return true;
                            }
                            break;
                        case BusSearchResultType.Station:
                            if (StringUtils.isEqualsString(busHistory.getRoute().getName(), route.getName())) {
                                return true;
                            }
                            break;
                        case BusSearchResultType.Address:
                            if (StringUtils.isEqualsString(busHistory.getRoute().getName(), route.getName()) &&
                                    StringUtils.isEqualsString(busHistory.getRoute().getAddr(), route.getAddr())) {
                                return true;
                            }
                            break;
                    }
                }
            }
            return false;
        }
        return false;
    }

    /**
     * 更新历史时间
     */
    public void updateHistoryTime(BusHistory busHistory) {
        // Every list here sorts on CreateTime, so re-stamping it with the current UTC time string
        // changes where the row sorts; update writes by the row's key.
        busHistory.setCreateTime(DateUtils.getUTCTimeStr());
        busHistoryDao.update(busHistory);
    }
}
