package com.mitavia.baselibrary.ui.widget.dialog.materialdialog.listener;

import android.app.Dialog;

/**
 * Called when the cancel button of a dialog is pressed.
 */
public interface OnDialogCancelListener {
    void onDialogCancelListener(Dialog dialog, int which);
}
