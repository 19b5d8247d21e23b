package com.mitavia.baselibrary.ui.widget.recyclerview.smartrefresh.layout.api;

/**
 * A layout that refreshes its content when pulled down and loads more at the end of it.
 */
public interface RefreshLayout {

    void autoRefresh();

    void finishRefresh();

    void finishLoadMore();
}
