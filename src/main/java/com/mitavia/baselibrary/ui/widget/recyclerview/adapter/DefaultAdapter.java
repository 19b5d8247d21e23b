package com.mitavia.baselibrary.ui.widget.recyclerview.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.mitavia.baselibrary.ui.widget.recyclerview.holder.CustomHolder;
import com.mitavia.baselibrary.ui.widget.recyclerview.inter.DefaultAdapterViewLisenter;

import java.util.List;

/**
 * Adapter over a list whose rows all use one layout. The listener builds each row holder, and the
 * holder binds itself.
 */
public class DefaultAdapter<T> extends RecyclerView.Adapter<CustomHolder<T>> {

    private final Context context;

    private final List<T> lists;

    private final int itemID;

    private final DefaultAdapterViewLisenter listener;

    public DefaultAdapter(Context context, List<T> lists, int itemID, DefaultAdapterViewLisenter listener) {
        this.context = context;
        this.lists = lists;
        this.itemID = itemID;
        this.listener = listener;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public CustomHolder<T> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        CustomHolder<T> holder = listener.getBodyHolder(context, lists, itemID);
        // The row was inflated without a parent, so it gets the list's width here.
        holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull CustomHolder<T> holder, int position) {
        holder.initView(position, lists, context);
    }

    @Override
    public int getItemCount() {
        return lists == null ? 0 : lists.size();
    }
}
