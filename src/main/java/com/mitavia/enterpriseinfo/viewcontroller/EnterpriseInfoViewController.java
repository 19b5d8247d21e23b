/*
 * Shows an enterprise introduction page. Each time the page becomes visible it requests enterprise
 * data, and on success loads the returned detail path, prefixed with the file server base URL,
 * into a progress web view. OnHttpResponse switches on the result tag to show the offline, service
 * error, data error, empty or content state. The progress dialog is dismissed at once on each
 * failure path, but on success only when the web view finishes or fails loading. A retry tap
 * reruns the same request.
 */
package com.mitavia.enterpriseinfo.viewcontroller;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import com.mitavia.baselibrary.ui.widget.webview.JsBridges.ProgressWebView;
import com.mitavia.baselibrary.util.common.StringUtils;
import com.mitavia.baselibrary.util.net.JsonUtil;
import com.mitavia.baselibrary.util.resource.ResUtils;
import com.mitavia.busbaselibrary.net.bean.enterprise.GetEnterprise;
import com.mitavia.busbaselibrary.net.bean.enterprise.GetEnterpriseResult;
import com.mitavia.busbaselibrary.net.constant.BusCommonParams;
import com.mitavia.busbaselibrary.net.task.BusHttpRequestTask;
import com.mitavia.busbaselibrary.ui.viewcontroller.NetViewController;
import com.mitavia.busquery.R;

/**
 * Describe:企业介绍页面
 */

public class EnterpriseInfoViewController extends NetViewController {

    private String url;
    private ProgressWebView mWebView;

    public EnterpriseInfoViewController(Context context) {
        super(context);
    }

    @Override
    protected int resLayoutId() {
        return R.layout.enterpriseinfo_viewcontroller;
    }

    @Override
    protected void onCreatedView(View view) {
        super.onCreatedView(view);
        setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestUrl();
            }
        });
        // Must run before the loading listener is set, since that call dereferences mWebView.
        findViewById(view);
        mWebView.setOnWebViewLoadingListener(new ProgressWebView.OnWebViewLoadingListener() {
            @Override
            public void onPageFinished(WebView view, String url) {
                dismissProgressDialog();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Loads an empty HTML page so the web view's own error page is not left behind the
                // error state.
                mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
                dismissProgressDialog();
                showGetDataErr();
            }
        });
    }

    private void findViewById(View view) {

        mWebView = (ProgressWebView) view.findViewById(R.id.entrepriseinfo_wv);

    }

    @Override
    public void setVisible() {
        super.setVisible();
        // Requests again on every call, so coming back to the page refreshes the data.
        requestUrl();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void OnHttpResponse(String taskId, String result, String detail) {
        super.OnHttpResponse(taskId, result, detail);
        switch (result) {
            case "UI_REQUEST_NET_ERROR": {
                dismissProgressDialog();
                showOffline();
                break;
            }
            case "UI_REQUEST_ERROR": {
                dismissProgressDialog();
                showServiceErr();
                break;
            }
            // The detail is parsed as the enterprise reply; any nonzero state counts as failure.
            case "BUS_ENTERPRISE": {
                GetEnterpriseResult getEnterpriseResult = JsonUtil.fromJson(detail, GetEnterpriseResult.class);
                int state = getEnterpriseResult.getState();
                if (state != 0) {
                    dismissProgressDialog();
                    // Uses the server's info text when present, otherwise the generic error
                    // message.
                    if (!StringUtils.isEmptyString(getEnterpriseResult.getInfo())) {
                        showGetDataErr(getEnterpriseResult.getInfo());
                    } else {
                        showGetDataErr();
                    }
                } else {
                    if (getEnterpriseResult.getResult() != null
                            && !StringUtils.isEmptyString(getEnterpriseResult.getResult().getDetialUrl())) {
                        // Content is shown before loading starts; the progress dialog stays until
                        // onPageFinished or onReceivedError.
                        showContent();
                        // Example: a detail path "intro/a.html" becomes FILE_URL +
                        // "/intro/a.html"; the path is joined as is, so a leading slash would give
                        // a double slash.
                        url = BusCommonParams.FILE_URL + "/" + getEnterpriseResult.getResult().getDetialUrl();
                        mWebView.loadUrl(url);
                    } else {
                        // A success reply with no result or no detail path counts as empty, not as
                        // an error.
                        dismissProgressDialog();
                        showEmpty(ResUtils.getString(R.string.enterprise_no_info));
                    }
                }

                break;
            }
            default:
                break;
        }
    }

    public void requestUrl() {
        // Sends a fresh GetEnterprise request through the inherited mHttpRequestTask; the reply is
        // handled by its result tag in OnHttpResponse.
        BusHttpRequestTask.requestEnterprise(mHttpRequestTask, new GetEnterprise());
    }
}
