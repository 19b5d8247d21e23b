/*
 * Gives a ViewController the same network tools as NetBaseActivity: an HttpRequestTask built from
 * the controller's context, a single retry dialog, and a requestCode holding the last response
 * status. It also has helpers that switch the content layout between the content, empty and
 * no-network states. Of the lifecycle callbacks, only onResume does any work: it binds this
 * controller again as the task's response listener. The other callbacks, such as onCreatedView and
 * onActivityResult, are empty.
 */
package com.mitavia.busbaselibrary.ui.viewcontroller;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.mitavia.baselibrary.ui.widget.dialog.DialogLoader;
import com.mitavia.baselibrary.ui.widget.dialog.materialdialog.listener.OnDialogCancelListener;
import com.mitavia.baselibrary.ui.widget.dialog.materialdialog.listener.OnDialogConfirmListener;
import com.mitavia.baselibrary.ui.widget.viewcontroller.ViewController;
import com.mitavia.baselibrary.util.resource.ResUtils;
import com.mitavia.busbaselibrary.R;
import com.mitavia.netlibrary.net.http.HttpRequestTask;
import com.mitavia.netlibrary.net.http.OnHttpResponseListener;

public class NetViewController extends ViewController implements OnHttpResponseListener, OnDialogConfirmListener, OnDialogCancelListener {

    public HttpRequestTask mHttpRequestTask;
    public Dialog dialog;
    public String requestCode;

    public NetViewController(Context context) {
        super(context);
        // The task is created in the constructor, so it exists before any lifecycle callback runs,
        // but its listener is not set until onResume.
        mHttpRequestTask = new HttpRequestTask(getContext());
    }

    @Override
    protected int resLayoutId() {
        // This returns 0, Android's null resource id, so the class names no layout of its own.
        return 0;
    }

    @Override
    protected void onCreatedView(View view) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {
        mHttpRequestTask.setOnHttpResponseListener(this);
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onAny() {

    }

    public void initNetErrDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
        // The strings come from getContext(), the same context the task was built with. This
        // controller serves as both button listeners, and each one only dismisses the dialog.
        dialog = DialogLoader.getInstance().showTipDialog(getContext(), getContext().getString(R.string.net_err), getContext().getString(R.string.retry), this, getContext().getString(R.string.cancel), this);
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
     * The split matches the activity. Without text, the no-network view shows the data-error
     * message. With text, the empty view is used.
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
