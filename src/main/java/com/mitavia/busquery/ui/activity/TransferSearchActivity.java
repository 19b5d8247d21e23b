/*
 * Lets the user choose a start and an end station for a bus transfer query, keeps past start/end
 * pairs from the local database, and opens the transfer detail screen. Tapping the start or end
 * field opens a station search screen for a result, with request codes 1 and 2. onActivityResult
 * turns the returned Route into a Station and shows its name. The search button checks both
 * stations, stores the pair as history if it is new, then passes the pair and the last location
 * fix on. The history list is shared with HistoryAdapter and reloaded from DBHelper on create, on
 * resume and after deletions. A "my position" entry can only be used once onLocationChanged has
 * delivered a fix.
 */
package com.mitavia.busquery.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mitavia.baselibrary.ui.widget.dialog.DialogLoader;
import com.mitavia.baselibrary.ui.widget.dialog.materialdialog.listener.OnDialogConfirmListener;
import com.mitavia.baselibrary.util.common.StringUtils;
import com.mitavia.baselibrary.util.data.DateUtils;
import com.mitavia.baselibrary.util.display.VisibilityUtils;
import com.mitavia.baselibrary.util.resource.ResUtils;
import com.mitavia.baselibrary.util.tip.ToastUtils;
import com.mitavia.busbaselibrary.database.db.DBHelper;
import com.mitavia.busbaselibrary.database.db.bean.BusHistory;
import com.mitavia.busbaselibrary.database.db.constant.BusHistoryType;
import com.mitavia.busbaselibrary.net.bean.routelist.Route;
import com.mitavia.busbaselibrary.net.bean.transfer.Station;
import com.mitavia.busbaselibrary.net.constant.BusCommonParams;
import com.mitavia.busbaselibrary.ui.activity.NetBackableBaseActivity;
import com.mitavia.busquery.R;
import com.mitavia.busquery.ui.adapter.HistoryAdapter;
import com.mitavia.maplibrary.base.task.bean.PositionEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements View.OnClickListener so that one onClick method handles every clickable view, telling
 * them apart by view id.
 */
public class TransferSearchActivity extends NetBackableBaseActivity implements View.OnClickListener {

    private LinearLayout mLlStart;
    private TextView mTvStart;
    private LinearLayout mLlEnd;
    private TextView mTvEnd;
    private LinearLayout mLlChange;
    private LinearLayout mLlSearch;
    private LinearLayout mLlDelAll;
    private RelativeLayout mRLHistory;
    private RecyclerView mRvHistory;

    /**
     * Set only from the "start" or "end" launch extra. Later code reads mStartStation and
     * mEndStation, not this field.
     */
    private Route mRoute;

    /**
     * Both stations stay null until chosen. The search button stops with a toast while either is
     * null.
     */
    private Station mStartStation;
    private Station mEndStation;
    /**
     * The same list instance is given to HistoryAdapter, so refreshHistory clears and refills it
     * in place. Assigning a new list here would leave the adapter showing stale rows.
     */
    private List<BusHistory> lstHistory;
    private DBHelper mDBHelper;
    private HistoryAdapter mHistoryAdapter;

    /**
     * Last fix from onLocationChanged, null until the first one arrives. It gates every use of the
     * "my position" entry and is passed to the detail screen as is.
     */
    private PositionEntity locationPositionEntity;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.busquery_activity_transfersearch);
        setTitle(ResUtils.getString(R.string.busquery_transfer_query));
        // The views must be found before listeners are set and before init, because init writes to
        // mTvStart or mTvEnd and binds the adapter to mRvHistory.
        findViewById();
        setOnClickListener();
        init();
    }

    /**
     * 初始化View
     */
    private void findViewById() {
        mLlStart = findViewById(R.id.busquery_ll_start);
        mTvStart = findViewById(R.id.busquery_tv_start);
        mLlEnd = findViewById(R.id.busquery_ll_end);
        mTvEnd = findViewById(R.id.busquery_tv_end);
        mLlChange = findViewById(R.id.busquery_main_change);
        mLlSearch = findViewById(R.id.busquery_main_search);
        mLlDelAll = findViewById(R.id.busquery_ll_delall);
        mRLHistory = findViewById(R.id.busquery_rl_history);
        mRvHistory = findViewById(R.id.busquery_history_rv);
    }

    /**
     * 放置监听事件
     */
    private void setOnClickListener() {
        mLlStart.setOnClickListener(this);
        mLlEnd.setOnClickListener(this);
        mLlChange.setOnClickListener(this);
        mLlSearch.setOnClickListener(this);
        mLlDelAll.setOnClickListener(this);
    }

    /**
     * 初始化数据
     */
    private void init() {
        mDBHelper = DBHelper.getInstance(TransferSearchActivity.this);
        // Only one launch extra is used. If both "start" and "end" are present, "start" wins and
        // "end" is ignored. The Route's type, name and coordinates are copied into a new Station.
        if(getIntent().getSerializableExtra("start")!=null){
            mRoute = (Route) getIntent().getSerializableExtra("start");
            mStartStation = new Station();
            mStartStation.setType(mRoute.getType());
            mStartStation.setName(mRoute.getName());
            mStartStation.setLat(mRoute.getLat());
            mStartStation.setLng(mRoute.getLng());
            mTvStart.setText(mStartStation.getName());
        }else if(getIntent().getSerializableExtra("end")!=null){
            mRoute = (Route) getIntent().getSerializableExtra("end");
            mEndStation = new Station();
            mEndStation.setType(mRoute.getType());
            mEndStation.setName(mRoute.getName());
            mEndStation.setLat(mRoute.getLat());
            mEndStation.setLng(mRoute.getLng());
            mTvEnd.setText(mEndStation.getName());
        }

        // The list must exist before initAdapter hands it to the adapter and before refreshHistory
        // fills it.
        lstHistory = new ArrayList<>();
        initAdapter();
        refreshHistory();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here makes records inserted by a search show up after returning from the
        // detail screen. Because init also refreshes, the first display loads the history twice.
        refreshHistory();
    }

    @Override
    public void onLocationChanged(PositionEntity positionEntity) {
        super.onLocationChanged(positionEntity);
        locationPositionEntity = positionEntity;
    }

    /**
     * 刷新界面
     */
    private  void refreshHistory() {
        lstHistory.clear();
        // Only records of DBHelper.HISTORY_TYPE are loaded. A null result is treated as an empty
        // history.
        List<BusHistory> lstBusHistory = mDBHelper
                .queryTransferByType(DBHelper.HISTORY_TYPE);
        if (lstBusHistory != null) {
            lstHistory.addAll(lstBusHistory);
        }
        mHistoryAdapter.notifyDataSetChanged();

        // The history panel is hidden when there are no records and shown otherwise, so an empty
        // history shows no panel.
        if (lstHistory.size() == 0) {
            VisibilityUtils.setGone(mRLHistory);
        } else {
            VisibilityUtils.setVisible(mRLHistory);
        }
    }

    /**
     * 设置历史记录
     */
    private void initAdapter() {
        mHistoryAdapter = new HistoryAdapter(lstHistory, this);
        mHistoryAdapter.setListener(new HistoryAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View v, int position) {
                // Java binds && tighter than ||, so a row opens when neither station is "my
                // position", or whenever a location fix exists. Example: a row with start "my
                // position" and no fix gives false for both parts, so the error toast is shown.
                if (!StringUtils.isEqualsString(lstHistory.get(position).getStartStation().getName(), ResUtils.getString(R.string.busquery_my_position))
                        && !StringUtils.isEqualsString(lstHistory.get(position).getEndStation().getName(), ResUtils.getString(R.string.busquery_my_position))
                        || locationPositionEntity != null) {
                    Intent intent = new Intent(TransferSearchActivity.this, BusTransferDetailActivity.class);
                    Bundle bundle = new Bundle();
                    // Passes a null location when there is no fix; the row check above only
                    // requires a fix for "my position" rows.
                    bundle.putParcelable("location", locationPositionEntity);
                    bundle.putSerializable("start", lstHistory.get(position).getStartStation());
                    bundle.putSerializable("end", lstHistory.get(position).getEndStation());
                    intent.putExtras(bundle);
                    startActivity(intent);

                } else {
                    ToastUtils.toast(ResUtils.getString(R.string.busquery_my_position_err_tip));
                }

            }

            @Override
            public void onItemLongClick(View v, final int position) {
                // A long press asks to delete just this record, using delType 0.
                delHisRecordDialog(lstHistory.get(position), 0);

            }
        });
        mRvHistory.setAdapter(mHistoryAdapter);
        mRvHistory.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     *  删除历史记录
     * @param busHistory
     * @param delType (0:删除某一条 1：删除全部 )
     */
    public void delHisRecordDialog(final BusHistory busHistory, final int delType) {
        // Any confirmation dialog still held in the dialog field is dismissed first, so this
        // screen never stacks two of them.
        if(dialog != null){
            dialog.dismiss();
        }
        String tipsContent;
        if (delType == 0) {
            tipsContent = getString(R.string.busquery_sure_delete);
        } else {
            tipsContent = getString(R.string.busquery_sure_deleteall);
        }
        // With an empty history no dialog is built, only a toast. The text chosen above is then
        // unused.
        if (lstHistory != null && lstHistory.size() == 0) {
            ToastUtils.toast(R.string.busquery_no_history);
            return;
        }
        dialog = DialogLoader.getInstance().showConfirmDialog(
                this,
                tipsContent,
                new OnDialogConfirmListener() {

                    @Override
                    public void onDialogConfirmListener(Dialog dialog, int which) {
                        // This dialog parameter shadows the field of the same name. Both refer to
                        // the dialog being confirmed.
                        dialog.dismiss();

                        // delType 0 deletes the given record. Any other value clears all transfer
                        // records, which is why the delete-all button passes null.
                        if (delType == 0) {
                            mDBHelper.deleteHistory(busHistory);
                        } else {
                            mDBHelper.deleteAllTransFer();
                        }
                        // Reloads after the database change so the list and the panel's visibility
                        // match what is stored.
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

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.busquery_ll_start ) {
            Intent startIntent = new Intent(this, StationSearchActivity.class);
            // The "my position" label is not passed as search text, so the search box does not
            // open already filled with it.
            if (!StringUtils.isEqualsString(mTvStart.getText().toString(), ResUtils.getString(R.string.busquery_my_position))) {
                startIntent.putExtra("station", mTvStart.getText().toString());//填入已经输入的文字
            }

            // The search screen is asked to offer the current location only when a fix exists.
            if (locationPositionEntity != null) {
                startIntent.putExtra("isincludelocation", true);
            }
            startIntent.putExtra("hint", ResUtils.getString(R.string.busquery_input_start));//设置提示文字
            // Request code 1 marks a start pick and 2 an end pick. onActivityResult switches on
            // these same numbers.
            startActivityForResult(startIntent, 1);
        } else if (id == R.id.busquery_ll_end ) {
            Intent endIntent = new Intent(this, StationSearchActivity.class);
            if (!StringUtils.isEqualsString(mTvEnd.getText().toString(), ResUtils.getString(R.string.busquery_my_position))) {
                endIntent.putExtra("station", mTvEnd.getText().toString());
            }
            endIntent.putExtra("hint", ResUtils.getString(R.string.busquery_input_end));//设置提示文字
            if (locationPositionEntity != null) {
                endIntent.putExtra("isincludelocation", true);
            }

            startActivityForResult(endIntent, 2);
        } else if (id == R.id.busquery_main_change ) {
            exchangeStartEnd();
        } else if (id == R.id.busquery_main_search) {
            // The checks run in this order: start missing, end missing, same name, then "my
            // position" without a fix. Only names are compared, so two stops named "Central" are
            // rejected even with different coordinates.
            if (mStartStation == null) {
                ToastUtils.toast(R.string.busquery_input_start);
                return;
            }
            if (mEndStation == null) {
                ToastUtils.toast(R.string.busquery_input_end);
                return;
            }
            if (StringUtils.isEqualsString(mStartStation.getName(), mEndStation.getName())) {
                ToastUtils.toast(R.string.busquery_start_end_same_err);
                return;
            }

            if ((StringUtils.isEqualsString(mStartStation.getName(), ResUtils.getString(R.string.busquery_my_position))
                    || StringUtils.isEqualsString(mEndStation.getName(), ResUtils.getString(R.string.busquery_my_position)))
                    && locationPositionEntity == null) {
                ToastUtils.toast(ResUtils.getString(R.string.busquery_my_position_err_tip));
                return;
            }

            // The pair is stored only if the database does not already hold it, so repeated
            // searches add no duplicates. The creation time is a UTC time string from DateUtils.
            if (!mDBHelper.isExitTransfer(DBHelper.HISTORY_TYPE,
                    mStartStation, mEndStation)) {
                BusHistory busHistory = new BusHistory();
                busHistory.setCreateTime(DateUtils
                        .getUTCTimeStr());
                busHistory.setDataType(DBHelper.HISTORY_TYPE);
                busHistory.setStartStation(mStartStation);
                busHistory.setEndStation( mEndStation);
                busHistory.setType(BusHistoryType.TransFer);
                busHistory.setUrl(BusCommonParams.BUS_URL);
                busHistory.setCity(BusCommonParams.BUS_CITY);
                mDBHelper.insertHistory(busHistory);
            }

            // The detail screen gets the same "location", "start" and "end" keys as a history row
            // tap.
            Intent intent = new Intent(TransferSearchActivity.this, BusTransferDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("location", locationPositionEntity);
            bundle.putSerializable("start", mStartStation);
            bundle.putSerializable("end", mEndStation);
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (id == R.id.busquery_ll_delall) {
            delHisRecordDialog(null, 1);
        }
    }

    /**
     * 位置起点终点调换
     */
    private void exchangeStartEnd() {
        // temp is always a fresh copy, never a shared reference. If only end is set, it moves to
        // start and end becomes null. If only start is set, it moves to end. If both are set, temp
        // copies end, the end object is overwritten with start's values, and start becomes temp.
        // Example: start A and end B gives start B and end A. If neither is set, nothing changes.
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
                temp.setLng( mStartStation.getLng());
                temp.setType(mStartStation.getType());
                mEndStation = temp;
                mStartStation = null;

            } else {
                temp.setLat(mEndStation.getLat());
                temp.setName(mEndStation.getName());
                temp.setLng(mEndStation.getLng());
                temp.setType(mEndStation.getType());
                mEndStation.setLat(mStartStation.getLat());
                mEndStation.setName(mStartStation.getName());
                mEndStation.setLng( mStartStation.getLng());
                mEndStation.setType(mStartStation.getType());
                mStartStation = temp;
            }
        }
        // Both labels are rewritten after any case, and a null station shows as empty text.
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


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode为回传的标记，成功为Activity.RESULT_OK
        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        }
        switch (requestCode) {
            case 1:
                // A result without an "item" extra clears the start station and its label.
                if(data.getExtras().get("item") != null) {
                    Route route = (Route) data.getExtras().get("item");
                    if (route != null) {
                        // When the picked name matches the "my position" label, the station is
                        // built with type 2 and the coordinates of the last location fix instead
                        // of the Route's own. The return ends the method early, which is
                        // equivalent to the break since nothing follows the switch.
                        if(StringUtils.isEqualsString(route.getName(), ResUtils.getString(R.string.busquery_my_position))){
                            mStartStation = new Station();
                            mStartStation.setType(2);
                            mStartStation.setName(ResUtils.getString(R.string.busquery_my_position));
                            mStartStation.setLat(locationPositionEntity.getLatLng().latitude);
                            mStartStation.setLng(locationPositionEntity.getLatLng().longitude);
                            mTvStart.setText(ResUtils.getString(R.string.busquery_my_position));
                            return;
                        }
                        // Otherwise the Route's type, name and coordinates are copied into a new
                        // start station.
                        mStartStation = new Station();
                        mStartStation.setType(route.getType());
                        mStartStation.setName(route.getName());
                        mStartStation.setLat(route.getLat());
                        mStartStation.setLng(route.getLng());
                        mTvStart.setText(mStartStation.getName());
                    }

                }else{
                    mStartStation = null;
                    mTvStart.setText("");
                }
                break;
            case 2:
                // Same steps as case 1, but for the end station and its label.
                if(data.getExtras().get("item") != null) {
                    Route route = (Route) data.getExtras().get("item");
                    if (route != null) {
                        if(StringUtils.isEqualsString(route.getName(), ResUtils.getString(R.string.busquery_my_position))){
                            mEndStation = new Station();
                            mEndStation.setType(2);
                            mEndStation.setName(ResUtils.getString(R.string.busquery_my_position));
                            mEndStation.setLat(locationPositionEntity.getLatLng().latitude);
                            mEndStation.setLng(locationPositionEntity.getLatLng().longitude);
                            mTvEnd.setText(ResUtils.getString(R.string.busquery_my_position));
                            return;
                        }
                        mEndStation = new Station();
                        mEndStation.setType(route.getType());
                        mEndStation.setName(route.getName());
                        mEndStation.setLat(route.getLat());
                        mEndStation.setLng(route.getLng());
                        mTvEnd.setText(mEndStation.getName());
                    }
                }else{
                    mEndStation = null;
                    mTvEnd.setText("");
                }

                break;
        }
    }



}
