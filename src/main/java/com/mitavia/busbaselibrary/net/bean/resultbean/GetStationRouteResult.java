/*
 * Wraps a response as a State code, an Info string and a single ResultBean. The ResultBean holds
 * an int Type and a list of RoutesBean entries, and each RoutesBean carries Rid, UpDown, Rname,
 * FstName, LstName, Fdtime, Ldtime, CurStaNo, Carnum, the two ticket prices, nextName and a list
 * of arvinfo strings. Every level is filled only through setters, and unset lists stay null.
 */
package com.mitavia.busbaselibrary.net.bean.resultbean;

import java.util.List;

public class GetStationRouteResult {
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
		private int Type;
		/**
		 * Type is kept as a raw int, and this class attaches no meaning to its values and performs
		 * no check on them.
		 */
		private List<RoutesBean> Routes;

		public int getType() {
			return Type;
		}

		public void setType(int Type) {
			this.Type = Type;
		}

		public List<RoutesBean> getRoutes() {
			return Routes;
		}

		public void setRoutes(List<RoutesBean> Routes) {
			this.Routes = Routes;
		}

		public static class RoutesBean {
			private String Rid;
			private int UpDown;
			private String Rname;
			private String FstName;
			private String LstName;
			private String Fdtime;
			private String Ldtime;
			private int CurStaNo;
			private int Carnum;
			/**
			 * MinticketPrice and MaxticketPrice are independent ints, and nothing here enforces
			 * that the minimum is not above the maximum.
			 */
			private int MinticketPrice;
			private int MaxticketPrice;
			/**
			 * nextName and arvinfo start lowercase while the other fields start uppercase, and the
			 * accessor names follow the same spelling.
			 */
			private String nextName;
			/**
			 * A list of plain strings, unlike the single String ArvInfo in CarPoses, and
			 * getArvinfo returns the stored list itself, so changes made to it show through.
			 */
			private List<String> arvinfo;

			public String getRid() {
				return Rid;
			}

			public void setRid(String Rid) {
				this.Rid = Rid;
			}

			public int getUpDown() {
				return UpDown;
			}

			public void setUpDown(int UpDown) {
				this.UpDown = UpDown;
			}

			public String getRname() {
				return Rname;
			}

			public void setRname(String Rname) {
				this.Rname = Rname;
			}

			public String getFstName() {
				return FstName;
			}

			public void setFstName(String FstName) {
				this.FstName = FstName;
			}

			public String getLstName() {
				return LstName;
			}

			public void setLstName(String LstName) {
				this.LstName = LstName;
			}

			public String getFdtime() {
				return Fdtime;
			}

			public void setFdtime(String Fdtime) {
				this.Fdtime = Fdtime;
			}

			public String getLdtime() {
				return Ldtime;
			}

			public void setLdtime(String Ldtime) {
				this.Ldtime = Ldtime;
			}

			public int getCurStaNo() {
				return CurStaNo;
			}

			public void setCurStaNo(int CurStaNo) {
				this.CurStaNo = CurStaNo;
			}

			public int getCarnum() {
				return Carnum;
			}

			public void setCarnum(int Carnum) {
				this.Carnum = Carnum;
			}

			public int getMinticketPrice() {
				return MinticketPrice;
			}

			public void setMinticketPrice(int MinticketPrice) {
				this.MinticketPrice = MinticketPrice;
			}

			public int getMaxticketPrice() {
				return MaxticketPrice;
			}

			public void setMaxticketPrice(int MaxticketPrice) {
				this.MaxticketPrice = MaxticketPrice;
			}

			public String getNextName() {
				return nextName;
			}

			public void setNextName(String nextName) {
				this.nextName = nextName;
			}

			public List<String> getArvinfo() {
				return arvinfo;
			}

			public void setArvinfo(List<String> arvinfo) {
				this.arvinfo = arvinfo;
			}
		}
	}
}
