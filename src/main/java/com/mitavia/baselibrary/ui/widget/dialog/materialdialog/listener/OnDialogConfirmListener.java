package com.mitavia.baselibrary.ui.widget.dialog.materialdialog.listener;

import android.app.Dialog;

/**
 * Called when the confirm button of a dialog is pressed.
 */
public interface OnDialogConfirmListener {
    void onDialogConfirmListener(Dialog dialog, int which);
}
