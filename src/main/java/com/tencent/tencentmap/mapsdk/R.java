package com.tencent.tencentmap.mapsdk;

public final class R {
    private R() {}

    public static final class drawable {
        private drawable() {}

        public static final int subway_station=0x7f080111;
        public static final int tencentmapsdk_icon=0x7f080119;
        public static final int tencentmapsdk_icon_small=0x7f08011a;
        public static final int tencentmapsdk_icon_trans=0x7f08011b;
    }
}
