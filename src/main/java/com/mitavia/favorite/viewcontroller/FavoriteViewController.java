/*
 * Lists the user's followed bus routes and followed transfer trips (start and end station pairs)
 * in two RecyclerViews, with a segment control that switches which container is visible.
 * onCreatedView binds the views and runs init, which opens DBHelper, fills both lists from rows of
 * DBHelper.FOLLOW_TYPE, and attaches the adapters and click handlers. refreshData is called from
 * onResume and setVisible; it reloads the same list objects that were given to the adapters and
 * then notifies the adapters. Clicking a row either opens a detail screen or deletes that favorite
 * from the database and from the list. A location passed in through getLocationResult is kept for
 * transfer searches.
 */
package com.mitavia.favorite.viewcontroller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.mitavia.baselibrary.util.common.StringUtils;
import com.mitavia.baselibrary.util.display.VisibilityUtils;
import com.mitavia.baselibrary.util.resource.ResUtils;
import com.mitavia.baselibrary.util.tip.ToastUtils;
import com.mitavia.busbaselibrary.database.db.DBHelper;
import com.mitavia.busbaselibrary.database.db.bean.BusHistory;
import com.mitavia.busbaselibrary.net.bean.routelist.Route;
import com.mitavia.busbaselibrary.net.bean.transfer.Station;
import com.mitavia.busbaselibrary.net.constant.BusSearchResultType;
import com.mitavia.busbaselibrary.ui.viewcontroller.NetViewController;
import com.mitavia.busquery.R;
import com.mitavia.busquery.ui.activity.BusTransferDetailActivity;
import com.mitavia.favorite.adapter.FavoriteLineAdapter;
import com.mitavia.favorite.adapter.FavoriteTransferAdapter;
import com.mitavia.favorite.widgets.SegmentControlView;
import com.mitavia.maplibrary.base.task.bean.PositionEntity;
import com.mitavia.provider.ProviderManager;

import java.util.ArrayList;
import java.util.List;

public class FavoriteViewController extends NetViewController{

    private SegmentControlView mSegmentControlView;
    private RecyclerView mRvLine;
    private RecyclerView mRvTransfer;
    private List<Route> lstRoute;   //线路
    /**
     * Each inner list holds exactly two stations, added in the same order by init and refreshData:
     * index 0 is the start station and index 1 is the end station.
     */
    private List<List<Station>> lstStation;   //换乘
    private FavoriteLineAdapter mFavoriteAdapter;
    private FavoriteTransferAdapter mFavoriteTransferAdapter;
    private DBHelper mDBHelper;
    private LinearLayout mLlytLine;
    private LinearLayout mLlytTransfer;
    /**
     * Stays null until getLocationResult is called. While it is null, transfer clicks whose start
     * or end is the "my position" entry are refused.
     */
    private PositionEntity mLocationEntity;
    /**
     * Both stations are overwritten from the clicked row before the click flag is checked, so the
     * open branch and the delete branch use the same pair.
     */
    private Station mStartStation;
    private Station mEndStation;

    public FavoriteViewController(Context context) {
        super(context);
    }

    @Override
    protected int resLayoutId() {
        return R.layout.favorite_viewcontroller;
    }

    @Override
    protected void onCreatedView(View view) {
        findViewById(view);
        init();
    }

    @Override
    public void onResume() {
        super.onResume();
        // refreshData relies on mDBHelper and both adapters, so onCreatedView, and with it init,
        // must have run before this call.
        refreshData();
    }

    @Override
    public void setVisible() {
        super.setVisible();
        refreshData();
    }

    //获取定位结果
    public void getLocationResult(PositionEntity locationResult) {
        mLocationEntity = locationResult;
    }

    private void findViewById(View view) {
        mSegmentControlView = (SegmentControlView) view.findViewById(R.id.favorite_sc_view);
        mRvLine = (RecyclerView) view.findViewById(R.id.favorite_line_rv);
        mRvTransfer = (RecyclerView) view.findViewById(R.id.favorite_transfer_rv);
        mLlytLine = (LinearLayout) view.findViewById(R.id.favorite_ll_station);
        mLlytTransfer = (LinearLayout) view.findViewById(R.id.favorite_ll_transfer);
    }

    private void init() {
        mDBHelper = DBHelper.getInstance(getContext());
        lstRoute = new ArrayList<>();
        lstStation = new ArrayList<>();
        //加载收藏线路列表
        mRvLine.setLayoutManager(new LinearLayoutManager(getContext()));
        // Unlike refreshData, init adds every returned route without checking its type. A null
        // result leaves the list empty.
        List<BusHistory> lst = mDBHelper.queryRouteByType(DBHelper.FOLLOW_TYPE);
        if (lst != null) {
            for (BusHistory busHistory : lst) {
                lstRoute.add(busHistory.getRoute());
            }
        }
        mFavoriteAdapter = new FavoriteLineAdapter(lstRoute, getContext());
        mRvLine.setAdapter(mFavoriteAdapter);
        mFavoriteAdapter.notifyDataSetChanged();
        // A flag of exactly "item_click" opens the route station screen with the Route as a
        // serializable extra. Any other flag deletes the favorite.
        mFavoriteAdapter.setOnItemClickListener(new FavoriteLineAdapter.OnRecyclerViewOnClickListener() {
            @Override
            public void OnItemClick(View view, String flag, int position) {
                Route route = lstRoute.get(position);
                if (flag.equals("item_click")) {//点击跳转
                    ProviderManager.getInstance(getContext()).startActivityWithSerializable(
                            "/busquery/RoutStationActivity",
                            "item", route
                    );
                } else {  //删除item
                    // The database row is removed first and the list entry second, so position
                    // must still index lstRoute when this runs.
                    mDBHelper.deleteRoute(route, DBHelper.FOLLOW_TYPE);
                    ToastUtils.toast(R.string.favorite_attention);
                    lstRoute.remove(position);
                    mFavoriteAdapter.notifyDataSetChanged();
                }
            }
        });

        //加载换乘列表
        List<BusHistory> lstHistory = mDBHelper.queryTransferByType(DBHelper.FOLLOW_TYPE); //1：收藏，    获取收藏列表
        if (lstHistory != null) {
            lstStation.clear();
            for (BusHistory busHistory : lstHistory) {
                List<Station> lstTempStation = new ArrayList<>();
                lstTempStation.add(busHistory.getStartStation());
                lstTempStation.add(busHistory.getEndStation());
                lstStation.add(lstTempStation);
            }
        }
        mRvTransfer.setLayoutManager(new LinearLayoutManager(getContext()));
        mFavoriteTransferAdapter = new FavoriteTransferAdapter(lstStation, getContext());
        mRvTransfer.setAdapter(mFavoriteTransferAdapter);
        mFavoriteTransferAdapter.notifyDataSetChanged();
        // This handler opens the transfer only when the flag is exactly "Item_Click", with capital
        // letters. Any other value deletes the favorite.
        mFavoriteTransferAdapter.setOnItemClickListener(new FavoriteTransferAdapter.OnRecyclerViewOnClickListener() {
            @Override
            public void OnItemClick(View view, String flag, int position) {
                mStartStation = lstStation.get(position).get(0);
                mEndStation = lstStation.get(position).get(1);

                if (flag.equals("Item_Click")) {        //点击跳转

                    //无定位载入时取消执行搜索
                    if ((StringUtils.isEqualsString(mStartStation.getName(), ResUtils.getString(R.string.busquery_my_position))
                            || StringUtils.isEqualsString(mEndStation.getName(), ResUtils.getString(R.string.busquery_my_position)))
                            && mLocationEntity == null) {

                        ToastUtils.toast(ResUtils.getString(R.string.busquery_my_position_err_tip));
                    } else {

                        Intent intent = new Intent(getContext(), BusTransferDetailActivity.class);
                        Bundle bundle = new Bundle();
                        // When neither end is "my position", mLocationEntity may still be null,
                        // and the null value is put into the bundle as it is.
                        bundle.putParcelable("location",mLocationEntity);
                        bundle.putSerializable("start",mStartStation);
                        bundle.putSerializable("end",mEndStation);
                        intent.putExtras(bundle);
                        getContext().startActivity(intent);
                    }
                } else {    //删除item

                    // The pair is deleted from the database by its start and end stations, then
                    // removed from lstStation by position. The adapter is notified after that.
                    mDBHelper.deleteTransFer(mStartStation, mEndStation, DBHelper.FOLLOW_TYPE);
                    lstStation.remove(position);
                    mFavoriteTransferAdapter.notifyDataSetChanged();
                    ToastUtils.toast(R.string.favorite_attention);
                }
            }
        });

        //切换线路/换乘列表
        mSegmentControlView.setOnSegmentChangedListener(new SegmentControlView.OnSegmentChangedListener() {
            @Override
            public void onSegmentChanged(int newSelectedIndex) {
                // Index 0 shows the route container and index 1 shows the transfer container. Any
                // other index changes nothing.
                switch (newSelectedIndex) {
                    case 0:                         //线路
                        VisibilityUtils.setVisible(mLlytLine);
                        VisibilityUtils.setGone(mLlytTransfer);
                        break;
                    case 1:                         //换乘
                        VisibilityUtils.setGone(mLlytLine);
                        VisibilityUtils.setVisible(mLlytTransfer);
                        break;
                }
            }
        });
    }

    /**
     * Re-reads both favorite lists from the database so that changes made on other screens appear
     * when this view resumes or becomes visible.
     */
    public void refreshData() {
        //加载收藏线路列表
        List<BusHistory> lst = mDBHelper.queryRouteByType(DBHelper.FOLLOW_TYPE);
        // The list is cleared only when the query returns non-null. A null result keeps the
        // previously shown routes.
        if (lst != null) {
            lstRoute.clear();
            for (BusHistory busHistory : lst) {
                // Only routes whose type is BusSearchResultType.Route are kept, so followed
                // entries of other result types are dropped here.
                if (busHistory.getRoute().getType() == BusSearchResultType.Route)
                    lstRoute.add(busHistory.getRoute());
            }
        }
        mFavoriteAdapter.notifyDataSetChanged();
        //加载换乘列表
        List<BusHistory> lstHistory = mDBHelper.queryTransferByType(DBHelper.FOLLOW_TYPE); //1：收藏，    获取收藏列表
        if (lstHistory != null) {
            // The transfer list is refilled in place, so the adapter built in init keeps working
            // on the same object.
            lstStation.clear();
            for (BusHistory busHistory : lstHistory) {
                List<Station> lstTempStation = new ArrayList<>();
                lstTempStation.add(busHistory.getStartStation());
                lstTempStation.add(busHistory.getEndStation());
                lstStation.add(lstTempStation);
            }
        }
        mFavoriteTransferAdapter.notifyDataSetChanged();
    }
}
