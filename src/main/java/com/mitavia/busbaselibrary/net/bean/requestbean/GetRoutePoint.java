/*
 * Holds rid as a String, updown as an int and a Gps object from this package.
 */
package com.mitavia.busbaselibrary.net.bean.requestbean;

public class GetRoutePoint {
	private String rid;
	private int updown;
	private Gps gps;

	public Gps getGps() {
        return gps;
    }

    public void setGps(Gps gps) {
        this.gps = gps;
    }

	public String getRid() {
		return rid;
	}

	public void setRid(String rid) {
		this.rid = rid;
	}

	/**
	 * The accessor names use lowercase updown, unlike getUpDown in the sibling request classes.
	 */
	public int getUpdown() {
		return updown;
	}

	public void setUpdown(int updown) {
		this.updown = updown;
	}
}
