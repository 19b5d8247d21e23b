/*
 * Describes one route segment hint: start and end points, a list of integer hints with a separate
 * length field, a segment type, a coordinate range and a description, as a JCE struct under tags 0
 * to 7. writeTo skips null references and always writes the four ints; readFrom decodes each tag
 * as optional, using static templates to tell the stream which struct or list type to build.
 * equals compares all eight fields, clone is shallow, and the display methods print them in tag
 * order.
 */
package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;
import com.tencent.map.ama.protocol.common.Point;

import java.util.ArrayList;

public final class SegHints extends JceStruct implements Cloneable {

	public Point start_point 		= null;
	public Point end_point 			= null;
	/**
	 * Written at tag 2 as a list; decoded through segHintTemplate.
	 */
	public ArrayList<Integer> seg_hint = null;
	/**
	 * Stored and transferred separately at tag 3; nothing here ties it to the size of seg_hint.
	 */
	public int seg_hint_len 		= 0;
	public int seg_type 		    = 0;
	public int coorStart 		    = 0;
	public int coorEnd 			    = 0;
	public String seg_desc  		= "";


	@Override
	public boolean equals(Object otherObj)
	{
		if (!(otherObj instanceof SegHints))
		{
			return false;
		}
		SegHints that = (SegHints) otherObj;
		return JceUtil.equals(this.start_point, that.start_point) && 
				JceUtil.equals(this.end_point, that.end_point) && 
				JceUtil.equals(this.seg_hint, that.seg_hint) && 
				JceUtil.equals(this.seg_hint_len, that.seg_hint_len) && 
				JceUtil.equals(this.seg_type, that.seg_type) && 
				JceUtil.equals(this.coorStart, that.coorStart) &&
				JceUtil.equals(this.coorEnd, that.coorEnd) &&
				JceUtil.equals(this.seg_desc, that.seg_desc);
	}

	@Override
	public int hashCode()
	{
		try
		{
			throw new Exception("Need define key first!");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return 0;
	}


	@Override 
	public Object clone()
	{
		Object o = null;
		try
		{
			// A shallow copy: both points and the seg_hint list are shared with the original, so
			// changing the list through one object changes it for the other.
			o = super.clone();
		}
		catch (CloneNotSupportedException e)
		{
			assert (false);
		}
		return o;
	}

	/**
	 * Static prototypes shared by all instances, used only to tell the reader which types to
	 * decode tags 0, 1 and 2 into.
	 */
	static Point startPointTemplate = new Point();
	static Point endPointTemplate = new Point();
	static ArrayList<Integer> segHintTemplate = new ArrayList<Integer>();
	static {
		// The one Integer element gives the list reader an element type, so each entry of tag 2 is
		// decoded as an Integer.
		segHintTemplate.add(0);
	}

	@Override
	public void writeTo(JceOutputStream _os)
	{
		if (null != start_point) {
			_os.write(start_point, 0);
		}
		if (null != end_point) {
			_os.write(end_point, 1);
		}
		// A null list leaves tag 2 out of the stream.
		if (null != seg_hint) {
			_os.write(seg_hint, 2);
		}
		// Tags 3 to 6 are primitives and always written, even when 0.
		_os.write(seg_hint_len, 3);
		_os.write(seg_type, 4);
		_os.write(coorStart, 5);
		_os.write(coorEnd, 6);
		if (null != seg_desc) {
			_os.write(seg_desc, 7);
		}
	}

	@Override
	public void readFrom(JceInputStream _is)
	{
		this.start_point = (Point)_is.read(startPointTemplate, 0, false);
		this.end_point = (Point)_is.read(endPointTemplate, 1, false);
		// The unchecked cast relies on segHintTemplate holding Integer elements.
		this.seg_hint = (ArrayList<Integer>)_is.read(segHintTemplate, 2, false);
		// An absent tag keeps the current value, e.g. seg_hint_len stays 0 on a new instance.
		this.seg_hint_len = _is.read(this.seg_hint_len, 3, false);
		this.seg_type = _is.read(this.seg_type, 4, false);
		this.coorStart = _is.read(this.coorStart, 5, false);
		this.coorEnd = _is.read(this.coorEnd, 6, false);
		// No fallback value is passed for the string at tag 7.
		this.seg_desc = _is.readString(7, false);
	}

	@Override
	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(start_point, "start_point");
		_ds.display(end_point, "end_point");
		_ds.display(seg_hint, "seg_hint");
		_ds.display(seg_hint_len, "seg_hint_len");
		_ds.display(seg_type, "seg_type");
		_ds.display(coorStart, "coorStart");
		_ds.display(coorEnd, "coorEnd");
		_ds.display(seg_desc, "seg_desc");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(start_point, true);
		_ds.displaySimple(end_point, true);
		_ds.displaySimple(seg_hint, true);
		_ds.displaySimple(seg_hint_len, true);
		_ds.displaySimple(seg_type, true);
		_ds.displaySimple(coorStart, true);
		_ds.displaySimple(coorEnd, true);
		// The last field passes false so no trailing separator is added.
		_ds.displaySimple(seg_desc, false);
	}

}
