/*
 * Wraps a response as a State code, an Info string and one nested ResultBean, which holds Rid,
 * NdTime and a list of CarPoses records from this package.
 */
package com.mitavia.busbaselibrary.net.bean.carposition;

import java.util.List;

public class GetBusRouteCarPositionResult {
	private int State;
	private String Info;
	private ResultBean Result;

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

	public ResultBean getResult() {
		return Result;
	}

	public void setResult(ResultBean Result) {
		this.Result = Result;
	}

	public static class ResultBean {
		private String Rid;
		private String NdTime;
		/**
		 * The field shares the name CarPoses with its element type, and Java resolves the type
		 * inside the generic argument and the field elsewhere, so renaming one does not rename the
		 * other.
		 */
		private List<CarPoses> CarPoses;

		public String getRid() {
			return Rid;
		}

		public void setRid(String Rid) {
			this.Rid = Rid;
		}

		public String getNdTime() {
			return NdTime;
		}

		public void setNdTime(String NdTime) {
			this.NdTime = NdTime;
		}

		public List<CarPoses> getCarPoses() {
			return CarPoses;
		}

		public void setCarPoses(List<CarPoses> CarPoses) {
			this.CarPoses = CarPoses;
		}
	}
}
