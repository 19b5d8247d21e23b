/*
 * Models a response whose Result is a list of ResultBean entries rather than a single object. Each
 * ResultBean carries StaNO, StaLat, StaLng, StaName and DistanceForUser, plus its own list of
 * RoutesBean entries with RouteId, RouteName, UpDown, FstStaName, LstStaName and
 * ClosestVehicleDistance. The nesting therefore runs from the response to a list of ResultBean
 * entries to a list of RoutesBean per entry, and each level is filled only through its setters.
 */
package com.mitavia.busbaselibrary.net.bean.rangestation;

import java.util.List;

public class GetRangeStationResult {
	private int State;
	private String Info;
	/**
	 * Null until setResult is called, and an empty list and a null one are different states that
	 * code iterating it must handle separately.
	 */
	private List<ResultBean> Result;

	public int getState() {
		return State;
	}

	public void setState(int State) {
		this.State = State;
	}

	public String getInfo() {
		return Info;
	}

	public void setInfo(String Info) {
		this.Info = Info;
	}

	public List<ResultBean> getResult() {
		return Result;
	}

	public void setResult(List<ResultBean> Result) {
		this.Result = Result;
	}

	/**
	 * Declared static, so it can be instantiated on its own through its implicit no-arg
	 * constructor without an enclosing GetRangeStationResult.
	 */
	public static class ResultBean {
		private int StaNO;
		private double StaLat;
		private double StaLng;
		private String StaName;
		private int DistanceForUser;
		private List<RoutesBean> Routes;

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

		public int getDistanceForUser() {
			return DistanceForUser;
		}

		public void setDistanceForUser(int DistanceForUser) {
			this.DistanceForUser = DistanceForUser;
		}

		public List<RoutesBean> getRoutes() {
			return Routes;
		}

		public void setRoutes(List<RoutesBean> Routes) {
			this.Routes = Routes;
		}

		/**
		 * Shares its field names with resultbean.GetRangeStationResult's RoutesBean but is a
		 * separate type, so instances of one cannot be assigned to the other.
		 */
		public static class RoutesBean {
			private int RouteId;
			private String RouteName;
			private int UpDown;
			private String FstStaName;
			private String LstStaName;
			/**
			 * Defaults to 0 like the other int fields, so an unset value reads the same as a zero
			 * distance.
			 */
			private int ClosestVehicleDistance;

			public int getRouteId() {
				return RouteId;
			}

			public void setRouteId(int RouteId) {
				this.RouteId = RouteId;
			}

			public String getRouteName() {
				return RouteName;
			}

			public void setRouteName(String RouteName) {
				this.RouteName = RouteName;
			}

			public int getUpDown() {
				return UpDown;
			}

			public void setUpDown(int UpDown) {
				this.UpDown = UpDown;
			}

			public String getFstStaName() {
				return FstStaName;
			}

			public void setFstStaName(String FstStaName) {
				this.FstStaName = FstStaName;
			}

			public String getLstStaName() {
				return LstStaName;
			}

			public void setLstStaName(String LstStaName) {
				this.LstStaName = LstStaName;
			}

			public int getClosestVehicleDistance() {
				return ClosestVehicleDistance;
			}

			public void setClosestVehicleDistance(int ClosestVehicleDistance) {
				this.ClosestVehicleDistance = ClosestVehicleDistance;
			}
		}
	}
}
