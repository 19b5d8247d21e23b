package com.mitavia.baselibrary.ui.widget.recyclerview.inter;

import android.content.Context;

import com.mitavia.baselibrary.ui.widget.recyclerview.holder.CustomHolder;

import java.util.List;

/**
 * Builds the row holder of a {@link com.mitavia.baselibrary.ui.widget.recyclerview.adapter.DefaultAdapter}.
 */
public interface DefaultAdapterViewLisenter {
    CustomHolder getBodyHolder(Context context, List lists, int itemID);
}
