package com.mitavia.baselibrary.ui.widget.tabbar.vertical;

/**
 * One tab of a vertical tab bar, described by its icon, title and badge (see TabAdapter).
 */
public interface ITabView {

    class TabIcon {
    }

    class TabTitle {
    }

    class TabBadge {
    }
}
