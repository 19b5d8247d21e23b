package com.mitavia.baselibrary.ui.widget.recyclerview.listener;

/**
 * Tells the owner of a list which row was tapped and which item it shows.
 */
public interface OnToolsItemClickListener<T> {
    void onItemClick(int position, T item);
}
