/*
 * Tests for the base screen and the shared dialog helper, each run under Robolectric on a fresh
 * BaseActivity set up in AppTheme. One test shows a confirm dialog, clicks its positive button and
 * checks that the listener got that dialog. One opens a bottom-sheet list with a preselected row,
 * taps it and checks the reported position and tag. The last checks that a layout set on the
 * activity lands inside the MultipleStatusView under the title bar, and that the no-network state
 * hides it, retries on tap and gives way to the content again.
 */
package com.mitavia.baselibrary.ui.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitavia.baselibrary.R;
import com.mitavia.baselibrary.ui.activity.BaseActivity;
import com.mitavia.baselibrary.ui.widget.dialog.bottomsheet.BottomSheet;
import com.mitavia.baselibrary.ui.widget.statelayout.MultipleStatusView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/**
 * The base screen and the dialogs every screen uses.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogLoaderTest {

    private BaseActivity activity;
    /**
     * Written by the confirm listener in the first test, so the assertion can compare it with the
     * shown dialog.
     */
    private Dialog confirmed;

    @Before
    public void setUp() {
        // The theme is set on the activity before setup() runs its create, so every view it
        // inflates during setup uses AppTheme.
        ActivityController<BaseActivity> controller = Robolectric.buildActivity(BaseActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        activity = controller.setup().get();
    }

    @Test
    public void confirmDialogShowsItselfAndConfirmCallsTheListener() {
        Dialog dialog = DialogLoader.getInstance().showConfirmDialog(activity, "Open settings?",
                (d, which) -> confirmed = d);
        assertTrue(dialog.isShowing());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // AlertDialog delivers button clicks through a Handler message, so the listener only runs
        // once the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(dialog, confirmed);
    }

    @Test
    public void bottomSheetReportsTheTappedRow() {
        // One-element arrays let the lambda write results that the lambda could not assign to
        // captured locals. The -1 and null starting values make a listener that never ran fail the
        // asserts.
        int[] tapped = {-1};
        String[] tag = {null};
        // The 1 marks "gallery" as the preselected row, which the isSelected check on row 1 then
        // confirms.
        DialogLoader.getInstance().showBottomSheetList(activity, Arrays.asList("camera", "gallery"), 1,
                (sheet, itemView, position, t) -> {
                    tapped[0] = position;
                    tag[0] = t;
                });
        BottomSheet sheet = (BottomSheet) ShadowDialog.getLatestDialog();
        // The sheet's content view holds the list as its first child, with one row per item in the
        // given order.
        LinearLayout list = (LinearLayout) ((ViewGroup) sheet.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(list.getChildAt(1).isSelected());
        // Tapping row 1 must report position 1 and that row's text as the tag.
        list.getChildAt(1).performClick();
        assertEquals(1, tapped[0]);
        assertEquals("gallery", tag[0]);
    }

    @Test
    public void layoutGoesIntoTheStatusViewUnderTheTitleBar() {
        // The layout goes in as child 0 of the status view, so child 0 carries the layout's root
        // id.
        activity.setContentView(R.layout.core_status_empty);
        activity.setTitle("Lines");
        MultipleStatusView content = activity.getContentLayout();
        View screen = content.getChildAt(0);
        assertEquals(R.id.core_status_text, screen.getId());
        assertEquals("Lines", ((TextView) activity.findViewById(R.id.core_title_text)).getText().toString());

        boolean[] retried = {false};
        content.setOnRetryClickListener(v -> retried[0] = true);
        // The offline view is added as child 1 and carries the message that was passed in. Its
        // click is the retry.
        content.showNoNetwork("offline");
        View offline = content.getChildAt(1);
        assertEquals(View.GONE, screen.getVisibility());
        assertEquals("offline", ((TextView) offline.findViewById(R.id.core_status_text)).getText().toString());
        offline.performClick();
        assertTrue(retried[0]);
        content.showContent();
        assertEquals(View.VISIBLE, screen.getVisibility());
        assertEquals(View.GONE, offline.getVisibility());
    }
}
