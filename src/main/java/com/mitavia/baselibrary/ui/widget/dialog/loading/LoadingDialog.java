package com.mitavia.baselibrary.ui.widget.dialog.loading;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.mitavia.baselibrary.R;

/**
 * A spinner with a message, shown while a request runs.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, String message) {
        super(context, R.style.CoreLoadingDialog);
        setContentView(R.layout.core_dialog_loading);
        ((TextView) findViewById(R.id.core_loading_message)).setText(message);
    }
}
