/*
 * Shows a paged list of notices with pull-to-refresh and load-more, and switches a status view
 * between content, empty and no-network states. A refresh resets the page to 1 and clears the
 * list, a load-more moves to the next page, and both send the request through reqNotice. Replies
 * come back in OnHttpResponse, keyed by result code. There, an empty list means the reply answers
 * a refresh, and a non-empty list means it answers a load-more. Tapping an item opens
 * NoticeDetailActivity with a full URL.
 */
package com.mitavia.interactive.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mitavia.baselibrary.ui.widget.recyclerview.smartrefresh.layout.SmartRefreshLayout;
import com.mitavia.baselibrary.ui.widget.recyclerview.smartrefresh.layout.api.RefreshLayout;
import com.mitavia.baselibrary.ui.widget.recyclerview.smartrefresh.layout.header.ClassicsHeader;
import com.mitavia.baselibrary.ui.widget.recyclerview.smartrefresh.layout.listener.OnLoadMoreListener;
import com.mitavia.baselibrary.ui.widget.recyclerview.smartrefresh.layout.listener.OnRefreshListener;
import com.mitavia.baselibrary.ui.widget.recyclerview.smartrefresh.layout.util.DynamicTimeFormat;
import com.mitavia.baselibrary.ui.widget.statelayout.MultipleStatusView;
import com.mitavia.baselibrary.ui.widget.statelayout.Status;
import com.mitavia.baselibrary.util.common.LoggerUtil;
import com.mitavia.baselibrary.util.common.StringUtils;
import com.mitavia.baselibrary.util.net.JsonUtil;
import com.mitavia.baselibrary.util.resource.ResUtils;
import com.mitavia.baselibrary.util.tip.ToastUtils;
import com.mitavia.busbaselibrary.database.sharedpreferences.BusSPUtil;
import com.mitavia.busbaselibrary.net.bean.notice.GetNoticesResult;
import com.mitavia.busbaselibrary.net.bean.notice.Notices;
import com.mitavia.busbaselibrary.net.constant.BusCommonParams;
import com.mitavia.busbaselibrary.net.task.BusHttpRequestTask;
import com.mitavia.busbaselibrary.ui.activity.NetBackableBaseActivity;
import com.mitavia.interactive.R;
import com.mitavia.interactive.adapter.NoticeAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * @packagename: com.mitavia.interactive.activity
 * @description: 通知的RecycleView
 */
@Route(path = "/interactive/NoticeActivity")
public class NoticeActivity extends NetBackableBaseActivity {

    /* ui控件 */
    private RecyclerView mNoticeRv;
    private SmartRefreshLayout mNoticeSrl;
    private MultipleStatusView mStatefulLayout;

    /* 适配器 */
    private NoticeAdapter mNoticeAdapter;

    /* 其他变量 */
    private List<GetNoticesResult.ResultBeanX.ResultBean> mNoticeList;
    /**
     * Page sent with the next request. It starts at 1 and goes up before each load-more. A failed
     * load-more moves it back down, so a retry asks for the same page again.
     */
    private int mPageIndex = 1;
    private BusSPUtil mBusSPUtil;
    private ClassicsHeader mClassicsHeader;
    /**
     * Last failure state, NO_NET or EMPTY. A later successful reply checks it to restore the
     * content view and turn load-more back on.
     */
    private Status mStatus;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.interactive_notices_activity);
        setTitle(getResources().getString(R.string.interactive_dashboard));
        findViewById();
        init();
    }

    @Override
    public void OnHttpResponse(String statusCode, String resultCode, final String response) {
        super.OnHttpResponse(statusCode, resultCode, response);
        // Network errors and request errors are handled the same way.
        switch (resultCode) {
            case "UI_REQUEST_NET_ERROR":
                mStatus = Status.NO_NET;
                // An empty list means the failed request was a first-page refresh. The whole
                // screen then shows the no-network view and load-more is turned off. Otherwise
                // only the load-more spinner stops, the page rolls back and a toast reports the
                // error.
                if (mNoticeList.size() == 0) {
                    mStatefulLayout.showNoNetwork(ResUtils.getString(com.mitavia.busbaselibrary.R.string.net_err_refresh));
                    mNoticeSrl.finishRefresh();
                    mNoticeSrl.setEnableLoadMore(false);
                } else {
                    // Undoes the increment from onLoadMore. For example, page 2 fails and the
                    // index goes back to 1, so the next load-more asks for page 2 again.
                    mPageIndex--;
                    mNoticeSrl.finishLoadMore();
                    ToastUtils.toast(R.string.interactive_loadmore_err);
                }
                break;
            case "UI_REQUEST_ERROR":
                mStatus = Status.NO_NET;
                if (mNoticeList.size() == 0) {
                    mStatefulLayout.showNoNetwork(ResUtils.getString(com.mitavia.busbaselibrary.R.string.net_err_refresh));
                    mNoticeSrl.finishRefresh();
                    mNoticeSrl.setEnableLoadMore(false);
                } else {
                    mPageIndex--;
                    mNoticeSrl.finishLoadMore();
                    ToastUtils.toast(R.string.interactive_loadmore_err);
                }
                break;
            case "BUS_NOTICES":
                LoggerUtil.LogD("资讯公告:" + response);
                GetNoticesResult getNoticesResult = JsonUtil.fromJson(response, GetNoticesResult.class);
                // A nonzero state counts as a server-side failure. The empty view shows the
                // server's info text, or a generic message when that text is empty.
                if (getNoticesResult.getState() != 0) {
                    mStatus = Status.EMPTY;
                    if (mNoticeList.size() == 0) {
                        mNoticeSrl.finishRefresh();
                    } else {
                        mPageIndex--;
                        mNoticeSrl.finishLoadMore();
                    }
                    if (!StringUtils.isEmptyString(getNoticesResult.getInfo())) {
                        mStatefulLayout.showEmpty(getNoticesResult.getInfo());
                    } else {
                        mStatefulLayout.showEmpty(ResUtils.getString(com.mitavia.busbaselibrary.R.string.getdata_err));
                    }
                } else {
                    if (getNoticesResult.getResult().getResult() != null) {
                        // The earlier reply failed, so the status view still shows an error and
                        // load-more may be off. Both are reset before the new items are applied.
                        if (mStatus == Status.NO_NET || mStatus == Status.EMPTY) {
                            mNoticeSrl.resetNoMoreData();
                            mStatefulLayout.showContent();
                            mNoticeSrl.setEnableLoadMore(true);
                        }
                        if (mNoticeList.size() == 0) {
                            mNoticeSrl.finishRefresh();
                            // A first page with zero items shows the empty view and turns off
                            // load-more, because nothing exists to page through.
                            if (getNoticesResult.getResult().getResult().size() == 0) {
                                mStatus = Status.EMPTY;
                                mStatefulLayout.showEmpty();
                                mNoticeSrl.setEnableLoadMore(false);
                            }
                        } else {
                            mNoticeSrl.finishLoadMore();
                        }
                        // 10 items per page; a shorter page means there is nothing more to load
                        if (mPageIndex > getNoticesResult.getResult().getPageCount() ||
                                getNoticesResult.getResult().getResult().size() < 10) {
                            // For example, with pageCount 3, page 2 returning 10 items leaves
                            // load-more open. Page 2 returning 7 items, or any page above 3, marks
                            // that no more data exists.
                            mNoticeSrl.finishLoadMoreWithNoMoreData();
                        }

                        // New items are appended in the order they arrive. A refresh has already
                        // cleared the list, so page 1 starts from empty.
                        mNoticeList.addAll(getNoticesResult.getResult().getResult());
                        mNoticeAdapter.notifyDataSetChanged();
                    }
                }
                break;
            default:
                break;
        }
    }

    private void findViewById() {
        mNoticeSrl = findViewById(R.id.interactive_notice_srl);
        mNoticeRv = findViewById(R.id.interactive_rv_notice);
        mStatefulLayout = findViewById(R.id.interactive__stateful);
    }

    private void init() {
        // Retry from the status view starts a refresh, which follows the same path as a pull-down.
        mStatefulLayout.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mNoticeSrl.autoRefresh();
            }
        });
        mBusSPUtil = BusSPUtil.getInstance(this);

        // Casts the layout's refresh header to ClassicsHeader. The header shows the last refresh
        // time, read from shared preferences.
        mClassicsHeader = (ClassicsHeader) mNoticeSrl.getRefreshHeader();
        mClassicsHeader.setLastUpdateTime(new Date(mBusSPUtil.getNoticeRefreshTime()));
        mClassicsHeader.setTimeFormat(new DynamicTimeFormat(ResUtils.getString(R.string.interactive_update_by)));

        mNoticeRv.setLayoutManager(new LinearLayoutManager(this));

        mNoticeList = new ArrayList<>();
        mNoticeAdapter = new NoticeAdapter(mNoticeList, this);
        mNoticeRv.setAdapter(mNoticeAdapter);
        mNoticeAdapter.notifyDataSetChanged();
        mNoticeAdapter.setOnItemClickListener(new NoticeAdapter.OnRecyclerViewOnClickListener() {
            @Override
            public void OnItemClick(View v, int position) {
                // An item without a URL shows a toast instead of opening the detail screen.
                if (StringUtils.isEmptyString(mNoticeList.get(position).getNoticeUrl())) {
                    ToastUtils.toast(R.string.interactive_none_detail);
                } else {
                    Intent intent = new Intent(NoticeActivity.this, NoticeDetailActivity.class);
                    // A URL that contains "http" or "www" anywhere is passed as it is. Any other
                    // URL is treated as a relative path under FILE_URL. For example, "a/b.html"
                    // becomes FILE_URL + "/a/b.html".
                    if (mNoticeList.get(position).getNoticeUrl().contains("http")
                            || mNoticeList.get(position).getNoticeUrl().contains("www")) {
                        intent.putExtra("url", mNoticeList.get(position).getNoticeUrl());
                    } else {
                        intent.putExtra("url", BusCommonParams.FILE_URL + "/" + mNoticeList.get(position).getNoticeUrl());
                    }
                    startActivity(intent);
                }
            }
        });

        mNoticeSrl.autoRefresh();
        mNoticeSrl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting the page and emptying the list before the request is what lets
                // OnHttpResponse treat an empty list as a refresh. The saved refresh time is shown
                // in the header the next time the screen opens.
                mPageIndex = 1;
                mNoticeList.clear();
                mNoticeAdapter.notifyDataSetChanged();
                reqNotice();
                mBusSPUtil.updateNoticeRefreshTime(new Date().getTime());
            }
        });
        mNoticeSrl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page goes up before the request is sent. OnHttpResponse moves it back down
                // if the request fails.
                mPageIndex++;
                reqNotice();
            }
        });
    }

    /**
     * The request body carries only the current page number and is sent through the inherited
     * mHttpRequestTask.
     */
    private void reqNotice() {
        Notices notices = new Notices();
        notices.setPage(mPageIndex);
        BusHttpRequestTask.requestNotices(mHttpRequestTask, notices);
    }
}
