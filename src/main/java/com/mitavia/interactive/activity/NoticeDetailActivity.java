/*
 * Displays the web page named by the "url" intent extra and shows a progress dialog while it
 * loads. On a load error, the web view is blanked and a data-error state is shown. The retry
 * listener reloads the same URL. If the extra is missing or empty, nothing is loaded and no
 * listeners are set.
 */
package com.mitavia.interactive.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.mitavia.baselibrary.ui.widget.webview.JsBridges.ProgressWebView;
import com.mitavia.baselibrary.util.common.StringUtils;
import com.mitavia.busbaselibrary.ui.activity.NetBackableBaseActivity;
import com.mitavia.interactive.R;

public class NoticeDetailActivity extends NetBackableBaseActivity {

    private ProgressWebView mProgressWebView;
    private String url;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.interactive_activity_notice_detail);
        setTitle(getResources().getString(R.string.interactive_notice_detail));
        findViewById();
        // This key must match the extra set by NoticeActivity.
        url = getIntent().getStringExtra("url");
        if (!StringUtils.isEmptyString(url)) {
            setOnRetryClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadUrl(url);
                }
            });

            loadUrl(url);

            mProgressWebView.setOnWebViewLoadingListener(new ProgressWebView.OnWebViewLoadingListener() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    dismissProgressDialog();
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    // Loads an empty HTML page so the failed page's content does not stay visible
                    // behind the error state.
                    mProgressWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
                    dismissProgressDialog();
                    showGetDataErr();
                }
            });
        }
    }

    /**
     * Each load opens a progress dialog. The dialog is closed only by onPageFinished or
     * onReceivedError.
     */
    private void loadUrl(String mUrl) {
        showProgressDialog(getString(R.string.interactive_loading_data), true);
        mProgressWebView.loadUrl(mUrl);
    }


    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    private void findViewById() {
        mProgressWebView = (ProgressWebView) findViewById(R.id.interactive_webview);
    }
}
