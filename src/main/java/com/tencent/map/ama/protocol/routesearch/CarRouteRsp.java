/*
 * Holds a car route response as a JCE struct: an error number plus optional info, a route list,
 * start roads, a URL, timing and distance values, a previous route id and limit info. readFrom
 * decodes tags 0 to 10 into these fields using static prototypes for the struct and list tags.
 * writeTo writes them back under the same tags, and display and displaySimple print them.
 */
package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class CarRouteRsp extends JceStruct implements Cloneable
{
	/**
	 * Static prototypes for Info (tag 1), the CarRoute list (tag 2), Start_roads (tag 3) and
	 * LimitInfo (tag 10), handed to the input stream so it knows what type to build.
	 */
	static Info defaultInfo;

	static
	{
		defaultInfo = new Info();
	}

	static ArrayList<CarRoute> defaultVCarRoute;

	static
	{
		// One placeholder CarRoute lets the reader learn the list's element type.
		defaultVCarRoute = new ArrayList<CarRoute>();
		CarRoute tempVCarRoute = new CarRoute();
		defaultVCarRoute.add(tempVCarRoute);
	}

	static Start_roads defaultStartRoads;

	static
	{
		defaultStartRoads = new Start_roads();
	}

	static LimitInfo defaultLimitInfo;

	static
	{
		defaultLimitInfo = new LimitInfo();
	}

	/**
	 * Primitive fields are always written. The reference fields below are written only when
	 * non-null.
	 */
	public int iErrNo = 0;
	public Info info = null;
	public ArrayList<CarRoute> vCarRoute = null;
	public Start_roads start_roads = null;
	public String strUrl = "";
	public int delay_time = 0;
	public int valid_distance = 0;
	public int valid_time = 0;
	public int route_type = 0;
	public String previous_routeid = "";
	public LimitInfo limit_info = null;

	@Override
	public boolean equals(Object o)
	{
		if (o instanceof CarRouteRsp)
		{
			CarRouteRsp that = (CarRouteRsp) o;
			// Arguments of other types, including null, give false. Otherwise all eleven fields
			// must match through JceUtil.equals.
			return (JceUtil.equals(this.iErrNo, that.iErrNo) && JceUtil.equals(this.info, that.info)
					&& JceUtil.equals(this.vCarRoute, that.vCarRoute)
					&& JceUtil.equals(this.start_roads, that.start_roads) && JceUtil.equals(this.strUrl, that.strUrl)
					&& JceUtil.equals(this.delay_time, that.delay_time)
					&& JceUtil.equals(this.valid_distance, that.valid_distance)
					&& JceUtil.equals(this.valid_time, that.valid_time)
					&& JceUtil.equals(this.route_type, that.route_type)
					&& JceUtil.equals(this.previous_routeid, that.previous_routeid)
					&& JceUtil.equals(this.limit_info, that.limit_info));
		}
		return false;
	}

	public int hashCode()
	{
		try
		{
			// Each call prints a stack trace and returns 0, giving every instance the same hash.
			throw new Exception("Need define key first!");
		} catch (Exception ex)
		{
			ex.printStackTrace();
			return 0;
		}
	}

	public Object clone()
	{
		Object o = null;
		try
		{
			o = super.clone();
		} catch (CloneNotSupportedException ex)
		{
			// With assertions disabled, a CloneNotSupportedException leaves o null, and null is
			// returned.
			assert false;
		}
		return o;
	}

	public void writeTo(JceOutputStream _os)
	{
		// Tag 0 is written unconditionally, which matches readFrom, where tag 0 is the one
		// required field.
		_os.write(this.iErrNo, 0);
		if (null != info)
		{
			_os.write(info, 1);
		}
		if (null != vCarRoute)
		{
			_os.write(vCarRoute, 2);
		}
		if (null != start_roads)
		{
			_os.write(start_roads, 3);
		}
		if (null != this.strUrl)
		{
			_os.write(strUrl, 4);
		}
		_os.write(this.delay_time, 5);
		_os.write(this.valid_distance, 6);
		_os.write(this.valid_time, 7);
		_os.write(this.route_type, 8);
		if (null != this.previous_routeid)
		{
			_os.write(this.previous_routeid, 9);
		}
		if(null!=this.limit_info)
		{
			_os.write(this.limit_info, 10);
		}
	}

	public void readFrom(JceInputStream _is)
	{
		// Only this read passes true for required, so input without tag 0 makes the JCE stream
		// fail. All later tags may be missing.
		this.iErrNo = _is.read(this.iErrNo, 0, true);
		this.info = (Info) _is.read(defaultInfo, 1, false);
		this.vCarRoute = (ArrayList<CarRoute>) _is.read(defaultVCarRoute, 2, false);
		this.start_roads = (Start_roads) _is.read(defaultStartRoads, 3, false);
		this.strUrl = _is.readString(4, false);
		this.delay_time = _is.read(delay_time, 5, false);
		this.valid_distance = _is.read(valid_distance, 6, false);
		this.valid_time = _is.read(valid_time, 7, false);
		this.route_type = _is.read(route_type, 8, false);
		this.previous_routeid = _is.readString(9, false);
		this.limit_info = 
		(LimitInfo) _is.read(defaultLimitInfo, 10, false);
		
	}

	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(iErrNo, "iErrNo");
		_ds.display(info, "info");
		_ds.display(vCarRoute, "vCarRoute");
		_ds.display(start_roads, "start_roads");
		_ds.display(strUrl, "strUrl");
		_ds.display(delay_time, "delay_time");
		_ds.display(valid_distance, "valid_distance");
		_ds.display(valid_time, "valid_time");
		_ds.display(route_type, "route_type");
		_ds.display(previous_routeid, "previous_routeid");
		_ds.display(limit_info,"limit_info");
	}

	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.iErrNo, true);
		_ds.displaySimple(this.info, true);
		_ds.displaySimple(this.vCarRoute, true);
		_ds.displaySimple(this.start_roads, true);
		_ds.displaySimple(this.strUrl, true);
		_ds.displaySimple(this.delay_time, true);
		_ds.displaySimple(this.valid_distance, true);
		_ds.displaySimple(this.valid_time, true);
		_ds.displaySimple(this.route_type, true);
		_ds.displaySimple(this.previous_routeid, true);
		// Passing false on the last field means no separator is added after limit_info, unlike the
		// fields before it.
		_ds.displaySimple(this.limit_info,false);
	}
}
