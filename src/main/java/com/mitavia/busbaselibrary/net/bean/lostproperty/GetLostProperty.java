/*
 * Pairs a Gps object from net.bean with an int page, both set and read through plain accessors,
 * and page defaults to 0.
 */
package com.mitavia.busbaselibrary.net.bean.lostproperty;

import com.mitavia.busbaselibrary.net.bean.Gps;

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
