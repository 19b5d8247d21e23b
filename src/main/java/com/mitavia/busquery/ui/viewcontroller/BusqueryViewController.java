/*
 * Drives the bus-query home screen: a start/end picker for transfer searches, a history list and a
 * nearby-stations list under one tab control, an ad banner, and a notice strip that is polled
 * every 15 seconds. Network replies arrive through OnHttpResponse keyed by result code, and
 * location fixes arrive through getLocationResult. Together these decide the current city and push
 * its URLs into the global BusCommonParams fields. The chosen start and end stations live in two
 * fields shared by the click handler, the search results in onActivityResult, the swap action and
 * the location callback. History rows are read from and written to DBHelper, and the chosen city
 * is persisted through BusSPUtil under "default_city_key".
 */
package com.mitavia.busquery.ui.viewcontroller;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mitavia.baselibrary.ui.widget.banner.commonbanner.ADInfo;
import com.mitavia.baselibrary.ui.widget.banner.commonbanner.ImageCycleView;
import com.mitavia.baselibrary.ui.widget.dialog.DialogLoader;
import com.mitavia.baselibrary.ui.widget.dialog.materialdialog.listener.OnDialogConfirmListener;
import com.mitavia.baselibrary.ui.widget.tabbar.TabControlView;
import com.mitavia.baselibrary.util.common.StringUtils;
import com.mitavia.baselibrary.util.data.DateUtils;
import com.mitavia.baselibrary.util.display.VisibilityUtils;
import com.mitavia.baselibrary.util.net.JsonUtil;
import com.mitavia.baselibrary.util.resource.ResUtils;
import com.mitavia.baselibrary.util.tip.ToastUtils;
import com.mitavia.busbaselibrary.database.db.DBHelper;
import com.mitavia.busbaselibrary.database.db.bean.BusHistory;
import com.mitavia.busbaselibrary.database.db.constant.BusHistoryType;
import com.mitavia.busbaselibrary.database.sharedpreferences.BusSPUtil;
import com.mitavia.busbaselibrary.net.bean.ad.GetAdResult;
import com.mitavia.busbaselibrary.net.bean.cityserinfo.GetCitySerInfo;
import com.mitavia.busbaselibrary.net.bean.cityserinfo.GetCitySerInfoResult;
import com.mitavia.busbaselibrary.net.bean.notice.GetNoticesResult;
import com.mitavia.busbaselibrary.net.bean.notice.Notices;
import com.mitavia.busbaselibrary.net.bean.rangestation.GetRangeStation;
import com.mitavia.busbaselibrary.net.bean.rangestation.GetRangeStationResult;
import com.mitavia.busbaselibrary.net.bean.routelist.Route;
import com.mitavia.busbaselibrary.net.bean.transfer.Station;
import com.mitavia.busbaselibrary.net.constant.BusCommonParams;
import com.mitavia.busbaselibrary.net.constant.BusSearchResultType;
import com.mitavia.busbaselibrary.net.task.BusHttpRequestTask;
import com.mitavia.busbaselibrary.ui.viewcontroller.NetViewController;
import com.mitavia.busquery.R;
import com.mitavia.busquery.ui.activity.BusTransferDetailActivity;
import com.mitavia.busquery.ui.activity.ChangeNetUrlActivity;
import com.mitavia.busquery.ui.activity.CommonAdActivity;
import com.mitavia.busquery.ui.activity.RouteStationActivity;
import com.mitavia.busquery.ui.activity.SearchActivity;
import com.mitavia.busquery.ui.activity.StationDetailActivity;
import com.mitavia.busquery.ui.activity.StationSearchActivity;
import com.mitavia.busquery.ui.adapter.AdapterClickListener;
import com.mitavia.busquery.ui.adapter.HistoryAdapter;
import com.mitavia.busquery.ui.adapter.NearbyStationAdapter;
import com.mitavia.busquery.ui.widgets.letterView.bean.CityBean;
import com.mitavia.busquery.util.Utils;
import com.mitavia.maplibrary.base.task.bean.PositionEntity;
import com.mitavia.provider.ProviderManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Screen controller built on NetViewController, whose mHttpRequestTask and dialog fields are used
 * here for requests and confirm dialogs. It is also the single click listener for every tappable
 * view on the screen.
 */
public class BusqueryViewController extends NetViewController implements View.OnClickListener {

    /**
     * Tab bar that switches between the history list and the nearby-stations list, selected by tab
     * title.
     */
    private TabControlView mHistoryAndNearBy;
    private LinearLayout mLlStart;
    private TextView mTvStart;
    private LinearLayout mLlEnd;
    private TextView mTvEnd;
    private LinearLayout mLlChange;
    private LinearLayout mLlSearch;
    private ImageCycleView mIcBanner;
    private TextView mTvNoticeMore;
    private TextView mTvNotice;
    private RelativeLayout mRlNotice;
    private TextView mTvCity;
    private RecyclerView mHistoryRv;
    private RecyclerView mNearybyStationRv;

    private HistoryAdapter mHistoryAdapter;
    private NearbyStationAdapter mNearbyStationAdapter;

    /**
     * "Delete all" row, shown only while the history list is visible and has entries.
     */
    private LinearLayout mLlDelAll;

    /**
     * Banner items. Exactly one entry means show the static default banner instead of the cycling
     * view, so a blank ADInfo is kept here as a placeholder until real ads arrive.
     */
    private ArrayList<ADInfo> lstAd;

    /**
     * Start of the transfer search, or null when unset. A Station named with the "my position"
     * string stands for the device location and carries no coordinates of its own.
     */
    private Station mStartStation;
    /**
     * End of the transfer search, or null when unset. It follows the same "my position" convention
     * as the start.
     */
    private Station mEndStation;

    // 历史
    private List<BusHistory> mHistoryRouteList;

    /**
     * Database access for search history, used for reading, inserting, touching and deleting
     * history rows.
     */
    private DBHelper mDBHelper;

    private BusSPUtil mBusSPUtil;

    /**
     * Current city: its name, service URL and file URL. It is loaded from preferences at start,
     * may be null until a city is chosen or matched, and is replaced, never edited in place,
     * whenever the city changes.
     */
    private CityBean mDefaultBean;

    /**
     * Last city list received from the server. processChangeCity reads it only after a successful
     * reply has set isGetCityList.
     */
    private GetCitySerInfoResult mGetCitySerInfoResult;
    private TextView mTvSearch;

    /**
     * Most recent location fix, or null until getLocationResult has run. Searches that involve "my
     * position" are blocked while it is null.
     */
    private PositionEntity locationPositionEntity;

    /**
     * Static image shown instead of the cycling banner when there is at most one ad.
     */
    private ImageView mIcDefaultBanner;

    /**
     * When true, a location fix may fill the start with "my position". It is cleared when the user
     * empties the start in the station search, and set again on a city change.
     */
    private boolean isSetLocationForStart = true;

    /**
     * Backing list of the nearby-stations adapter. It is cleared and refilled in place so the
     * adapter keeps the same list object.
     */
    private List<GetRangeStationResult.ResultBean> mNearbyStationList;

    /**
     * Set when a city list arrives successfully. The next location fix consumes it to run
     * processChangeCity once, then clears it.
     */
    private boolean isGetCityList;
    /**
     * Ensures the city label is filled from the first location fix only, when no city list is
     * pending.
     */
    private boolean isGetLocation;

    // 计时器
    private Timer mTimer;
    /**
     * Periodic task that posts message 0 to mHandler. It is non-null only while the timer is
     * running.
     */
    private TimerTask mTimerTask;

    /**
     * The context is handed to NetViewController, which supplies getContext and the layout
     * inflation.
     */
    public BusqueryViewController(Context activity) {
        super(activity);
    }

    @Override
    protected int resLayoutId() {
        return R.layout.busquery_viewcontroller_main;
    }

    /**
     * Views must be looked up before init, which writes to mTvCity and the lists; click listeners
     * are attached last.
     */
    @Override
    protected void onCreatedView(View view) {
        findViewById(view);
        init();
        setOnClickListener();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Reloads history each time the screen becomes visible, so rows added from other screens
     * appear.
     */
    @Override
    public void setVisible() {
        super.setVisible();
        refreshData();
    }

    /**
     * Restarts notice polling that onPause stopped, and reloads history from the database.
     */
    @Override
    public void onResume() {
        super.onResume();
        startTimer();
        refreshData();
    }

    /**
     * Binds every view field from the inflated layout. All later methods assume these are
     * non-null.
     */
    private void findViewById(View view) {
        mHistoryAndNearBy = view.findViewById(R.id.busquery_main_rg);
        mTvSearch = view.findViewById(R.id.busquery_main_tv_search);
        mLlStart = view.findViewById(R.id.busquery_ll_start);
        mTvStart = view.findViewById(R.id.busquery_tv_start);
        mLlEnd = view.findViewById(R.id.busquery_ll_end);
        mTvEnd = view.findViewById(R.id.busquery_tv_end);
        mLlChange = view.findViewById(R.id.busquery_main_change);
        mLlSearch = view.findViewById(R.id.busquery_main_search);
        mIcBanner = view.findViewById(R.id.busquery_ic_banner);
        mIcDefaultBanner = view.findViewById(R.id.busquery_ic_default_banner);
        mTvNoticeMore = view.findViewById(R.id.busquery_main_more);
        mTvNotice = view.findViewById(R.id.busquery_tv_notice);
        mRlNotice = view.findViewById(R.id.busquery_rl_notice);
        mTvCity = view.findViewById(R.id.busquery_tv_city);

        mHistoryRv = view.findViewById(R.id.busquery_history_rv);
        mNearybyStationRv = view.findViewById(R.id.busquery_nearby_rv);

        mLlDelAll = view.findViewById(R.id.busquery_ll_delall);
    }

    /**
     * Routes all tappable views to onClick, which dispatches on the view id.
     */
    private void setOnClickListener() {
        mTvSearch.setOnClickListener(this);
        mLlStart.setOnClickListener(this);
        mLlEnd.setOnClickListener(this);
        mLlChange.setOnClickListener(this);
        mLlSearch.setOnClickListener(this);
        mTvNoticeMore.setOnClickListener(this);
        mTvCity.setOnClickListener(this);
        mLlDelAll.setOnClickListener(this);
    }

    /**
     * The database and preferences helpers must exist before initAdapter, which reads history from
     * the database.
     */
    private void init() {
        mDBHelper = DBHelper.getInstance(getContext());
        mBusSPUtil = BusSPUtil.getInstance(getContext());
        mDefaultBean = mBusSPUtil.getObject("default_city_key", CityBean.class);
        if (mDefaultBean != null) {
            mTvCity.setText(mDefaultBean.getName());
        }
        // The adapters are created before the tab bar so its selection listener can toggle lists
        // that already hold data.
        initAdapter();
        initTabControlView();
        // Starts with one empty ad so initBanner shows the default image until the banner reply
        // arrives.
        lstAd = new ArrayList<>();
        lstAd.add(new ADInfo());
        initBanner();
        // Ads and notices are requested first, then the city list, whose reply is handled only
        // once a location fix arrives.
        requestNet();
        requestCityList();
    }

    /**
     * Both adapters are given the controller's own lists; every later refresh mutates those lists
     * and calls notifyDataSetChanged.
     */
    private void initAdapter() {
        // 历史
        mHistoryRv.setLayoutManager(new LinearLayoutManager(getContext()));
        // initHistory clears and refills this list, so it must exist before the adapter is built
        // around it.
        mHistoryRouteList = new ArrayList<>();
        initHistory();
        mHistoryAdapter = new HistoryAdapter(mHistoryRouteList, getContext());
        mHistoryRv.setAdapter(mHistoryAdapter);
        mHistoryAdapter.notifyDataSetChanged();
        // A tap opens the matching detail screen for the stored record, and a long press asks to
        // delete that one record.
        mHistoryAdapter.setListener(new HistoryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Touches the record's time in the database before navigating, presumably so it
                // sorts as recent; the list itself is reloaded on the next refreshData.
                mDBHelper.updateHistoryTime(mHistoryRouteList.get(position));
                // Route history records hold a Route whose own type selects the screen. Transfer
                // records hold a start and end station.
                switch (mHistoryRouteList.get(position).getType()) {
                    case BusHistoryType.Route:
                        // Both Station and Address results open StationDetailActivity with the
                        // same "item" extra; only Route results open RouteStationActivity.
                        switch (mHistoryRouteList.get(position).getRoute().getType()) {
                            case BusSearchResultType.Route:
                                // 路线
                                Intent routeintent = new Intent(getContext(), RouteStationActivity.class);
                                Bundle routebundle = new Bundle();
                                routebundle.putSerializable("item", mHistoryRouteList.get(position).getRoute());
                                routeintent.putExtras(routebundle);
                                getContext().startActivity(routeintent);
                                break;
                            case BusSearchResultType.Station:
                                // 站点
                                Intent intent = new Intent(getContext(), StationDetailActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("item", mHistoryRouteList.get(position).getRoute());
                                intent.putExtras(bundle);
                                getContext().startActivity(intent);
                                break;
                            case BusSearchResultType.Address:
                                Intent bususintent = new Intent(getContext(), StationDetailActivity.class);
                                Bundle busbundle = new Bundle();
                                busbundle.putSerializable("item", mHistoryRouteList.get(position).getRoute());
                                bususintent.putExtras(busbundle);
                                getContext().startActivity(bususintent);
                                break;
                        }
                        break;
                    // With Java precedence the test is (neither end is "my position") OR (a
                    // location is known). For example, a saved trip from "my position" with no fix
                    // yet shows the error toast, while the same trip opens once a fix exists.
                    case BusHistoryType.TransFer:
                        // 公交换乘
                        if (!StringUtils.isEqualsString(mHistoryRouteList.get(position).getStartStation().getName(), ResUtils.getString(R.string.busquery_my_position))
                                && !StringUtils.isEqualsString(mHistoryRouteList.get(position).getEndStation().getName(), ResUtils.getString(R.string.busquery_my_position))
                                || locationPositionEntity != null) {

                            Intent intent = new Intent(getContext(), BusTransferDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("location", locationPositionEntity);
                            bundle.putSerializable("start", mHistoryRouteList.get(position).getStartStation());
                            bundle.putSerializable("end", mHistoryRouteList.get(position).getEndStation());
                            intent.putExtras(bundle);
                            getContext().startActivity(intent);
                        } else {
                            ToastUtils.toast(ResUtils.getString(R.string.busquery_my_position_err_tip));
                        }

                        break;
                }

            }

            // Passes delete type 0, meaning only this record.
            @Override
            public void onItemLongClick(View view, int position) {
                // 删除提示框
                delHisRecordDialog(mHistoryRouteList.get(position), 0);
            }
        });

        // 周边站点
        mNearybyStationRv.setLayoutManager(new LinearLayoutManager(getContext()));
        // Starts empty and is filled by the BUS_RANGESTATION reply, which follows each location
        // fix.
        mNearbyStationList = new ArrayList<>();
        mNearbyStationAdapter = new NearbyStationAdapter(getContext(), mNearbyStationList);
        mNearybyStationRv.setAdapter(mNearbyStationAdapter);
        mNearbyStationAdapter.notifyDataSetChanged();
        // Nearby stations have no Route object, so one is built with rid "0", upDown 0, empty
        // address and end names, and the Station type, which is what StationDetailActivity is
        // given under "item".
        mNearbyStationAdapter.setListener(new AdapterClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                Route route = new Route();
                route.setRid("0");
                route.setUpDown(0);
                route.setName(mNearbyStationList.get(postion).getStaName());
                route.setLat(mNearbyStationList.get(postion).getStaLat());
                route.setLng(mNearbyStationList.get(postion).getStaLng());
                route.setAddr("");
                route.setType(BusSearchResultType.Station);
                route.setFstName("");
                route.setLstName("");
                // 站点
                Intent intent = new Intent(getContext(), StationDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("item", route);
                intent.putExtras(bundle);
                getContext().startActivity(intent);
            }
        });
    }

    /**
     * Setting the items can throw, so it is caught and logged; the listener is still attached
     * afterwards.
     */
    private void initTabControlView() {
        try {
            mHistoryAndNearBy.setItems(ResUtils.getStringArray(R.array.busquery_array), null);
            mHistoryAndNearBy.setDefaultSelection(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The selection is matched on the tab title string, so the titles in busquery_array must
        // equal the two title resources for either branch to run.
        mHistoryAndNearBy.setOnTabSelectionChangedListener(new TabControlView.OnTabSelectionChangedListener() {
            @Override
            public void newSelection(String title, String value) {
                // Shows the delete-all row only when there is history to delete.
                if (StringUtils.isEqualsString(title, ResUtils.getString(R.string.busquery_history))) {
                    VisibilityUtils.setGone(mNearybyStationRv);
                    VisibilityUtils.setVisible(mHistoryRv);
                    if (mHistoryRouteList.size() != 0) {
                        VisibilityUtils.setVisible(mLlDelAll);
                    } else {
                        VisibilityUtils.setGone(mLlDelAll);
                    }
                } else if (StringUtils.isEqualsString(title, ResUtils.getString(R.string.busquery_nearby_station))) {
                    VisibilityUtils.setGone(mHistoryRv, mLlDelAll);
                    VisibilityUtils.setVisible(mNearybyStationRv);
                }
            }
        });
    }

    /**
     * 开始时间任务
     **/
    public void startTimer() {
        // The null check makes repeated calls, such as a resume while already running, keep the
        // existing timer instead of stacking a second one.
        if (mTimer == null) {
            // 防止重复创建
            mTimer = new Timer();
            // TimerTask runs on the Timer's background thread, so it only posts a message. The
            // Handler, built with no Looper argument on the creating thread, runs requestNotice on
            // that thread.
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    Message msg = new Message();
                    msg.what = 0;
                    mHandler.sendMessage(msg);
                }
            };
            // 每隔15s请求一次
            mTimer.scheduleAtFixedRate(mTimerTask, 0, 15 * 1000);
        }
    }

    /**
     * 取消计时器
     **/
    private void stopTimer() {
        // Cancels both the task and the timer and nulls them, so the next startTimer builds fresh
        // ones; a cancelled Timer cannot be rescheduled.
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * 删除历史记录提示框
     */
    public void delHisRecordDialog(final BusHistory history, final int delType) {
        // Closes any confirm dialog already open through the inherited dialog field, so only one
        // is shown at a time.
        if (dialog != null) {
            dialog.dismiss();
        }
        // delType 0 deletes the given record; any other value deletes all history, and the record
        // argument is then ignored and may be null.
        String tipsContent = "";
        if (delType == 0) {
            tipsContent = getContext().getString(R.string.busquery_sure_delete);
        } else {
            tipsContent = getContext().getString(R.string.busquery_sure_deleteall);

        }
        // With no history there is nothing to delete, so only a toast is shown and no dialog
        // opens.
        if (mHistoryRouteList != null && mHistoryRouteList.size() == 0) {
            ToastUtils.toast(R.string.busquery_no_history);
        } else {
            // Keeps the new dialog in the shared field so a later call can dismiss it.
            dialog = DialogLoader.getInstance().showConfirmDialog(getContext(), tipsContent, new OnDialogConfirmListener() {
                @Override
                public void onDialogConfirmListener(Dialog dialog, int whichButton) {
                    dialog.dismiss();
                    if (delType == 0) {
                        mDBHelper.deleteHistory(history);
                    } else {
                        mDBHelper.deleteAll();
                    }
                    // Reloads the list from the database after the delete so the adapter and the
                    // delete-all row match the stored data.
                    refreshData();
                    if (delType == 0) {
                        ToastUtils.toast(R.string.busquery_delete_sucess);
                    } else {
                        ToastUtils.toast(R.string.busquery_clear_sucess);
                    }

                }
            });
        }

    }

    /**
     * 刷新数据
     */
    public void refreshData() {
        // Reloads history from the database and refreshes the adapter, then sets the delete-all
        // row to match.
        initHistory();
        mHistoryAdapter.notifyDataSetChanged();
        // With the history tab showing and no entries, the row is made invisible rather than gone,
        // keeping its space. On the nearby tab it is gone.
        if (mHistoryRv.getVisibility() == View.VISIBLE) {
            if (mHistoryRouteList.size() == 0) {
                VisibilityUtils.setInvisible(mLlDelAll);
            } else {
                VisibilityUtils.setVisible(mLlDelAll);
            }
        } else {
            VisibilityUtils.setGone(mLlDelAll);
        }
    }

    /**
     * Replaces the list contents rather than the list, because the adapter holds this same
     * instance.
     */
    private void initHistory() {
        mHistoryRouteList.clear();
        mHistoryRouteList.addAll(mDBHelper.queryAllHistory());
    }

    /**
     * Requests the ad list, then restarts the notice timer. Stopping first forces a fresh schedule
     * whose first run fires at once, so a notice request goes out immediately even if the timer
     * was already running.
     */
    private void requestNet() {
        // 广告
        BusHttpRequestTask.requestGetADList(mHttpRequestTask);

        // 通知
        stopTimer();
        startTimer();

    }

    /**
     * 获取通知
     */
    private void requestNotice() {
        // Only the first page of notices is requested; the reply handler shows just the first
        // title.
        Notices notices = new Notices();
        notices.setPage(1);
        BusHttpRequestTask.requestNotices(mHttpRequestTask, notices);
    }

    /**
     * 请求城市
     */
    private void requestCityList() {
        // 加载网络地址
        BusHttpRequestTask.requestCityList(mHttpRequestTask, new GetCitySerInfo());
    }

    /**
     * 请求城市
     */
    private void requestCityListErr() {
        // 加载网络地址
        BusHttpRequestTask.requestCityListErr(mHttpRequestTask, new GetCitySerInfo());
    }

    /**
     * 获取周边站点
     */
    private void requestNearbyStations(PositionEntity entity) {
        // Searches a range of 1000 around the fixed position; the unit is whatever GetRangeStation
        // expects.
        GetRangeStation mGetRangeStation = new GetRangeStation();
        mGetRangeStation.setLat(entity.getLatLng().latitude);
        mGetRangeStation.setLng(entity.getLatLng().longitude);
        mGetRangeStation.setRange(1000);
        BusHttpRequestTask.requestRangeStation(mHttpRequestTask, mGetRangeStation);
    }

    /**
     * 初始化banner
     */
    private void initBanner() {
        // The cycle view is paused before deciding which view to show; it is restarted only on the
        // multi-ad branch.
        mIcBanner.pushImageCycle();
        // One entry is either the blank placeholder, which shows the bundled image, or a single
        // real ad, whose URL is decoded as base64 image data. That static view has no click
        // handler here.
        if (lstAd.size() == 1) {
            VisibilityUtils.setVisible(mIcDefaultBanner);
            VisibilityUtils.setGone(mIcBanner);
            if (StringUtils.isEmptyString(lstAd.get(0).getUrl())) {
                mIcDefaultBanner.setImageResource(R.drawable.busquery_img_banner);
            } else {
                mIcDefaultBanner.setImageBitmap(Utils.base64ToBitmap(lstAd.get(0).getUrl()));
            }

        } else {
            VisibilityUtils.setVisible(mIcBanner);
            VisibilityUtils.setGone(mIcDefaultBanner);
            // Two or more ads go to the cycling view. Each click opens the ad's content page, and
            // each image is decoded from the base64 string stored in its URL field.
            mIcBanner.setImageResources(lstAd, new ImageCycleView.ImageCycleViewListener() {
                @Override
                public void onImageClick(ADInfo info, int postion, View imageView) {
                    // The content is the ad's page, relative to FILE_URL like the other pages.
                    Intent intent = new Intent(getContext(), CommonAdActivity.class);
                    // Builds the page address from the current city's FILE_URL, so a city change
                    // alters where later clicks lead.
                    intent.putExtra("url", BusCommonParams.FILE_URL + "/" + info.getContent());
                    getContext().startActivity(intent);
                }

                @Override
                public void displayImage(String imageURL, ImageView imageView) {
                    // An empty image string falls back to the bundled banner drawable.
                    if (StringUtils.isEmptyString(imageURL)) {
                        imageView.setImageResource(R.drawable.busquery_img_banner);
                    } else {
                        imageView.setImageBitmap(Utils.base64ToBitmap(imageURL));
                    }
                }
            });
            // Resumes cycling after the new images are set.
            mIcBanner.startImageCycle();
        }

    }

    /**
     * 交换起始终点
     */
    private void exchangeStartEnd() {
        // Swaps the two ends. When only one is set it moves to the other side and its old side
        // becomes null, and only name, latitude, longitude and type are copied.
        Station temp = new Station();
        if (mStartStation == null) {
            if (mEndStation != null) {
                temp.setLat(mEndStation.getLat());
                temp.setName(mEndStation.getName());
                temp.setLng(mEndStation.getLng());
                temp.setType(mEndStation.getType());

                mStartStation = temp;
                mEndStation = null;
            }
        } else {
            if (mEndStation == null) {
                temp.setLat(mStartStation.getLat());
                temp.setName(mStartStation.getName());
                temp.setLng(mStartStation.getLng());
                temp.setType(mStartStation.getType());

                mEndStation = temp;
                mStartStation = null;
            } else {
                // When both are set, the end's fields go into temp and the end object is
                // overwritten with the start's, so the old end object now holds the start. Temp
                // then becomes the start.
                temp.setLat(mEndStation.getLat());
                temp.setName(mEndStation.getName());
                temp.setLng(mEndStation.getLng());
                temp.setType(mEndStation.getType());

                mEndStation.setLat(mStartStation.getLat());
                mEndStation.setName(mStartStation.getName());
                mEndStation.setLng(mStartStation.getLng());
                mEndStation.setType(mStartStation.getType());

                mStartStation = temp;
            }
        }
        // Labels are rewritten from the fields so a null end shows empty text.
        if (mStartStation == null) {
            mTvStart.setText("");
        } else {
            mTvStart.setText(mStartStation.getName());
        }
        if (mEndStation == null) {
            mTvEnd.setText("");
        } else {
            mTvEnd.setText(mEndStation.getName());
        }
    }

    /**
     * Fills the start with a fresh "my position" station of type 2 unless the user has cleared the
     * start since the last city change.
     */
    private void setStartStationForLocation() {
        if (isSetLocationForStart) {
            mStartStation = new Station();
            mStartStation.setType(2);
            mStartStation.setName(getContext().getString(R.string.busquery_my_position));
            mTvStart.setText(getContext().getString(R.string.busquery_my_position));
        }
    }

    /**
     * 处理修改城市
     */
    private void processChangeCity(PositionEntity entity) {
        // With a saved city, two checks run in turn: whether the located city differs, which may
        // prompt a switch, and whether the saved city's URL is outdated in the server list.
        if (mDefaultBean != null) {
            // 判断地址和网址是否存在变化
            if (!entity.getCity().contains(mDefaultBean.getName())) {
                // Finds the first list entry whose name appears inside the located city name. For
                // example, a located name "X City" matches an entry "X". The entry is renamed to
                // the full located name before it is offered.
                GetCitySerInfoResult.ResultBeanX.ResultBean resultBean = null;
                if (mGetCitySerInfoResult.getResult() != null && mGetCitySerInfoResult.getResult().getResult() != null) {
                    for (GetCitySerInfoResult.ResultBeanX.ResultBean temp : mGetCitySerInfoResult.getResult().getResult()) {
                        if (entity.getCity().contains(temp.getName())) {
                            resultBean = temp;
                            resultBean.setName(entity.getCity());
                            break;
                        }
                    }
                }
                // No prompt is shown when the located city is not in the server list.
                if (resultBean != null) {
                    changeUrlDialog(resultBean);
                }

            }

            // An entry whose name contains the saved city name but whose URL is not part of the
            // saved URL means the server moved that city. The saved city is replaced silently, and
            // the method returns after the first such entry.
            if (mGetCitySerInfoResult.getResult() != null && mGetCitySerInfoResult.getResult().getResult() != null)
            for (GetCitySerInfoResult.ResultBeanX.ResultBean temp : mGetCitySerInfoResult.getResult().getResult()) {
                if (!mDefaultBean.getUrl().contains(temp.getUrl()) && temp.getName().contains(mDefaultBean.getName())) {
                    mDefaultBean = new CityBean();
                    mDefaultBean.setName(temp.getName());
                    mDefaultBean.setPinyi(temp.getShortName());
                    mDefaultBean.setUrl(temp.getUrl());
                    mDefaultBean.setGroupName(temp.getGroupName());
                    mDefaultBean.setGroupId(temp.getGroupId());
                    mDefaultBean.setGroupCode(temp.getGroupCode());
                    mDefaultBean.setFileUrl(temp.getFileUrl());
                    mBusSPUtil.putObject("default_city_key", mDefaultBean);
                    BusCommonParams.BUS_URL = mDefaultBean.getUrl();
                    BusCommonParams.BUS_CITY = mDefaultBean.getName();
                    BusCommonParams.FILE_URL = mDefaultBean.getFileUrl();
                    return;
                }
            }
        } else {
            // With no saved city, a city is adopted from the list with no prompt, using the
            // located city name. The loop does not stop at a match, so a later match replaces an
            // earlier one, and the reset and refresh run again for each match.
            if (mGetCitySerInfoResult.getResult() != null && mGetCitySerInfoResult.getResult().getResult() != null) {
                for (GetCitySerInfoResult.ResultBeanX.ResultBean temp : mGetCitySerInfoResult.getResult().getResult()) {
                    if (entity.getCity().contains(temp.getName())) {
                        mDefaultBean = new CityBean();
                        mDefaultBean.setName(entity.getCity());
                        mDefaultBean.setPinyi(temp.getShortName());
                        mDefaultBean.setUrl(temp.getUrl());
                        mDefaultBean.setGroupName(temp.getGroupName());
                        mDefaultBean.setGroupId(temp.getGroupId());
                        mDefaultBean.setGroupCode(temp.getGroupCode());
                        mDefaultBean.setFileUrl(temp.getFileUrl());
                        mBusSPUtil.putObject("default_city_key", mDefaultBean);
                        BusCommonParams.BUS_URL = mDefaultBean.getUrl();
                        BusCommonParams.BUS_CITY = mDefaultBean.getName();
                        BusCommonParams.FILE_URL = mDefaultBean.getFileUrl();
                        processChangeCityData(mDefaultBean);
                        refreshData();
                    }
                }
            }

        }
    }

    /**
     * Entry point for location fixes. It stores the fix, then runs the city check once after a
     * city list arrives, or else fills the city label once. It then sets the start to "my
     * position" where allowed and requests nearby stations for the fix.
     */
    public void getLocationResult(PositionEntity entity) {
        this.locationPositionEntity = entity;
        // The flag is cleared after use, so a city list leads to one city check even if many fixes
        // follow.
        if (isGetCityList) {
            processChangeCity(locationPositionEntity);
            isGetCityList = false;
        } else {
            if (!isGetLocation) {
                isGetLocation = true;
                if (mDefaultBean != null) {
                    mTvCity.setText(mDefaultBean.getName());
                } else if (!StringUtils.isEmptyString(locationPositionEntity.getCity())) {
                    mTvCity.setText(locationPositionEntity.getCity());
                }
            }
        }

        // An empty start becomes "my position" unless the end already is "my position", which
        // keeps both ends from holding the location. A start that is already "my position" is
        // rebuilt.
        if (mStartStation == null) {
            if (mEndStation == null || !StringUtils.isEqualsString(mEndStation.getName(), ResUtils.getString(R.string.busquery_my_position))) {
                setStartStationForLocation();
            }
        } else {
            if (StringUtils.isEqualsString(mStartStation.getName(), ResUtils.getString(R.string.busquery_my_position))) {
                setStartStationForLocation();
            }
        }

        // 获取周边站点
        requestNearbyStations(entity);
    }

    /**
     * Asks before switching to a city found by location. On confirm the city is persisted, the
     * global URLs are set, and the screen is reset for the new city.
     */
    public void changeUrlDialog(final GetCitySerInfoResult.ResultBeanX.ResultBean bean) {
        String tipsContent = String.format(getContext().getString(R.string.busquery_change_city), bean.getName());
        DialogLoader.getInstance().showConfirmDialog(getContext(), tipsContent, new OnDialogConfirmListener() {
            @Override
            public void onDialogConfirmListener(Dialog dialog, int whichButton) {
                dialog.dismiss();
                mDefaultBean = new CityBean();
                mDefaultBean.setName(bean.getName());
                mDefaultBean.setPinyi(bean.getShortName());
                mDefaultBean.setUrl(bean.getUrl());
                mDefaultBean.setGroupName(bean.getGroupName());
                mDefaultBean.setGroupId(bean.getGroupId());
                mDefaultBean.setGroupCode(bean.getGroupCode());
                mDefaultBean.setFileUrl(bean.getFileUrl());
                // Persisting under "default_city_key" makes init load this city on the next start,
                // and the BusCommonParams fields redirect later requests and ad pages.
                mBusSPUtil.putObject("default_city_key", mDefaultBean);
                BusCommonParams.BUS_URL = mDefaultBean.getUrl();
                BusCommonParams.BUS_CITY = mDefaultBean.getName();
                BusCommonParams.FILE_URL = mDefaultBean.getFileUrl();
                if (mDefaultBean != null) {
                    mTvCity.setText(mDefaultBean.getName());
                }
                processChangeCityData(mDefaultBean);
                refreshData();
            }
        });
    }

    /**
     * Resets the screen for a new city: the city label, hidden notice, the start set to "my
     * position" if a fix exists or cleared otherwise, the end cleared, nearby stations emptied,
     * and ads and notices reloaded.
     */
    public void processChangeCityData(CityBean cityBean) {
        mTvCity.setText(cityBean.getName());
        // The old city's notice is hidden until a BUS_NOTICES reply for the new city shows one.
        VisibilityUtils.setGone(mRlNotice);
        // Re-enables location as the start so setStartStationForLocation below is not skipped by
        // an earlier manual clear.
        isSetLocationForStart = true;
        if (locationPositionEntity != null) {
            setStartStationForLocation();
            mTvStart.setText(mStartStation.getName());
        } else {
            mStartStation = null;
            mTvStart.setText("");
        }
        mEndStation = null;
        mTvEnd.setText("");
        // Nearby stations belong to the old city's service and are refilled only on the next
        // location fix.
        mNearbyStationList.clear();
        mNearbyStationAdapter.notifyDataSetChanged();
        reloadNetRecover();
    }

    /**
     * Puts the placeholder ad back so the default banner shows until new ads arrive, then requests
     * ads and restarts notice polling.
     */
    public void reloadNetRecover() {
        lstAd.clear();
        lstAd.add(new ADInfo());
        initBanner();
        requestNet();
    }

    /**
     * Stops notice polling while the screen is in the background; onResume starts it again.
     */
    @Override
    public void onPause() {
        super.onPause();
        stopTimer();
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id. Request codes 1, 2 and 3 used here are the cases handled in
        // onActivityResult.
        int id = v.getId();
        if (id == R.id.busquery_main_tv_search) {
            startActivity(SearchActivity.class);
        } else if (id == R.id.busquery_tv_city) {
            // 修改城市
            startActivityForResult(ChangeNetUrlActivity.class, 3);
        } else if (id == R.id.busquery_ll_start) {
            // 起始站
            Intent startintent = new Intent(getContext(), StationSearchActivity.class);
            // The "my position" label is not passed as search text, for the start or the end.
            if (!StringUtils.isEqualsString(mTvStart.getText().toString(), ResUtils.getString(R.string.busquery_my_position))) {
                startintent.putExtra("station", mTvStart.getText().toString());
            }
            startintent.putExtra("hint", ResUtils.getString(R.string.busquery_input_start));
            if (locationPositionEntity != null) {
                startintent.putExtra("isincludelocation", true);
            }
            // The "isincludelocation" extra is added only when a fix exists, and the current label
            // is passed as search text unless it is "my position".
            startActivityForResult(startintent, 1);
        } else if (id == R.id.busquery_ll_end) {
            // 终点站
            Intent endintent = new Intent(getContext(), StationSearchActivity.class);
            if (!StringUtils.isEqualsString(mTvEnd.getText().toString(), ResUtils.getString(R.string.busquery_my_position))) {
                endintent.putExtra("station", mTvEnd.getText().toString());
            }
            endintent.putExtra("hint", ResUtils.getString(R.string.busquery_input_end));
            if (locationPositionEntity != null) {
                endintent.putExtra("isincludelocation", true);
            }
            // Same as the start picker but with the end hint and request code 2.
            startActivityForResult(endintent, 2);
        } else if (id == R.id.busquery_main_change) {
            // 交换站点
            exchangeStartEnd();
        } else if (id == R.id.busquery_main_search) {
            // 搜索
            if (mStartStation == null) {
                // Checks run in order: start set, end set, names differ, then a location fix if
                // either end is "my position".
                ToastUtils.toast(R.string.busquery_input_start);
            } else {
                if (mEndStation == null) {
                    ToastUtils.toast(R.string.busquery_input_end);
                } else {
                    // Stations are compared by name only, so two different stations sharing a name
                    // are rejected as the same.
                    if (StringUtils.isEqualsString(mStartStation.getName(), mEndStation.getName())) {
                        ToastUtils.toast(R.string.busquery_start_end_same_err);
                    } else {
                        // A "my position" end has no coordinates, so the search may go ahead only
                        // with a stored location fix.
                        if (StringUtils.isEqualsString(mStartStation.getName(), ResUtils.getString(R.string.busquery_my_position))
                                || StringUtils.isEqualsString(mEndStation.getName(), ResUtils.getString(R.string.busquery_my_position))) {
                            if (locationPositionEntity == null) {
                                ToastUtils.toast(ResUtils.getString(R.string.busquery_my_position_err_tip));
                            } else {
                                // Saves the trip to history only if the database has no matching
                                // transfer, stamped with the current city's URL and name, then
                                // opens the transfer details either way.
                                if (!mDBHelper.isExitTransfer(DBHelper.HISTORY_TYPE, mStartStation, mEndStation)) {
                                    BusHistory busHistory = new BusHistory();
                                    busHistory.setCreateTime(DateUtils.getUTCTimeStr());
                                    busHistory.setDataType(DBHelper.HISTORY_TYPE);
                                    busHistory.setStartStation(mStartStation);
                                    busHistory.setEndStation(mEndStation);
                                    busHistory.setType(BusHistoryType.TransFer);
                                    busHistory.setUrl(BusCommonParams.BUS_URL);
                                    busHistory.setCity(BusCommonParams.BUS_CITY);
                                    // 存入数据库
                                    mDBHelper.insertHistory(busHistory);
                                }

                                // 跳转到界面
                                Intent transferintent = new Intent(getContext(), BusTransferDetailActivity.class);
                                Bundle transferbundle = new Bundle();
                                transferbundle.putParcelable("location", locationPositionEntity);
                                transferbundle.putSerializable("start", mStartStation);
                                transferbundle.putSerializable("end", mEndStation);
                                transferintent.putExtras(transferbundle);
                                getContext().startActivity(transferintent);

                            }
                        } else {
                            // Same save-then-open path for two named stations. The location extra
                            // is passed even when it is null.
                            if (!mDBHelper.isExitTransfer(DBHelper.HISTORY_TYPE, mStartStation, mEndStation)) {
                                BusHistory busHistory = new BusHistory();
                                busHistory.setCreateTime(DateUtils.getUTCTimeStr());
                                busHistory.setDataType(DBHelper.HISTORY_TYPE);
                                busHistory.setStartStation(mStartStation);
                                busHistory.setEndStation(mEndStation);
                                busHistory.setType(BusHistoryType.TransFer);
                                busHistory.setUrl(BusCommonParams.BUS_URL);
                                busHistory.setCity(BusCommonParams.BUS_CITY);
                                // 存入数据库
                                mDBHelper.insertHistory(busHistory);
                            }

                            // 跳转到界面
                            Intent transferintent = new Intent(getContext(), BusTransferDetailActivity.class);
                            Bundle transferbundle = new Bundle();
                            transferbundle.putParcelable("location", locationPositionEntity);
                            transferbundle.putSerializable("start", mStartStation);
                            transferbundle.putSerializable("end", mEndStation);
                            transferintent.putExtras(transferbundle);
                            getContext().startActivity(transferintent);
                        }
                    }
                }
            }
        } else if (id == R.id.busquery_main_more) {
            // 调到通知列表
            ProviderManager.getInstance(getContext()).startActivity("/interactive/NoticeActivity");
        } else if (id == R.id.busquery_ll_delall) {
            // 一键删除所有提示框
            delHisRecordDialog(null, 1);
        }
    }

    /**
     * Dispatches each reply by its result code after the base class has handled it. Replies whose
     * state is not 0 are ignored, except that the city list is still stored.
     */
    @Override
    public void OnHttpResponse(String statusCode, String resultCode, String response) {
        super.OnHttpResponse(statusCode, resultCode, response);
        switch (resultCode) {
            case "BUS_BANNER":
                // Banner
                GetAdResult getAdResult = JsonUtil.fromJson(response, GetAdResult.class);
                // The banner is rebuilt only for a good reply with at least one image. Otherwise
                // the current banner, often the placeholder, stays.
                if (getAdResult.getState() == 0 && getAdResult.getResult() != null && getAdResult.getResult().getImgs() != null && getAdResult.getResult().getImgs().size() != 0) {
                    lstAd.clear();
                    // 添加广告图
                    for (GetAdResult.ResultBean.ImgsBean temp : getAdResult.getResult().getImgs()) {
                        // Entries with an empty image string are dropped. For example, three
                        // images with one empty give two ADInfo items and the cycling view; if all
                        // are dropped, the placeholder is put back so the default image shows.
                        if (!StringUtils.isEmptyString(temp.getImgUrl())) {
                            ADInfo bean = new ADInfo();
                            bean.setUrl(temp.getImgUrl());
                            bean.setContent(temp.getDetialPage());
                            lstAd.add(bean);
                        }
                    }
                    if (lstAd.size() == 0) {
                        lstAd.add(new ADInfo());
                    }
                    initBanner();
                }
                break;
            case "BUS_NOTICES":
                // 通知
                GetNoticesResult getNoticesResult = JsonUtil.fromJson(response, GetNoticesResult.class);
                if (getNoticesResult.getState() == 0) {
                    if (getNoticesResult.getResult() != null && getNoticesResult.getResult().getResult() != null && getNoticesResult.getResult().getResult().size() != 0) {
                        VisibilityUtils.setVisible(mRlNotice);
                        // Shows only the first notice's title; the more link opens the full list.
                        mTvNotice.setText(getNoticesResult.getResult().getResult().get(0).getTitle());
                    }
                }
                break;
            case "BUS_RANGESTATION":
                // 周边站点
                GetRangeStationResult getRangeStationResult = JsonUtil.fromJson(response, GetRangeStationResult.class);
                // Replaces the nearby list wholesale, and an empty or missing result clears it.
                if (getRangeStationResult.getState() == 0) {
                    mNearbyStationList.clear();
                    if (getRangeStationResult.getResult() != null) {
                        mNearbyStationList.addAll(getRangeStationResult.getResult());
                    }
                    mNearbyStationAdapter.notifyDataSetChanged();
                }
                break;

            case "BUS_CITYSERINFO":
                // 代表城市信息获取成功
                mGetCitySerInfoResult = JsonUtil.fromJson(response, GetCitySerInfoResult.class);
                // Only a successful list arms the city check; the list is applied when the next
                // location fix comes in.
                if (mGetCitySerInfoResult.getState() == 0) {
                    isGetCityList = true;
                }
                break;
            case "BUS_CITYSERINFO_ERR":
                // 异常城市信息获取
                mGetCitySerInfoResult = JsonUtil.fromJson(response, GetCitySerInfoResult.class);
                // 判断地址和网址是否存在变化
                if (mGetCitySerInfoResult.getState() == 0 && mDefaultBean != null && mGetCitySerInfoResult.getResult() != null && mGetCitySerInfoResult.getResult().getResult() != null) {
                    // Fallback path after a failed notice request: if a server entry matching the
                    // saved city name has a URL not contained in the saved URL, the saved city is
                    // replaced and the globals are updated. Unlike processChangeCity, no prompt or
                    // screen reset follows.
                    for (GetCitySerInfoResult.ResultBeanX.ResultBean temp : mGetCitySerInfoResult.getResult().getResult()) {
                        if (!mDefaultBean.getUrl().contains(temp.getUrl()) && temp.getName().contains(mDefaultBean.getName())) {
                            mDefaultBean = new CityBean();
                            mDefaultBean.setName(temp.getName());
                            mDefaultBean.setPinyi(temp.getShortName());
                            mDefaultBean.setUrl(temp.getUrl());
                            mDefaultBean.setGroupName(temp.getGroupName());
                            mDefaultBean.setGroupId(temp.getGroupId());
                            mDefaultBean.setGroupCode(temp.getGroupCode());
                            mDefaultBean.setFileUrl(temp.getFileUrl());
                            mBusSPUtil.putObject("default_city_key", mDefaultBean);
                            BusCommonParams.BUS_URL = mDefaultBean.getUrl();
                            BusCommonParams.BUS_CITY = mDefaultBean.getName();
                            BusCommonParams.FILE_URL = mDefaultBean.getFileUrl();
                            break;
                        }
                    }
                }
                break;
            case "UI_REQUEST_ERROR":
                // Only failures of the notice request trigger the throttled city-list recheck.
                if ("BUS_NOTICES".equals(statusCode)) {
                    onStatusCode();
                }
                break;
        }
    }

    // 定时请求通知
    private Handler mHandler = new Handler() {
        // Receives the timer's message 0 on the Handler's thread and sends the notice request from
        // there.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    requestNotice();
                    break;
            }
        }
    };

    /**
     * Applies station and city choices from the screens opened with request codes 1 to 3.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 0 is Activity.RESULT_CANCELED, so any other result is processed. A non-cancel result is
        // assumed to carry extras, and data.getExtras() is read without a null check.
        if (resultCode != 0) {
            Route mRoute = null;
            CityBean cityBean = null;
            switch (requestCode) {
                case 1:
                    // 起始站
                    if (data.getExtras().get("item") != null) {
                        // A returned Route named "my position" becomes a type 2 station with no
                        // coordinates; any other becomes a station with the route's type, name and
                        // coordinates.
                        mRoute = (Route) data.getExtras().get("item");
                        if (mRoute != null) {
                            if (StringUtils.isEqualsString(mRoute.getName(), ResUtils.getString(R.string.busquery_my_position))) {
                                // 设置我的位置
                                mStartStation = new Station();
                                mStartStation.setType(2);
                                mStartStation.setName(getContext().getString(R.string.busquery_my_position));
                                mTvStart.setText(getContext().getString(R.string.busquery_my_position));
                            } else {
                                mStartStation = new Station();
                                mStartStation.setType(mRoute.getType());
                                mStartStation.setName(mRoute.getName());
                                mStartStation.setLat(mRoute.getLat());
                                mStartStation.setLng(mRoute.getLng());
                                mTvStart.setText(mStartStation.getName());
                            }
                        }
                    } else {
                        // Returning with no item clears the start, and also stops later location
                        // fixes from refilling it until the city changes.
                        isSetLocationForStart = false;
                        mStartStation = null;
                        mTvStart.setText("");
                    }
                    break;
                case 2:
                    // 终点站
                    if (data.getExtras().get("item") != null) {
                        mRoute = (Route) data.getExtras().get("item");
                        if (mRoute != null) {
                            if (StringUtils.isEqualsString(mRoute.getName(), ResUtils.getString(R.string.busquery_my_position))) {
                                // 设置我的位置
                                mEndStation = new Station();
                                mEndStation.setType(2);
                                mEndStation.setName(getContext().getString(R.string.busquery_my_position));
                                mTvEnd.setText(getContext().getString(R.string.busquery_my_position));
                            } else {
                                mEndStation = new Station();
                                mEndStation.setType(mRoute.getType());
                                mEndStation.setName(mRoute.getName());
                                mEndStation.setLat(mRoute.getLat());
                                mEndStation.setLng(mRoute.getLng());
                                mTvEnd.setText(mEndStation.getName());
                            }
                        }
                    } else {
                        // Returning with no item clears the end. There is no matching flag,
                        // because only the start is auto-filled from location.
                        mEndStation = null;
                        mTvEnd.setText("");
                    }
                    break;
                case 3:
                    // 修改城市
                    if (data.getExtras().get("item") != null) {
                        // Clearing the flag stops a pending server city list from overriding the
                        // user's explicit choice on the next location fix.
                        isGetCityList = false;
                        cityBean = (CityBean) data.getExtras().get("item");
                        changeCityUrl(cityBean);
                    }
                    // History is reloaded even when no city was picked.
                    refreshData();
                    break;
            }
        }
    }

    /**
     * Copies the picked city into a new saved city, persists it, points the global URLs at it and
     * resets the screen.
     */
    private void changeCityUrl(CityBean cityBean) {
        mDefaultBean = new CityBean();
        mDefaultBean.setName(cityBean.getName());
        mDefaultBean.setPinyi(cityBean.getPinyi());
        mDefaultBean.setUrl(cityBean.getUrl());
        mDefaultBean.setGroupName(cityBean.getGroupName());
        mDefaultBean.setGroupId(cityBean.getGroupId());
        mDefaultBean.setGroupCode(cityBean.getGroupCode());
        mDefaultBean.setFileUrl(cityBean.getFileUrl());
        mBusSPUtil.putObject("default_city_key", mDefaultBean);
        BusCommonParams.BUS_URL = mDefaultBean.getUrl();
        BusCommonParams.BUS_CITY = mDefaultBean.getName();
        BusCommonParams.FILE_URL = mDefaultBean.getFileUrl();
        // cityBean has already been dereferenced above, so this branch always runs when the copy
        // succeeds.
        if (cityBean != null) {
            processChangeCityData(cityBean);
        }
    }

    /**
     * Rechecks the city list after a failed notice request, at most about once per day, using the
     * last-attempt time kept in preferences.
     */
    private void onStatusCode() {
        // A stored value of 0 is treated as never attempted and lets the request through.
        long mErrTime = mBusSPUtil.getRequstCityTime();
        long mTime = new Date().getTime();
        // The new attempt time is saved only when a request is actually sent, so repeated failures
        // within the day send nothing.
        if (TimeDifference(mErrTime, mTime)) {
            requestCityListErr();
            mBusSPUtil.updateRequstCityTime(mTime);
        }
    }

    /**
     * Returns true when start is 0 or when at least one whole day, 86,400,000 ms, lies between
     * start and end.
     */
    public boolean TimeDifference(long start, long end) {
        boolean isDiff = false;
        if (start == 0) {
            isDiff = true;
        } else {
            // Integer division truncates. For example, a 25-hour gap gives 90,000,000 / 86,400,000
            // = 1, which is true, while a 23-hour gap gives 0, which is false. A negative gap,
            // where end is before start, is also false.
            long diff = (end - start) / (24 * 60 * 60 * 1000);
            if (diff >= 1) {
                isDiff = true;
            }
        }
        return isDiff;
    }
}
