/*
 * Shows search results in a ListView and reuses the city list's row layout. The list is held by
 * reference, not copied, so changes to the caller's list appear after notifyDataSetChanged.
 */
package com.mitavia.busquery.ui.widgets.letterView.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mitavia.busquery.R;
import com.mitavia.busquery.ui.widgets.letterView.bean.CityBean;

import java.util.ArrayList;

/**
 * Adapter for the cities that match the search text: one name per row, without letter headers.
 */
public class ResultListAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final ArrayList<CityBean> results;

    public ResultListAdapter(Context context, ArrayList<CityBean> results) {
        this.inflater = LayoutInflater.from(context);
        this.results = results;
    }

    @Override
    public int getCount() {
        return results.size();
    }

    @Override
    public Object getItem(int position) {
        return results.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id, so an id stays tied to a city only while the list
        // order is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.busquery_item_city_list, parent, false);
            // The header is hidden only when a row is inflated. Recycled rows come from this
            // adapter, so their header is already hidden.
            convertView.findViewById(R.id.busquery_tv_letter).setVisibility(View.GONE);
        }
        ((TextView) convertView.findViewById(R.id.busquery_tv_name)).setText(results.get(position).getName());
        return convertView;
    }
}
