/*
 * Stores one record of CarID, InOut, StaNO, Distance, Lat, Lng, PasFlow, CongLeve, StaSpace and
 * ArvInfo, each behind a getter and setter, and resultbean.GetBusRouteCarPositionResult lists
 * these. It mirrors carposition.CarPoses field for field, but the two are distinct types that
 * cannot be mixed in one list.
 */
package com.mitavia.busbaselibrary.net.bean.resultbean;

public class CarPoses {
	private String CarID;
	private int InOut;
	private int StaNO;
	/**
	 * Distance is a String while StaNO and CongLeve are ints, so a numeric comparison needs
	 * parsing first.
	 */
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

	public void setCarID(String CarID) {
		this.CarID = CarID;
	}

	public int getInOut() {
		return InOut;
	}

	public void setInOut(int InOut) {
		this.InOut = InOut;
	}

	public int getStaNO() {
		return StaNO;
	}

	public void setStaNO(int StaNO) {
		this.StaNO = StaNO;
	}

	public String getDistance() {
		return Distance;
	}

	public void setDistance(String Distance) {
		this.Distance = Distance;
	}

	public double getLat() {
		return Lat;
	}

	public void setLat(double Lat) {
		this.Lat = Lat;
	}

	public double getLng() {
		return Lng;
	}

	public void setLng(double Lng) {
		this.Lng = Lng;
	}

	public String getPasFlow() {
		return PasFlow;
	}

	public void setPasFlow(String PasFlow) {
		this.PasFlow = PasFlow;
	}

	public int getCongLeve() {
		return CongLeve;
	}

	public void setCongLeve(int CongLeve) {
		this.CongLeve = CongLeve;
	}

	public String getStaSpace() {
		return StaSpace;
	}

	public void setStaSpace(String StaSpace) {
		this.StaSpace = StaSpace;
	}

	public String getArvInfo() {
		return ArvInfo;
	}

	public void setArvInfo(String ArvInfo) {
		this.ArvInfo = ArvInfo;
	}
}
