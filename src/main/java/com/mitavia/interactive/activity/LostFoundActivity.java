/*
 * Shows the lost-and-found notice as a web page. requestUrl asks the server for page 1 of lost
 * property while a progress dialog is shown. OnHttpResponse takes the first result's image path
 * and loads it in a ProgressWebView. Error replies switch the screen to the offline,
 * service-error, empty or data-error state. The retry listener simply calls requestUrl again.
 */
package com.mitavia.interactive.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.mitavia.baselibrary.ui.widget.webview.JsBridges.ProgressWebView;
import com.mitavia.baselibrary.util.common.StringUtils;
import com.mitavia.baselibrary.util.net.JsonUtil;
import com.mitavia.baselibrary.util.resource.ResUtils;
import com.mitavia.busbaselibrary.net.bean.lostproperty.GetLostProperty;
import com.mitavia.busbaselibrary.net.bean.lostproperty.GetLostPropertyResult;
import com.mitavia.busbaselibrary.net.constant.BusCommonParams;
import com.mitavia.busbaselibrary.net.task.BusHttpRequestTask;
import com.mitavia.busbaselibrary.ui.activity.NetBackableBaseActivity;
import com.mitavia.interactive.R;

//失物招领详情页
public class LostFoundActivity extends NetBackableBaseActivity{

    private ProgressWebView mProgressWebView;
    private String url;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.interactive_lostfound_activity);
        this.setTitle(this.getResources().getString(R.string.interactive_lost_found));

        findViewById();

        setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestUrl();
            }
        });

        // On the success path, the progress dialog stays open until one of these two callbacks
        // closes it.
        mProgressWebView.setOnWebViewLoadingListener(new ProgressWebView.OnWebViewLoadingListener(){

            @Override
            public void onPageFinished(WebView view, String url) {
                dismissProgressDialog();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Loading blank HTML replaces the web view's own error page before the error state
                // is shown.
                mProgressWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
                dismissProgressDialog();
                showGetDataErr();
            }
        });

        requestUrl();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void OnHttpResponse(String taskName, String serviceName, String response) {
        super.OnHttpResponse(taskName, serviceName, response);
        // The reply is routed by serviceName. Any name not listed here is ignored.
        switch (serviceName) {
            case "UI_REQUEST_NET_ERROR":
                dismissProgressDialog();
                showOffline();
                break;
            case "UI_REQUEST_ERROR":
                dismissProgressDialog();
                showServiceErr();
                break;
            case "BUS_LOSTPROPERTY":
                GetLostPropertyResult getLostPropertyResult = JsonUtil.fromJson(response, GetLostPropertyResult.class);
                // State 0 means success. Any other state closes the dialog and shows an error,
                // using the server's info text when it is present.
                if (getLostPropertyResult.getState() == 0) {
                    // Only the first result counts. A missing result list, an empty list, or an
                    // empty path on the first item leads to the empty state.
                    if (getLostPropertyResult.getResult() == null || getLostPropertyResult.getResult().getResult() == null ||
                            getLostPropertyResult.getResult().getResult().size() == 0 ||
                            StringUtils.isEmptyString(getLostPropertyResult.getResult().getResult().get(0).getImgUrl())) {
                        dismissProgressDialog();
                        showEmpty(ResUtils.getString(R.string.interactive_lostandfound_info));
                    } else {
                        // The progress dialog is not dismissed here. onPageFinished or
                        // onReceivedError closes it once loading ends.
                        showContent();
                        // Example: with an image path of a.png, the page loaded is FILE_URL
                        // followed by "/a.png".
                        url = BusCommonParams.FILE_URL + "/" + getLostPropertyResult.getResult().getResult().get(0).getImgUrl();
                        mProgressWebView.loadUrl(url);
                    }

                } else {
                    dismissProgressDialog();
                    if (!StringUtils.isEmptyString(getLostPropertyResult.getInfo())) {
                        showGetDataErr(getLostPropertyResult.getInfo());
                    } else {
                        showGetDataErr();
                    }
                }
                break;
        }
    }

    private void findViewById(){
        mProgressWebView = (ProgressWebView)findViewById(R.id.interactive_wv);
    }

    public void requestUrl() {
        showProgressDialog(getString(R.string.interactive_loading_data), true);
        GetLostProperty getLostProperty = new GetLostProperty();
        // The request always asks for page 1, and only its first item is used above.
        getLostProperty.setPage(1);
        BusHttpRequestTask.requestLostProperty(mHttpRequestTask,getLostProperty);
    }
}
