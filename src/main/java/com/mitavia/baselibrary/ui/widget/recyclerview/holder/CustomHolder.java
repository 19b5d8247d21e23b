package com.mitavia.baselibrary.ui.widget.recyclerview.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.mitavia.baselibrary.ui.widget.recyclerview.listener.OnToolsItemClickListener;

import java.util.List;

/**
 * Row holder of a {@link com.mitavia.baselibrary.ui.widget.recyclerview.adapter.DefaultAdapter}.
 * Subclasses bind a row in {@link #initView} and report taps through {@link #listener}.
 */
public class CustomHolder<T> extends RecyclerView.ViewHolder {

    protected List<T> datas;

    protected OnToolsItemClickListener<T> listener;

    public CustomHolder(View itemView) {
        super(itemView);
    }

    public CustomHolder(List<T> datas, View itemView) {
        super(itemView);
        this.datas = datas;
    }

    /**
     * Inflates the row from the layout itemID.
     */
    public CustomHolder(Context context, List<T> datas, int itemID) {
        this(datas, LayoutInflater.from(context).inflate(itemID, null));
    }

    /**
     * Binds the row at position. Does nothing here.
     */
    public void initView(int position, List<T> datas, Context context) {
    }

    public void setOnTOnToolsItemClickListener(OnToolsItemClickListener<T> listener) {
        this.listener = listener;
    }
}
