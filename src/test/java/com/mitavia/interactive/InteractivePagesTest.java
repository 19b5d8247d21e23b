/*
 * Drives the interactive tab's grid and each page it opens, plus the enterprise view, with every
 * test pointed at a freshly started local server. The notice list is paged, refreshed and opened
 * into its web detail. It is also recovered from a network error by a retry tap. The
 * lost-and-found page shows either a server page or, with empty server data, its empty text. The
 * download page's QR bitmap is decoded back to the share URL, and its share sheet is checked.
 */
package com.mitavia.interactive;

import static com.mitavia.interactive.ServerSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.mitavia.baselibrary.ui.widget.recyclerview.smartrefresh.layout.SmartRefreshLayout;
import com.mitavia.busbaselibrary.net.constant.BusCommonParams;
import com.mitavia.busquery.ScreenTestSupport;
import com.mitavia.enterpriseinfo.viewcontroller.EnterpriseInfoViewController;
import com.mitavia.interactive.activity.DownloadActivity;
import com.mitavia.interactive.activity.LostFoundActivity;
import com.mitavia.interactive.activity.NoticeActivity;
import com.mitavia.interactive.activity.NoticeDetailActivity;
import com.mitavia.interactive.viewcontroller.InteractiveViewController;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import stubs.busserver.BusServer;

/**
 * The interactive tab and the pages it opens, plus the enterprise page, against the stand-in
 * server (12 notices, so two pages).
 */
@RunWith(RobolectricTestRunner.class)
public class InteractivePagesTest {

    private BusServer server;

    /**
     * Each test gets a new server and freshly reset database and preference singletons. Tests that
     * restart the server reassign this field, so tearDown stops the newest one.
     */
    @Before
    public void setUp() throws Exception {
        server = ScreenTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void gridOpensEachPageAndTheAboutDialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        InteractiveViewController vc = new InteractiveViewController(activity);
        vc.attachRoot(root);
        GridView grid = root.findViewById(R.id.interactive_gv);
        // The GridView only creates its item views once it has been measured and laid out, and the
        // four-child check depends on that.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        assertEquals(4, grid.getChildCount());

        Class<?>[] pages = {LostFoundActivity.class, NoticeActivity.class, DownloadActivity.class};
        for (int i = 0; i < pages.length; i++) {
            // Position and id are both i. The first three items must start the pages in the order
            // of the pages array.
            grid.performItemClick(grid.getChildAt(i), i, i);
            assertEquals(pages[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        // The fourth item opens a dialog instead of a page; its OK button must dismiss it.
        grid.performItemClick(grid.getChildAt(3), 3, 3);
        Dialog about = ShadowDialog.getLatestDialog();
        assertEquals("V1.0", ((TextView) about.findViewById(R.id.dialog_message)).getText().toString());
        about.findViewById(R.id.dialog_button_ok).performClick();
        assertFalse(about.isShowing());
    }

    @Test
    public void noticesLoadTwoPagesAndOpenTheirDetail() throws Exception {
        NoticeActivity activity = Robolectric.buildActivity(NoticeActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.interactive_rv_notice);
        await(() -> list.getAdapter().getItemCount() == 10);

        // scrollBy only reaches the end, and so triggers the second-page load, once rows exist.
        await(() -> list.getChildCount() > 0);
        list.scrollBy(0, 10000);
        await(() -> list.getAdapter().getItemCount() == 12);
        // A refresh goes back to page 1, from where the second page loads again.
        SmartRefreshLayout refresh = activity.findViewById(R.id.interactive_notice_srl);
        refresh.autoRefresh();
        await(() -> list.getAdapter().getItemCount() == 10);
        list.scrollBy(0, 10000);
        await(() -> list.getAdapter().getItemCount() == 12);

        // After the scrolling, row 0 may have been recycled, so the test scrolls back and waits
        // for its holder before reading it.
        list.scrollToPosition(0);
        await(() -> list.findViewHolderForAdapterPosition(0) != null);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Line 2 runs until 23:00 from December",
                ((TextView) first.findViewById(R.id.interactive_news_content)).getText().toString());
        first.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        // The detail URL is built from FILE_URL, which is why it tracks the port of this test's
        // server.
        assertEquals(BusCommonParams.FILE_URL + "/notice/1.html", detail.getStringExtra("url"));

        NoticeDetailActivity page = Robolectric.buildActivity(NoticeDetailActivity.class, detail).setup().get();
        WebView web = page.findViewById(R.id.interactive_webview);
        assertEquals(BusCommonParams.FILE_URL + "/notice/1.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void noticesComeBackAfterANetworkErrorOnRetry() throws Exception {
        // Stopping the server before the screen opens makes its very first request fail.
        server.stop();
        NoticeActivity activity = Robolectric.buildActivity(NoticeActivity.class).setup().get();
        ViewGroup status = activity.findViewById(R.id.interactive__stateful);
        RecyclerView list = activity.findViewById(R.id.interactive_rv_notice);
        // The one-element array lets the lambda hand the found view back, since a lambda cannot
        // assign a local variable.
        TextView[] shown = new TextView[1];
        await(() -> (shown[0] = status.findViewById(com.mitavia.baselibrary.R.id.core_status_text)) != null
                && shown[0].isShown());
        assertEquals(activity.getString(com.mitavia.busbaselibrary.R.string.net_err_refresh),
                shown[0].getText().toString());
        assertEquals(View.GONE, list.getVisibility());

        // The server comes back on a new port, and BusCommonParams is updated to match. The retry
        // tap lands on the status text's parent view.
        server = ScreenTestSupport.startServer();
        ((View) shown[0].getParent()).performClick();
        await(() -> list.getAdapter().getItemCount() == 10);
        assertEquals(View.VISIBLE, list.getVisibility());
    }

    @Test
    public void lostAndFoundAndEnterprisePagesLoadTheServersPages() throws Exception {
        LostFoundActivity lost = Robolectric.buildActivity(LostFoundActivity.class).setup().get();
        WebView lostWeb = lost.findViewById(R.id.interactive_wv);
        await(() -> shadowOf(lostWeb).getLastLoadedUrl() != null);
        // The URL comes from the server's lost-and-found data, joined onto FILE_URL.
        assertEquals(BusCommonParams.FILE_URL + "/lost/2026-12.html", shadowOf(lostWeb).getLastLoadedUrl());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        EnterpriseInfoViewController vc = new EnterpriseInfoViewController(activity);
        vc.attachRoot(root);
        // The enterprise view controller is resumed and made visible before the WebView URL is
        // checked.
        vc.onResume();
        vc.setVisible();
        WebView web = root.findViewById(com.mitavia.busquery.R.id.entrepriseinfo_wv);
        await(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertEquals(BusCommonParams.FILE_URL + "/enterprise.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void lostAndFoundWithNothingListedShowsTheEmptyText() throws Exception {
        server.stop();
        // The temporary file holds JSON with no lines and no lost-property entries, and it is
        // removed when the JVM exits.
        File data = File.createTempFile("nothing-lost", ".json");
        data.deleteOnExit();
        Files.write(data.toPath(), "{\"Lines\": [], \"LostProperty\": []}".getBytes(StandardCharsets.UTF_8));
        // The property is cleared in finally, so servers started by later tests go back to their
        // default data even if this start fails.
        System.setProperty("bus.server.data", data.getPath());
        try {
            server = ScreenTestSupport.startServer();
        } finally {
            System.clearProperty("bus.server.data");
        }
        LostFoundActivity lost = Robolectric.buildActivity(LostFoundActivity.class).setup().get();
        TextView[] shown = new TextView[1];
        await(() -> (shown[0] = lost.findViewById(com.mitavia.baselibrary.R.id.core_status_text)) != null
                && shown[0].isShown());
        assertEquals(lost.getString(R.string.interactive_lostandfound_info), shown[0].getText().toString());
        // With nothing listed, the page shows the status text and never loads a URL into its
        // WebView.
        assertNull(shadowOf((WebView) lost.findViewById(R.id.interactive_wv)).getLastLoadedUrl());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void downloadShowsAReadableQrCodeAndShares() throws Exception {
        DownloadActivity activity = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        Bitmap qr = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.interactive_qr_code)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // Feeds the raw ARGB pixels to the ZXing QR reader; decoding fails with an exception if
        // the code is unreadable.
        String read = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        assertEquals(DownloadActivity.shareUrl, read);
        // the logo sits in the middle
        assertEquals(0xFF1565C0, qr.getPixel(qr.getWidth() / 2, qr.getHeight() / 2));

        activity.findViewById(R.id.interactive_btn_share).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        // Choosing the sheet row at index 1 must close the sheet.
        ServerSupport.clickSheetRow(sheet, 1);
        assertFalse(sheet.isShowing());
    }
}
