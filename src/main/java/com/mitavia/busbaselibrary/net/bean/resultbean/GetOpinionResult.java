/*
 * Same State, Info and untyped Result layout as opinion.GetOpinionResult, but a distinct
 * Serializable type.
 */
package com.mitavia.busbaselibrary.net.bean.resultbean;

import java.io.Serializable;

public class GetOpinionResult implements Serializable{
	private int State;
	private String Info;
	/**
	 * Declared as Object, so callers must cast it to whatever type the response actually holds.
	 */
	private Object Result;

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

	public Object getResult() {
		return Result;
	}

	public void setResult(Object Result) {
		this.Result = Result;
	}
}
