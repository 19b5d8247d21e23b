package com.mitavia.favorite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.mitavia.busbaselibrary.database.db.DBHelper;
import com.mitavia.busbaselibrary.database.db.bean.BusHistory;
import com.mitavia.busbaselibrary.database.db.constant.BusHistoryType;
import com.mitavia.busbaselibrary.net.bean.routelist.Route;
import com.mitavia.busbaselibrary.net.bean.transfer.Station;
import com.mitavia.busbaselibrary.net.constant.BusCommonParams;
import com.mitavia.busquery.R;
import com.mitavia.busquery.ui.activity.BusTransferDetailActivity;
import com.mitavia.busquery.ui.activity.RouteStationActivity;
import com.mitavia.favorite.viewcontroller.FavoriteViewController;
import com.mitavia.favorite.widgets.SegmentControlView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The favourites tab on a local database holding two favourite lines, one history line and two
 * favourite transfers: both lists, opening a line (ARouter) and a transfer, the "my position"
 * refusal and deleting.
 */
@RunWith(RobolectricTestRunner.class)
public class FavoriteViewControllerTest {

    @Test
    public void listsOpensAndDeletesFavourites() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DBHelper db = DBHelper.getInstance(activity);
        db.insertHistory(route(1, "1", "Line 1", "Harbour", "2026-12-17 08:00:00"));
        db.insertHistory(route(1, "2", "Line 2", "Ferry Pier", "2026-12-17 09:00:00"));
        db.insertHistory(route(0, "3", "Line 3", "Zoo", "2026-12-17 10:00:00"));
        db.insertHistory(transfer("West Station", "Zoo", "2026-12-17 08:30:00"));
        db.insertHistory(transfer(activity.getString(R.string.busquery_my_position), "Harbour", "2026-12-17 09:30:00"));

        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        FavoriteViewController vc = new FavoriteViewController(activity);
        vc.attachRoot(root);
        vc.onResume();
        RecyclerView lines = root.findViewById(R.id.favorite_line_rv);
        RecyclerView transfers = root.findViewById(R.id.favorite_transfer_rv);
        layout(root);
        // newest first; the history line is not a favourite
        assertEquals(2, lines.getChildCount());
        assertEquals("开往 Ferry Pier", text(lines.getChildAt(0), R.id.favorite_tv_direction));

        lines.getChildAt(1).performClick();
        Intent line = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RouteStationActivity.class.getName(), line.getComponent().getClassName());
        assertEquals("Line 1", ((Route) line.getSerializableExtra("item")).getName());

        lines.getChildAt(0).findViewById(R.id.favorite_ll_operation).performClick();
        assertEquals(activity.getString(R.string.favorite_attention), ShadowToast.getTextOfLatestToast());
        assertEquals(1, db.queryRouteByType(1).size());
        assertEquals("Line 1", db.queryRouteByType(1).get(0).getRoute().getName());

        ((SegmentControlView) root.findViewById(R.id.favorite_sc_view)).setSelectedIndex(1);
        assertEquals(View.GONE, root.findViewById(R.id.favorite_ll_station).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.favorite_ll_transfer).getVisibility());
        layout(root);
        assertEquals(2, transfers.getChildCount());

        // "my position" needs a location fix first
        transfers.getChildAt(0).performClick();
        assertEquals(activity.getString(R.string.busquery_my_position_err_tip), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        transfers.getChildAt(1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(BusTransferDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("West Station", ((Station) intent.getSerializableExtra("start")).getName());
        assertEquals("Zoo", ((Station) intent.getSerializableExtra("end")).getName());

        transfers.getChildAt(1).findViewById(R.id.favorite_ll_operation).performClick();
        assertEquals(1, db.queryTransferByType(1).size());
        layout(root);
        assertEquals(1, transfers.getChildCount());
    }

    private static BusHistory route(int dataType, String rid, String name, String last, String time) {
        Route route = new Route();
        route.setRid(rid);
        route.setName(name);
        route.setLstName(last);
        route.setType(0);
        BusHistory history = history(dataType, BusHistoryType.Route, time);
        history.setRoute(route);
        return history;
    }

    private static BusHistory transfer(String start, String end, String time) {
        BusHistory history = history(1, BusHistoryType.TransFer, time);
        history.setStartStation(station(start));
        history.setEndStation(station(end));
        return history;
    }

    private static BusHistory history(int dataType, int type, String time) {
        BusHistory history = new BusHistory();
        history.setDataType(dataType);
        history.setType(type);
        history.setCreateTime(time);
        history.setCity(BusCommonParams.BUS_CITY);
        history.setUrl(BusCommonParams.BUS_URL);
        return history;
    }

    private static Station station(String name) {
        Station station = new Station();
        station.setType(1);
        station.setName(name);
        return station;
    }

    private static void layout(View root) {
        shadowOf(Looper.getMainLooper()).idle();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
    }

    private static String text(View row, int id) {
        return ((android.widget.TextView) row.findViewById(id)).getText().toString();
    }
}
