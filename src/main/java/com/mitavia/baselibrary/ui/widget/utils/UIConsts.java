package com.mitavia.baselibrary.ui.widget.utils;

/**
 * UI操作相关常量类
 */
public final class UIConsts {

    /**
     * 设备类型
     */
    public static final class ScreenType {
        /**
         * 手机
         */
        public final static int PHONE = 1;
        /**
         * 小尺寸平板
         */
        public final static int SMALL_TABLET = 2;
        /**
         * 大尺寸平板
         */
        public final static int BIG_TABLET = 3;

    }
}
