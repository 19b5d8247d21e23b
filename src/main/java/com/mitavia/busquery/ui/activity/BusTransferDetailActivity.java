/*
 * Shows bus transfer routes between a start and an end station. init reads both stations and an
 * optional location from the launching intent, fills the labels and the favorite state, and sends
 * a transfer request through BusHttpRequestTask. OnHttpResponse parses the reply and either fills
 * the lstSolution list shown by the RecyclerView adapter or switches the status view to an empty
 * or no-network state. A swap, from the change button or on return from the solution detail
 * screen, runs exchangeStartEnd, then processFavorite, then requestTransfer, so the labels,
 * favorite flag and results follow the new order.
 */
package com.mitavia.busquery.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mitavia.baselibrary.ui.widget.recyclerview.adapter.DefaultAdapter;
import com.mitavia.baselibrary.ui.widget.recyclerview.holder.CustomHolder;
import com.mitavia.baselibrary.ui.widget.recyclerview.inter.DefaultAdapterViewLisenter;
import com.mitavia.baselibrary.ui.widget.recyclerview.listener.OnToolsItemClickListener;
import com.mitavia.baselibrary.ui.widget.statelayout.MultipleStatusView;
import com.mitavia.baselibrary.util.common.StringUtils;
import com.mitavia.baselibrary.util.data.DateUtils;
import com.mitavia.baselibrary.util.display.DensityUtils;
import com.mitavia.baselibrary.util.net.JsonUtil;
import com.mitavia.baselibrary.util.resource.ResUtils;
import com.mitavia.baselibrary.util.tip.ToastUtils;
import com.mitavia.busbaselibrary.database.db.DBHelper;
import com.mitavia.busbaselibrary.database.db.bean.BusHistory;
import com.mitavia.busbaselibrary.database.db.constant.BusHistoryType;
import com.mitavia.busbaselibrary.net.bean.transfer.GetTransfer;
import com.mitavia.busbaselibrary.net.bean.transfer.GetTransferResult;
import com.mitavia.busbaselibrary.net.bean.transfer.Station;
import com.mitavia.busbaselibrary.net.constant.BusCommonParams;
import com.mitavia.busbaselibrary.net.task.BusHttpRequestTask;
import com.mitavia.busbaselibrary.ui.activity.NetBackableBaseActivity;
import com.mitavia.busquery.R;
import com.mitavia.busquery.ui.adapter.BusTransferSolutionHolder;
import com.mitavia.busquery.util.GPSUtil;
import com.mitavia.maplibrary.base.task.bean.PositionEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 公交换乘界面
 */
@Route(path = "/busquery/BusTransferDetailActivity")
public class BusTransferDetailActivity extends NetBackableBaseActivity implements View.OnClickListener {

    /**
     * 请求码：换乘界面
     */
    public static final int REQUEST_CODE_CHANGE = 1;

    /**
     * 起始站
     */
    private Station mStartStation;

    /**
     * 终点站
     */
    private Station mEndStation;

    /**
     * 当前位置
     */
    private PositionEntity mLocationEntity;

    /**
     * 状态View
     */
    private MultipleStatusView mMultipleStatusView;

    /**
     * 起始站展示文本框
     */
    private TextView mTvStart;

    /**
     * 终点站展示文本框
     */
    private TextView mTvEnd;

    /**
     * 起止站互换按钮
     */
    private LinearLayout mLlChange;

    /**
     * 方案展示
     */
    private RecyclerView mRlSolution;

    /**
     * 收藏
     */
    private LinearLayout mLlFavorite;

    /**
     * 收藏展示
     */
    private ImageView mIvFavorite;

    /**
     * 收藏状态
     */
    private TextView mTvFavorite;

    /**
     * 数据库操作
     */
    private DBHelper mDBHelper;

    /**
     * 是否收藏
     */
    private boolean isFollow;

    /**
     * 换乘方案列表
     */
    private List<GetTransferResult.ResultBeanX.ResultBean.RoutesBean> lstSolution;

    /**
     * 换乘方案列表适配器
     */
    private DefaultAdapter mBusTransferSolutionAdapter;

    /**
     * Only forwards to the superclass; re-entry gets no extra handling here.
     */
    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init, because init looks up its views from it.
        setContentView(R.layout.busquery_activity_bustransferdetail);
        setTitle(getString(R.string.busquery_transfer_scheme));
        init();
    }

    /**
     * 描述：获取组件.
     *
     */
    private void findViewById() {
        // Each cast assumes the layout id maps to that widget type; a mismatch throws
        // ClassCastException when the screen opens.
        mMultipleStatusView = (MultipleStatusView) findViewById(R.id.ms_view);
        mTvStart = (TextView) findViewById(R.id.busquery_tv_start);
        mTvEnd = (TextView) findViewById(R.id.busquery_tv_end);
        mLlChange = (LinearLayout) findViewById(R.id.busquery_ll_change);
        mRlSolution = (RecyclerView) findViewById(R.id.busquery_rl_solution);
        mLlFavorite = (LinearLayout) findViewById(R.id.busquery_ll_favorite);
        mIvFavorite = (ImageView) findViewById(R.id.busquery_iv_favorite);
        mTvFavorite = (TextView) findViewById(R.id.busquery_tv_favorite);
    }

    /**
     * 描述：注册监听器.
     *
     */
    private void setOnClickListener() {
        // Retry on the status view re-sends the request with whatever stations are current, so it
        // also works after a swap.
        mMultipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestTransfer();
            }
        });
        // The swap and favorite buttons both go to this activity's onClick, which tells them apart
        // by view id.
        mLlChange.setOnClickListener(this);
        mLlFavorite.setOnClickListener(this);
    }

    /**
     * 描述：界面初始化.
     *
     */
    private void init() {
        findViewById();
        setOnClickListener();
        // The base activity's retry hook also re-sends the transfer request, alongside the status
        // view's own retry listener.
        setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestTransfer();
            }
        });
        mDBHelper = DBHelper.getInstance(this);
        // lstSolution is created before initAdapter, which passes it to the adapter;
        // requestTransfer and OnHttpResponse later clear and fill this same list.
        lstSolution = new ArrayList<>();
        initAdapter();
        // The stations come in as the Serializable extras "start" and "end", and the location as
        // the Parcelable "location"; any of them may be absent, and a missing station leaves its
        // label unchanged.
        mStartStation = (Station) getIntent().getSerializableExtra("start");
        mEndStation = (Station) getIntent().getSerializableExtra("end");
        mLocationEntity = getIntent().getParcelableExtra("location");
        if (mStartStation != null) {
            // When the start is the 'my position' entry and a location was passed, its coordinates
            // are replaced by the location run through GPSUtil.gcj02_To_Gps84, taking index 0 as
            // latitude and index 1 as longitude.
            if ((mLocationEntity != null) && StringUtils.isEqualsString(mStartStation.getName(), ResUtils.getString(R.string.busquery_my_position))) {
                double[] temp = GPSUtil.gcj02_To_Gps84(mLocationEntity.getLatLng().latitude, mLocationEntity.getLatLng().longitude);
                mStartStation.setLat(temp[0]);
                mStartStation.setLng(temp[1]);
            }
            mTvStart.setText(mStartStation.getName());
        }
        if (mEndStation != null) {
            // The end station gets the same coordinate replacement when it is the 'my position'
            // entry and a location was passed.
            if ((mLocationEntity != null) && StringUtils.isEqualsString(mEndStation.getName(), ResUtils.getString(R.string.busquery_my_position))) {
                double[] temp = GPSUtil.gcj02_To_Gps84(mLocationEntity.getLatLng().latitude, mLocationEntity.getLatLng().longitude);
                mEndStation.setLat(temp[0]);
                mEndStation.setLng(temp[1]);
            }
            mTvEnd.setText(mEndStation.getName());
        }
        // The favorite state is read before the request, so the button shows the state of the
        // incoming pair right away.
        processFavorite();
        requestTransfer();
    }

    /**
     * 描述：收藏状态处理.
     *
     */
    private void processFavorite() {
        // Looks up a follow-type transfer record for the current start and end pair; a found
        // record shows the cancel icon and label, otherwise the add-favorite ones.
        isFollow = mDBHelper.isExitTransfer(DBHelper.FOLLOW_TYPE, mStartStation, mEndStation);
        if (isFollow) {
            mIvFavorite.setImageResource(R.drawable.busquery_ico_favnone);
            mTvFavorite.setText(getString(R.string.busquery_cancel));
        } else {
            mIvFavorite.setImageResource(R.drawable.busquery_ico_fav);
            mTvFavorite.setText(getString(R.string.busquery_favorite));
        }
    }

    /**
     * 描述：adapter初始化.
     *
     */
    private void initAdapter() {
        mBusTransferSolutionAdapter = new DefaultAdapter<GetTransferResult.ResultBeanX.ResultBean.RoutesBean>(this, lstSolution, R.layout.busquery_item_transfersolution, new DefaultAdapterViewLisenter() {
            @Override
            public CustomHolder getBodyHolder(Context context, List lst, int id) {
                // Each body holder gets a click listener that opens the solution detail screen for
                // the route that was tapped.
                BusTransferSolutionHolder holder = new BusTransferSolutionHolder(context, lst, id);
                holder.setOnTOnToolsItemClickListener(new OnToolsItemClickListener<GetTransferResult.ResultBeanX.ResultBean.RoutesBean>() {
                    @Override
                    public void onItemClick(int action, GetTransferResult.ResultBeanX.ResultBean.RoutesBean item) {
                        Intent intent = new Intent(BusTransferDetailActivity.this, BusTransferSolutionDetailActivity.class);
                        Bundle bundle = new Bundle();
                        // The route goes in as the Serializable extra "item", and both stations
                        // are passed along with it.
                        bundle.putSerializable("item", item);
                        intent.putExtras(bundle);
                        intent.putExtra("start", mStartStation);
                        intent.putExtra("end", mEndStation);
                        // Started for a result: any non-cancelled return under REQUEST_CODE_CHANGE
                        // makes onActivityResult swap the stations and reload.
                        startActivityForResult(intent, REQUEST_CODE_CHANGE);
                    }
                });
                return holder;
            }
        });
        mRlSolution.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds a 5 dp gap below every solution item, converted to pixels for the current
                // screen density.
                outRect.bottom = DensityUtils.dp2px(BusTransferDetailActivity.this, 5);
            }
        });
        mRlSolution.setAdapter(mBusTransferSolutionAdapter);
        mRlSolution.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * 描述：起止站互换.
     *
     */
    private void exchangeStartEnd() {
        // A fresh Station receives only lat, name, lng and type; no other fields are carried
        // across by this copy.
        Station temp = new Station();
        // With only the end set, it moves to the start as a copy and the end becomes null. With
        // only the start set, the reverse happens. With neither set, nothing moves and both labels
        // are cleared.
        if (mStartStation == null) {
            if (mEndStation != null) {
                temp.setLat(mEndStation.getLat());
                temp.setName(mEndStation.getName());
                temp.setLng(mEndStation.getLng());
                temp.setType(mEndStation.getType());
                mStartStation = temp;
                mEndStation = null;
            }
        } else if (mEndStation == null) {
            temp.setLat(mStartStation.getLat());
            temp.setName(mStartStation.getName());
            temp.setLng(mStartStation.getLng());
            temp.setType(mStartStation.getType());
            mEndStation = temp;
            mStartStation = null;
        } else {
            // With both set, the old end is copied into temp, the end object is overwritten in
            // place with the start's values, and temp becomes the new start. Example: start A and
            // end B give start = a new copy of B and end = the same end object, now holding A's
            // values.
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
        // Both labels are refreshed from the new fields, and a side left null shows an empty
        // string.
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
     * 描述：换乘方案请求.
     *
     */
    private void requestTransfer() {
        // Old results are cleared and the adapter is notified before sending, so stale routes are
        // not shown while loading and the reply's routes are added to an empty list.
        showProgressDialog(getString(R.string.busquery_loading_data));
        lstSolution.clear();
        mBusTransferSolutionAdapter.notifyDataSetChanged();
        GetTransfer getTransfer = new GetTransfer();
        // Both stations are dereferenced without a null check, so both must be set when this runs.
        // A station of type 1 sends its name with its coordinates; any other type sends an empty
        // name and only the coordinates.
        if (mStartStation.getType() == 1) {
            getTransfer.setSname(mStartStation.getName());
            getTransfer.setSlat(mStartStation.getLat());
            getTransfer.setSlng(mStartStation.getLng());
        } else {
            getTransfer.setSname("");
            getTransfer.setSlat(mStartStation.getLat());
            getTransfer.setSlng(mStartStation.getLng());
        }

        if (mEndStation.getType() == 1) {
            getTransfer.setEname(mEndStation.getName());
            getTransfer.setElat(mEndStation.getLat());
            getTransfer.setElng(mEndStation.getLng());
        } else {
            getTransfer.setEname("");
            getTransfer.setElat(mEndStation.getLat());
            getTransfer.setElng(mEndStation.getLng());
        }
        // The reply comes back through OnHttpResponse, where it is handled under the BUS_TRANSFER
        // code.
        BusHttpRequestTask.requestTransfer(mHttpRequestTask, getTransfer);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.busquery_ll_change) {
            exchangeStartEnd();
            // The favorite state is re-read for the swapped pair before the routes are reloaded.
            processFavorite();
            requestTransfer();
        } else if (id == R.id.busquery_ll_favorite) {
            // isFollow decides the action: true deletes the follow record for this pair, false
            // inserts a new one. The icon, label and flag are then flipped directly, without
            // reading the database again.
            if (isFollow) {
                mDBHelper.deleteTransFer(mStartStation, mEndStation, DBHelper.FOLLOW_TYPE);
                mIvFavorite.setImageResource(R.drawable.busquery_ico_fav);
                mTvFavorite.setText(getString(R.string.busquery_favorite));
                isFollow = false;
                ToastUtils.toast(R.string.busquery_cancel_attention);
            } else {
                //添加收藏记录
                BusHistory busHistory = new BusHistory();
                // The record stores a UTC creation time, the follow data type, both stations, the
                // transfer history type, and the current bus URL and city from BusCommonParams.
                busHistory.setCreateTime(DateUtils.getUTCTimeStr());
                busHistory.setDataType(DBHelper.FOLLOW_TYPE);
                busHistory.setStartStation(mStartStation);
                busHistory.setEndStation(mEndStation);
                busHistory.setType(BusHistoryType.TransFer);
                busHistory.setUrl(BusCommonParams.BUS_URL);
                busHistory.setCity(BusCommonParams.BUS_CITY);
                mDBHelper.insertHistory(busHistory);
                mIvFavorite.setImageResource(R.drawable.busquery_ico_favnone);
                mTvFavorite.setText(getString(R.string.busquery_cancel));
                isFollow = true;
                ToastUtils.toast(R.string.busquery_cancel_attention_success);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a non-cancelled result counts. The returned data is not read; the current pair is
        // simply swapped, its favorite state refreshed and its routes reloaded.
        if (resultCode != RESULT_CANCELED) {
            switch (requestCode) {
                case REQUEST_CODE_CHANGE:
                    exchangeStartEnd();
                    processFavorite();
                    requestTransfer();
                    break;
            }
        }
    }

    /**
     * 描述：网络请求返回处理.
     *
     * @param requestID  识别码
     * @param returnCode 返回码
     * @param response   返回数据
     */
    @Override
    public void OnHttpResponse(String requestID, String returnCode, String response) {
        // The progress dialog is dismissed for every reply code, including codes that no case
        // below matches.
        super.OnHttpResponse(requestID, returnCode, response);
        dismissProgressDialog();
        switch (returnCode) {
            // Network errors and request errors both show the no-network view with a refresh
            // message, and its retry listener re-sends the request.
            case "UI_REQUEST_NET_ERROR":
                mMultipleStatusView.showNoNetwork(ResUtils.getString(com.mitavia.busbaselibrary.R.string.net_err_refresh));
                break;
            case "UI_REQUEST_ERROR":
                mMultipleStatusView.showNoNetwork(ResUtils.getString(com.mitavia.busbaselibrary.R.string.net_err_refresh));
                break;
            case "BUS_TRANSFER":
                dismissProgressDialog();
                // If the parse result is null, the state check fails and control falls to the
                // error branch below.
                GetTransferResult getTransferResult = JsonUtil.fromJson(response, GetTransferResult.class);
                // State 0 counts as success. Inside it, a missing result, a missing inner result,
                // a missing routes list or an empty routes list shows the empty view with the
                // server's info text, or a default no-transfer message if that text is empty.
                if (getTransferResult != null && getTransferResult.getState() == 0) {
                    if ((getTransferResult.getResult() == null) || (getTransferResult.getResult().getResult() == null)
                            || (getTransferResult.getResult().getResult().getRoutes() == null)
                            || (getTransferResult.getResult().getResult().getRoutes().size() == 0)) {
                        if (!StringUtils.isEmptyString(getTransferResult.getInfo())) {
                            mMultipleStatusView.showEmpty(getTransferResult.getInfo());
                        } else {
                            mMultipleStatusView.showEmpty(ResUtils.getString(R.string.busquery_none_transfer));
                        }
                    } else {
                        // The routes are added to the list that was cleared when the request was
                        // sent, and the adapter is then notified to redraw.
                        mMultipleStatusView.showContent();
                        lstSolution.addAll(getTransferResult.getResult().getResult().getRoutes());
                        mBusTransferSolutionAdapter.notifyDataSetChanged();
                    }
                } else {
                    // Any other state, or a null parse result, shows the empty view with the
                    // server's info text when present, otherwise a generic data-error message.
                    if (getTransferResult != null && !StringUtils.isEmptyString(getTransferResult.getInfo())) {
                        mMultipleStatusView.showEmpty(getTransferResult.getInfo());
                    } else {
                        mMultipleStatusView.showEmpty(ResUtils.getString(com.mitavia.busbaselibrary.R.string.getdata_err));
                    }
                }
                break;
        }
    }
}
