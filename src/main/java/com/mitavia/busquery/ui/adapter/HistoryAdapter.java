/*
 * Lists saved search history in a RecyclerView, one text row with an icon per entry. A route-type
 * record uses its inner result type to choose a line, station or address display. A transfer
 * record is shown as start --> end. Click and long-click are forwarded to an OnItemClickListener
 * with the row view and its position.
 */
package com.mitavia.busquery.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitavia.busbaselibrary.database.db.bean.BusHistory;
import com.mitavia.busbaselibrary.database.db.constant.BusHistoryType;
import com.mitavia.busbaselibrary.net.constant.BusSearchResultType;
import com.mitavia.busquery.R;

import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.ViewHolder> {
    /**
     * The caller's list is held by reference and getItemCount reads its current size, so the
     * adapter must be notified after the caller changes it.
     */
    private List<BusHistory> historyList;

    private Context mContext;

    /**
     * Takes effect only for rows bound afterwards, since handlers are attached in
     * onBindViewHolder.
     */
    public void setListener(OnItemClickListener mListener) {
        this.mListener = mListener;
    }

    private OnItemClickListener mListener;
    public HistoryAdapter(List<BusHistory> historyList, Context context) {
        this.historyList = historyList;
        mContext = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The parent supplies layout params, but attachToRoot is false because RecyclerView
        // attaches rows itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.busquery_item_historyrecord, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int position) {
        BusHistory history = historyList.get(position);
        if (history.getType() == BusHistoryType.Route) {
            if (history.getRoute().getType() == BusSearchResultType.Route) {
                viewHolder.ivHistoryRecord.setImageResource(R.drawable.busquery_ico_xianlu);
                // Line entries read as name, the direction word and the getLstName value,
                // separated by single spaces.
                viewHolder.tvHistoryRecord.setText(history.getRoute().getName() + " " + mContext.getString(R.string.busquery_direction) + " " + history.getRoute().getLstName());
            } else if (history.getRoute().getType() == BusSearchResultType.Station) {
                viewHolder.ivHistoryRecord.setImageResource(R.drawable.busquery_ico_zhandian);
                viewHolder.tvHistoryRecord.setText(history.getRoute().getName());
            } else if (history.getRoute().getType() == BusSearchResultType.Address) {
                viewHolder.ivHistoryRecord.setImageResource(R.drawable.busquery_location_distance);
                viewHolder.tvHistoryRecord.setText(history.getRoute().getName());
            }
        } else if (history.getType() == BusHistoryType.TransFer) {
            viewHolder.ivHistoryRecord.setImageResource(R.drawable.busquery_ico_qishiluxian);
            // Both start and end stations must be set, as both names are read.
            viewHolder.tvHistoryRecord.setText(history.getStartStation().getName() + " --> " + history.getEndStation().getName());

        }


        // Handlers are set only when a listener exists, and each captures the position this row
        // was bound at.
        if (mListener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onItemClick(v, position);
                }
            });

            viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mListener.onItemLongClick(v,position);
                    // Consumed, so the release delivers no click that would also open the row.
                    return true;
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return historyList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvHistoryRecord;
        ImageView ivHistoryRecord;

        public ViewHolder(View itemView) {
            super(itemView);
            tvHistoryRecord = itemView.findViewById(R.id.busquery_history_txt);
            ivHistoryRecord = itemView.findViewById(R.id.busquery_history_icon);
        }
    }


    /**
     * Both callbacks receive the row's root view and its bound position.
     */
    public interface  OnItemClickListener{
        void onItemClick(View mCardView, int mPosition);
        void onItemLongClick(View view,int position);
    }
}
