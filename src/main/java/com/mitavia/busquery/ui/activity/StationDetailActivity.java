/*
 * Shows the routes that pass one station and refreshes them every 10 seconds while the page is in
 * the foreground. onResume starts a Timer whose task posts a message to mHandler, which sends the
 * station-route request on the main thread; onPause cancels it. OnHttpResponse refills lstRoute on
 * success, and an error on the first reply stops the timer until the retry listener restarts it.
 * Tapping a route opens its stations page, while the from and to views open a transfer search with
 * this station as start or end, first finishing any open SearchActivity.
 */
package com.mitavia.busquery.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.mitavia.baselibrary.util.app.ActivityLifecycleHelper;
import com.mitavia.baselibrary.util.app.ActivityUtils;
import com.mitavia.baselibrary.util.common.CollectionUtils;
import com.mitavia.baselibrary.util.net.JsonUtil;
import com.mitavia.busbaselibrary.net.bean.routelist.Route;
import com.mitavia.busbaselibrary.net.bean.stationroute.GetStationRoute;
import com.mitavia.busbaselibrary.net.bean.stationroute.GetStationRouteResult;
import com.mitavia.busbaselibrary.net.constant.BusSearchResultType;
import com.mitavia.busbaselibrary.net.task.BusHttpRequestTask;
import com.mitavia.busbaselibrary.ui.activity.NetBackableBaseActivity;
import com.mitavia.busquery.R;
import com.mitavia.busquery.ui.adapter.AdapterClickListener;
import com.mitavia.busquery.ui.adapter.StationDetailAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 站点详情页，每10秒定时刷新途经该站点的线路
 */
public class StationDetailActivity extends NetBackableBaseActivity implements View.OnClickListener {

    private RecyclerView mRlRoute;// 途径路线view
    private List<GetStationRouteResult.ResultBean.RoutesBean> lstRoute;// 途径路线list
    private StationDetailAdapter mStationDetailAdapter;// 途径路线adapter
    private LinearLayout mLlFrom, mLlTo;
    /**
     * Read from the "item" extra set by SearchActivity; its name serves both as the page title and
     * as the station name that is queried.
     */
    private Route mRoute;// 传递参数路线

    /**
     * Non-null only while polling runs; startTimer and stopTimer use it as the running flag.
     */
    private Timer mTimer;
    private TimerTask taskFlushRoute;

    /**
     * Cleared after the first reply of any kind, so errors on later requests never stop the timer.
     */
    private boolean isFirstGet = true;// 是否是第一次获取数据，首次请求网络出错时停止刷新

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.busquery_activity_stationdetail);
        findViewById();// 查找控件
        setOnClickListener();// 设置监听
        init();// 初始化参数
    }

    /**
     * 查找控件
     */
    private void findViewById() {
        mRlRoute = (RecyclerView) findViewById(R.id.busquery_rl_route);
        mLlFrom = (LinearLayout) findViewById(R.id.busquery_ll_from);
        mLlTo = (LinearLayout) findViewById(R.id.busquery_ll_to);
    }

    /**
     * 设置监听
     */
    private void setOnClickListener() {
        mLlFrom.setOnClickListener(this);
        mLlTo.setOnClickListener(this);
    }

    /**
     * 初始化参数
     */
    private void init() {

        setOnRetryClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Restarts the polling that a failed first request stopped; startTimer does
                // nothing if a timer still exists.
                startTimer();
            }
        });

        // The launching intent must carry a Route under "item", as the SearchActivity click
        // handlers put it.
        mRoute = (Route) getIntent().getSerializableExtra("item");
        setTitle(mRoute.getName());
        lstRoute = new ArrayList<>();

        /* 初始化 */
        mStationDetailAdapter = new StationDetailAdapter(
                StationDetailActivity.this, lstRoute);
        /* 设置监听 */
        mStationDetailAdapter
                .setOnItemClickListener(new AdapterClickListener() {
                    @Override
                    public void onItemClick(View view, int postion) {
                        // Builds a Route of type Route from the tapped row, so
                        // RouteStationActivity gets the same "item" shape as from a search, plus
                        // this station's name under "searchstationname".
                        Route route = new Route();
                        route.setType(BusSearchResultType.Route);
                        route.setName(lstRoute.get(postion).getRname());
                        route.setRid(lstRoute.get(postion).getRid());
                        route.setUpDown(lstRoute.get(postion).getUpDown());
                        route.setFstName(lstRoute.get(postion).getFstName());
                        route.setLstName(lstRoute.get(postion).getLstName());

                        Intent intent = new Intent(StationDetailActivity.this,
                                RouteStationActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("item", route);
                        bundle.putString("searchstationname",
                                mRoute.getName());
                        intent.putExtras(bundle);
                        startActivity(intent);

                    }
                });
        mRlRoute.setAdapter(mStationDetailAdapter);
        mRlRoute.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first request goes out at once (delay 0) and then every 10000 ms until onPause stops
        // it.
        startTimer();
    }

    @Override
    public void onPause() {
        super.onPause();
        stopTimer();
    }

    /**
     * 请求途经该站点的线路
     */
    private void requestStationRoute() {
        GetStationRoute getStationRoute = new GetStationRoute();
        getStationRoute.setStaName(mRoute.getName());
        BusHttpRequestTask.requestStationRoute(mHttpRequestTask, getStationRoute);
    }

    public void startTimer() {
        // The null check keeps a single timer when onResume and the retry button both call this.
        if (mTimer == null) {
            mTimer = new Timer();
            taskFlushRoute = new TimerTask() {

                @Override
                public void run() {
                    Message msg = new Message();
                    msg.what = 0;
                    // TimerTask runs on the Timer's own thread, so the request is handed to
                    // mHandler, which was created on the main thread, instead of being sent from
                    // here.
                    mHandler.sendMessage(msg);
                }
            };
            mTimer.scheduleAtFixedRate(taskFlushRoute, 0, 10000);
        }
    }

    private void stopTimer() {
        // A cancelled Timer cannot be scheduled again, so both references are set to null and the
        // next startTimer builds new ones.
        if (taskFlushRoute != null) {
            taskFlushRoute.cancel();
            taskFlushRoute = null;
        }

        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.busquery_ll_from) {
            // Any SearchActivity still tracked by the lifecycle helper is finished before the
            // transfer search opens.
            if (ActivityLifecycleHelper.getActivityLifecycleHelper()
                    .isExitActivity(
                            ActivityUtils.getClassPackage(SearchActivity.class))
                    && ActivityLifecycleHelper.getActivityLifecycleHelper().getActivity(
                    SearchActivity.class) != null) {
                Activity activity = ActivityLifecycleHelper.getActivityLifecycleHelper().getActivity(
                        SearchActivity.class);
                ActivityLifecycleHelper.getActivityLifecycleHelper().finishActivity(activity);
            }

            Intent intent = new Intent(StationDetailActivity.this, TransferSearchActivity.class);
            Bundle bundle = new Bundle();
            // The from view passes this station as "start"; the to view below passes it as "end".
            bundle.putSerializable("start", mRoute);
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (i == R.id.busquery_ll_to) {
            if (ActivityLifecycleHelper.getActivityLifecycleHelper()
                    .isExitActivity(
                            ActivityUtils.getClassPackage(SearchActivity.class))
                    && ActivityLifecycleHelper.getActivityLifecycleHelper().getActivity(
                    SearchActivity.class) != null) {
                Activity activity = ActivityLifecycleHelper.getActivityLifecycleHelper().getActivity(
                        SearchActivity.class);
                ActivityLifecycleHelper.getActivityLifecycleHelper().finishActivity(activity);
            }
            Intent intentEnd = new Intent(StationDetailActivity.this, TransferSearchActivity.class);
            Bundle bundleEnd = new Bundle();
            bundleEnd.putSerializable("end", mRoute);
            intentEnd.putExtras(bundleEnd);
            startActivity(intentEnd);
        }
    }

    @Override
    public void OnHttpResponse(String requestUrl, String requestCode, String responseStr) {
        super.OnHttpResponse(requestUrl, requestCode, responseStr);
        // Every reply dismisses the progress dialog, whatever its code.
        dismissProgressDialog();
        switch (requestCode) {
            case "UI_REQUEST_NET_ERROR":
                // Only an error on the first request stops polling; later errors leave the timer
                // running and the last list on screen.
                if (isFirstGet) {
                    stopTimer();
                }
                break;
            case "UI_REQUEST_ERROR":
                if (isFirstGet) {
                    stopTimer();
                }
                break;
            case "BUS_STATIONROUTE":
                GetStationRouteResult getStationRouteResult = JsonUtil.fromJson(responseStr, GetStationRouteResult.class);

                // A failed state or an empty route list keeps the previous routes on screen and
                // returns without touching the adapter.
                if (getStationRouteResult.getState() != 0) {
                    if (isFirstGet) {
                        isFirstGet = false;
                    }
                    return;
                }

                if (getStationRouteResult.getResult() == null || CollectionUtils.isEmpty(getStationRouteResult.getResult().getRoutes())) {
                    if (isFirstGet) {
                        isFirstGet = false;
                    }
                    return;
                }

                showContent();
                lstRoute.clear();
                lstRoute.addAll(getStationRouteResult.getResult().getRoutes());
                mStationDetailAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }

        // Reached after error codes, unknown codes and a full success; the early returns above
        // clear the flag themselves.
        isFirstGet = false;
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only message 0, posted by the timer task, triggers a request.
            switch (msg.what) {
                case 0:
                    requestStationRoute();
                    break;
                default:
                    break;
            }
        }

    };

}
