/*
 * Binds search results into rows whose icon and title depend on each result's type: route, station
 * or address. Route rows show the route name, then the busquery_direction string, then the route's
 * last station name. Station and address rows show the name alone, and an address row adds its
 * address line when the address is not empty. Row clicks go to the listener set through
 * setOnItemClickListener, and each holder copies it when created, so it must be set before the
 * list is first laid out.
 */
package com.mitavia.busquery.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitavia.baselibrary.util.common.StringUtils;
import com.mitavia.baselibrary.util.display.VisibilityUtils;
import com.mitavia.busbaselibrary.net.bean.routelist.Route;
import com.mitavia.busbaselibrary.net.constant.BusSearchResultType;
import com.mitavia.busquery.R;

import java.util.List;

/**
 * @Description :搜索结果adapter
 */

public class SearchResultAdapter extends RecyclerView.Adapter<SearchResultAdapter.ViewHolder> {

    /**
     * Passes a click on the whole row to the listener captured when the holder was built, with the
     * adapter position. That position is -1 if the row has left the data.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private TextView mSearchTitle,mSearchAddress;
        private ImageView mSearchType;
        private AdapterClickListener mListener;

        public ViewHolder(View itemView,AdapterClickListener listener) {
            super(itemView);
            findViewById(itemView);
            mListener=listener;
            itemView.setOnClickListener(this);
        }

        private void findViewById(View itemView){
            mSearchType=itemView.findViewById(R.id.busquery_item_search_type);
            mSearchTitle=itemView.findViewById(R.id.busquery_item_search_title);
            mSearchAddress=itemView.findViewById(R.id.busquery_item_search_address);
        }

        @Override
        public void onClick(View v) {
            if (mListener!=null){
                mListener.onItemClick(v,getAdapterPosition());
            }
        }
    }

    private List<Route> lst;
    private Context context;
    private AdapterClickListener mItemClickListener;

    public SearchResultAdapter(Context context,List<Route> lst) {
        this.context = context;
        this.lst = lst;
    }

    @Override
    public int getItemCount() {
        return lst.size();
    }

    @Override
    public SearchResultAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.busquery_item_searchresult,parent,false);
        ViewHolder holder=new ViewHolder(view,mItemClickListener);
        return holder;
    }

    public void setOnItemClickListener(AdapterClickListener listener) {
        mItemClickListener=listener;
    }

    @Override
    public void onBindViewHolder(final SearchResultAdapter.ViewHolder holder, final int posistion) {
        final Route result=lst.get(posistion);
        // The address line is hidden on every bind because holders are reused. Only an address
        // result with a non-empty address turns it back on below.
        VisibilityUtils.setGone(holder.mSearchAddress);
        switch (result.getType()){
            case BusSearchResultType.Route://线路
                holder.mSearchType.setBackgroundResource(R.drawable.busquery_ico_xianlu);
                // Example: a route named "12" whose last station is "Y" shows "12", a space, the
                // direction string, a space and then "Y".
                holder.mSearchTitle.setText(result.getName()+" "+context.getString(R.string.busquery_direction)+" "+result.getLstName());
                break;
            case BusSearchResultType.Station://站点
                holder.mSearchType.setBackgroundResource(R.drawable.busquery_ico_zhandian);
                holder.mSearchTitle.setText(result.getName());
                break;
            case BusSearchResultType.Address://地点
                if (!StringUtils.isEmptyString(result.getAddr())){
                    VisibilityUtils.setVisible(holder.mSearchAddress);
                    holder.mSearchAddress.setText(result.getAddr());
                }
                holder.mSearchType.setBackgroundResource(R.drawable.busquery_location_distance);
                holder.mSearchTitle.setText(result.getName());
                break;
            // Types other than these three set neither the icon nor the title on this bind.
            default:
                break;
        }
    }
}
