/*
 * Holds a named point with an integer type and an alias as a JCE struct serialized under tags 0 to
 * 3. writeTo skips null name, point or alias and always writes type; readFrom reads every tag as
 * optional, keeping the current type when tag 2 is missing. equals compares all four fields, clone
 * is shallow, and the display methods print them in tag order.
 */
package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;
import com.tencent.map.ama.protocol.common.Point;

public final class SP extends JceStruct implements Cloneable {

    public String name 		 = "";
    /**
     * Written at tag 1 and decoded through the shared pointTemplate.
     */
    public Point point  = null;
    public int type 		 = 0;
    public String alias 	 = "";


    @Override
    public boolean equals(Object otherObj)
    {
        if (!(otherObj instanceof SP))
        {
            return false;
        }
        SP that = (SP) otherObj;
        return JceUtil.equals(this.name, that.name) && 
                JceUtil.equals(this.point, that.point) && 
                JceUtil.equals(this.type, that.type) && 
                JceUtil.equals(this.alias, that.alias);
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
            // The copy refers to the same Point and String objects as this one.
            o = super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            assert (false);
        }
        return o;
    }

    /**
     * Static prototype telling the reader to decode tag 1 as a Point; the decoded point is a
     * separate object.
     */
    static Point pointTemplate = new Point();

    @Override
    public void writeTo(JceOutputStream _os)
    {
        if (null != name) {
        _os.write(name, 0);
        }
        if (null != point) {
        _os.write(point, 1);
        }
        // type is primitive, so it is always written, even when 0.
        _os.write(type, 2);
        if (null != alias) {
        _os.write(alias, 3);
        }
    }

    @Override
    public void readFrom(JceInputStream _is)
    {
    		// Tags here must stay in step with writeTo: name 0, point 1, type 2, alias 3.
    		this.name = _is.readString(0, false);
        this.point = (Point)_is.read(pointTemplate, 1, false);
        // When tag 2 is absent the current type is returned unchanged.
        this.type = _is.read(this.type, 2, false);
        this.alias = _is.readString(3, false);
    }

    @Override
    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(name, "name");
        _ds.display(point, "point");
        _ds.display(type, "type");
        _ds.display(alias, "alias");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(name, true);
        _ds.displaySimple(point, true);
        _ds.displaySimple(type, true);
        // Last field, so no separator after it.
        _ds.displaySimple(alias, false);
    }

}
