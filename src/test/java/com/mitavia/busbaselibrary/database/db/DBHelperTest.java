/*
 * Checks DBHelper's storage of history and favourites on a Robolectric application, and
 * BusSPUtil's round trip of an object. Before each test the static BusCommonParams.BUS_CITY is set
 * to "North" and the DBHelper singleton is dropped, so a new helper is built; after the test the
 * city is put back. Rows are written through save, which stamps each BusHistory with the current
 * city and URL. Tests therefore put rows in another city by changing BUS_CITY between saves. Some
 * tests call restart partway through to show that stored rows are still there for a new helper.
 */
package com.mitavia.busbaselibrary.database.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.mitavia.busbaselibrary.database.db.bean.BusHistory;
import com.mitavia.busbaselibrary.database.sharedpreferences.BusSPUtil;
import com.mitavia.busbaselibrary.net.bean.routelist.Route;
import com.mitavia.busbaselibrary.net.bean.transfer.Station;
import com.mitavia.busbaselibrary.net.constant.BusCommonParams;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** DBHelper on the real "bus-db" schema, and BusSPUtil's objects. */
@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {

    /**
     * Read when the test instance is built, before setUp changes it, so tearDown can put back the
     * city other tests expect. JUnit builds a new instance for each test, so the value is read
     * again for each run.
     */
    private final String city = BusCommonParams.BUS_CITY;
    private DBHelper helper;

    @Before
    public void setUp() throws Exception {
        // Every save and query in a test then runs against this city unless the test switches it.
        BusCommonParams.BUS_CITY = "North";
        helper = restart();
    }

    @After
    public void tearDown() {
        BusCommonParams.BUS_CITY = city;
    }

    /** The singleton of a closed app is dropped; the next one opens the same file anew. */
    private static DBHelper restart() throws Exception {
        // Setting the static field instance to null by reflection makes the next getInstance build
        // a new helper instead of returning the cached one.
        Field instance = DBHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        return DBHelper.getInstance(RuntimeEnvironment.getApplication());
    }

    /**
     * Builds a Route with only the fields these tests set and compare: type, rid, direction, name
     * and address. rid and addr may be null.
     */
    private static Route route(int type, String rid, int upDown, String name, String addr) {
        Route route = new Route();
        route.setType(type);
        route.setRid(rid);
        route.setUpDown(upDown);
        route.setName(name);
        route.setAddr(addr);
        return route;
    }

    private static Station station(String name, int type) {
        Station station = new Station();
        station.setName(name);
        station.setType(type);
        return station;
    }

    /**
     * Stores one row for the current BUS_CITY and BUS_URL and returns the bean, so a test can
     * later update or delete that row. type is 1 when a route is given and 2 when it is not; the
     * tests use type 2 for a start and end station pair.
     */
    private BusHistory save(int dataType, String time, Route route, Station start, Station end) {
        BusHistory busHistory = new BusHistory();
        busHistory.setCreateTime(time);
        busHistory.setDataType(dataType);
        busHistory.setType(route != null ? 1 : 2);
        busHistory.setRoute(route);
        busHistory.setStartStation(start);
        busHistory.setEndStation(end);
        busHistory.setUrl(BusCommonParams.BUS_URL);
        busHistory.setCity(BusCommonParams.BUS_CITY);
        helper.insertHistory(busHistory);
        return busHistory;
    }

    @Test
    public void rowsOfAnotherCityAreNeitherSeenNorDeleted() {
        save(DBHelper.HISTORY_TYPE, "2020-01-01 00:00:01", route(0, "7", 0, "Line 7", null), null, null);
        // One North row, then two South rows (a route and a transfer). South sees two rows, and
        // the later deleteAll can be shown to leave North alone.
        BusCommonParams.BUS_CITY = "South";
        save(DBHelper.HISTORY_TYPE, "2020-01-01 00:00:02", route(0, "9", 0, "Line 9", null), null, null);
        save(DBHelper.HISTORY_TYPE, "2020-01-01 00:00:03", null, station("A", 1), station("B", 1));

        assertEquals(2, helper.queryAllHistory().size());
        // deleteAll runs while BUS_CITY is South, so only South is emptied. Switching back shows
        // the North row is still there.
        helper.deleteAll();
        assertTrue(helper.queryAllHistory().isEmpty());

        BusCommonParams.BUS_CITY = "North";
        List<BusHistory> north = helper.queryAllHistory();
        assertEquals(1, north.size());
        assertEquals("Line 7", north.get(0).getRoute().getName());
        assertFalse(helper.isExitRoute(0, route(0, "9", 0, "Line 9", null)));
    }

    @Test
    public void newestComesFirstAndAReusedRowMovesToTheTop() {
        // Rows are inserted out of time order, so the query has to sort by createTime with the
        // newest first, not by insertion order.
        BusHistory oldest = save(DBHelper.HISTORY_TYPE, "2020-01-01 00:00:01", route(1, null, 0, "Oldest", null), null, null);
        save(DBHelper.HISTORY_TYPE, "2020-01-03 00:00:00", route(1, null, 0, "Newest", null), null, null);
        save(DBHelper.HISTORY_TYPE, "2020-01-02 00:00:00", route(1, null, 0, "Middle", null), null, null);

        List<BusHistory> rows = helper.queryRouteByType(DBHelper.HISTORY_TYPE);
        assertEquals("Newest", rows.get(0).getRoute().getName());
        assertEquals("Middle", rows.get(1).getRoute().getName());
        assertEquals("Oldest", rows.get(2).getRoute().getName());

        // After updateHistoryTime, Oldest moves to the top of the next query.
        helper.updateHistoryTime(oldest);
        assertEquals("Oldest", helper.queryRouteByType(DBHelper.HISTORY_TYPE).get(0).getRoute().getName());
    }

    @Test
    public void aFavouriteRouteIsFoundAgainByItsFieldsAfterARestart() throws Exception {
        // Three kinds of favourite route: type 0 with a rid and direction, type 1 with a name
        // only, and type 2 with a name and address.
        save(DBHelper.FOLLOW_TYPE, "2020-01-01 00:00:01", route(0, "7", 1, "Line 7", null), null, null);
        save(DBHelper.FOLLOW_TYPE, "2020-01-01 00:00:02", route(1, null, 0, "Harbour", null), null, null);
        save(DBHelper.FOLLOW_TYPE, "2020-01-01 00:00:03", route(2, null, 0, "Museum", "1 Park Road"), null, null);
        helper = restart();

        // After the restart the stored rows still match. Type 0 matches on rid and direction
        // whatever the name, type 2 also needs the same address, and a favourite is not found
        // under HISTORY_TYPE.
        assertTrue(helper.isExitRoute(DBHelper.FOLLOW_TYPE, route(0, "7", 1, "other name", null)));
        assertFalse(helper.isExitRoute(DBHelper.FOLLOW_TYPE, route(0, "7", 0, "Line 7", null)));
        assertTrue(helper.isExitRoute(DBHelper.FOLLOW_TYPE, route(1, null, 0, "Harbour", null)));
        assertTrue(helper.isExitRoute(DBHelper.FOLLOW_TYPE, route(2, null, 0, "Museum", "1 Park Road")));
        assertFalse(helper.isExitRoute(DBHelper.FOLLOW_TYPE, route(2, null, 0, "Museum", "2 Park Road")));
        assertFalse(helper.isExitRoute(DBHelper.HISTORY_TYPE, route(1, null, 0, "Harbour", null)));

        // deleteRoute finds the type 0 row by the same fields, which leaves Harbour and Museum.
        helper.deleteRoute(route(0, "7", 1, "Line 7", null), DBHelper.FOLLOW_TYPE);
        assertFalse(helper.isExitRoute(DBHelper.FOLLOW_TYPE, route(0, "7", 1, "Line 7", null)));
        assertEquals(2, helper.queryRouteByType(DBHelper.FOLLOW_TYPE).size());
    }

    @Test
    public void aFavouriteTransferIsFoundAgainByItsStationsAfterARestart() throws Exception {
        // The start station is stored with type 2, and the lookups below show that station types
        // take part in the match.
        save(DBHelper.FOLLOW_TYPE, "2020-01-01 00:00:01", null, station("My position", 2), station("Harbour", 1));
        helper = restart();

        assertTrue(helper.isExitTransfer(DBHelper.FOLLOW_TYPE, station("My position", 2), station("Harbour", 1)));
        assertFalse(helper.isExitTransfer(DBHelper.FOLLOW_TYPE, station("My position", 1), station("Harbour", 1)));
        assertFalse(helper.isExitTransfer(DBHelper.HISTORY_TYPE, station("My position", 2), station("Harbour", 1)));

        // This delete passes the start station with type 1, yet the table ends up empty, so
        // deletion does not depend on that type.
        helper.deleteTransFer(station("My position", 1), station("Harbour", 1), DBHelper.FOLLOW_TYPE);
        assertTrue(helper.queryTransferByType(DBHelper.FOLLOW_TYPE).isEmpty());
    }

    @Test
    public void bulkDeletesClearOnlyTheirKindOfHistory() {
        // Three route kinds, two transfers and one favourite, all history rows except the last, so
        // each bulk delete can be checked against what it leaves behind.
        save(DBHelper.HISTORY_TYPE, "2020-01-01 00:00:01", route(0, "7", 0, "Line 7", null), null, null);
        save(DBHelper.HISTORY_TYPE, "2020-01-01 00:00:02", route(1, null, 0, "Harbour", null), null, null);
        save(DBHelper.HISTORY_TYPE, "2020-01-01 00:00:03", route(2, null, 0, "Museum", "1 Park Road"), null, null);
        BusHistory transfer = save(DBHelper.HISTORY_TYPE, "2020-01-01 00:00:04", null, station("A", 1), station("B", 1));
        save(DBHelper.HISTORY_TYPE, "2020-01-01 00:00:05", null, station("C", 1), station("D", 1));
        save(DBHelper.FOLLOW_TYPE, "2020-01-01 00:00:06", route(1, null, 0, "Harbour", null), null, null);

        helper.deleteAllRouteStationAddress();
        List<BusHistory> routes = helper.queryRouteByType(DBHelper.HISTORY_TYPE);
        assertEquals(1, routes.size());
        assertEquals("Line 7", routes.get(0).getRoute().getName());

        // Deleting one transfer through its bean leaves C to D as the only transfer.
        helper.deleteHistory(transfer);
        assertEquals("C", helper.queryTransferByType(DBHelper.HISTORY_TYPE).get(0).getStartStation().getName());
        helper.deleteAllTransFer();
        assertTrue(helper.queryTransferByType(DBHelper.HISTORY_TYPE).isEmpty());
        assertEquals(1, helper.queryAllHistory().size());

        // deleteAllRoute clears the last history row while the favourite Harbour survives, so bulk
        // deletes stay within history.
        helper.deleteAllRoute();
        assertTrue(helper.queryAllHistory().isEmpty());
        assertEquals(1, helper.queryRouteByType(DBHelper.FOLLOW_TYPE).size());
    }

    @Test
    public void anObjectPreferenceComesBackFromJson() {
        // A key that was never written reads back as null rather than throwing.
        BusSPUtil preferences = BusSPUtil.getInstance(RuntimeEnvironment.getApplication());
        assertNull(preferences.getObject("unsaved_key", Route.class));

        // The Route goes in under one key and comes back as a new Route with the same name,
        // address and type.
        preferences.putObject(BusSPUtil.DEFAULT_CITY_KEY, route(2, null, 0, "Museum", "1 Park Road"));
        Route back = preferences.getObject(BusSPUtil.DEFAULT_CITY_KEY, Route.class);
        assertEquals("Museum", back.getName());
        assertEquals("1 Park Road", back.getAddr());
        assertEquals(2, back.getType());
    }
}
