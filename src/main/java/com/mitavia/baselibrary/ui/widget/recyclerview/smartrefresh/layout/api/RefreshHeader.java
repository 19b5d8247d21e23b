package com.mitavia.baselibrary.ui.widget.recyclerview.smartrefresh.layout.api;

/**
 * The header of a RefreshLayout, told of each step of a pull-to-refresh.
 */
public interface RefreshHeader {

    /** The user pulls; overTrigger says whether letting go now refreshes. */
    void onPulling(boolean overTrigger);

    void onRefreshing();

    void onRefreshFinish();

    /** The pull ended without a refresh. */
    void onReset();
}
