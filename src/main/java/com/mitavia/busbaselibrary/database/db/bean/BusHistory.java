/*
 * greenDAO entity whose fields become the BUS_HISTORY columns in declaration order, read and
 * written through BusHistoryDao; the three @Convert fields travel through the nested converters,
 * which call JsonUtil in both directions.
 */
package com.mitavia.busbaselibrary.database.db.bean;

import com.mitavia.baselibrary.util.net.JsonUtil;
import com.mitavia.busbaselibrary.net.bean.routelist.Route;
import com.mitavia.busbaselibrary.net.bean.transfer.Station;

import org.greenrobot.greendao.annotation.Convert;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * One row of the "bus-db" history table: a search-history or followed item (dataType 0 or 1) that is
 * a route or a transfer (type, see BusHistoryType), tagged with the server url and city it was saved
 * under. Route and the two transfer stations are stored as JSON text.
 */
@Entity
public class BusHistory {

    /**
     * Boxed Long so null can mean not yet inserted; the DAO then leaves _id unbound and writes the
     * generated row id back after insert.
     */
    @Id(autoincrement = true)
    private Long id;
    /**
     * Stored as TEXT exactly as given; nothing here parses or formats it.
     */
    private String createTime;
    /**
     * Primitive int, so it can never be null and maps to a NOT NULL column; an unset value is
     * stored as 0.
     */
    private int dataType;
    private int type;
    private String url;
    private String city;
    /**
     * Stored in the ROUTE column as JSON; a null route is stored as NULL and read back as null
     * without calling the converter.
     */
    @Convert(converter = RouteConverter.class, columnType = String.class)
    private Route route;
    @Convert(converter = StationConverter.class, columnType = String.class)
    private Station startStation;
    @Convert(converter = StationConverter.class, columnType = String.class)
    private Station endStation;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public Route getRoute() {
        return route;
    }

    public void setRoute(Route route) {
        this.route = route;
    }

    public Station getStartStation() {
        return startStation;
    }

    public void setStartStation(Station startStation) {
        this.startStation = startStation;
    }

    public Station getEndStation() {
        return endStation;
    }

    public void setEndStation(Station endStation) {
        this.endStation = endStation;
    }

    /**
     * Converter for the ROUTE column; BusHistoryDao only passes it non-null values, so JsonUtil
     * never gets null from this path.
     */
    public static class RouteConverter implements PropertyConverter<Route, String> {
        @Override
        public Route convertToEntityProperty(String databaseValue) {
            return JsonUtil.fromJson(databaseValue, Route.class);
        }

        @Override
        public String convertToDatabaseValue(Route entityProperty) {
            return JsonUtil.toJson(entityProperty);
        }
    }

    /**
     * One class serves both station columns; each column gets its own instance in BusHistoryDao.
     */
    public static class StationConverter implements PropertyConverter<Station, String> {
        @Override
        public Station convertToEntityProperty(String databaseValue) {
            return JsonUtil.fromJson(databaseValue, Station.class);
        }

        @Override
        public String convertToDatabaseValue(Station entityProperty) {
            return JsonUtil.toJson(entityProperty);
        }
    }
}
