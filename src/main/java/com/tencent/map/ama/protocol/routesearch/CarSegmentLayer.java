/*
 * Carries seven values as a JCE struct: two strings at tags 0 and 1, and five ints at tags 2 to 6.
 * writeTo skips a null string but always writes the ints, and readFrom reads each tag back as
 * optional in the same order. equals compares all seven fields, and the display methods print them
 * in tag order. Nothing here relates segmentStart, segmentEnd and segmentNum to one another; each
 * value is stored and sent exactly as given.
 */
package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class CarSegmentLayer extends JceStruct implements Cloneable {
	
	/**
	 * 道路名
	 */
	public String name = "";

	/**
	 * 出口名
	 */
	public String exitName = "";

	/**
	 * 起始segment索引
	 */
	public int segmentStart = 0;

	/**
	 * 结束的segment索引
	 */
	public int segmentEnd = 0;

	/**
	 * segment数量
	 */
	public int segmentNum = 0;

	/**
	 * 道路长度
	 */
	public int roadLength = 0;

	/**
	 * Holds the last tag, 6. It is also the field that displaySimple prints last, with the false
	 * flag.
	 */
	public int grade = 0;

	public CarSegmentLayer() {
	}

	public boolean equals(Object o) {
		if(!(o instanceof CarSegmentLayer)) {
			return false;
		}
		CarSegmentLayer other = (CarSegmentLayer) o;
		return (
						JceUtil.equals(this.name, other.name)
			) && 
	 				(
						JceUtil.equals(this.exitName, other.exitName)
			) && 
	 				(
						JceUtil.equals(this.segmentStart, other.segmentStart)
			) && 
	 				(
						JceUtil.equals(this.segmentEnd, other.segmentEnd)
			) && 
	 				(
						JceUtil.equals(this.segmentNum, other.segmentNum)
			) && 
	 				(
						JceUtil.equals(this.roadLength, other.roadLength)
			) && 
	 				(
						JceUtil.equals(this.grade, other.grade)
			) ;	}

	/**
	 * Returns the same value, 0, for every instance, and prints a stack trace on each call.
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
	 * The fields are only strings and ints, so the shallow copy from Object.clone shares nothing
	 * mutable with the original.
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

	/**
	 * Tags 0 and 1 are omitted when their strings are null. Tags 2 to 6 are always present in the
	 * output.
	 */
	public void writeTo(JceOutputStream _os) {
		if(null != this.name) {
			_os.write(this.name, 0);
		}
		if(null != this.exitName) {
			_os.write(this.exitName, 1);
		}
		_os.write(this.segmentStart, 2);
		_os.write(this.segmentEnd, 3);
		_os.write(this.segmentNum, 4);
		_os.write(this.roadLength, 5);
		_os.write(this.grade, 6);
	}

	/**
	 * Reads the tags in the same order writeTo wrote them. Each int read passes the field's
	 * current value in as its fallback.
	 */
	public void readFrom(JceInputStream _is) {
		this.name = _is.readString(0, false);
		this.exitName = _is.readString(1, false);
		this.segmentStart = _is.read(this.segmentStart, 2, false);
		this.segmentEnd = _is.read(this.segmentEnd, 3, false);
		this.segmentNum = _is.read(this.segmentNum, 4, false);
		this.roadLength = _is.read(this.roadLength, 5, false);
		this.grade = _is.read(this.grade, 6, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.name, "name");
		_ds.display(this.exitName, "exitName");
		_ds.display(this.segmentStart, "segmentStart");
		_ds.display(this.segmentEnd, "segmentEnd");
		_ds.display(this.segmentNum, "segmentNum");
		_ds.display(this.roadLength, "roadLength");
		_ds.display(this.grade, "grade");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.name, true);
		_ds.displaySimple(this.exitName, true);
		_ds.displaySimple(this.segmentStart, true);
		_ds.displaySimple(this.segmentEnd, true);
		_ds.displaySimple(this.segmentNum, true);
		_ds.displaySimple(this.roadLength, true);
		_ds.displaySimple(this.grade, false);
	}

}
