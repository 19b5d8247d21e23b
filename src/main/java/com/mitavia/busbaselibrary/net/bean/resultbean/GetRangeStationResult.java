/*
 * Describes a response with a State code, an Info string and a list of ResultBean entries. Each
 * entry carries StaNO, StaLat, StaLng, StaName and DistanceForUser, together with a list of
 * RoutesBean entries holding RouteId, RouteName, UpDown, FstStaName, LstStaName and
 * ClosestVehicleDistance. It duplicates rangestation.GetRangeStationResult member for member, but
 * the nested types of the two are unrelated, so data must be copied field by field to move between
 * them.
 */
package com.mitavia.busbaselibrary.net.bean.resultbean;

import java.util.List;

public class GetRangeStationResult {
	private int State;
	private String Info;
	/**
	 * A list here, while the other result wrappers hold a single ResultBean, and it is null until
	 * setResult is called.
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
	 * Static nesting lets it be instantiated without an enclosing GetRangeStationResult.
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
		 * RouteId is an int here, whereas GetStationRouteResult.RoutesBean keeps its Rid as a
		 * String.
		 */
		public static class RoutesBean {
			private int RouteId;
			private String RouteName;
			private int UpDown;
			private String FstStaName;
			private String LstStaName;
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
