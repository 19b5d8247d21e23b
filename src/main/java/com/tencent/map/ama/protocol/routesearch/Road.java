/*
 * Pairs a coordinate string with an integer direction as a JCE struct serialized under tags 0 and
 * 1. coors is written only when non-null, dir is always written, and readFrom reads both tags as
 * optional. equals compares both fields, clone is shallow, and the display methods print coors
 * then dir.
 */
package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class Road extends JceStruct implements Cloneable {

    /**
     * Stored and transferred as one opaque string; nothing here parses it.
     */
    public String coors 	= "";
    public int dir         = 0;


    @Override
    public boolean equals(Object otherObj)
    {
        if (!(otherObj instanceof Road))
        {
            return false;
        }
        Road that = (Road) otherObj;
        return JceUtil.equals(this.coors, that.coors) && 
                JceUtil.equals(this.dir, that.dir);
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
            o = super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            assert (false);
        }
        return o;
    }


    @Override
    public void writeTo(JceOutputStream _os)
    {
        // Null coors leaves tag 0 out of the stream entirely.
        if (null != coors) {
        		_os.write(coors, 0);
        }
        _os.write(dir, 1);
    }

    @Override
    public void readFrom(JceInputStream _is)
    {
    		this.coors = _is.readString(0, false);
    		// An absent tag 1 leaves dir at its current value, e.g. 0 on a new instance.
    		this.dir = _is.read(this.dir, 1, false);
    }

    @Override
    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(coors, "coors");
        _ds.display(dir, "dir");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(coors, true);
        // Passing false omits the separator after the last value.
        _ds.displaySimple(dir, false);
    }

}
