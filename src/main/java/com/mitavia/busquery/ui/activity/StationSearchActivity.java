/*
 * Lets the user pick a bus station or address by typing a keyword or choosing from saved history,
 * and hands the chosen Route back to the caller as the "item" extra with RESULT_OK. Typing is
 * debounced through mHandler, which either shows history (empty text) or sends a
 * station-and-address query; OnHttpResponse fills lstSearchResult from the reply. History rows
 * come from DBHelper, filtered to station and address entries, and are refreshed after every
 * delete. The visibility of the tip, history and result views is switched by hand in each path, so
 * the last caller to run decides what the user sees.
 */
package com.mitavia.busquery.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mitavia.baselibrary.ui.widget.dialog.DialogLoader;
import com.mitavia.baselibrary.ui.widget.dialog.materialdialog.listener.OnDialogConfirmListener;
import com.mitavia.baselibrary.ui.widget.edittext.ClearEditText;
import com.mitavia.baselibrary.ui.widget.statelayout.MultipleStatusView;
import com.mitavia.baselibrary.util.common.StringUtils;
import com.mitavia.baselibrary.util.data.DateUtils;
import com.mitavia.baselibrary.util.display.VisibilityUtils;
import com.mitavia.baselibrary.util.net.JsonUtil;
import com.mitavia.baselibrary.util.resource.ResUtils;
import com.mitavia.baselibrary.util.tip.ToastUtils;
import com.mitavia.busbaselibrary.database.db.DBHelper;
import com.mitavia.busbaselibrary.database.db.bean.BusHistory;
import com.mitavia.busbaselibrary.database.db.constant.BusHistoryType;
import com.mitavia.busbaselibrary.net.bean.routelist.GetBusRouteList;
import com.mitavia.busbaselibrary.net.bean.routelist.GetBusRouteListResult;
import com.mitavia.busbaselibrary.net.bean.routelist.Route;
import com.mitavia.busbaselibrary.net.constant.BusCommonParams;
import com.mitavia.busbaselibrary.net.constant.BusSearchResultType;
import com.mitavia.busbaselibrary.net.constant.BusSearchType;
import com.mitavia.busbaselibrary.net.task.BusHttpRequestTask;
import com.mitavia.busbaselibrary.ui.activity.NetBackableBaseActivity;
import com.mitavia.busquery.R;
import com.mitavia.busquery.ui.adapter.AdapterClickListener;
import com.mitavia.busquery.ui.adapter.HistoryAdapter;
import com.mitavia.busquery.ui.adapter.SearchResultAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择站点页面，包括搜索和历史记录
 */
public class StationSearchActivity extends NetBackableBaseActivity implements View.OnClickListener {
    private MultipleStatusView mMultipleStatusView;//状态操作

    private ClearEditText mEtSearch;
    private RecyclerView mRlSearchResult;//搜索结果相关
    private RecyclerView mRvHistory;
    private LinearLayout mLlSearchTip, mLlDel;//无搜索时信息
    private RelativeLayout mRLHistory, mRlPosition;//历史记录

    private HistoryAdapter mHistoryAdapter;
    private SearchResultAdapter mSearchResultAdapter;

    /**
     * Backing list for mSearchResultAdapter; it is cleared and refilled in place so the adapter
     * keeps the same list instance.
     */
    private List<Route> lstSearchResult;//搜索结果列表
    /**
     * Backing list for mHistoryAdapter, likewise refilled in place by refreshHistory.
     */
    private List<BusHistory> lstHistory;

    private DBHelper mDBHelper = null;//数据库相关
    /**
     * Set from the "isincludelocation" extra; only decides whether the "my current position" row
     * is shown.
     */
    private boolean isIncludeLocation = false; //内容是否包含“我的当前位置”;
    /**
     * Becomes true on the first text change after the watcher is attached, which lets
     * onBackPressed tell a field the user cleared from one that was never touched.
     */
    private boolean isClickEditText = false; //当前是否触发过editText事件
    /**
     * Holds the raw text of the last edit or the station extra, used by the error-dialog retry.
     */
    private String searchKey;//搜索关键字

    /**
     * The views must be bound before the listeners and init use them, so the three calls run in
     * this order.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.busquery_activity_stationsearch);
        setTitle(ResUtils.getString(R.string.app_name));
        findViewById();
        setOnClickListener();
        init();
    }

    private void findViewById() {
        mMultipleStatusView = (MultipleStatusView) findViewById(R.id.ms_view);

        mEtSearch = (ClearEditText) findViewById(R.id.busquery_et_search);
        mRlSearchResult = (RecyclerView) findViewById(R.id.busquery_rl_search);
        mLlSearchTip = (LinearLayout) findViewById(R.id.busquery_ll_search_tip);
        mRLHistory = (RelativeLayout) findViewById(R.id.busquery_rl_history);
        mRvHistory = (RecyclerView) findViewById(R.id.busquery_history_rv);
        mLlDel = (LinearLayout) findViewById(R.id.busquery_ll_delall);
        mRlPosition = (RelativeLayout) findViewById(R.id.busquery_rl_position);
    }

    /**
     * Retry from the error state repeats whatever the current text implies: history when it is
     * empty, otherwise a new query.
     */
    private void setOnClickListener() {
        mMultipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils.isEmptyString(mEtSearch.getText().toString())) {
                    refreshHistory();
                } else {
                    VisibilityUtils.setGone(mLlSearchTip, mRlSearchResult);
                    requestRouteList(StringUtils.getStringTrim(mEtSearch.getText().toString()));
                }
            }
        });

        mLlDel.setOnClickListener(this);
        mRlPosition.setOnClickListener(this);
    }

    private void init() {
        mDBHelper = DBHelper.getInstance(this);
        lstSearchResult = new ArrayList<>();
        lstHistory = new ArrayList<>();
        initAdapter();

        if (getIntent() != null) {
            // A prefilled station is set before the TextWatcher is added in this method, so it
            // does not go through the debounce and does not set isClickEditText; the query is sent
            // directly instead.
            if (!StringUtils.isEmptyString(getIntent().getStringExtra("station"))) {
                mEtSearch.setText(getIntent().getStringExtra("station"));
                //定位光标到文字末尾
                mEtSearch.setSelection(getIntent().getStringExtra("station").length());

                searchKey = getIntent().getStringExtra("station");
                VisibilityUtils.setGone(mLlSearchTip, mRlSearchResult);
                requestRouteList(StringUtils.getStringTrim(getIntent().getStringExtra("station")));//请求接口
            }

            if (!StringUtils.isEmptyString(getIntent().getStringExtra("hint"))) {
                mEtSearch.setHint(getIntent().getStringExtra("hint"));
            }
            // Defaults to false when the extra is absent, so the position row is hidden unless the
            // caller asks for it.
            isIncludeLocation = getIntent().getBooleanExtra("isincludelocation", false);
        }

        if (isIncludeLocation) {
            VisibilityUtils.setVisible(mRlPosition);
        } else {
            VisibilityUtils.setGone(mRlPosition);
        }

        // Runs after any prefilled query has been sent and sets the history or tip visibility; a
        // successful BUS_ROUTEWORK response then hides history again and shows the results.
        refreshHistory();

        mEtSearch.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Each edit replaces the pending message, so typing "a", "ab", "abc" within 250 ms
            // sends only one query, for "abc".
            public void afterTextChanged(Editable s) {
                searchKey = s.toString();
                isClickEditText = true;
                // what = 0 is the only message code, and removeMessages(0) relies on it to drop
                // the stale search.
                Message msg = new Message();
                msg.what = 0;
                msg.obj = s.toString();
                //只查询最后一次输入的内容
                mHandler.removeMessages(0);
                mHandler.sendMessageDelayed(msg, 250);
            }
        });

    }

    //当编辑框的值改变时查询相关结果集
    private Handler mHandler = new Handler() {
        // mHandler is created on the activity's thread with no explicit Looper, so this runs on
        // that thread's Looper and may touch views.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Clearing the field returns to history and drops any empty or error state left on
            // mMultipleStatusView.
            if (StringUtils.isEmptyString(msg.obj.toString())) {
                mMultipleStatusView.showContent();
                refreshHistory();
            } else {
                // The old results and the tip are hidden while the request is out; the response
                // decides what shows next.
                VisibilityUtils.setGone(mLlSearchTip, mRlSearchResult);
                requestRouteList(StringUtils.getStringTrim(msg.obj.toString()));//请求接口
            }
        }
    };

    //刷新查询历史
    private void refreshHistory() {
        // Entries with a null route, or a type other than Station or Address, are skipped, so
        // route entries stored by this screen never appear here.
        lstHistory.clear();
        List<BusHistory> lstRoute = mDBHelper.queryRouteByType(DBHelper.HISTORY_TYPE);
        for (BusHistory busHistory : lstRoute) {
            if (busHistory.getRoute() != null) {
                if ((busHistory.getRoute().getType() == BusSearchResultType.Station || busHistory.getRoute().getType() == BusSearchResultType.Address)) {//查询 站点 和“我的当前位置”的数据
                    lstHistory.add(busHistory);
                }
            }
        }

        mHistoryAdapter.notifyDataSetChanged();

        // An empty history shows the search tip; otherwise the history is shown. The result list
        // is hidden in both branches.
        if (lstHistory.size() == 0) {
            VisibilityUtils.setVisible(mLlSearchTip);
            VisibilityUtils.setGone(mRlSearchResult, mRLHistory);
        } else {
            VisibilityUtils.setVisible(mRLHistory);
            VisibilityUtils.setGone(mLlSearchTip, mRlSearchResult);
        }
    }

    //初始化适配器信息
    private void initAdapter() {
        //搜索结果相关
        mSearchResultAdapter = new SearchResultAdapter(this, lstSearchResult);
        mSearchResultAdapter.setOnItemClickListener(new AdapterClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                // A database failure is only printed, so the selection is still returned to the
                // caller.
                try {
                    // The route is stored only when DBHelper does not already report it for
                    // HISTORY_TYPE, which keeps one history row per route.
                    if (!mDBHelper.isExitRoute(DBHelper.HISTORY_TYPE, lstSearchResult.get(postion))) {
                        BusHistory busHistory = new BusHistory();
                        busHistory.setCreateTime(DateUtils.getUTCTimeStr());
                        busHistory.setDataType(DBHelper.HISTORY_TYPE);
                        // Every entry written here gets type Route, while refreshHistory filters
                        // on the type of the nested route instead.
                        busHistory.setType(BusHistoryType.Route);
                        busHistory.setRoute(lstSearchResult.get(postion));
                        busHistory.setUrl(BusCommonParams.BUS_URL);
                        busHistory.setCity(BusCommonParams.BUS_CITY);
                        mDBHelper.insertHistory(busHistory);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The selected Route goes back under "item" and the screen closes.
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("item", lstSearchResult.get(postion));
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        mRlSearchResult.setAdapter(mSearchResultAdapter);
        mRlSearchResult.setLayoutManager(new LinearLayoutManager(this));

        //查询历史
        mHistoryAdapter = new HistoryAdapter(lstHistory, this);
        mHistoryAdapter.setListener(new HistoryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The entry's time is updated before returning its route, so an entry that is
                // picked again is not saved a second time.
                mDBHelper.updateHistoryTime(lstHistory.get(position));
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("item", lstHistory.get(position).getRoute());
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onItemLongClick(View view, int position) {
                // delType 0 means delete one entry; onClick uses 1 with a null history for
                // delete-all.
                delHisRecordDialog(lstHistory.get(position), 0);
            }
        });

        mRvHistory.setAdapter(mHistoryAdapter);
        mRvHistory.setLayoutManager(new LinearLayoutManager(this));
    }


    //历史记录删除提示
    public void delHisRecordDialog(final BusHistory history, final int delType) {
        // dialog is an inherited field; any dialog still open is dismissed first, so only one
        // confirm dialog is shown at a time.
        if (dialog != null) {
            dialog.dismiss();
        }
        String tipsContent;
        if (delType == 0) {
            tipsContent = getString(R.string.busquery_sure_delete);
        } else {
            tipsContent = getString(R.string.busquery_sure_deleteall);
        }
        // With no history left, a toast replaces the dialog, so delete-all on an empty list asks
        // nothing.
        if (lstHistory != null && lstHistory.size() == 0) {
            ToastUtils.toast(R.string.busquery_no_history);
        } else {
            dialog = DialogLoader.getInstance().showConfirmDialog(this,
                    tipsContent,
                    new OnDialogConfirmListener() {
                        @Override
                        public void onDialogConfirmListener(Dialog dialog, int which) {
                            dialog.dismiss();
                            // For delType 0 only the given history is removed; any other value
                            // calls deleteAllRouteStationAddress, which is why history may be null
                            // in that case.
                            if (delType == 0) {
                                mDBHelper.deleteHistory(history);
                            } else {
                                mDBHelper.deleteAllRouteStationAddress();
                            }
                            // The list is reloaded from the database, not edited locally, so it
                            // always matches what is stored.
                            refreshHistory();
                            if (delType == 0) {
                                ToastUtils.toast(R.string.busquery_delete_sucess);
                            } else {
                                ToastUtils.toast(R.string.busquery_clear_sucess);
                            }

                        }
                    });
        }

    }

    @Override
    public void onBackPressed() {
        // Only when the user has edited the text and left it empty does the caller get RESULT_OK
        // with a null "item"; every other back press takes the normal path.
        if (isClickEditText) {
            if (StringUtils.isEmptyString(mEtSearch.getText().toString())) {//清除的话返回上一页时传递当前位置状态
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("item", null);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.busquery_ll_delall) {//清除所有搜索记录
            delHisRecordDialog(null, 1);
        } else if (id == R.id.busquery_rl_position) {//我的当前位置
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // The position choice is a Route with only its name set to the localized "my current
            // position" string.
            Route route = new Route();
            route.setName(ResUtils.getString(R.string.busquery_my_position));
            bundle.putSerializable("item", route);
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void OnHttpResponse(String statusCode, String resultCode, String response) {
        super.OnHttpResponse(statusCode, resultCode, response);
        // resultCode is a string key from the base activity; both request-error codes show the
        // same no-network state.
        switch (resultCode) {
            case "UI_REQUEST_ERROR":
                dismissProgressDialog();
                mMultipleStatusView.showNoNetwork(ResUtils.getString(com.mitavia.busbaselibrary.R.string.net_err_refresh));
                break;
            case "UI_REQUEST_NET_ERROR":
                dismissProgressDialog();
                mMultipleStatusView.showNoNetwork(ResUtils.getString(com.mitavia.busbaselibrary.R.string.net_err_refresh));
                break;
            case "BUS_ROUTEWORK": {
                // A reply that arrives after the field was cleared is ignored, so it cannot cover
                // the history shown for empty text.
                if (StringUtils.isEmptyString(mEtSearch.getText().toString())) {
                    break;
                }
                GetBusRouteListResult getBusRouteListResult = JsonUtil.fromJson(response, GetBusRouteListResult.class);
                // State 0 is success; the result list is then read without a null check, so an
                // empty list gives the empty view.
                if (getBusRouteListResult.getState() == 0) {
                    if (getBusRouteListResult.getResult().getResult().size() == 0) {
                        mMultipleStatusView.showEmpty();
                    } else {
                        mMultipleStatusView.showContent();
                        VisibilityUtils.setVisible(mRlSearchResult);
                        // The history lies above the results in the same frame.
                        VisibilityUtils.setGone(mRLHistory);
                        lstSearchResult.clear();
                        for (Route route : getBusRouteListResult.getResult().getResult()) {
                            // If every item returned is a Route, the list ends up empty while the
                            // content view is still shown.
                            if (route.getType() != BusSearchResultType.Route) {//不显示“公交路线”
                                lstSearchResult.add(route);
                            }
                        }
                        mSearchResultAdapter.notifyDataSetChanged();
                    }
                } else {
                    // On failure the server's info text is shown, with the generic data error as
                    // fallback when it is empty.
                    if (StringUtils.isEmptyString(getBusRouteListResult.getInfo())) {
                        mMultipleStatusView.showEmpty(ResUtils.getString(com.mitavia.busbaselibrary.R.string.getdata_err));
                    } else {
                        mMultipleStatusView.showEmpty(getBusRouteListResult.getInfo());
                    }
                }

                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onDialogConfirmListener(Dialog dialog, int which) {
        // requestCode is inherited; only a failed BUS_ROUTEWORK call is repeated here.
        super.onDialogConfirmListener(dialog, which);
        //请求错误重试
        if (StringUtils.isEqualsString(requestCode, "BUS_ROUTEWORK")) {//重试获取公交路线接口
            // searchKey is the raw, untrimmed text from the last edit or the station extra; it is
            // trimmed here as on the other request paths.
            requestRouteList(StringUtils.getStringTrim(searchKey));
        }
    }

    @Override
    public void onDestroy() {
        // Drops any pending debounced search, so it cannot start a request after the activity is
        // gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Every search asks for the StationAndAddress type and goes through the inherited
     * mHttpRequestTask; the reply arrives in OnHttpResponse under "BUS_ROUTEWORK".
     */
    private void requestRouteList(String key) {
        GetBusRouteList getBusRouteList = new GetBusRouteList();
        getBusRouteList.setContent(key);
        getBusRouteList.setType(BusSearchType.StationAndAddress);
        BusHttpRequestTask.requestRouteList(mHttpRequestTask, getBusRouteList);
    }

}
