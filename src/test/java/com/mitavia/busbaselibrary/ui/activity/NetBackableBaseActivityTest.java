/*
 * Runs NetBackableBaseActivity through its whole lifecycle, from create to destroy. The base
 * application singleton is initialised first. The activity is then built with the app theme set
 * before create. A status layout is installed as content, and the test checks the service the
 * screen started, the title colour, the offline and content states, the back button, and that the
 * destroyed screen no longer holds the static listener slots.
 */
package com.mitavia.busbaselibrary.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.mitavia.baselibrary.ui.application.LenzApplicationLike;
import com.mitavia.baselibrary.ui.application.config.LenzConfig;
import com.mitavia.busbaselibrary.R;
import com.mitavia.busbaselibrary.net.monitor.NetStateReceiver;
import com.mitavia.busbaselibrary.service.LocationService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * A network screen's base: starts the location service, shows the back button with the bus title
 * colours, and its status helpers switch the content view.
 */
@RunWith(RobolectricTestRunner.class)
public class NetBackableBaseActivityTest {

    @Test
    public void screenBaseStartsLocationAndGoesBackFromTheTitleBar() {
        Application app = RuntimeEnvironment.getApplication();
        // The config turns debug on, leaves the base URL empty and sets every numeric network and
        // refresh setting to zero. This is enough for the activity's creation to find an
        // initialised application.
        LenzApplicationLike.getInstance().onCreate(app, new LenzConfig() {
            public boolean isDebug() { return true; }
            public String getBaseUrl() { return ""; }
            public boolean isLeakWatch() { return false; }
            public int getNetTimeout() { return 0; }
            public int getNetRetryCount() { return 0; }
            public int getRefreshTime() { return 0; }
        });
        ActivityController<NetBackableBaseActivity> controller = Robolectric.buildActivity(NetBackableBaseActivity.class);
        // The theme goes on the controller's instance before create(), so the layout inflated in
        // onCreate is styled with it.
        controller.get().setTheme(com.mitavia.baselibrary.R.style.AppTheme);
        NetBackableBaseActivity activity = controller.create().start().resume().get();
        // This view becomes the first child of the content layout, so the offline view that
        // showOffline adds is read at index 1 further down.
        activity.setContentView(com.mitavia.baselibrary.R.layout.core_status_empty);

        // getNextStartedService returns, and consumes, the oldest service intent recorded for the
        // application.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(LocationService.class.getName(), started.getComponent().getClassName());
        TextView title = activity.findViewById(com.mitavia.baselibrary.R.id.core_title_text);
        assertEquals(activity.getResources().getColor(R.color.ui_bus_color_title_text), title.getCurrentTextColor());

        activity.showOffline();
        // The offline view is kept so that, after showContent, the same view object can be checked
        // for GONE visibility.
        View offline = activity.getContentLayout().getChildAt(1);
        assertEquals(activity.getString(R.string.net_err_refresh),
                ((TextView) offline.findViewById(com.mitavia.baselibrary.R.id.core_status_text)).getText().toString());
        activity.showContent();
        assertEquals(View.GONE, offline.getVisibility());

        // core_title_left is the title bar's back button, and clicking it finishes the activity.
        activity.findViewById(com.mitavia.baselibrary.R.id.core_title_left).performClick();
        assertTrue(activity.isFinishing());
        // Once gone, the screen is no longer the one that location fixes and network changes reach.
        controller.pause().stop().destroy();
        // assertNotSame compares references, so these pass whether the static fields were cleared
        // or now point at some other object.
        assertNotSame(activity, LocationService.mLocationChangedListener);
        assertNotSame(activity, NetStateReceiver.iNetEvent);
    }
}
