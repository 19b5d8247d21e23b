/*
 * Shows stations near the user in a RecyclerView. Each row gives the station name, the distinct
 * names of routes serving it and a coarse distance label. getStrRoutes collapses the route list
 * into one comma-separated string. getTip maps a distance to a "nearest" label when very close,
 * 100-metre bands up to 1 km, and kilometres beyond that. Row taps go to an AdapterClickListener
 * with the row view and position.
 */
package com.mitavia.busquery.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mitavia.baselibrary.util.display.VisibilityUtils;
import com.mitavia.busbaselibrary.net.bean.rangestation.GetRangeStationResult;
import com.mitavia.busquery.R;
import com.mitavia.busquery.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class NearbyStationAdapter extends RecyclerView.Adapter<NearbyStationAdapter.ViewHolder> {

    private List<GetRangeStationResult.ResultBean> mListStations;

    private AdapterClickListener mListener;

    private Context context;

    public NearbyStationAdapter(Context context, List<GetRangeStationResult.ResultBean> busStaitonList) {
        this.context = context;
        mListStations = busStaitonList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.busquery_item_rangestations, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {

        viewHolder.tvBusStation.setText(mListStations.get(position).getStaName());
        // Null or empty route lists hide the routes line; the else branch makes it visible again
        // on a recycled row that had been hidden.
        if (mListStations.get(position).getRoutes() == null || mListStations.get(position).getRoutes().size() == 0) {
            VisibilityUtils.setGone(viewHolder.tvStations);
        } else {
            VisibilityUtils.setVisible(viewHolder.tvStations);
            viewHolder.tvStations.setText(getStrRoutes(mListStations.get(position).getRoutes()));
        }

        // getDistanceForUser is an int, matched against the bands in getTip.
        viewHolder.tvDistances.setText(getTip(mListStations.get(position).getDistanceForUser()));

        // Only rows bound after setListener get a click handler.
        if (mListener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onItemClick(v, position);
                }
            });
        }
    }

    public void setListener(AdapterClickListener onItemClickListener) {
        mListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return mListStations.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvBusStation;
        TextView tvStations;
        TextView tvDistances;

        public ViewHolder(View itemView) {
            super(itemView);
            tvBusStation = itemView.findViewById(R.id.busquery_station);
            tvStations = itemView.findViewById(R.id.busquery_stations);
            tvDistances = itemView.findViewById(R.id.busquery_distances);
        }
    }

    /**
     * Keeps the first occurrence of each route name, in order, and joins them with commas and no
     * trailing comma: routes 1, 5, 1 give "1,5". An empty list gives an empty string.
     */
    private String getStrRoutes(List<GetRangeStationResult.ResultBean.RoutesBean> lstRoute) {
        String strRoutes = "";

        List<String> lstRouteName = new ArrayList<>();
        List<String> newList = new ArrayList<>();
        for (GetRangeStationResult.ResultBean.RoutesBean routesBean : lstRoute) {
            lstRouteName.add(routesBean.getRouteName());

        }


        // Order-preserving de-duplication using equals on the names.
        for (String s : lstRouteName) {
            if (!newList.contains(s)) {
                newList.add(s);
            }
        }

        for (int i = 0; i < newList.size(); i++) {
            if (i == newList.size() - 1) {
                strRoutes += newList.get(i);
            } else {
                strRoutes += newList.get(i) + ",";
            }

        }
        return strRoutes;
    }


    /**
     * The labels treat distances as metres. 25 gives the nearest-station text, 250 gives "<300"
     * plus the metre word, and 1000 gives "<1" plus the kilometre word. Anything at or below 30,
     * including zero or negative values, gets the nearest label.
     */
    private String getTip(int distance) {
        String tip = "";
        if (distance <= 30) {
            tip = context.getString(R.string.busquery_most_nearby_station);

        } else if (distance > 30 && distance <= 100) {
            tip = "<100"+ context.getString(R.string.busquery_meter);
        } else if (distance > 100 && distance <= 200) {
            tip = "<200"+ context.getString(R.string.busquery_meter);
        } else if (distance > 200 && distance <= 300) {
            tip = "<300"+ context.getString(R.string.busquery_meter);
        } else if (distance > 300 && distance <= 400) {
            tip = "<400"+ context.getString(R.string.busquery_meter);
        } else if (distance > 400 && distance <= 500) {
            tip = "<500"+ context.getString(R.string.busquery_meter);
        } else if (distance > 500 && distance <= 600) {
            tip = "<600"+ context.getString(R.string.busquery_meter);
        } else if (distance > 600 && distance <= 700) {
            tip = "<700"+ context.getString(R.string.busquery_meter);
        } else if (distance > 700 && distance <= 800) {
            tip = "<800"+ context.getString(R.string.busquery_meter);
        } else if (distance > 800 && distance <= 900) {
            tip = "<900"+ context.getString(R.string.busquery_meter);
        } else if (distance > 900 && distance <= 1000) {
            tip = "<1"+ context.getString(R.string.busquery_kilometer);
        }else{
            // Beyond 1000 the value is converted to kilometres, e.g. 1500 becomes 1.5, and the
            // float quotient is widened to double before Utils.double2Keep1Decimals formats it.
            double dis=distance/1000.0f;
            tip = Utils.double2Keep1Decimals(dis) + context.getString(R.string.busquery_kilometer);
        }
        return tip;
    }

}
