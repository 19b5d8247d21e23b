package com.mitavia.baselibrary.ui.widget.recyclerview.smartrefresh.layout.listener;

import android.support.annotation.NonNull;

import com.mitavia.baselibrary.ui.widget.recyclerview.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {
    void onLoadMore(@NonNull RefreshLayout refreshLayout);
}
