/*
 * Shows one bus route's stations as a list and on a map, and polls the server for vehicle
 * positions relative to a selected station. Creation sets up the map and views, then
 * requestStation asks for the stations. OnHttpResponse fills lstStation, draws the markers,
 * restores or picks a selection and starts a five-second timer whose handler repeats
 * requestRouteCarPosition. A successful vehicle response refreshes lstCar, which the adapter, the
 * distance panel, the alarm and the car markers all read. Click handlers, location fixes and
 * network callbacks all change selStation, lstStation and lstCar.
 */
package com.mitavia.busquery.ui.activity;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mitavia.baselibrary.ui.widget.dialog.DialogLoader;
import com.mitavia.baselibrary.ui.widget.dialog.bottomsheet.BottomSheet;
import com.mitavia.baselibrary.ui.widget.statelayout.MultipleStatusView;
import com.mitavia.baselibrary.util.common.CollectionUtils;
import com.mitavia.baselibrary.util.common.StringUtils;
import com.mitavia.baselibrary.util.data.DateUtils;
import com.mitavia.baselibrary.util.display.DensityUtils;
import com.mitavia.baselibrary.util.display.VisibilityUtils;
import com.mitavia.baselibrary.util.net.JsonUtil;
import com.mitavia.baselibrary.util.resource.ResUtils;
import com.mitavia.baselibrary.util.tip.ToastUtils;
import com.mitavia.busbaselibrary.database.db.DBHelper;
import com.mitavia.busbaselibrary.database.db.bean.BusHistory;
import com.mitavia.busbaselibrary.database.db.constant.BusHistoryType;
import com.mitavia.busbaselibrary.database.sharedpreferences.BusSPUtil;
import com.mitavia.busbaselibrary.net.bean.carposition.CarPoses;
import com.mitavia.busbaselibrary.net.bean.carposition.GetBusRouteCarPosition;
import com.mitavia.busbaselibrary.net.bean.carposition.GetBusRouteCarPositionResult;
import com.mitavia.busbaselibrary.net.bean.routepoint.GetRoutePoint;
import com.mitavia.busbaselibrary.net.bean.routepoint.GetRoutePointResult;
import com.mitavia.busbaselibrary.net.bean.routestation.GetBusRouteStation;
import com.mitavia.busbaselibrary.net.bean.routestation.GetBusRouteStationResult;
import com.mitavia.busbaselibrary.net.bean.routestation.Station;
import com.mitavia.busbaselibrary.net.constant.BusCommonParams;
import com.mitavia.busbaselibrary.net.task.BusHttpRequestTask;
import com.mitavia.busbaselibrary.ui.activity.NetBackableBaseActivity;
import com.mitavia.busquery.R;
import com.mitavia.busquery.ui.adapter.AdapterClickListener;
import com.mitavia.busquery.ui.adapter.RouteStationAdapter;
import com.mitavia.busquery.util.GPSUtil;
import com.mitavia.maplibrary.base.factory.BitmapDescriptorFactory;
import com.mitavia.maplibrary.base.factory.CameraUpdateFactory;
import com.mitavia.maplibrary.base.model.LatLng;
import com.mitavia.maplibrary.base.model.LatLngBounds;
import com.mitavia.maplibrary.base.model.Marker;
import com.mitavia.maplibrary.base.model.MarkerOptions;
import com.mitavia.maplibrary.base.model.Polyline;
import com.mitavia.maplibrary.base.model.PolylineOptions;
import com.mitavia.maplibrary.base.task.bean.PositionEntity;
import com.mitavia.maplibrary.base.util.MapUtil;
import com.mitavia.maplibrary.base.view.AnyMap;
import com.mitavia.maplibrary.base.view.MapContainerView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 说明：路线站点列表
 *
 */
@Route(path = "/busquery/RoutStationActivity")
public class RouteStationActivity extends NetBackableBaseActivity implements View.OnClickListener {
    /**
     * Stations of the current direction, in server order. An index here is also an adapter
     * position and the Integer tag that drawStation gives a station marker.
     */
    private List<Station> lstStation;

    private MultipleStatusView mMultipleStatusView;
    private RecyclerView mRlStation;
    private RouteStationAdapter mRouteStationAdapter;
    private LinearLayout mLlReverse;
    private TextView mTvStartStation, mTvEndStation;
    private TextView mTvStartTime, mTvEndTime, mTvNextTime, mTvPrice, mTvFavorite;
    private View mDistanceLineView;
    private LinearLayout mLlRefresh, mLlFavorite, mLlRemind;
    private ImageView mIvRemind, mIvFavorite;
    private LinearLayout mLlChangeMap;
    /**
     * Route read from the intent extra "item". The reverse button changes its upDown and terminal
     * names in place, so every later request uses the flipped direction.
     */
    private com.mitavia.busbaselibrary.net.bean.routelist.Route mRoute;

    private BusSPUtil mBusSPUtil;
    /**
     * Number of stops ahead of selStation at which a vehicle sets off the alarm, with 0 meaning
     * off. It is the index chosen in the reminder sheet (0 to 3) and is persisted through
     * BusSPUtil.
     */
    private int remindStationNum;

    //定时器
    private Timer mTimer;
    /**
     * Runs on the Timer thread and only posts message 0 to mHandler, so the request itself is
     * started from the handler rather than the timer thread.
     */
    private TimerTask taskFlushRoute;

    //地图
    private AnyMap mAnyMap;
    private MapContainerView mMapContainerView;
    private BitmapDescriptorFactory mBitmapDescriptorFactory;
    private FrameLayout mFlContainer;
    /**
     * While true, the next location fix selects the nearest station. A list click, a marker click,
     * a matched search name or that fix sets it false, and nothing here sets it back to true.
     */
    private boolean isCaculateNearByStation = true;
    /**
     * Mirrors whether the route is in the favorites table. The favorite button toggles it together
     * with the database row, so it must not be changed on its own.
     */
    private boolean isFollow;

    //数据库
    private DBHelper mDBHelper;
    /**
     * lstStationMarker keeps station order and is rebuilt by drawStation. Each entry of
     * lstCarMarker carries its car ID string as tag, and drawCars matches on that tag.
     */
    private List<Marker> lstStationMarker, lstCarMarker;
    /**
     * Non-null exactly while the alarm sound is playing. startRemind and stopRemind test it to
     * decide whether to act.
     */
    private MediaPlayer mMediaPlayer = null;
    private Timer mRemindTimer;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * One-shot request to scroll the list to the selected row. scrollRecyclerView consumes it
     * after the next vehicle response.
     */
    private boolean isNeedScroll;
    private LinearLayout mLLStationDistance, mLlDistanceOne, mLlDistanceTwo;
    private TextView mTvDistanceOne, mTvDistanceTwo, mTvDistanceStationOne, mTvDistanceStationTwo;
    /**
     * Station the vehicle query is made against. Its staNO is sent to the server and also filters
     * lstCar in the distance panel, the alarm and the car icons. It stays null until a selection
     * is made.
     */
    private Station selStation;
    /**
     * Vehicles from the last successful position response. Those with inOut 1 have already had
     * staNO raised by one when the response was stored.
     */
    private List<CarPoses> lstCar;
    private CameraUpdateFactory mCameraUpdateFactory;
    /**
     * Station name from the intent extra "searchstationname". The first station load selects the
     * station with this name and then sets the field to "".
     */
    private String strSearchStationName;
    /**
     * One-shot gate for routePlanSearch. It is set after each station load and cleared when a
     * route search starts, so toggling between list and map does not request the same route lines
     * again.
     */
    private boolean shouldDrawStation =false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.busquery_activity_routestation);
        setTitle(ResUtils.getString(R.string.busquery_search));
        findViewById();

        // The map view is created and added to the container here. This activity forwards
        // onCreate, onResume, onPause, onSaveInstanceState and onDestroy to it.
        mMapContainerView = MapUtil.getMapView(1, RouteStationActivity.this);
        mFlContainer.addView(mMapContainerView);
        mAnyMap = mMapContainerView.getAnyMap();
        mMapContainerView.onCreate(savedInstanceState);
        mAnyMap.setMyLocationEnabled(true);
        mBitmapDescriptorFactory = mMapContainerView.getBitmapDescriptorFactory();
        mCameraUpdateFactory = mMapContainerView.getCameraUpdateFactory();

        // Selecting a station on the map does the same as a list click, except that the camera is
        // not moved.
        mAnyMap.setOnMarkerClickListener(new AnyMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Station markers are tagged with their index in lstStation, see drawStation; bus
                // markers carry their car ID (drawCars) and select nothing.
                if (!(marker.getTag() instanceof Integer)) {
                    return false;
                }
                int postion = (int) marker.getTag();
                // Stops the first location fix from replacing the station the user just tapped.
                isCaculateNearByStation = false;
                mRouteStationAdapter.setSelPosition(postion);
                mRouteStationAdapter.notifyDataSetChanged();
                selStation = lstStation.get(postion);
                requestRouteCarPosition(mRoute,selStation);
                setSelMarker(postion);
                return false;
            }
        });

        // A new info window view is inflated each time one is requested. It shows the marker
        // snippet, which drawStation sets to the station name.
        mAnyMap.setInfoWindowAdapter(new AnyMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(Marker marker) {
                View infoWindow = getLayoutInflater().inflate(
                        R.layout.busquery_info_window, null);
                render(marker, infoWindow);
                return infoWindow;
            }

            @Override
            public View getInfoContents(Marker marker) {
                return null;
            }
        });

        // init must come after findViewById and the map setup, because it fills the views and
        // starts the station request whose response draws on mAnyMap.
        init();
        setOnClickListener();

    }

    /**
     * 自定义infowinfow窗口
     */
    private void render(Marker marker, View view) {
        TextView textView = (TextView) view.findViewById(R.id.busquery_info_window_text);
        textView.setText(marker.getSnippet());
    }

    private void findViewById() {
        mMultipleStatusView = (MultipleStatusView) findViewById(R.id.ms_view);
        mTvStartStation = (TextView) findViewById(R.id.busquery_tv_stationstart);
        mTvEndStation = (TextView) findViewById(R.id.busquery_tv_stationend);

        mTvStartTime = (TextView) findViewById(R.id.busquery_tv_starttime);
        mTvEndTime = (TextView) findViewById(R.id.busquery_tv_endtime);
        mTvNextTime = (TextView) findViewById(R.id.busquery_tv_nexttime);
        mTvPrice = (TextView) findViewById(R.id.busquery_tv_price);

        mRlStation = (RecyclerView) findViewById(R.id.busquery_rl_station);
        mLLStationDistance = (LinearLayout) findViewById(R.id.busquery_ll_middle);
        mLlReverse = (LinearLayout) findViewById(R.id.busquery_ll_reverse);
        mLlRefresh = (LinearLayout) findViewById(R.id.busquery_ll_refresh);
        mLlFavorite = (LinearLayout) findViewById(R.id.busquery_ll_favorite);
        mLlRemind = (LinearLayout) findViewById(R.id.busquery_ll_reminder);
        mIvRemind = (ImageView) findViewById(R.id.busquery_iv_reminder);
        mIvFavorite = (ImageView) findViewById(R.id.busquery_iv_favorite);
        mTvFavorite = (TextView) findViewById(R.id.busquery_tv_favorite);
        mFlContainer = (FrameLayout) findViewById(R.id.busquery_fl_mapview);
        mLlChangeMap = (LinearLayout) findViewById(R.id.busquery_ll_change_map);

        mLlDistanceOne = (LinearLayout) findViewById(R.id.busquery_distances_one);
        mLlDistanceTwo = (LinearLayout) findViewById(R.id.busquery_distances_two);
        mDistanceLineView = findViewById(R.id.busquery_distances_line);

        mTvDistanceStationOne = (TextView) findViewById(R.id.busquery_tv_distancesstation_one);
        mTvDistanceOne = (TextView) findViewById(R.id.busquery_tv_distances_one);
        mTvDistanceStationTwo = (TextView) findViewById(R.id.busquery_tv_distancesstation_two);
        mTvDistanceTwo = (TextView) findViewById(R.id.busquery_tv_distances_two);
    }

    private void setOnClickListener() {
        // Retry clears the station and vehicle lists and then requests the stations of the current
        // direction again.
        mMultipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cleardata();
                requestStation(mRoute);
            }
        });

        mLlReverse.setOnClickListener(RouteStationActivity.this);
        mLlRefresh.setOnClickListener(RouteStationActivity.this);
        mLlFavorite.setOnClickListener(RouteStationActivity.this);
        mLlRemind.setOnClickListener(RouteStationActivity.this);
        mLlChangeMap.setOnClickListener(RouteStationActivity.this);
    }

    /**
     * Needs the "item" extra. Its name is read at once, so a missing route throws here.
     */
    private void init() {
        mDBHelper = DBHelper.getInstance(this);
        mBusSPUtil = BusSPUtil.getInstance(this);
        remindStationNum = mBusSPUtil.getRemindStationNum();
        showRemindIco();
        strSearchStationName = getIntent().getStringExtra("searchstationname");

        mRoute = (com.mitavia.busbaselibrary.net.bean.routelist.Route) getIntent().getSerializableExtra("item");
        setTitle(mRoute.getName());
        mTvStartStation.setText(mRoute.getFstName());
        mTvEndStation.setText(mRoute.getLstName());

        lstStationMarker = new ArrayList<Marker>();
        lstStation = new ArrayList<>();
        lstCar = new ArrayList<>();
        lstCarMarker = new ArrayList<>();
        // The adapter receives the same list objects that are later changed in place with clear
        // and addAll. notifyDataSetChanged after each change is enough to refresh it.
        mRouteStationAdapter = new RouteStationAdapter(this, lstStation,lstCar);
        mRouteStationAdapter.setOnItemClickListener(new AdapterClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                isCaculateNearByStation =false;

                mRouteStationAdapter.setSelPosition(postion);
                mRouteStationAdapter.notifyDataSetChanged();
                selStation =lstStation.get(postion);
                requestRouteCarPosition(mRoute,selStation);
                setSelMarker(postion);
                // Unlike a marker click, a list click also centers the map on the station at zoom
                // 14, after passing its coordinates through gpsConverterOwnLatLng.
                mAnyMap.animateCamera(mCameraUpdateFactory.newLatLngZoom(mAnyMap.gpsConverterOwnLatLng(RouteStationActivity.this,new LatLng(lstStation.get(postion).getStaLat(),lstStation.get(postion).getStaLng())),14));
            }
        });

        mRlStation.setAdapter(mRouteStationAdapter);
        mLinearLayoutManager = new LinearLayoutManager(this);
        mRlStation.setLayoutManager(mLinearLayoutManager);
        // Sets the favorite button from the database before the first request, so the header is
        // right while stations are still loading.
        processFavorite();
        requestStation(mRoute);
    }

    private void showRemindIco() {
        // The reminder icon shows the selected state whenever any stop count other than 0 is set.
        if (remindStationNum == 0) {
            mIvRemind.setImageResource(R.drawable.busquery_ico_remind);
        } else {
            mIvRemind.setImageResource(R.drawable.busquery_ico_remind_sel);
        }
    }


    /**
     * Resets every station marker to its icon by index (first is start, last is end, the rest
     * normal), then highlights the chosen one and opens its info window. With 5 markers, index 0
     * gets start, 4 gets end and 1 to 3 normal, and selecting 2 then swaps marker 2 to the
     * selected icon. An out-of-range position throws from List.get before the null check is
     * reached.
     */
    public void setSelMarker(int position) {
        for (int i = 0; i < lstStationMarker.size(); i++) {
            if (i == 0) {
                lstStationMarker.get(i).setIcon(mBitmapDescriptorFactory.fromResource(R.drawable.busquery_ico_start));
            } else if (i == lstStationMarker.size() - 1) {
                lstStationMarker.get(i).setIcon(mBitmapDescriptorFactory.fromResource(R.drawable.busquery_ico_end));
            } else {
                lstStationMarker.get(i).setIcon(mBitmapDescriptorFactory.fromResource(R.drawable.busquery_station_nor));
            }
        }
        Marker marker = lstStationMarker.get(position);
        if (marker != null) {
            marker.setIcon(mBitmapDescriptorFactory.fromResource(R.drawable.busquery_station_sel));
            marker.showInfoWindow();
        }
    }

    /**
     * Reads the follow state from the database and sets the button icon and label to match.
     * Following shows the cancel label.
     */
    private void processFavorite() {
        isFollow = mDBHelper.isExitRoute(DBHelper.FOLLOW_TYPE, mRoute);
        if (isFollow) {
            mIvFavorite.setImageResource(R.drawable.busquery_ico_homecollection);
            mTvFavorite.setText(getString(R.string.busquery_cancel));
        } else {
            mIvFavorite.setImageResource(R.drawable.busquery_ico_collection);
            mTvFavorite.setText(getString(R.string.busquery_favorite));
        }
    }

    /**
     * Empties only the data lists. Markers, selStation and the adapter selection are left
     * untouched.
     */
    private void cleardata() {
        lstStation.clear();
        lstCar.clear();
    }

    /**
     * Fills the header with first and last departure, next departure and price. A null result or
     * an empty field shows the "--:--" or "---" placeholder. The price string is parsed as a
     * double and divided by 10, so "25" is passed to the formatter as 2.5. A non-numeric price
     * throws NumberFormatException.
     */
    private void showRouteInfo(GetBusRouteStationResult getBusRouteStationResult) {
        if (getBusRouteStationResult.getResult() == null) {
            mTvStartTime.setText("--:--");
            mTvEndTime.setText("--:--");
            mTvNextTime.setText("--:--");
            mTvPrice.setText("---");
        } else {
            if (!StringUtils.isEmptyString(getBusRouteStationResult.getResult().getFdTime())) {
                mTvStartTime.setText(getBusRouteStationResult.getResult().getFdTime());
            } else {
                mTvStartTime.setText("--:--");
            }

            if (!StringUtils.isEmptyString(getBusRouteStationResult.getResult().getLdTime())) {
                mTvEndTime.setText(getBusRouteStationResult.getResult().getLdTime());
            } else {
                mTvEndTime.setText("--:--");
            }

            if (!StringUtils.isEmptyString(getBusRouteStationResult.getResult().getNextTime())) {
                mTvNextTime.setText(getBusRouteStationResult.getResult().getNextTime());
            } else {
                mTvNextTime.setText("--:--");
            }

            if (!StringUtils.isEmptyString(getBusRouteStationResult.getResult().getMaxTicketPrice())) {
                // Double.parseDouble and the division run before formatting, so the string from
                // the server must be numeric here.
                mTvPrice.setText("￥" + StringUtils.format2OneDecimalsIfNeed(Double.parseDouble(getBusRouteStationResult.getResult().getMaxTicketPrice()) / 10));
            } else {
                mTvPrice.setText("---");
            }
        }
    }

    /**
     * Builds the vehicle position query. rid is parsed to int, which throws on a non-numeric ID.
     * staNo is the selected station's number, or 0 when none is selected, and number is always 0.
     * A null route sends nothing. The reply arrives in OnHttpResponse as BUS_ROUTECARLOCATION.
     */
    private void requestRouteCarPosition(com.mitavia.busbaselibrary.net.bean.routelist.Route route,Station selStation) {
        if (route != null) {
            GetBusRouteCarPosition getBusRouteCarPosition = new GetBusRouteCarPosition();
            getBusRouteCarPosition.setRid(Integer.parseInt(route.getRid()));
            getBusRouteCarPosition.setUpDown(route.getUpDown());
            if(selStation!=null){
                getBusRouteCarPosition.setStaNo(selStation.getStaNO());
            }else {
                getBusRouteCarPosition.setStaNo(0);
            }
            getBusRouteCarPosition.setNumber(0);
            BusHttpRequestTask.requestRouteCarLocation(mHttpRequestTask, getBusRouteCarPosition);
        }
    }

    /**
     * Does nothing while a timer already exists. The first tick fires at once (delay 0) and the
     * rest every 5000 ms at a fixed rate.
     */
    public void startTimer() {
        if (mTimer == null) {
            mTimer = new Timer();
            taskFlushRoute = new TimerTask() {
                @Override
                public void run() {
                    Message msg = new Message();
                    msg.what = 0;
                    mHandler.sendMessage(msg);
                }
            };
            mTimer.scheduleAtFixedRate(taskFlushRoute, 0, 5000);
        }
    }

    /**
     * Both fields are set to null because a cancelled java.util.Timer cannot be scheduled again. A
     * null mTimer lets startTimer build a new one.
     */
    private void stopTimer() {
        if (taskFlushRoute != null) {
            taskFlushRoute.cancel();
            taskFlushRoute = null;
        }

        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * Shows a progress dialog, which OnHttpResponse dismisses on any response. The reply is
     * handled under BUS_ROUTESTATION.
     */
    private void requestStation(com.mitavia.busbaselibrary.net.bean.routelist.Route route) {
        showProgressDialog(getString(R.string.busquery_loading_data));
        GetBusRouteStation getBusRouteStation = new GetBusRouteStation();
        getBusRouteStation.setRid(route.getRid());
        getBusRouteStation.setUpDown(route.getUpDown());
        BusHttpRequestTask.requestRouteStation(mHttpRequestTask, getBusRouteStation);
    }

    /**
     * Asks for the route shape points. The reply is handled under BUS_ROUTEPOINT.
     */
    private void requestRoutePoint(com.mitavia.busbaselibrary.net.bean.routelist.Route route) {
        GetRoutePoint getRoutePoint = new GetRoutePoint();
        getRoutePoint.setRid(route.getRid());
        getRoutePoint.setUpdown(route.getUpDown());
        BusHttpRequestTask.requestRoutePoint(mHttpRequestTask, getRoutePoint);
    }

    /**
     * Built by the activity's field initializer, so it is bound to the main thread's looper and
     * turns timer ticks into requests on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    requestRouteCarPosition(mRoute,selStation);
                    break;
            }
        }
    };

    /**
     * Updates the car markers from lstCar. An empty list removes all of them. Otherwise markers
     * whose car is gone are removed, new cars get a marker, and known cars are animated over 5000
     * ms when they moved more than 10 in MapUtil.getDistance units. Among cars with staNO at or
     * before the selected station, the last one in response order gets busquery_ic_buspass and all
     * others busquery_ic_buscome. For cars A (2), B (5) and C (9) with selected staNO 6, B gets
     * buspass. With no selection tempCarId stays "" and every car gets buscome.
     */
    private void drawCars(List<CarPoses> lstCar) {
        if (lstCar.size() == 0) {
            for (Marker marker : lstCarMarker) {
                marker.remove();
            }
            lstCarMarker.clear();
        } else {
            String tempCarId = "";
            List<CarPoses> lstShow = new ArrayList<>();
            if(selStation!=null){
                for(CarPoses carPoses:lstCar){
                    if(carPoses.getStaNO()<=selStation.getStaNO()){
                        lstShow.add(carPoses);
                    }
                }
            }

            if (lstShow.size() != 0) {
                tempCarId = lstShow.get(lstShow.size() - 1).getCarID();
            }

            // Stale markers are gathered first and removed afterwards, so lstCarMarker is not
            // changed while it is being iterated.
            List<Marker> lstRemoveMarker = new ArrayList<>();
            for (int i = 0; i < lstCarMarker.size(); i++) {
                if (!isExistCar((String) lstCarMarker.get(i).getTag())) {
                    lstRemoveMarker.add(lstCarMarker.get(i));
                }
            }

            for (Marker marker : lstRemoveMarker) {
                marker.remove();
            }
            lstCarMarker.removeAll(lstRemoveMarker);
            lstRemoveMarker.clear();

            for (CarPoses carPosesBean : lstCar) {
                Marker marker = findCarMarker(carPosesBean.getCarID());
                if (marker == null) {
                    marker = mAnyMap.addMarker(new MarkerOptions().flat(true)
                            .anchor(0.5f, 1.0f)
                            .icon(mBitmapDescriptorFactory.fromResource(R.drawable.busquery_ic_buscome))
                            .position(mAnyMap.gpsConverterOwnLatLng(RouteStationActivity.this,new LatLng(carPosesBean.getLat(), carPosesBean.getLng()))));
                    marker.setTag(carPosesBean.getCarID());
                    lstCarMarker.add(marker);
                } else {
                    LatLng to = mAnyMap.gpsConverterOwnLatLng(RouteStationActivity.this,new LatLng(carPosesBean.getLat(), carPosesBean.getLng()));
                    if (MapUtil.getDistance(marker.getPosition(), to) > 10) {
                        MapUtil.animateMarker(marker, to, 5000, 270);
                    }
                }
                // The empty check keeps a car with an empty ID from matching the "" default when
                // no car qualifies.
                if (StringUtils.isEqualsString(carPosesBean.getCarID(), tempCarId) && !StringUtils.isEmptyString(tempCarId)) {
                    marker.setIcon(mBitmapDescriptorFactory.fromResource(R.drawable.busquery_ic_buspass));
                } else {
                    marker.setIcon(mBitmapDescriptorFactory.fromResource(R.drawable.busquery_ic_buscome));
                }
            }
        }
    }

    /**
     * Linear scan over lstCar with no early exit. It returns true if any car ID equals carId.
     */
    private boolean isExistCar(String carId) {
        boolean isExist = false;
        for (CarPoses carPoses : lstCar) {
            if (StringUtils.isEqualsString(carPoses.getCarID(), carId)) {
                isExist = true;
            }
        }
        return isExist;
    }

    /**
     * Returns the first car marker whose string tag equals carNumber, or null. Markers without a
     * tag are skipped.
     */
    private Marker findCarMarker(String carNumber) {
        Marker marker = null;
        for (Marker tempMarker : lstCarMarker) {
            if (tempMarker.getTag() != null) {
                if (StringUtils.isEqualsString((String) tempMarker.getTag(), carNumber)) {
                    marker = tempMarker;
                    break;
                }
            }
        }
        return marker;
    }

    private void scrollRecyclerView() {
        if (isNeedScroll) {
            // Puts the selected row 50 dp below the top of the list, then clears the flag so later
            // polls do not scroll again.
            mLinearLayoutManager.scrollToPositionWithOffset(mRouteStationAdapter.getSelPosition(), DensityUtils.dp2px(50));
            isNeedScroll = false;
        }
    }

    /**
     * Fills the two-row arrival panel. The panel is hidden when nothing is selected or the list is
     * hidden in map mode. Only cars at or before the selected station count. With none, showWaitGo
     * runs. With one, only row one is used. With more, the last car goes in row one and the
     * second-to-last in row two, so for [A, B, C] row one shows C, row two shows B, and A is not
     * shown. A row whose distance and arrival text are both empty is hidden.
     */
    private void showDistanceInfo() {
        if (selStation == null || mRlStation.getVisibility() == View.GONE) {
            VisibilityUtils.setGone(mLLStationDistance);
        } else {
            List<CarPoses> lstShow = new ArrayList<>();
            if (selStation != null) {
                for (CarPoses carPoses : lstCar) {
                    if (carPoses.getStaNO() <= selStation.getStaNO()) {
                        lstShow.add(carPoses);
                    }
                }
            }
            if (lstShow.size() == 0) {
                showWaitGo();
            } else if (lstShow.size() == 1) {
                if (StringUtils.isEmptyString(lstShow.get(0).getStaSpace()) &&
                        StringUtils.isEmptyString(lstShow.get(0).getArvInfo())) {
                    VisibilityUtils.setGone(mLLStationDistance);
                } else {
                    VisibilityUtils.setVisible(mLLStationDistance, mLlDistanceOne);
                    VisibilityUtils.setGone(mLlDistanceTwo, mDistanceLineView);

                    if (StringUtils.isEmptyString(lstShow.get(0).getStaSpace())) {
                        VisibilityUtils.setGone(mTvDistanceStationOne);
                    } else {
                        VisibilityUtils.setVisible(mTvDistanceStationOne);
                        mTvDistanceStationOne.setText(lstShow.get(0).getStaSpace());
                    }

                    if (StringUtils.isEmptyString(lstShow.get(0).getArvInfo())) {
                        VisibilityUtils.setGone(mTvDistanceOne);
                    } else {
                        VisibilityUtils.setVisible(mTvDistanceOne);
                        mTvDistanceOne.setText(lstShow.get(0).getArvInfo());
                    }
                }
            } else {
                if (StringUtils.isEmptyString(lstShow.get(lstShow.size() - 2).getStaSpace()) &&
                        StringUtils.isEmptyString(lstShow.get(lstShow.size() - 2).getArvInfo()) &&
                        StringUtils.isEmptyString(lstShow.get(lstShow.size() - 1).getStaSpace()) &&
                        StringUtils.isEmptyString(lstShow.get(lstShow.size() - 1).getArvInfo())) {
                    VisibilityUtils.setGone(mLLStationDistance);
                } else {
                    VisibilityUtils.setVisible(mLLStationDistance);

                    if (StringUtils.isEmptyString(lstShow.get(lstShow.size() - 2).getStaSpace()) &&
                            StringUtils.isEmptyString(lstShow.get(lstShow.size() - 2).getArvInfo())) {
                        VisibilityUtils.setGone(mDistanceLineView, mLlDistanceTwo);
                    } else {
                        VisibilityUtils.setVisible(mLlDistanceTwo);

                        if (StringUtils.isEmptyString(lstShow.get(lstShow.size() - 2).getStaSpace())) {
                            VisibilityUtils.setGone(mTvDistanceStationTwo);
                        } else {
                            VisibilityUtils.setVisible(mTvDistanceStationTwo);
                            mTvDistanceStationTwo.setText(lstShow.get(lstShow.size() - 2).getStaSpace());
                        }

                        if (StringUtils.isEmptyString(lstShow.get(lstShow.size() - 2).getArvInfo())) {
                            VisibilityUtils.setGone(mTvDistanceTwo);
                        } else {
                            VisibilityUtils.setVisible(mTvDistanceTwo);
                            mTvDistanceTwo.setText(lstShow.get(lstShow.size() - 2).getArvInfo());
                        }
                    }

                    if (StringUtils.isEmptyString(lstShow.get(lstShow.size() - 1).getStaSpace()) &&
                            StringUtils.isEmptyString(lstShow.get(lstShow.size() - 1).getArvInfo())) {
                        VisibilityUtils.setGone(mDistanceLineView, mLlDistanceOne);
                    } else {
                        VisibilityUtils.setVisible(mLlDistanceOne);
                        if (StringUtils.isEmptyString(lstShow.get(lstShow.size() - 1).getStaSpace())) {
                            VisibilityUtils.setGone(mTvDistanceStationOne);
                        } else {
                            VisibilityUtils.setVisible(mTvDistanceStationOne);
                            mTvDistanceStationOne.setText(lstShow.get(lstShow.size() - 1).getStaSpace());
                        }

                        if (StringUtils.isEmptyString(lstShow.get(lstShow.size() - 1).getArvInfo())) {
                            VisibilityUtils.setGone(mTvDistanceOne);
                        } else {
                            VisibilityUtils.setVisible(mTvDistanceOne);
                            mTvDistanceOne.setText(lstShow.get(lstShow.size() - 1).getArvInfo());
                        }
                    }

                    // The divider is shown only when both rows ended up visible, because either
                    // row may have been hidden above.
                    if (mLlDistanceOne.getVisibility() == View.VISIBLE && mLlDistanceTwo.getVisibility() == View.VISIBLE) {
                        VisibilityUtils.setVisible(mDistanceLineView);
                    } else {
                        VisibilityUtils.setGone(mDistanceLineView);
                    }
                }
            }
        }
    }

    /**
     * Shown when no car has reached the selected station yet. It shows the wait-to-depart text
     * unless both the first and last departure times are known and the current time falls outside
     * them, as checked by DateUtils.isInTime on "first-last", for example "06:00" and "22:30"
     * giving "06:00-22:30". With a loaded response whose result is null, the previous text stays.
     */
    private void showWaitGo() {
        VisibilityUtils.setVisible(mLLStationDistance, mLlDistanceOne, mTvDistanceStationOne);
        VisibilityUtils.setGone(mTvDistanceOne, mLlDistanceTwo, mDistanceLineView);
        if (getBusRouteStationResult == null) {
            mTvDistanceStationOne.setText(getString(R.string.busquery_wait_go));
        } else {
            if (getBusRouteStationResult.getResult() != null) {
                if (StringUtils.isEmptyString(getBusRouteStationResult.getResult().getFdTime()) ||
                        StringUtils.isEmptyString(getBusRouteStationResult.getResult().getLdTime())) {
                    mTvDistanceStationOne.setText(getString(R.string.busquery_wait_go));
                } else {
                    if (DateUtils.isInTime(new Date(),
                            getBusRouteStationResult.getResult().getFdTime() + "-" + getBusRouteStationResult.getResult().getLdTime())) {
                        mTvDistanceStationOne.setText(getString(R.string.busquery_wait_go));
                    } else {
                        mTvDistanceStationOne.setText(getString(R.string.busquery_not_in_time));
                    }
                }
            }
        }
    }

    @Override
    public void onLocationChanged(PositionEntity entity) {
        // 定位坐标由GCJ-02转换为WGS-84
        double[] temp = GPSUtil.gcj02_To_Gps84(entity.getLatLng().latitude, entity.getLatLng().longitude);
        // The converted coordinate is written back before super is called, so the base class and
        // the nearest-station search below both get the converted value. Station coordinates are
        // compared as they come from the server.
        entity.setLatLng(new LatLng(temp[0], temp[1]));

        super.onLocationChanged(entity);
        // Runs once. It finds the station nearest to the fix with a linear scan, using -1 as the
        // not-yet-set marker. Because of the strict less-than, ties keep the earlier index. It
        // then selects that station as a click would, queues a list scroll and centers the map on
        // it.
        if (isCaculateNearByStation && lstStation.size() != 0) {
            float distance = -1;
            int position = 0;
            for (int i = 0; i < lstStation.size(); i++) {
                float stationDistance = MapUtil.caculateDistance(entity.getLatLng(), new LatLng(lstStation.get(i).getStaLat(), lstStation.get(i).getStaLng()), 1);
                if (distance == -1) {
                    distance = stationDistance;
                    position = i;
                } else {
                    if (stationDistance < distance) {
                        distance = stationDistance;
                        position = i;
                    }
                }
            }
            mRouteStationAdapter.setSelPosition(position);
            mRouteStationAdapter.notifyDataSetChanged();
            isNeedScroll = true;

            selStation = lstStation.get(position);
            requestRouteCarPosition(mRoute,selStation);
            setSelMarker(position);
            mAnyMap.animateCamera(mCameraUpdateFactory.newLatLngZoom(mAnyMap.gpsConverterOwnLatLng(RouteStationActivity.this,new LatLng(lstStation.get(position).getStaLat(), lstStation.get(position).getStaLng())),14));
            isCaculateNearByStation = false;
        }
    }

    /**
     * Last parsed station response. The reverse button sets it to null, and showWaitGo reads its
     * departure times.
     */
    private GetBusRouteStationResult getBusRouteStationResult;

    /**
     * Splits the station coordinates into two parallel lists for drawStation, which pairs them by
     * index.
     */
    private void drawStations() {
        List<Double> lstLat = new ArrayList<>();
        List<Double> lstLng = new ArrayList<>();
        for(Station station:lstStation){
            lstLat.add(station.getStaLat());
            lstLng.add(station.getStaLng());
        }
        drawStation(lstLat, lstLng);
    }

    /**
     * Removes all markers from the map and draws one per station. The first and last get start and
     * end icons, and a single station gets only the start icon. The snippet holds the station name
     * for the info window and routePlanSearch, and the Integer tag holds the index that the marker
     * click handler reads.
     */
    private void drawStation(List<Double> latStations, List<Double> lngStations) {
        lstStationMarker.clear();
        mAnyMap.clearMarker();
        for (int i = 0; i < latStations.size(); i++) {
            LatLng latLng = mAnyMap.gpsConverterOwnLatLng(RouteStationActivity.this,new LatLng(latStations.get(i), lngStations.get(i)));
            Marker marker;
            if (i == 0) {
                marker = mAnyMap.addMarker(new MarkerOptions().anchor(1f, 0.5f).position(latLng).icon(mBitmapDescriptorFactory.fromResource(R.drawable.busquery_ico_start)));
            } else if (i == latStations.size() - 1) {
                marker = mAnyMap.addMarker(new MarkerOptions().anchor(1f, 0.5f).position(latLng).icon(mBitmapDescriptorFactory.fromResource(R.drawable.busquery_ico_end)));
            } else {
                marker = mAnyMap.addMarker(new MarkerOptions().anchor(1f, 0.5f).position(latLng).icon(mBitmapDescriptorFactory.fromResource(R.drawable.busquery_station_nor)));
            }

            marker.setSnippet(lstStation.get(i).getStaName());
            marker.setTag(i);
            lstStationMarker.add(marker);
        }
    }

    /**
     * Draws the route by driving searches between stations. It runs only with at least two
     * markers, while the list is not visible (map mode), and once per station load. Markers with
     * latitude or longitude 0 are skipped. Each search spans a start, six waypoints and an end,
     * and the end becomes the next start. For ten valid stations s0 to s9, the first search is s0
     * to s7 through s1 to s6, and the tail search is s7 to s9 through s8.
     */
    private void routePlanSearch(List<Marker> mStationMarkerLst) {
        if (mStationMarkerLst.size() >= 2 && mRlStation.getVisibility()!=View.VISIBLE && shouldDrawStation) {
            shouldDrawStation =false;
            LatLng latLngStart = null;
            LatLng latLngEnd = null;
            List<LatLng> latLngPassedBy = new ArrayList<>();
            int listSize = 6;
            for (int i = 0; i < mStationMarkerLst.size(); i++) {
                LatLng latLng = mStationMarkerLst.get(i).getPosition();
                String stationName = mStationMarkerLst.get(i).getSnippet();
                if (latLng.latitude == 0 || latLng.longitude == 0) {
                    continue;
                }
                if (latLngPassedBy.size() == 0 && latLngStart == null && latLngEnd == null) {
                    latLngStart = latLng;
                    continue;
                }

                // When the sixth waypoint is added, the loop continues, so the next valid station
                // becomes the end of the segment rather than another waypoint.
                if (latLngPassedBy.size() < listSize) {
                    latLngPassedBy.add(latLng);
                    if (latLngPassedBy.size() == listSize) {
                        continue;
                    }
                }

                if (latLngPassedBy.size() == listSize) {
                    latLngEnd = latLng;
                    shouldRouteSearch(latLngStart, latLngEnd, latLngPassedBy);
                    latLngStart = latLng;
                    latLngPassedBy.clear();
                }
            }

            // The leftover waypoints form the tail segment: the last one becomes its end and the
            // rest stay waypoints. With exactly eight valid stations nothing is left, and no tail
            // search is made.
            if (latLngPassedBy.size() > 0) {
                LatLng end = latLngPassedBy.get(latLngPassedBy.size() - 1);
                latLngPassedBy.remove(end);
                shouldRouteSearch(latLngStart, end, latLngPassedBy);
            }
        }
    }

    /**
     * Each search result is drawn as its own textured polyline of width 30 when the listener
     * fires. Segments therefore may appear in any order.
     */
    private void shouldRouteSearch(LatLng start, LatLng end, List<LatLng> latLngPassedBy) {
        mAnyMap.routeSearch(start, end, latLngPassedBy, AnyMap.RoutePlan.DRIVER, new AnyMap.OnRouteSearchListener() {
            @Override
            public void OnRouteSearchResult(List<LatLng> latLngs) {
                PolylineOptions pos = new PolylineOptions();
                pos.width(30);
                pos.addAll(latLngs);
                Polyline polyLine = mAnyMap.addPolyline(pos);
                polyLine.setCustomTexture(mBitmapDescriptorFactory.fromResource(R.drawable.busquery_ic_busstation_line));
            }
        });
    }

    /**
     * Does nothing while the sound is already playing. Otherwise it starts a looping sound and a
     * one-shot timer that calls stopRemind after 5000 ms. That call runs on the timer thread, and
     * both methods are synchronized on the activity so they do not interleave over mMediaPlayer.
     */
    public synchronized void startRemind() {
        if (mMediaPlayer == null) {
            mMediaPlayer = MediaPlayer.create(this, R.raw.gps);
            mMediaPlayer.setLooping(true);
            mMediaPlayer.start();

            mRemindTimer = new Timer();
            mRemindTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    stopRemind();
                }
            }, 5000);
        }
    }

    /**
     * Stops and releases the player and cancels the auto-stop timer. Calling it when nothing is
     * playing does nothing, so pause, destroy, reverse and processRing can all call it freely.
     */
    public synchronized void stopRemind() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }

        if (mRemindTimer != null) {
            mRemindTimer.cancel();
            mRemindTimer = null;
        }
    }

    /**
     * The nearest approaching car is taken as the last car at or before the selected station. The
     * alarm plays when its stop gap is within remindStationNum and that is not 0. With a setting
     * of 2 and selected staNO 8, a car at 6 (gap 2) rings and a car at 5 (gap 3) stops it. With no
     * selection, nothing changes.
     */
    private void processRing() {
        if (selStation != null) {
            List<CarPoses> lstShow = new ArrayList<>();
            for (CarPoses carPoses : lstCar) {
                if (carPoses.getStaNO() <= selStation.getStaNO()) {
                    lstShow.add(carPoses);
                }
            }

            if (lstShow.size() == 0) {
                stopRemind();
            } else {
                CarPoses target = lstShow.get(lstShow.size() - 1);
                if (selStation.getStaNO() - target.getStaNO() <= remindStationNum && remindStationNum != 0) {
                    startRemind();
                } else {
                    stopRemind();
                }
            }
        }
    }

    /**
     * The sheet opens with the current setting marked. The tapped index is stored directly as the
     * stop count, so the item order (none, then one, two and three stops) must stay in step with
     * that count. The alarm is checked again at once with the new value.
     */
    private void showReminderDialog() {
        List<String> lstContent = new ArrayList<>();
        lstContent.add(getString(R.string.busquery_no_reminder));
        lstContent.add(getString(R.string.busquery_one_stop_in_advance));
        lstContent.add(getString(R.string.busquery_two_stop_in_advance));
        lstContent.add(getString(R.string.busquery_three_stop_in_advance));
        DialogLoader.getInstance().showBottomSheetList(RouteStationActivity.this, lstContent, remindStationNum, new BottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
            @Override
            public void onClick(BottomSheet dialog, View itemView, int position, String tag) {
                dialog.dismiss();
                remindStationNum = position;
                mBusSPUtil.updateRemindStationNum(remindStationNum);
                showRemindIco();
                processRing();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Before stations are loaded, polling is not started here; the station response starts it.
        if (lstStation.size() != 0) {
            startTimer();
        }
        mMapContainerView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Polling and the alarm stop whenever the activity leaves the foreground and resume
        // through onResume.
        stopTimer();
        stopRemind();
        mMapContainerView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapContainerView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mMapContainerView.onDestroy();
        stopRemind();
    }

    @Override
    public void OnHttpResponse(String statusCode, String resultCode, String response) {
        super.OnHttpResponse(statusCode, resultCode, response);
        dismissProgressDialog();
        // statusCode names the request, and resultCode is either an error code or the name of the
        // request that succeeded. The progress dialog is dismissed for every response, including
        // vehicle polls.
        switch (resultCode) {
            case "UI_REQUEST_NET_ERROR":
                // Only a failed station request changes the screen. It stops polling, empties the
                // lists, resets the header and shows the no-network view. Failed vehicle or route
                // point requests are ignored.
                if (StringUtils.isEqualsString(statusCode, "BUS_ROUTESTATION")) {
                    stopTimer();
                    cleardata();
                    showRouteInfo(new GetBusRouteStationResult());
                    mRouteStationAdapter.notifyDataSetChanged();
                    mMultipleStatusView.showNoNetwork(ResUtils.getString(com.mitavia.busbaselibrary.R.string.net_err_refresh));
                }
                break;
            case "UI_REQUEST_ERROR":
                if (StringUtils.isEqualsString(statusCode, "BUS_ROUTESTATION")) {
                    stopTimer();
                    cleardata();
                    showRouteInfo(new GetBusRouteStationResult());
                    mRouteStationAdapter.notifyDataSetChanged();
                    mMultipleStatusView.showNoNetwork(ResUtils.getString(com.mitavia.busbaselibrary.R.string.net_err_refresh));
                }
                break;
            case "BUS_ROUTESTATION":
                getBusRouteStationResult = JsonUtil.fromJson(response, GetBusRouteStationResult.class);
                // A non-zero state means the server refused. Its info text is shown, or a generic
                // error when it is empty. With state 0, the result object is used directly.
                if (getBusRouteStationResult.getState() != 0) {
                    if (!StringUtils.isEmptyString(getBusRouteStationResult.getInfo())) {
                        mMultipleStatusView.showEmpty(getBusRouteStationResult.getInfo());
                    } else {
                        mMultipleStatusView.showEmpty(ResUtils.getString(com.mitavia.busbaselibrary.R.string.getdata_err));
                    }
                } else {
                    if(CollectionUtils.isEmpty(getBusRouteStationResult.getResult().getStations())){
                        mMultipleStatusView.showEmpty();
                    }else{
                        mMultipleStatusView.showContent();

                        showRouteInfo(getBusRouteStationResult);

                        // The list is replaced in place so the adapter keeps the same list object.
                        // The markers are redrawn right away so their index tags match the new
                        // order.
                        lstStation.clear();
                        lstStation.addAll(getBusRouteStationResult.getResult().getStations());
                        drawStations();

                        if (lstStation.size() != 0) {
                            // A single station leaves the camera where it is. Otherwise the camera
                            // fits a box built from only the first and last stations, with 70 dp
                            // padding on each side.
                            if (lstStation.size() == 1) {
                            } else {
                                mAnyMap.animateCamera(mCameraUpdateFactory.newLatLngBoundsRect(new LatLngBounds(mAnyMap.gpsConverterOwnLatLng(RouteStationActivity.this,new LatLng(lstStation.get(0).getStaLat(), lstStation.get(0).getStaLng())),
                                        mAnyMap.gpsConverterOwnLatLng(RouteStationActivity.this,new LatLng(lstStation.get(lstStation.size()-1).getStaLat(), lstStation.get(lstStation.size()-1).getStaLng()))
                                ),
                                        DensityUtils.dp2px(70),
                                        DensityUtils.dp2px(70),
                                        DensityUtils.dp2px(70),
                                        DensityUtils.dp2px(70)));
                            }
                        }

                        // A selection carried over (for example from reverse) still points to a
                        // station of the old list. It is matched in the new list by name, or by
                        // exactly equal coordinates. With no match, selStation becomes null and
                        // the adapter gets position -1, which clears the selection.
                        if(selStation!=null){
                            int position = -1;
                            String stationName = selStation.getStaName();
                            double stationLat = selStation.getStaLat();
                            double stationLng =selStation.getStaLng();
                            selStation =null;
                            for(int i=0;i<lstStation.size();i++){
                                if(StringUtils.isEqualsString(lstStation.get(i).getStaName(), stationName) ||
                                        (lstStation.get(i).getStaLat() == stationLat && lstStation.get(i).getStaLng() == stationLng)){
                                    selStation =lstStation.get(i);
                                    position = i;
                                    break;
                                }
                            }

                            mRouteStationAdapter.setSelPosition(position);
                            mRouteStationAdapter.notifyDataSetChanged();
                            if (position != -1) {
                                setSelMarker(position);
                            }
                        }else if(!StringUtils.isEmptyString(strSearchStationName)){
                            int position = -1;
                            for(int i=0;i<lstStation.size();i++){
                                if(StringUtils.isEqualsString(lstStation.get(i).getStaName(), strSearchStationName)){
                                    selStation =lstStation.get(i);
                                    position = i;
                                    break;
                                }
                            }

                            mRouteStationAdapter.setSelPosition(position);
                            mRouteStationAdapter.notifyDataSetChanged();
                            isNeedScroll = true;
                            if (position != -1) {
                                setSelMarker(position);
                                mAnyMap.animateCamera(mCameraUpdateFactory.newLatLngZoom(mAnyMap.gpsConverterOwnLatLng(RouteStationActivity.this,new LatLng(lstStation.get(position).getStaLat(), lstStation.get(position).getStaLng())),14));
                            }
                            strSearchStationName ="";
                            isCaculateNearByStation =false;
                        }

                        // The timer's first tick fires at once, so vehicles are requested right
                        // after the stations are shown.
                        startTimer();

                        // Arms the one-shot route drawing. routePlanSearch draws only if the map
                        // is visible now, and otherwise waits until the user switches to the map.
                        shouldDrawStation =true;
                        routePlanSearch(lstStationMarker);
                    }
                }
                break;
            case "BUS_ROUTEPOINT":
                GetRoutePointResult getRoutePointResult = JsonUtil.fromJson(response, GetRoutePointResult.class);
                // The server shape is drawn as one textured polyline. When the points are missing,
                // empty or the state is not 0, driving searches between stations are used instead.
                if (getRoutePointResult.getState() == 0 && getRoutePointResult.getResult() != null && getRoutePointResult.getResult().getPoints() != null) {
                    if (getRoutePointResult.getResult().getPoints().size() != 0) {
                        List<LatLng> latLngs = new ArrayList<>();
                        for (GetRoutePointResult.ResultBean.PointsBean pointsBean : getRoutePointResult.getResult().getPoints()) {
                            latLngs.add(mAnyMap.gpsConverterOwnLatLng(RouteStationActivity.this,new LatLng(pointsBean.getLat(), pointsBean.getLng())));
                        }
                        PolylineOptions pos = new PolylineOptions();
                        pos.width(30);
                        pos.addAll(latLngs);
                        Polyline polyLine = mAnyMap.addPolyline(pos);
                        polyLine.setCustomTexture(mBitmapDescriptorFactory.fromResource(R.drawable.busquery_ic_busstation_line));
                    } else {
                        routePlanSearch(lstStationMarker);
                    }
                } else {
                    routePlanSearch(lstStationMarker);
                }
                break;
            case "BUS_ROUTECARLOCATION":
                GetBusRouteCarPositionResult getBusRouteCarPositionResult = JsonUtil.fromJson(response, GetBusRouteCarPositionResult.class);
                if (getBusRouteCarPositionResult.getState() == 0) {
                    if (getBusRouteCarPositionResult.getResult() != null && !StringUtils.isEmptyString(getBusRouteCarPositionResult.getResult().getNdTime())) {
                        mTvNextTime.setText(getBusRouteCarPositionResult.getResult().getNdTime());
                    }
                    // A null vehicle list keeps the previous lstCar. A non-null list, even an
                    // empty one, replaces it.
                    if (getBusRouteCarPositionResult.getResult() != null && getBusRouteCarPositionResult.getResult().getCarPoses() != null) {
                        lstCar.clear();
                        lstCar.addAll(getBusRouteCarPositionResult.getResult().getCarPoses());

                        // Cars with inOut 1 are counted against the next station number, so staNO
                        // 4 becomes 5. Every later at-or-before check against selStation uses the
                        // raised value.
                        for(CarPoses carPosesBean:lstCar){
                            if(carPosesBean.getInOut()==1){
                                int staNo = carPosesBean.getStaNO();
                                carPosesBean.setStaNO(++staNo);
                            }
                        }
                    }
                    // The refresh order is list, distance panel, one-shot scroll, alarm, then car
                    // markers, and all of them read the lstCar just stored.
                    mRouteStationAdapter.notifyDataSetChanged();
                    showDistanceInfo();
                    scrollRecyclerView();
                    processRing();
                    drawCars(lstCar);
                }
                break;
        }
    }

    @Override
    public void onDialogConfirmListener(Dialog dialog, int which) {
        super.onDialogConfirmListener(dialog, which);
        // requestCode comes from the base class. Confirming its dialog after a station request
        // empties the lists and asks for the stations again.
        if (StringUtils.isEqualsString(requestCode, "BUS_ROUTESTATION")) {
            cleardata();
            requestStation(mRoute);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Reverse flips upDown between 0 and 1, with any non-zero value becoming 0. It swaps the
        // terminal names, stops polling and the alarm, and clears cars, car markers and the
        // adapter selection. It then requests the other direction while keeping selStation, so the
        // station response can select the same station in the new list.
        if (id == R.id.busquery_ll_reverse) {
            // 反向
            if (mRoute != null) {
                String start = mRoute.getFstName();
                String end = mRoute.getLstName();

                if (mRoute.getUpDown() == 0) {
                    mRoute.setUpDown(1);
                } else {
                    mRoute.setUpDown(0);
                }

                mRoute.setFstName(end);
                mRoute.setLstName(start);

                mTvStartStation.setText(mRoute.getFstName());
                mTvEndStation.setText(mRoute.getLstName());
            }

            VisibilityUtils.setGone(mLLStationDistance);

            stopTimer();
            stopRemind();

            // Matches the selection by name within the current list. When several stations share
            // the name, the last one wins.
            if (selStation != null) {
                for (Station station : lstStation) {
                    if (StringUtils.isEqualsString(selStation.getStaName(), station.getStaName())) {
                        selStation = station;
                    }
                }
            }

            mRouteStationAdapter.setSelPosition(-1);
            mRouteStationAdapter.notifyDataSetChanged();

            // With no stored response, showWaitGo shows the wait text until the new direction's
            // stations arrive.
            getBusRouteStationResult = null;

            for (Marker marker : lstCarMarker) {
                marker.remove();
            }
            lstCarMarker.clear();

            cleardata();

            processFavorite();
            requestStation(mRoute);

            isNeedScroll = true;
        } else if (id == R.id.busquery_ll_change_map) {
            // The map is shown only once stations are loaded. The list is hidden before
            // routePlanSearch runs, because that method draws only while the list is not visible.
            if (mRlStation.getVisibility() == View.VISIBLE) {
                if(lstStation.size()==0){
                    ToastUtils.toast(R.string.busquery_change_map_err);
                }else{
                    VisibilityUtils.setGone(mRlStation,mLLStationDistance);
                    VisibilityUtils.setVisible(mFlContainer);
                    routePlanSearch(lstStationMarker);
                }
            } else {
                VisibilityUtils.setGone(mFlContainer);
                VisibilityUtils.setVisible(mRlStation);
                // Going back to the list shows the distance panel only when a station is selected.
                // Its contents are refilled on the next vehicle response.
                if(selStation!=null){
                    VisibilityUtils.setVisible(mLLStationDistance);
                }else{
                    VisibilityUtils.setGone(mLLStationDistance);
                }
            }
        } else if (id == R.id.busquery_ll_refresh) {
            // Without stations, refresh reloads them. Otherwise it only asks again for vehicles
            // with the dialog shown, and the response dismisses it.
            if (lstStation.size() == 0) {
                requestStation(mRoute);
            } else {
                showProgressDialog(getString(R.string.busquery_loading_data));
                requestRouteCarPosition(mRoute,selStation);
            }
        } else if (id == R.id.busquery_ll_favorite) {
            // Unfollowing deletes the route row. Following inserts a history row of FOLLOW_TYPE
            // holding the route, the bus URL and the city. The icon, label and isFollow are
            // updated right after either change.
            if (isFollow) {
                mDBHelper.deleteRoute(mRoute, DBHelper.FOLLOW_TYPE);
                mIvFavorite.setImageResource(R.drawable.busquery_ico_collection);
                mTvFavorite.setText(getString(R.string.busquery_favorite));
                isFollow = false;
                ToastUtils.toast(R.string.busquery_cancel_attention);
            } else {
                BusHistory busHistory = new BusHistory();
                busHistory.setCreateTime(DateUtils.getUTCTimeStr());
                busHistory.setDataType(DBHelper.FOLLOW_TYPE);
                busHistory.setRoute(mRoute);
                busHistory.setType(BusHistoryType.Route);
                busHistory.setUrl(BusCommonParams.BUS_URL);
                busHistory.setCity(BusCommonParams.BUS_CITY);
                mDBHelper.insertHistory(busHistory);
                mIvFavorite.setImageResource(R.drawable.busquery_ico_homecollection);
                mTvFavorite.setText(getString(R.string.busquery_cancel));
                isFollow = true;
                ToastUtils.toast(R.string.busquery_cancel_attention_success);
            }
        } else if (id == R.id.busquery_ll_reminder) {
            showReminderDialog();
        }
    }
}
