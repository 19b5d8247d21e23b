/*
 * Shows a web page in a ProgressWebView, taking the address from the intent extra "url".
 */
package com.mitavia.busquery.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.mitavia.baselibrary.ui.widget.webview.JsBridges.ProgressWebView;
import com.mitavia.busbaselibrary.ui.activity.BusBackableBaseActivity;
import com.mitavia.busquery.R;

/**
 * @description 网页广告界面
 */
public class CommonAdActivity extends BusBackableBaseActivity {

    private ProgressWebView mProgressWebView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.busquery_activity_addetail);
        mProgressWebView = ((ProgressWebView) findViewById(R.id.busquery_webview));
        // Loads only a non-empty URL; otherwise the web view stays blank.
        if(!TextUtils.isEmpty(getIntent().getStringExtra("url"))) {
            String url = getIntent().getStringExtra("url");
            mProgressWebView.loadUrl(url);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
