// Stand-in for the Tencent location SDK's TencentLocationRequest (not the real SDK): interval (ms), cache use and
// request level (0 = position only; higher levels ask for the address too).
package com.tencent.map.geolocation;

public final class TencentLocationRequest {
    long interval = 10000;
    boolean allowCache = true;
    int requestLevel;

    private TencentLocationRequest() {
    }

    public static TencentLocationRequest create() {
        return new TencentLocationRequest();
    }

    public TencentLocationRequest setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public TencentLocationRequest setAllowCache(boolean allowCache) {
        this.allowCache = allowCache;
        return this;
    }

    public TencentLocationRequest setRequestLevel(int requestLevel) {
        this.requestLevel = requestLevel;
        return this;
    }
}
