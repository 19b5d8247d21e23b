/*
 * Holds one vehicle record as plain fields, each with a getter and setter, and
 * GetBusRouteCarPositionResult.ResultBean in this package keeps a list of these. No constructor is
 * declared, so an instance starts empty and is filled through the setters.
 */
package com.mitavia.busbaselibrary.net.bean.carposition;

public class CarPoses {
	/**
	 * Until set, the String fields are null, the int fields are 0, and Lat and Lng are 0.0, so an
	 * unset value cannot be told apart from a real zero.
	 */
	private String CarID;
	private int InOut;
	private int StaNO;
	private String Distance;
	private double Lat;
	private double Lng;
	private String PasFlow;
	private int CongLeve;
	private String StaSpace;
	private String ArvInfo;

	public String getCarID() {
		return CarID;
	}

	public void setCarID(String carID) {
		this.CarID = carID;
	}

	public int getInOut() {
		return InOut;
	}

	public void setInOut(int inOut) {
		this.InOut = inOut;
	}

	public int getStaNO() {
		return StaNO;
	}

	public void setStaNO(int staNO) {
		this.StaNO = staNO;
	}

	public String getDistance() {
		return Distance;
	}

	public void setDistance(String distance) {
		this.Distance = distance;
	}

	public double getLat() {
		return Lat;
	}

	public void setLat(double lat) {
		this.Lat = lat;
	}

	public double getLng() {
		return Lng;
	}

	public void setLng(double lng) {
		this.Lng = lng;
	}

	public String getPasFlow() {
		return PasFlow;
	}

	public void setPasFlow(String pasFlow) {
		this.PasFlow = pasFlow;
	}

	public int getCongLeve() {
		return CongLeve;
	}

	public void setCongLeve(int congLeve) {
		this.CongLeve = congLeve;
	}

	public String getStaSpace() {
		return StaSpace;
	}

	public void setStaSpace(String staSpace) {
		this.StaSpace = staSpace;
	}

	public String getArvInfo() {
		return ArvInfo;
	}

	public void setArvInfo(String arvInfo) {
		this.ArvInfo = arvInfo;
	}
}
