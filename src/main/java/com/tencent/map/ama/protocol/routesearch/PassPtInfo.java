/*
 * Describes one pass point as a JCE struct: two points, an integer type, a name and a coorstart
 * value, serialized under tags 0 to 4. Each reference field is written only when non-null, while
 * the two ints are always written; readFrom reads every tag as optional, reusing the current int
 * values when their tags are missing. equals checks all five fields, clone is shallow, and the
 * display methods list the fields in tag order.
 */
package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;
import com.tencent.map.ama.protocol.common.Point;

public final class PassPtInfo extends JceStruct implements Cloneable {

    /**
     * Written at tag 0 and decoded through pointTemplate.
     */
    public Point point 	   = null;
    /**
     * Written at tag 1 and decoded through adsorbPtTemplate, a separate prototype from the one
     * used for point.
     */
    public Point adsorbPt  = null;
    public int poitype 	   = 0;
    public String name 	   = "";
    public int coorstart   = 0;


    @Override
    public boolean equals(Object otherObj)
    {
        if (!(otherObj instanceof PassPtInfo))
        {
            return false;
        }
        PassPtInfo that = (PassPtInfo) otherObj;
        return JceUtil.equals(this.point, that.point) && 
                JceUtil.equals(this.adsorbPt, that.adsorbPt) && 
                JceUtil.equals(this.poitype, that.poitype) && 
                JceUtil.equals(this.name, that.name) &&
                JceUtil.equals(this.coorstart, that.coorstart);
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
            // A shallow copy: both Point fields still refer to the same objects as in the
            // original.
            o = super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            assert (false);
        }
        return o;
    }

    /**
     * Both templates are static and shared; they only tell the reader which struct type to build
     * for tags 0 and 1.
     */
    static Point pointTemplate = new Point();
    static Point adsorbPtTemplate = new Point();

    @Override
    public void writeTo(JceOutputStream _os)
    {
        if (null != point) {
        _os.write(point, 0);
        }
        if (null != adsorbPt) {
        _os.write(adsorbPt, 1);
        }
        // poitype and coorstart are primitives and are always written, so their tags are present
        // even when the values are 0.
        _os.write(poitype, 2);
        if (null != name) {
        _os.write(name, 3);
        }
        _os.write(coorstart, 4);
    }

    @Override
    public void readFrom(JceInputStream _is)
    {
        this.point = (Point)_is.read(pointTemplate, 0, false);
        this.adsorbPt = (Point)_is.read(adsorbPtTemplate, 1, false);
        // If tag 2 is absent the current poitype is returned, e.g. a fresh object keeps 0.
        this.poitype = _is.read(this.poitype, 2, false);
        this.name = _is.readString(3, false);
        this.coorstart = _is.read(this.coorstart, 4, false);
    }

    @Override
    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(point, "point");
        _ds.display(adsorbPt, "adsorbPt");
        _ds.display(poitype, "poitype");
        _ds.display(name, "name");
        _ds.display(coorstart, "coorstart");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(point, true);
        _ds.displaySimple(adsorbPt, true);
        _ds.displaySimple(poitype, true);
        _ds.displaySimple(name, true);
        // Last field, so no separator follows it.
        _ds.displaySimple(coorstart, false);
    }

}
