/*
 * Binds a list of favorite bus routes to RecyclerView rows that show the route name and a
 * direction line built from the route's getLstName value. Clicks on a row and on its operation
 * area go to one OnRecyclerViewOnClickListener, told apart by a tag string and passed with the row
 * position.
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

import com.mitavia.busbaselibrary.net.bean.routelist.Route;
import com.mitavia.busquery.R;

import java.util.List;

public class FavoriteLineAdapter extends RecyclerView.Adapter<FavoriteLineAdapter.MyViewHolder> {

    private Context mContext;
    private List<Route> lstRoute;

    public FavoriteLineAdapter(List<Route> lstRoute, Context mContext) {
        this.lstRoute = lstRoute;
        this.mContext = mContext;
    }
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent but not attached, so the layout params come from the parent
        // while RecyclerView adds the view itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.favorite_line_item, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.tvRoute.setText(lstRoute.get(position).getName());
        // The favorite_goto string is a format pattern, and the getLstName value fills its
        // placeholder.
        holder.tvDiretion.setText(String.format(mContext.getString(R.string.favorite_goto),lstRoute.get(position).getLstName()));
        // Handlers are attached only if a listener is registered when the row binds, so set it
        // before the list is shown; each bind replaces the old handlers with ones that carry this
        // bind's position.
        if (mListener != null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.OnItemClick(v,"item_click",position);
                }
            });
            holder.llEvent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.OnItemClick(v,"inner_click",position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return lstRoute.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
        TextView tvRoute;
        TextView tvDiretion;
        LinearLayout llEvent;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvRoute = itemView.findViewById(R.id.favorite_tv_line);
            tvDiretion = itemView.findViewById(R.id.favorite_tv_direction);
            llEvent = itemView.findViewById(R.id.favorite_ll_operation);
        }
    }

    /**
     * Takes effect only for rows bound after this call.
     */
    public void setOnItemClickListener(OnRecyclerViewOnClickListener onItemClickListener){
        mListener = onItemClickListener;
    }
    private OnRecyclerViewOnClickListener mListener;
    public interface OnRecyclerViewOnClickListener{
        /**
         * clickItemTag is "item_click" for a tap on the whole row and "inner_click" for a tap on
         * the operation area.
         */
        void OnItemClick(View view, String clickItemTag, int position);
    }
}
