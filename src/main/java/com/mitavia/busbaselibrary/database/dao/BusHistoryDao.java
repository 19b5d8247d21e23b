/*
 * Maps BusHistory objects to rows of the BUS_HISTORY table for greenDAO. Properties fixes each
 * column's position; bindValues writes an entity into a statement at those positions plus one, and
 * readEntity reads a cursor row back by the same positions counted from an offset. Route and
 * Station values pass through the converters as JSON text, and after an insert the new row id is
 * copied into the entity.
 */
package com.mitavia.busbaselibrary.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.mitavia.busbaselibrary.database.db.bean.BusHistory;
import com.mitavia.busbaselibrary.database.db.bean.BusHistory.RouteConverter;
import com.mitavia.busbaselibrary.database.db.bean.BusHistory.StationConverter;
import com.mitavia.busbaselibrary.net.bean.routelist.Route;
import com.mitavia.busbaselibrary.net.bean.transfer.Station;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BUS_HISTORY", in the form greenDAO's generator gives it.
 */
public class BusHistoryDao extends AbstractDao<BusHistory, Long> {

    public static final String TABLENAME = "BUS_HISTORY";

    /**
     * Properties of entity BusHistory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the ordinal: it is the cursor offset readEntity adds and, plus
         * one, the bind index in bindValues; for example Route is ordinal 6, read at offset + 6
         * and bound at index 7. Changing one means changing all three places and the column order
         * in createTable.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CreateTime = new Property(1, String.class, "createTime", false, "CREATE_TIME");
        public final static Property DataType = new Property(2, int.class, "dataType", false, "DATA_TYPE");
        public final static Property Type = new Property(3, int.class, "type", false, "TYPE");
        public final static Property Url = new Property(4, String.class, "url", false, "URL");
        public final static Property City = new Property(5, String.class, "city", false, "CITY");
        public final static Property Route = new Property(6, String.class, "route", false, "ROUTE");
        public final static Property StartStation = new Property(7, String.class, "startStation", false, "START_STATION");
        public final static Property EndStation = new Property(8, String.class, "endStation", false, "END_STATION");
    }

    /**
     * Converters for the three JSON columns; the two station columns each get their own
     * StationConverter instance of the same class.
     */
    private final RouteConverter routeConverter = new RouteConverter();
    private final StationConverter startStationConverter = new StationConverter();
    private final StationConverter endStationConverter = new StationConverter();

    public BusHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creating a table that already exists is a no-op instead of an SQL
        // error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"BUS_HISTORY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CREATE_TIME\" TEXT," + // 1: createTime
                "\"DATA_TYPE\" INTEGER NOT NULL ," + // 2: dataType
                "\"TYPE\" INTEGER NOT NULL ," + // 3: type
                "\"URL\" TEXT," + // 4: url
                "\"CITY\" TEXT," + // 5: city
                "\"ROUTE\" TEXT," + // 6: route
                "\"START_STATION\" TEXT," + // 7: startStation
                "\"END_STATION\" TEXT);"); // 8: endStation
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a missing table is a no-op instead of an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BUS_HISTORY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BusHistory entity) {
        // Clearing first matters because statements are reused: every index skipped below for a
        // null value stays NULL instead of keeping the previous entity's value.
        stmt.clearBindings();

        // A null id leaves _id unbound, so SQLite's AUTOINCREMENT assigns the next row id on
        // insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(2, createTime);
        }
        // dataType and type are primitive ints in NOT NULL columns, so they are bound every time,
        // with no null check.
        stmt.bindLong(3, entity.getDataType());
        stmt.bindLong(4, entity.getType());

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(5, url);
        }

        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(6, city);
        }

        // Null converted properties are skipped, so the converters only ever receive non-null
        // objects from this DAO.
        Route route = entity.getRoute();
        if (route != null) {
            stmt.bindString(7, routeConverter.convertToDatabaseValue(route));
        }

        Station startStation = entity.getStartStation();
        if (startStation != null) {
            stmt.bindString(8, startStationConverter.convertToDatabaseValue(startStation));
        }

        Station endStation = entity.getEndStation();
        if (endStation != null) {
            stmt.bindString(9, endStationConverter.convertToDatabaseValue(endStation));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BusHistory entity) {
        // Wraps the raw Android statement so both overloads share one binding routine.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column 0 counted from the offset; a NULL id gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public BusHistory readEntity(Cursor cursor, int offset) {
        BusHistory entity = new BusHistory();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BusHistory entity, int offset) {
        // Each nullable column is tested with isNull first, so NULL reaches the entity as null and
        // no converter is called on a NULL value; the NOT NULL int columns are read directly.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCreateTime(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDataType(cursor.getInt(offset + 2));
        entity.setType(cursor.getInt(offset + 3));
        entity.setUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCity(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setRoute(cursor.isNull(offset + 6) ? null : routeConverter.convertToEntityProperty(cursor.getString(offset + 6)));
        entity.setStartStation(cursor.isNull(offset + 7) ? null : startStationConverter.convertToEntityProperty(cursor.getString(offset + 7)));
        entity.setEndStation(cursor.isNull(offset + 8) ? null : endStationConverter.convertToEntityProperty(cursor.getString(offset + 8)));
    }

    @Override
    protected final Long updateKeyAfterInsert(BusHistory entity, long rowId) {
        // Copies the database's new row id into the entity, so the same object has a key for later
        // updates and deletes.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(BusHistory entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BusHistory entity) {
        // An entity with a null id counts as not yet stored.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells greenDAO the entity can be changed in place, which it needs in order to set the id
        // after insert.
        return true;
    }
}
