/*
 * Shows the routes that serve a station, one row each, with the route name and direction, the next
 * station, arrival info and a favourite toggle. For each row it builds a Route from the row data
 * and asks DBHelper whether that route is already stored under FOLLOW_TYPE; the answer picks the
 * favourite icon and label. Tapping the favourite area deletes or inserts the entry and then
 * rebinds the row, so the new state is read back from the database. Arrival strings are
 * de-duplicated in order: the first is shown as the main time, and any others are joined into a
 * second line.
 */
package com.mitavia.busquery.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitavia.baselibrary.util.common.StringUtils;
import com.mitavia.baselibrary.util.data.DateUtils;
import com.mitavia.baselibrary.util.display.VisibilityUtils;
import com.mitavia.baselibrary.util.resource.ResUtils;
import com.mitavia.busbaselibrary.database.db.DBHelper;
import com.mitavia.busbaselibrary.database.db.bean.BusHistory;
import com.mitavia.busbaselibrary.database.db.constant.BusHistoryType;
import com.mitavia.busbaselibrary.net.bean.routelist.Route;
import com.mitavia.busbaselibrary.net.bean.stationroute.GetStationRouteResult;
import com.mitavia.busbaselibrary.net.constant.BusCommonParams;
import com.mitavia.busbaselibrary.net.constant.BusSearchResultType;
import com.mitavia.busquery.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description :站点列表
 */

public class StationDetailAdapter extends RecyclerView.Adapter<StationDetailAdapter.ViewHolder> {

    /**
     * Holds the row's views and passes a click anywhere on the row, with its adapter position, to
     * the listener captured when the holder was built.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView mTvRouteName, mTvNextStation, mTvArriveTime, mTvArriveNexTime, mTvArriveTip,mTvFavorite;
        private ImageView mIvFavorite;
        private LinearLayout mLlFavorite;
        private AdapterClickListener mListener;

        public ViewHolder(View itemView, AdapterClickListener listener) {
            super(itemView);
            findViewById(itemView);
            mListener = listener;
            itemView.setOnClickListener(this);
        }

        private void findViewById(View itemView) {
            mTvRouteName = itemView.findViewById(R.id.busquery_tv_routename);
            mTvNextStation = (TextView) itemView.findViewById(R.id.busquery_tv_nextstation);
            mTvArriveTime = (TextView) itemView.findViewById(R.id.busquery_tv_arrivetime);
            mTvArriveNexTime = (TextView) itemView.findViewById(R.id.busquery_tv_nextarrivetime);
            mTvArriveTip = (TextView) itemView.findViewById(R.id.busquery_tv_arrive_tip);
            mIvFavorite = (ImageView) itemView.findViewById(R.id.busquery_iv_favorite);
            mTvFavorite = (TextView) itemView.findViewById(R.id.busquery_tv_favorite);
            mLlFavorite = (LinearLayout) itemView.findViewById(R.id.busquery_ll_favorite);
        }

        @Override
        public void onClick(View v) {
            if (mListener != null) {
                mListener.onItemClick(v, getAdapterPosition());
            }
        }
    }

    private List<GetStationRouteResult.ResultBean.RoutesBean> lst;
    private Context context;
    private DBHelper mDBHelper;
    private AdapterClickListener mItemClickListener;
    /**
     * Rebuilt on every bind that has arrival data. It holds the distinct arrival strings of the
     * row being bound.
     */
    private List<String> lstArrInfo;
    /**
     * Built on each bind from the second and later distinct arrival strings.
     */
    private String mNextTime;

    public StationDetailAdapter(Context context, List<GetStationRouteResult.ResultBean.RoutesBean> lst) {
        this.context = context;
        this.lst = lst;
        // One helper, obtained here, serves the favourite lookup and the favourite writes for
        // every row.
        mDBHelper = DBHelper.getInstance(context);
    }

    @Override
    public int getItemCount() {
        return lst.size();
    }

    @Override
    public StationDetailAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.busquery_item_stationdetail, parent, false);
        ViewHolder holder = new ViewHolder(view, mItemClickListener);
        return holder;
    }

    public void setOnItemClickListener(AdapterClickListener listener) {
        mItemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(final StationDetailAdapter.ViewHolder holder, final int position) {
        GetStationRouteResult.ResultBean.RoutesBean result = lst.get(position);
        // This Route, built from the row's fields and marked with the route result type, is the
        // key for the favourite lookup. On a tap it is also the record that is deleted or
        // inserted.
        final Route route=new Route();
        route.setType(BusSearchResultType.Route);
        route.setName(result.getRname());
        route.setRid(result.getRid());
        route.setUpDown(result.getUpDown());
        route.setFstName(result.getFstName());
        route.setLstName(result.getLstName());
        // The result is captured for the click handler below, so a tap acts on the state read
        // during this bind. notifyItemChanged then rebinds the row and reads the state again.
        final boolean isExist=mDBHelper.isExitRoute(DBHelper.FOLLOW_TYPE, route);
        if (isExist){
            holder.mIvFavorite.setImageResource(R.drawable.busquery_favorite_sel);
            holder.mTvFavorite.setText(ResUtils.getString(R.string.busquery_cancel));
        }else {
            holder.mIvFavorite.setImageResource(R.drawable.busquery_ico_fav);
            holder.mTvFavorite.setText(ResUtils.getString(R.string.busquery_favorite));
        }
        holder.mLlFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isExist){
                    mDBHelper.deleteRoute(route, DBHelper.FOLLOW_TYPE);
                }else {
                    // A new entry records the current UTC time, the follow data type, the route
                    // history type, and the BUS_URL and BUS_CITY constants.
                    BusHistory busHistory = new BusHistory();
                    busHistory.setCreateTime(DateUtils.getUTCTimeStr());
                    busHistory.setDataType(DBHelper.FOLLOW_TYPE);
                    busHistory.setRoute(route);
                    busHistory.setType(BusHistoryType.Route);
                    busHistory.setUrl(BusCommonParams.BUS_URL);
                    busHistory.setCity(BusCommonParams.BUS_CITY);
                    mDBHelper.insertHistory(busHistory);
                }
                // Uses the position captured at bind time. Rebinding that row runs the lookup
                // above again, so the icon and label switch.
                notifyItemChanged(position);
            }
        });
        // An empty route name shows "---". A name with no last station is shown alone; otherwise
        // the direction string and the last station follow it.
        if (StringUtils.isEmptyString(result.getRname())) {
            holder.mTvRouteName.setText("---");
        } else {
            if (StringUtils.isEmptyString(result.getLstName())){
                holder.mTvRouteName.setText(result.getRname());
            }else {
                holder.mTvRouteName.setText(result.getRname() + " " +  context.getString(R.string.busquery_direction) + " " + result.getLstName());
            }
        }
        if (StringUtils.isEmptyString(result.getNextName())) {
            holder.mTvNextStation.setText("---");
        } else {
            holder.mTvNextStation.setText(result.getNextName());
        }
        // The tip and the second line start hidden on each bind because the holder may be reused;
        // the branches below only reveal them.
        VisibilityUtils.setGone(holder.mTvArriveTip,holder.mTvArriveNexTime);
        // With no arrival strings, the main line shows the busquery_wait_go string.
        if (result.getArvinfo() == null||result.getArvinfo().size()==0) {
            holder.mTvArriveTime.setText(ResUtils.getString(R.string.busquery_wait_go));
        }else {
            // Duplicates are dropped and the order of first occurrence is kept. For example, A, A,
            // B, C becomes A, B, C, so the main line shows A and the second line shows "B,C".
            lstArrInfo=new ArrayList<String>();
            for (String s:result.getArvinfo()){
                if (!lstArrInfo.contains(s)){
                    lstArrInfo.add(s);
                }
            }
            holder.mTvArriveTime.setText(lstArrInfo.get(0));
            if (lstArrInfo.size()==1){
                // The tip is shown unless the first arrival string equals the busquery_arrived
                // string.
                if (!StringUtils.isEqualsString(lstArrInfo.get(0),ResUtils.getString(R.string.busquery_arrived))){
                    VisibilityUtils.setVisible(holder.mTvArriveTip);
                }
            }else {
                if (!StringUtils.isEqualsString(lstArrInfo.get(0),ResUtils.getString(R.string.busquery_arrived))){
                    VisibilityUtils.setVisible(holder.mTvArriveTip);
                }
                VisibilityUtils.setVisible(holder.mTvArriveNexTime);
                mNextTime="";
                // Joins the items from index 1 onward with commas and no trailing comma. For three
                // distinct strings, the loop adds item 1 followed by a comma, then item 2 alone.
                for (int i=1;i<lstArrInfo.size();i++){
                    if (i==lstArrInfo.size()-1){
                        mNextTime=mNextTime+lstArrInfo.get(i);
                    }else {
                        mNextTime=mNextTime+lstArrInfo.get(i)+",";
                    }
                }
                holder.mTvArriveNexTime.setText(mNextTime);
            }
        }
    }
}
