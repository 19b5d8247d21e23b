/*
 * Adds an HttpRequestTask and a single retry dialog to the bus base activity for screens that use
 * the network. The task is created in onCreate, and this activity becomes its response listener
 * again on every resume. OnHttpResponse stores the status code in requestCode for subclasses. The
 * show helpers switch the content layout between the content, empty and no-network states.
 */
package com.mitavia.busbaselibrary.ui.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.mitavia.baselibrary.ui.widget.dialog.DialogLoader;
import com.mitavia.baselibrary.ui.widget.dialog.materialdialog.listener.OnDialogCancelListener;
import com.mitavia.baselibrary.ui.widget.dialog.materialdialog.listener.OnDialogConfirmListener;
import com.mitavia.baselibrary.util.resource.ResUtils;
import com.mitavia.busbaselibrary.R;
import com.mitavia.netlibrary.net.http.HttpRequestTask;
import com.mitavia.netlibrary.net.http.OnHttpResponseListener;

public class NetBaseActivity extends BusBaseActivity implements OnHttpResponseListener, OnDialogConfirmListener, OnDialogCancelListener {

    public HttpRequestTask mHttpRequestTask;
    public Dialog dialog;
    public String requestCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHttpRequestTask = new HttpRequestTask(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, not just once, so this activity is bound again as the task's
        // response listener.
        mHttpRequestTask.setOnHttpResponseListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // The dialog is dismissed before super.onDestroy so its window is not left attached to a
        // destroyed activity.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        super.onDestroy();
    }

    public void initNetErrDialog() {
        // Only one dialog is held, so any earlier one is dismissed before the field is
        // overwritten.
        if (dialog != null) {
            dialog.dismiss();
        }
        // This activity is passed as both the confirm and the cancel listener. Unless a subclass
        // overrides them, each button only dismisses the dialog.
        dialog = DialogLoader.getInstance().showTipDialog(this, getString(R.string.net_err), getString(R.string.retry), this, getString(R.string.cancel), this);
    }

    @Override
    public void OnHttpResponse(String statusCode, String resultCode, String response) {
        requestCode = statusCode;
    }

    public void setOnRetryClickListener(View.OnClickListener onClickListener) {
        getContentLayout().setOnRetryClickListener(onClickListener);
    }

    public void showOffline(String text) {
        getContentLayout().showNoNetwork(text);
    }

    public void showOffline() {
        getContentLayout().showNoNetwork(ResUtils.getString(R.string.net_err_refresh));
    }

    /**
     * The form without arguments uses the no-network view with the data-error text, while the
     * overload that takes a String uses the empty view instead.
     */
    public void showGetDataErr() {
        getContentLayout().showNoNetwork(ResUtils.getString(R.string.getdata_err));
    }

    public void showGetDataErr(String text) {
        getContentLayout().showEmpty(text);
    }

    public void showServiceErr() {
        getContentLayout().showNoNetwork(ResUtils.getString(R.string.net_err_refresh));
    }

    public void showContent() {
        getContentLayout().showContent();
    }

    public void showEmpty() {
        getContentLayout().showEmpty();
    }

    public void showEmpty(String text) {
        getContentLayout().showEmpty(text);
    }

    @Override
    public void onDialogCancelListener(Dialog dialog, int which) {
        dialog.dismiss();
    }

    @Override
    public void onDialogConfirmListener(Dialog dialog, int which) {
        dialog.dismiss();
    }
}
