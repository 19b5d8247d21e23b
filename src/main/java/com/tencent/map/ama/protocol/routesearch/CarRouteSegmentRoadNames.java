/*
 * Holds one road name inside a route segment: a Point, the name string, and two ints, carried
 * under JCE tags 0 to 3. writeTo and readFrom use matching tags, and readFrom decodes tag 0 using
 * the static pointTemplate as its prototype. equals, display and displaySimple walk the same four
 * fields in the same order.
 */
package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;
import com.tencent.map.ama.protocol.common.Point;

/**
 *	   道路名信息
 */
public final class CarRouteSegmentRoadNames extends JceStruct implements Cloneable {
	
	/**
	 * 名字点坐标
	 */
	public Point point = null;

	/**
	 * 道路名信息
	 */
	public String name = "";

	/**
	 * 路段内部名字点的开始位置
	 */
	public int coorStart = 0;

	/**
	 * 路段内部名字点相对距离
	 */
	public int start_distance = 0;

	public CarRouteSegmentRoadNames() {
	}

	public boolean equals(Object o) {
		if(!(o instanceof CarRouteSegmentRoadNames)) {
			return false;
		}
		CarRouteSegmentRoadNames other = (CarRouteSegmentRoadNames) o;
		return (
						JceUtil.equals(this.point, other.point)
			) && 
	 				(
						JceUtil.equals(this.name, other.name)
			) && 
	 				(
						JceUtil.equals(this.coorStart, other.coorStart)
			) && 
	 				(
						JceUtil.equals(this.start_distance, other.start_distance)
			) ;	}

	/**
	 * Returns 0 for every instance and prints a stack trace on each call.
	 */
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch(Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * The copy is shallow, so it shares the same Point object with the original.
	 */
	public Object clone() {
		Object o = null;
		try {
			return super.clone();
		} catch(CloneNotSupportedException e) {
			assert(false);
		}
		return o;
	}

	public void writeTo(JceOutputStream _os) {
		// A null point or a null name leaves tag 0 or tag 1 off the wire. The two ints are always
		// written.
		if(null != this.point) {
			_os.write(this.point, 0);
		}
		if(null != this.name) {
			_os.write(this.name, 1);
		}
		_os.write(this.coorStart, 2);
		_os.write(this.start_distance, 3);
	}

	/**
	 * Shared by all instances. It is only handed to the reader as the prototype for the Point at
	 * tag 0.
	 */
	static Point pointTemplate = new Point();

	/**
	 * All four tags are read as optional. For the two ints, the current value is passed in as the
	 * fallback.
	 */
	public void readFrom(JceInputStream _is) {
		this.point = (Point) _is.read(pointTemplate, 0, false);
		this.name = _is.readString(1, false);
		this.coorStart = _is.read(this.coorStart, 2, false);
		this.start_distance = _is.read(this.start_distance, 3, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.point, "point");
		_ds.display(this.name, "name");
		_ds.display(this.coorStart, "coorStart");
		_ds.display(this.start_distance, "start_distance");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.point, true);
		_ds.displaySimple(this.name, true);
		_ds.displaySimple(this.coorStart, true);
		_ds.displaySimple(this.start_distance, false);
	}

}
