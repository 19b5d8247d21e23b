/*
 * Same shape as lostproperty.GetLostProperty, but its Gps resolves to this package's class, and
 * page defaults to 0.
 */
package com.mitavia.busbaselibrary.net.bean.requestbean;

public class GetLostProperty {
    private Gps gps;
    private int page;

    public Gps getGps() {
        return gps;
    }

    public void setGps(Gps gps) {
        this.gps = gps;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
