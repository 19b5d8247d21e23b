/*
 * Supplies a tab count and, for each position, an icon, a title, a badge and an int background
 * value.
 */
package com.mitavia.baselibrary.ui.widget.tabbar.vertical;

public interface TabAdapter {
    int getCount();

    ITabView.TabIcon getIcon(int position);

    ITabView.TabTitle getTitle(int position);

    ITabView.TabBadge getBadge(int position);

    int getBackground(int position);
}
