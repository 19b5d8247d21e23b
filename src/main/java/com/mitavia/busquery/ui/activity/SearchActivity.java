/*
 * Lets the user type a search key and shows either saved search history or server results for that
 * key. Each text change is debounced through mHandler: an empty key reloads history from DBHelper
 * via refreshHistory, and any other key hides the three panels and calls requestRouteList.
 * OnHttpResponse then fills lstSearchResult and the status view. Tapping a result saves it to
 * history and opens RouteStationActivity or StationDetailActivity, depending on the result type. A
 * history entry opens the same pages, or BusTransferDetailActivity for transfer entries using the
 * last location from onLocationChanged, and deletions go through a confirm dialog.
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
import com.mitavia.maplibrary.base.task.bean.PositionEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 站点查询页
 *
 */
public class SearchActivity extends NetBackableBaseActivity implements View.OnClickListener {

    private ClearEditText mEtSearch;// 站点搜索
    /**
     * The click listener indexes this list by adapter position, so it must hold the same items in
     * the same order that the adapter shows; it is refilled in place for that reason.
     */
    private List<Route> lstSearchResult;// 搜索结果list
    private SearchResultAdapter mSearchResultAdapter;// 搜索结果adapter
    private RecyclerView mRlSearchResult;// 搜索结果View
    private LinearLayout mLlSearchTip, mLlDel;// 搜索提示view、删除搜索历史view
    /**
     * Indexed by position in the history click and long-click handlers, so it is rebuilt in place
     * by refreshHistory and never replaced.
     */
    private List<BusHistory> lstHistory;// 历史搜索结果list
    private HistoryAdapter mHistoryAdapter;// 历史搜索结果adapter
    private RelativeLayout mRLHistory;// 历史搜索布局
    private RecyclerView mRvHistory;// 历史搜索结果View
    private DBHelper mDBHelper;// 底层数据库
    /**
     * Stays null until the first onLocationChanged call; while null, transfer history entries that
     * use the "my position" label are refused with a toast.
     */
    private PositionEntity mLocationEntity;// 定位信息
    private MultipleStatusView mMultipleStatusView;// 状态布局

    /**
     * Holds the raw, untrimmed text from the latest keystroke; onDialogConfirmListener trims it
     * when it resends a route search.
     */
    private String searchKey = "";//搜索关键字key

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.busquery_activity_search);
        setTitle(ResUtils.getString(R.string.app_name));//设置页面标题
        // init uses these views and the listeners attach to them, so findViewById must run before
        // both.
        findViewById();//查找个控件
        setOnClickListener();//设置监听
        init();//初始化参数
    }

    /**
     * 查找控件
     */
    private void findViewById() {
        mMultipleStatusView = (MultipleStatusView) findViewById(R.id.ms_view);
        mEtSearch = (ClearEditText) findViewById(R.id.busquery_et_search);
        mRlSearchResult = (RecyclerView) findViewById(R.id.busquery_rl_search);
        mLlSearchTip = (LinearLayout) findViewById(R.id.busquery_ll_search_tip);
        mRLHistory = (RelativeLayout) findViewById(R.id.busquery_rl_history);
        mRvHistory = (RecyclerView) findViewById(R.id.busquery_history_rv);
        mLlDel = (LinearLayout) findViewById(R.id.busquery_ll_delall);
    }

    /**
     * 设置监听
     */
    private void setOnClickListener() {
        // Repeats what the current text would trigger, reading the edit text directly instead of a
        // queued message: empty text brings back history, other text searches again.
        mMultipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //空关键字请求历史数据
                if (StringUtils.isEmptyString(mEtSearch.getText().toString())) {
                    refreshHistory();
                } else {
                    //有关键字请求路径搜索结果
                    VisibilityUtils.setGone(mLlSearchTip, mRlSearchResult, mRLHistory);
                    requestRouteList(StringUtils.getStringTrim(mEtSearch.getText().toString()));
                }
            }
        });
        mLlDel.setOnClickListener(this);// 清除历史记录
    }

    /**
     * 初始化参数
     */
    private void init() {
        mDBHelper = DBHelper.getInstance(this);
        lstSearchResult = new ArrayList<>();
        lstHistory = new ArrayList<>();
        initAdapter();
        // refreshHistory calls notifyDataSetChanged on mHistoryAdapter, so initAdapter must run
        // first or that call hits a null field.
        refreshHistory();
        mEtSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Kept so the retry path in onDialogConfirmListener can resend the latest key
                // without reading the view.
                searchKey = s.toString();
                Message msg = new Message();
                msg.what = 0;
                msg.obj = s.toString();
                // Each change removes the pending message, so only text left unchanged for 250 ms
                // is searched. Typing "abc" quickly sends one route request.
                mHandler.removeMessages(0);
                mHandler.sendMessageDelayed(msg, 250);

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });
    }

    /**
     * 刷新历史记录
     */
    private void refreshHistory() {
        // Leaves an empty or error view that an earlier search showed.
        mMultipleStatusView.showContent();
        lstHistory.clear();
        // The whole history is read from the database again each time, so it reflects inserts,
        // deletes and time updates made on this page.
        List<BusHistory> lstRoute = mDBHelper.queryRouteByType(DBHelper.HISTORY_TYPE);
        lstHistory.addAll(lstRoute);
        mHistoryAdapter.notifyDataSetChanged();
        // With no history only the search tip shows, otherwise only the history list shows; the
        // result list is hidden in both cases.
        if (lstHistory.size() == 0) {
            VisibilityUtils.setVisible(mLlSearchTip);
            VisibilityUtils.setGone(mRlSearchResult, mRLHistory);
        } else {
            VisibilityUtils.setVisible(mRLHistory);
            VisibilityUtils.setGone(mLlSearchTip, mRlSearchResult);
        }
    }

    /**
     * 初始化adapter
     */
    private void initAdapter() {
        /* 初始化 */
        mSearchResultAdapter = new SearchResultAdapter(SearchActivity.this, lstSearchResult);
        /* 设置监听 */
        mSearchResultAdapter.setOnItemClickListener(new AdapterClickListener() {

            @Override
            public void onItemClick(View view, int postion) {
                // The tapped result is stored in history before the switch, so it is saved even
                // when its type matches no case below.
                saveSearchHistory(lstSearchResult.get(postion));
                Intent intent;
                Bundle bundle;
                // Route results open the route's station list; Station and Address results both
                // open the station detail page, which reads the Route back from the "item" extra.
                switch (lstSearchResult.get(postion).getType()) {
                    case BusSearchResultType.Route:
                        /* 线路站点 */
                        intent = new Intent(SearchActivity.this, RouteStationActivity.class);
                        bundle = new Bundle();
                        bundle.putSerializable("item", lstSearchResult.get(postion));
                        intent.putExtras(bundle);
                        startActivity(intent);
                        break;
                    case BusSearchResultType.Station:
                        /* 途经线路 */
                        intent = new Intent(SearchActivity.this, StationDetailActivity.class);
                        bundle = new Bundle();
                        bundle.putSerializable("item", lstSearchResult.get(postion));
                        intent.putExtras(bundle);
                        startActivity(intent);
                        break;
                    case BusSearchResultType.Address:
                        intent = new Intent(SearchActivity.this, StationDetailActivity.class);
                        bundle = new Bundle();
                        bundle.putSerializable("item", lstSearchResult.get(postion));
                        intent.putExtras(bundle);
                        startActivity(intent);
                        break;
                    default:
                        break;
                }
            }
        });

        mRlSearchResult.setAdapter(mSearchResultAdapter);
        mRlSearchResult.setLayoutManager(new LinearLayoutManager(this));

        /* 初始化历史 */
        mHistoryAdapter = new HistoryAdapter(lstHistory, SearchActivity.this);
        /* 设置监听 */
        mHistoryAdapter.setListener(new HistoryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Calls updateHistoryTime on the entry before navigating; lstHistory is not
                // reloaded here, so the order on screen only changes at the next refreshHistory.
                mDBHelper.updateHistoryTime(lstHistory.get(position));
                Intent intent;
                Bundle bundle;
                switch (lstHistory.get(position).getType()) {
                    case BusHistoryType.Route:
                        /* 站点搜索 */
                        switch (lstHistory.get(position).getRoute().getType()) {
                            case BusSearchResultType.Route:
                                /* 线路站点 */
                                intent = new Intent(SearchActivity.this, RouteStationActivity.class);
                                bundle = new Bundle();
                                bundle.putSerializable("item", lstHistory.get(position).getRoute());
                                intent.putExtras(bundle);
                                startActivity(intent);
                                break;
                            case BusSearchResultType.Station:
                                 /* 途经线路 */
                                intent = new Intent(SearchActivity.this, StationDetailActivity.class);
                                bundle = new Bundle();
                                bundle.putSerializable("item", lstHistory.get(position).getRoute());
                                intent.putExtras(bundle);
                                startActivity(intent);
                                break;
                            case BusSearchResultType.Address:
                                intent = new Intent(SearchActivity.this, StationDetailActivity.class);
                                bundle = new Bundle();
                                bundle.putSerializable("item", lstHistory.get(position).getRoute());
                                intent.putExtras(bundle);
                                startActivity(intent);
                                break;
                            default:
                                break;
                        }
                        break;
                    case BusHistoryType.TransFer:
                        /* 换乘模式 */
                        if (StringUtils.isEqualsString(lstHistory.get(position).getStartStation().getName(), ResUtils.getString(R.string.busquery_my_position))
                                || StringUtils.isEqualsString(lstHistory.get(position).getEndStation().getName(), ResUtils.getString(R.string.busquery_my_position))) {
                            /* 包含当前位置 */
                            if (mLocationEntity == null) {
                                ToastUtils.toast(ResUtils.getString(R.string.busquery_my_position_err_tip));
                                return;
                            }
                        }
                        intent = new Intent(SearchActivity.this, BusTransferDetailActivity.class);
                        bundle = new Bundle();
                        // The location is passed even when neither end is "my position", so it can
                        // be null in that case.
                        bundle.putParcelable("location", mLocationEntity);
                        bundle.putSerializable("start", lstHistory.get(position).getStartStation());
                        bundle.putSerializable("end", lstHistory.get(position).getEndStation());
                        intent.putExtras(bundle);
                        startActivity(intent);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onItemLongClick(View view, final int position) {
                // delType 0 asks to delete only this entry.
                delHisRecordDialog(lstHistory.get(position), 0);
            }
        });

        mRvHistory.setAdapter(mHistoryAdapter);
        mRvHistory.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * 确定是否删除该历史记录的弹框
     */
    @SuppressWarnings("WeakerAccess")
    public void delHisRecordDialog(final BusHistory history, final int delType) {
        // The inherited dialog field is dismissed first, so a new confirm dialog never stacks on
        // an older one.
        if (dialog != null) {
            dialog.dismiss();
        }
        String tipsContent;
        // delType 0 deletes the given entry; any other value clears all history, and history may
        // then be null.
        if (delType == 0) {
            tipsContent = getString(R.string.busquery_sure_delete);
        } else {
            tipsContent = getString(R.string.busquery_sure_deleteall);
        }
        // An empty history list skips the dialog and only shows a toast, for both the single and
        // the clear-all case.
        if (lstHistory != null && lstHistory.size() == 0) {
            ToastUtils.toast(R.string.busquery_no_history);
        } else {
            dialog = DialogLoader.getInstance().showConfirmDialog(
                    this,
                    tipsContent,
                    new OnDialogConfirmListener() {
                        @Override
                        public void onDialogConfirmListener(final Dialog dialog, int which) {
                            dialog.dismiss();
                            if (delType == 0) {
                                mDBHelper.deleteHistory(history);
                            } else {
                                mDBHelper.deleteAllRoute();
                            }
                            // The history is rebuilt from the database after deleting, which also
                            // switches back to the tip view when nothing remains.
                            refreshHistory();
                            if (delType == 0) {
                                ToastUtils.toast(R.string.busquery_delete_sucess);
                            } else {
                                ToastUtils.toast(R.string.busquery_clear_sucess);
                            }
                        }
                    });

            dialog.show();

        }

    }

    /**
     * 保存搜索历史
     */
    private void saveSearchHistory(Route route) {
        try {
            // Inserts only when isExitRoute reports the route as not yet stored under
            // HISTORY_TYPE, so repeated taps on one result add a single row.
            if (!mDBHelper.isExitRoute(DBHelper.HISTORY_TYPE, route)) {
                BusHistory busHistory = new BusHistory();
                busHistory.setCreateTime(DateUtils.getUTCTimeStr());
                busHistory.setDataType(DBHelper.HISTORY_TYPE);
                busHistory.setType(BusHistoryType.Route);
                busHistory.setRoute(route);
                busHistory.setUrl(BusCommonParams.BUS_URL);
                busHistory.setCity(BusCommonParams.BUS_CITY);
                mDBHelper.insertHistory(busHistory);
            }
        } catch (Exception e) {
            // Any failure while checking or inserting is printed and swallowed, so the click
            // handler still goes on to navigate.
            e.printStackTrace();
        }

    }

    @Override
    public void onLocationChanged(PositionEntity positionEntity) {
        super.onLocationChanged(positionEntity);
        mLocationEntity = positionEntity;
    }

    @Override
    public void OnHttpResponse(String requestUrl, String requestCode, String responseStr) {
        super.OnHttpResponse(requestUrl, requestCode, responseStr);
        // Both error codes dismiss the progress dialog and show the no-network view, whose retry
        // button runs the listener set in setOnClickListener.
        switch (requestCode) {
            case "UI_REQUEST_ERROR":
                dismissProgressDialog();
                mMultipleStatusView.showNoNetwork(ResUtils.getString(com.mitavia.busbaselibrary.R.string.net_err_refresh));
                break;
            case "UI_REQUEST_NET_ERROR":
                dismissProgressDialog();
                mMultipleStatusView.showNoNetwork(ResUtils.getString(com.mitavia.busbaselibrary.R.string.net_err_refresh));
                break;
            case "BUS_ROUTEWORK":
                // A reply that arrives after the box was cleared is dropped, so a late result
                // cannot cover the history view that the empty key brought back.
                if (StringUtils.isEmptyString(mEtSearch.getText().toString())) {
                    return;
                }
                GetBusRouteListResult getBusRouteListResult = JsonUtil.fromJson(responseStr, GetBusRouteListResult.class);
                // A non-zero state shows the server's info text when it has one, or a generic
                // error string when it does not.
                if (getBusRouteListResult.getState() != 0) {
                    if (!StringUtils.isEmptyString(getBusRouteListResult.getInfo())) {
                        mMultipleStatusView.showEmpty(getBusRouteListResult.getInfo());
                    } else {
                        mMultipleStatusView.showEmpty(ResUtils.getString(com.mitavia.busbaselibrary.R.string.getdata_err));
                    }
                    return;
                }
                // A successful reply with zero routes shows the default empty view and leaves the
                // old results untouched.
                if (getBusRouteListResult.getResult().getResult().size() == 0) {
                    mMultipleStatusView.showEmpty();
                    return;
                }
                mMultipleStatusView.showContent();
                // The result list was hidden when the request was sent, so it has to be made
                // visible again here.
                VisibilityUtils.setVisible(mRlSearchResult);
                lstSearchResult.clear();
                lstSearchResult.addAll(getBusRouteListResult.getResult().getResult());
                mSearchResultAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.busquery_ll_delall) {
            /* 清除全部历史记录 */
            delHisRecordDialog(null, 1);
        }
    }

    @Override
    public void onDialogConfirmListener(Dialog dialog, int which) {
        super.onDialogConfirmListener(dialog, which);
        /* 重传 */
        if (StringUtils.isEqualsString(requestCode, "BUS_ROUTEWORK")) {
            requestRouteList(StringUtils.getStringTrim(searchKey));
        }
    }

    @Override
    public void onDestroy() {
        // Drops any debounced search still queued, so no request or view change runs after the
        // page is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Created on the main thread and fed only by onTextChanged; msg.obj carries the text as typed,
     * which is trimmed only when it is sent as a request.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (StringUtils.isEmptyString(msg.obj.toString())) {
                refreshHistory();
            } else {
                VisibilityUtils.setGone(mLlSearchTip, mRlSearchResult, mRLHistory);
                requestRouteList(StringUtils.getStringTrim(msg.obj.toString()));
            }
        }
    };

    /**
     * 请求数据
     */
    private void requestRouteList(String key) {
        // Searches every result kind with BusSearchType.All through the inherited
        // mHttpRequestTask, whose replies arrive in OnHttpResponse.
        GetBusRouteList getBusRouteList = new GetBusRouteList();
        getBusRouteList.setContent(key);
        getBusRouteList.setType(BusSearchType.All);
        BusHttpRequestTask.requestRouteList(mHttpRequestTask, getBusRouteList);
    }

}
