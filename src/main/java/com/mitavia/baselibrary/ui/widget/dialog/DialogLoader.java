/*
 * Builds and shows the app's standard dialogs from one stateless instance. Confirm and tip dialogs
 * are platform AlertDialogs whose buttons forward to the listener interfaces; a null listener
 * means the button only closes the dialog. Loading dialogs are built and returned unshown so the
 * caller decides when they appear, as BaseActivity does. Bottom-sheet lists are built with
 * BottomSheet's builder and shown before they are returned.
 */
package com.mitavia.baselibrary.ui.widget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.mitavia.baselibrary.R;
import com.mitavia.baselibrary.ui.widget.dialog.bottomsheet.BottomSheet;
import com.mitavia.baselibrary.ui.widget.dialog.loading.LoadingDialog;
import com.mitavia.baselibrary.ui.widget.dialog.materialdialog.listener.OnDialogCancelListener;
import com.mitavia.baselibrary.ui.widget.dialog.materialdialog.listener.OnDialogConfirmListener;

import java.util.List;

/**
 * Builds the app's dialogs. Confirm, tip and bottom-sheet dialogs are shown at once; a loading
 * dialog is returned for the caller to show.
 */
public class DialogLoader {

    /**
     * The class holds no state, so one shared instance serves every caller and context.
     */
    private static final DialogLoader INSTANCE = new DialogLoader();

    public static DialogLoader getInstance() {
        return INSTANCE;
    }

    /**
     * A message with confirm and cancel; confirm calls the listener, cancel only closes.
     */
    public Dialog showConfirmDialog(Context context, String msg, final OnDialogConfirmListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setMessage(msg)
                .setPositiveButton(R.string.core_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A null listener still closes the dialog, since AlertDialog dismisses
                        // itself after a button click.
                        if (listener != null) {
                            // The dialog passed in is the AlertDialog, so the cast holds, and
                            // which is DialogInterface.BUTTON_POSITIVE.
                            listener.onDialogConfirmListener((Dialog) dialog, which);
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
        dialog.show();
        return dialog;
    }

    /**
     * A message with two named buttons, each reporting to its own listener.
     */
    public Dialog showTipDialog(Context context, String msg, String confirmText, final OnDialogConfirmListener confirmListener,
                                String cancelText, final OnDialogCancelListener cancelListener) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setMessage(msg)
                .setPositiveButton(confirmText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (confirmListener != null) {
                            confirmListener.onDialogConfirmListener((Dialog) dialog, which);
                        }
                    }
                })
                .setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The negative button follows the same pattern; which is BUTTON_NEGATIVE
                        // here.
                        if (cancelListener != null) {
                            cancelListener.onDialogCancelListener((Dialog) dialog, which);
                        }
                    }
                })
                .create();
        dialog.show();
        return dialog;
    }

    /**
     * Not cancelable by the back key.
     */
    public LoadingDialog showLoadingDialog(Context context, String msg) {
        return showLoadingDialog(context, false, msg);
    }

    /**
     * Returns the dialog unshown. With cancelable false, neither the back key nor a tap outside
     * closes it.
     */
    public LoadingDialog showLoadingDialog(Context context, boolean cancelable, String msg) {
        LoadingDialog dialog = new LoadingDialog(context, msg);
        dialog.setCancelable(cancelable);
        return dialog;
    }

    public BottomSheet showBottomSheetList(Context context, List<String> items,
                                           BottomSheet.BottomListSheetBuilder.OnSheetItemClickListener listener) {
        // -1 matches no row, so no item appears selected.
        return showBottomSheetList(context, items, -1, listener);
    }

    /**
     * @param checkedIndex the row shown as selected
     */
    public BottomSheet showBottomSheetList(Context context, List<String> items, int checkedIndex,
                                           BottomSheet.BottomListSheetBuilder.OnSheetItemClickListener listener) {
        BottomSheet.BottomListSheetBuilder builder = new BottomSheet.BottomListSheetBuilder(context)
                .setCheckedIndex(checkedIndex)
                .setOnSheetItemClickListener(listener);
        // items must not be null. Each string becomes one row, in list order, and its index is the
        // position the listener receives.
        for (String item : items) {
            builder.addItem(item);
        }
        BottomSheet sheet = builder.build();
        sheet.show();
        return sheet;
    }
}
