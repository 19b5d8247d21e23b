/*
 * Binds favorite transfers, each a list of stations, to RecyclerView rows showing a start and an
 * end station name. Row clicks and operation-area clicks go to one OnRecyclerViewOnClickListener
 * with a tag string and the row position.
 */
package com.mitavia.favorite.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitavia.busbaselibrary.net.bean.transfer.Station;
import com.mitavia.busquery.R;

import java.util.List;

public class FavoriteTransferAdapter extends RecyclerView.Adapter<FavoriteTransferAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * Each inner list holds the start station at index 0 and the end station at index 1; a list
     * with fewer than two entries throws when its row binds.
     */
    private List<List<Station>> lstStation;
    public FavoriteTransferAdapter(List<List<Station>> lstStation, Context mContext) {
        this.lstStation = lstStation;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent but not attached, so RecyclerView adds the view itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.favorite_transfer_item, parent, false);
        MyViewHolder vh = new MyViewHolder(itemView);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.tvStart.setText(lstStation.get(position).get(0).getName());
        holder.tvEnd.setText(lstStation.get(position).get(1).getName());
        // Handlers are set only when a listener exists at bind time, and each bind overwrites them
        // with ones that carry the new position.
        if (mListener != null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.OnItemClick(v,"Item_Click",position);
                }
            });
            holder.llEvent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.OnItemClick(v,"Item_Inner_Click",position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return lstStation.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
        TextView tvStart;
        TextView tvEnd;
        LinearLayout llEvent;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvStart = itemView.findViewById(R.id.favorite_tv_start);
            tvEnd = itemView.findViewById(R.id.favorite_tv_end);
            llEvent = itemView.findViewById(R.id.favorite_ll_operation);
        }
    }

    /**
     * Affects only rows bound after this call.
     */
    public void setOnItemClickListener(OnRecyclerViewOnClickListener onItemClickListener){
        mListener = onItemClickListener;
    }
    private OnRecyclerViewOnClickListener mListener;
    public interface OnRecyclerViewOnClickListener{
        /**
         * Tags here are "Item_Click" and "Item_Inner_Click", spelled differently from the route
         * list's tags, so a handler shared by both adapters must check each form.
         */
        void OnItemClick(View view, String clickItemTag, int position);
    }
}
