/*
 * Carries a named place with a point and an address as a JCE struct serialized under tags 0 to 2.
 * writeTo skips any field that is null, and readFrom reads all three tags as optional, so a peer
 * may omit any of them. equals compares the three fields, clone is a shallow copy sharing the
 * Point, and the display methods print the fields in tag order.
 */
package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;
import com.tencent.map.ama.protocol.common.Point;

public final class Park extends JceStruct implements Cloneable {

    public String name 	  = "";
    public Point point    = null;
    public String addr 	  = "";


    @Override
    public boolean equals(Object otherObj)
    {
        if (!(otherObj instanceof Park))
        {
            return false;
        }
        Park that = (Park) otherObj;
        return JceUtil.equals(this.name, that.name) && 
                JceUtil.equals(this.point, that.point) &&
                JceUtil.equals(this.addr, that.addr);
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
            // The copy shares the same Point and String references as this object.
            o = super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            assert (false);
        }
        return o;
    }

    /**
     * Used only as a type prototype for decoding tag 1; one static instance serves all Park
     * objects.
     */
    static Point pointTemplate = new Point();

    @Override
    public void writeTo(JceOutputStream _os)
    {
        // All three fields are references, so each is written only when non-null and its tag is
        // otherwise left out.
        if (null != name) {
        _os.write(name, 0);
        }
        if (null != point) {
        _os.write(point, 1);
        }
        if (null != addr) {
        _os.write(addr, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream _is)
    {
    		// Tags must match writeTo exactly: name 0, point 1, addr 2.
    		this.name = _is.readString(0, false);
        this.point = (Point)_is.read(pointTemplate, 1, false);
        this.addr = _is.readString(2, false);
    }

    @Override
    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(name, "name");
        _ds.display(point, "point");
        _ds.display(addr, "addr");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(name, true);
        _ds.displaySimple(point, true);
        // The final field passes false so no trailing separator is appended.
        _ds.displaySimple(addr, false);
    }

}
