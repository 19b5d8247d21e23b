package com.mitavia.interactive;

import static com.mitavia.interactive.ServerSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mitavia.baselibrary.ui.widget.recyclerview.smartrefresh.layout.SmartRefreshLayout;
import com.mitavia.busbaselibrary.database.sharedpreferences.BusSPUtil;
import com.mitavia.busbaselibrary.net.constant.BusCommonParams;
import com.mitavia.busbaselibrary.net.bean.opinion.GetFeedBackResult;
import com.mitavia.busquery.ScreenTestSupport;
import com.mitavia.interactive.activity.ChatDetailActivity;
import com.mitavia.interactive.activity.OpinionActivity;
import com.mitavia.interactive.activity.SpaceImageDetailActivity;
import com.mitavia.interactive.widgets.SegmentControlView;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import stubs.busserver.BusServer;

/**
 * The feedback page against the stand-in server: the form's checks, then a feedback with a photo
 * (the camera asks for the app's file provider; the gallery's pick is cropped) that is stored,
 * listed, opened and its photo viewed.
 */
@RunWith(RobolectricTestRunner.class)
public class OpinionActivityTest {

    private BusServer server;
    private OpinionActivity activity;
    private EditText idea;
    private EditText contact;
    private View submit;

    @Before
    public void setUp() throws Exception {
        server = ScreenTestSupport.startServer();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        activity = Robolectric.buildActivity(OpinionActivity.class).setup().get();
        idea = activity.findViewById(R.id.interactive_et_idea);
        contact = activity.findViewById(R.id.interactive_et_phone);
        submit = activity.findViewById(R.id.interactive_btn);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void formRefusesEmptyLongAndBadContact() throws Exception {
        // the list of a contact never used is empty
        ViewGroup status = activity.findViewById(R.id.interactive__stateful);
        String none = activity.getString(R.string.interactive_no_opinion_data);
        await(() -> status.findViewById(com.mitavia.baselibrary.R.id.core_status_text) != null
                && none.equals(((TextView) status.findViewById(com.mitavia.baselibrary.R.id.core_status_text)).getText().toString()));

        assertRefused(R.string.interactive_input_your_advise);
        idea.setText(new String(new char[501]).replace('\0', 'a'));
        assertRefused(R.string.interactive_advise_too_long);
        idea.setText("Bus 2 was late");
        assertRefused(R.string.interactive_input_illegal);
        for (String bad : new String[]{"1234", "0123456", "qq12345"}) {
            contact.setText(bad);
            assertRefused(R.string.interactive_input_illegal);
        }
        // nothing was sent: the contact is saved with each submit
        assertTrue(BusSPUtil.getInstance(activity).getPhoneOrQQ() == null || BusSPUtil.getInstance(activity).getPhoneOrQQ().isEmpty());
    }

    @Test
    public void feedbackWithPhotoIsStoredListedAndShown() throws Exception {
        activity.findViewById(R.id.interactive_add_photo).performClick();
        ServerSupport.clickSheetRow(ShadowDialog.getLatestDialog(), 0);
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        assertEquals("com.mitavia.bus.fileprovider", ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getAuthority());

        activity.findViewById(R.id.interactive_add_photo).performClick();
        ServerSupport.clickSheetRow(ShadowDialog.getLatestDialog(), 1);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        Uri cropped = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = new FileOutputStream(new File(cropped.getPath()))) {
            Bitmap photo = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
            photo.eraseColor(Color.RED);
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, null);

        idea.setText("Bus 2 was late");
        contact.setText("13800138000");
        submit.performClick();
        RecyclerView list = activity.findViewById(R.id.interactive_rv);
        await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(activity.getString(R.string.interactive_feedback_success), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.interactive_body_list).getVisibility());
        assertEquals("", idea.getText().toString());

        await(() -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        ChatDetailActivity chat = Robolectric.buildActivity(ChatDetailActivity.class, open).setup().get();
        assertEquals(activity.getString(R.string.interactive_opinion_chat_title) + "Bus 2 was late",
                ((TextView) chat.findViewById(R.id.interactive_tv_send)).getText().toString());
        assertEquals(activity.getString(R.string.interactive_rpl_content),
                ((TextView) chat.findViewById(R.id.interactive_tv_revmsg)).getText().toString());
        ImageView image = chat.findViewById(R.id.interactive_feedback_view);
        assertNotNull(image.getDrawable());
        assertEquals(View.VISIBLE, image.getVisibility());

        image.performClick();
        Intent viewer = shadowOf(chat).getNextStartedActivity();
        assertEquals(SpaceImageDetailActivity.class.getName(), viewer.getComponent().getClassName());
        ActivityController<SpaceImageDetailActivity> viewing = Robolectric.buildActivity(SpaceImageDetailActivity.class, viewer).setup();
        ImageView zoom = viewing.get().findViewById(R.id.interactive_scale_view);
        await(() -> zoom.getDrawable() != null);
        viewing.get().onBackPressed();
        assertTrue(viewing.get().isFinishing());
        viewing.pause().stop().destroy();
    }

    @Test
    public void feedbackWithoutPhotoShowsNoPhotoBox() {
        GetFeedBackResult.Result.ResultBean bean = new Gson().fromJson("{\"Context\":\"Bus 2 was late\"}", GetFeedBackResult.Result.ResultBean.class);
        ChatDetailActivity chat = Robolectric.buildActivity(ChatDetailActivity.class, new Intent().putExtra("content", bean)).setup().get();
        assertEquals("My feedback: Bus 2 was late", ((TextView) chat.findViewById(R.id.interactive_tv_send)).getText().toString());
        assertEquals(View.GONE, chat.findViewById(R.id.interactive_feedback_view).getVisibility());
    }

    @Test
    public void listAsksForAFailedPageAgainAndEndsARefreshTheServerRefuses() throws Exception {
        BusSPUtil.getInstance(activity).updatePhoneOrQQ("13800138000");
        seedFeedback(12);
        RecyclerView list = activity.findViewById(R.id.interactive_rv);
        ((SegmentControlView) activity.findViewById(R.id.interactive_sc_view)).setSelectedIndex(1);
        await(() -> list.getAdapter().getItemCount() == 10 && list.getChildCount() > 0);

        // a load-more that fails asks for the same page the next time
        server.stop();
        list.scrollBy(0, 10000);
        await(() -> activity.getString(R.string.interactive_loadmore_err).equals(ShadowToast.getTextOfLatestToast()));
        server = ScreenTestSupport.startServer();
        seedFeedback(12);
        list.scrollBy(0, -100);
        list.scrollBy(0, 10000);
        await(() -> list.getAdapter().getItemCount() == 12);

        // a refresh answered with a non-zero state ends, so the next refresh runs and shows the list
        HttpServer busy = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        busy.createContext("/", exchange -> {
            byte[] body = "{\"State\":1,\"Info\":\"Busy\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        busy.start();
        BusCommonParams.BUS_URL = "http://127.0.0.1:" + busy.getAddress().getPort() + "/api";
        SmartRefreshLayout refresh = activity.findViewById(R.id.interactive_body_list);
        refresh.autoRefresh();
        ViewGroup status = activity.findViewById(R.id.interactive__stateful);
        await(() -> status.findViewById(com.mitavia.baselibrary.R.id.core_status_text) != null
                && "Busy".equals(((TextView) status.findViewById(com.mitavia.baselibrary.R.id.core_status_text)).getText().toString()));
        busy.stop(0);
        BusCommonParams.BUS_URL = "http://127.0.0.1:" + server.getPort() + "/api";
        refresh.autoRefresh();
        await(() -> list.getAdapter().getItemCount() == 10);
        assertEquals(View.VISIBLE, list.getVisibility());
    }

    private void assertRefused(int message) {
        submit.performClick();
        assertEquals(activity.getString(message), ShadowToast.getTextOfLatestToast());
    }

    /** Sends count feedbacks of the contact 13800138000 to the stand-in server, as the form does. */
    private void seedFeedback(int count) throws Exception {
        for (int i = 1; i <= count; i++) {
            HttpURLConnection post = (HttpURLConnection) new URL(BusCommonParams.BUS_URL + "/AdvicePut").openConnection();
            post.setDoOutput(true);
            post.getOutputStream().write(("{\"data\":{\"contact\":\"13800138000\",\"context\":\"Feedback number " + i + "\"}}")
                    .getBytes(StandardCharsets.UTF_8));
            assertEquals(200, post.getResponseCode());
        }
    }
}
