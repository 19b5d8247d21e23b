/*
 * Stores StaNO, StaLat, StaLng, StaName, StaDis and StaHrt with plain accessors, where the
 * coordinates are doubles and every field except StaName is numeric.
 */
package com.mitavia.busbaselibrary.net.bean.resultbean;

public class Station {
	private int StaNO;
	private double StaLat;
	private double StaLng;
	private String StaName;
	/**
	 * StaDis and StaHrt default to 0 until set, so an unset value reads the same as a real zero.
	 */
	private int StaDis;
	private int StaHrt;

	public int getStaNO() {
		return StaNO;
	}

	public void setStaNO(int StaNO) {
		this.StaNO = StaNO;
	}

	public double getStaLat() {
		return StaLat;
	}

	public void setStaLat(double StaLat) {
		this.StaLat = StaLat;
	}

	public double getStaLng() {
		return StaLng;
	}

	public void setStaLng(double StaLng) {
		this.StaLng = StaLng;
	}

	public String getStaName() {
		return StaName;
	}

	public void setStaName(String StaName) {
		this.StaName = StaName;
	}

	public int getStaDis() {
		return StaDis;
	}

	public void setStaDis(int StaDis) {
		this.StaDis = StaDis;
	}

	public int getStaHrt() {
		return StaHrt;
	}

	public void setStaHrt(int StaHrt) {
		this.StaHrt = StaHrt;
	}
}
