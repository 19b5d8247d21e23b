/*
 * Holds one link record (direction, link id, point, class values, kind, speed class and a long
 * link id) as a JCE struct that is written to and read back from a tagged binary stream. writeTo
 * emits the fields under tags 0 to 6 and readFrom reads the same tags as optional, so the two
 * methods must change together whenever a field is added or renumbered. equals compares every
 * field, clone gives a shallow field copy, and display and displaySimple render the same seven
 * fields in tag order.
 */
package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;
import com.tencent.map.ama.protocol.common.Point;

public final class LinkIdInfo extends JceStruct implements Cloneable {

    public int dir 			= 0;
    public int link_id 		= 0;
    public Point point 		= null;
    public int func_class 	= 0;
    public String kind 		= "";
    public int speed_class 	= 0;
    public long gl_link_id  = 0;


    @Override
    public boolean equals(Object otherObj)
    {
        if (!(otherObj instanceof LinkIdInfo))
        {
            return false;
        }
        LinkIdInfo that = (LinkIdInfo) otherObj;
        return JceUtil.equals(this.dir,that.dir) && 
                JceUtil.equals(this.link_id,that.link_id) && 
                JceUtil.equals(this.point,that.point) && 
                JceUtil.equals(this.func_class,that.func_class) && 
                JceUtil.equals(this.kind,that.kind) && 
                JceUtil.equals(this.speed_class,that.speed_class) && 
                JceUtil.equals(this.gl_link_id,that.gl_link_id);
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
            // Object.clone copies field references, so the clone and this object share the same
            // Point instance.
            o = super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            assert (false);
        }
        return o;
    }

    /**
     * Shared by every instance; readFrom passes it only so the stream knows to decode tag 2 as a
     * Point, and the decoded result is a separate object.
     */
    static Point pointTemplate = new Point();

    @Override
    public void writeTo(JceOutputStream _os)
    {
        _os.write(dir, 0);
        _os.write(link_id, 1);
        // Null references are skipped rather than written, which leaves tag 2 absent on the wire;
        // readFrom tolerates that because every read is optional.
        if (null != point) {
        _os.write(point, 2);
        }
        _os.write(func_class, 3);
        if (null != kind) {
        _os.write(kind, 4);
        }
        _os.write(speed_class, 5);
        _os.write(gl_link_id, 6);
    }

    @Override
    public void readFrom(JceInputStream _is)
    {
    		// For primitive fields the current value is passed in and returned unchanged when its
    		// tag is absent, e.g. a stream without tag 3 leaves func_class at 0.
    		this.dir = _is.read(this.dir, 0, false);
        this.link_id = _is.read(this.link_id, 1, false);
        this.point = (Point)_is.read(pointTemplate, 2, false);
        this.func_class = _is.read(this.func_class, 3, false);
        // Unlike the primitive reads, the string read passes no current value to fall back on.
        this.kind = _is.readString(4, false);
        this.speed_class = _is.read(this.speed_class, 5, false);
        this.gl_link_id = _is.read(this.gl_link_id, 6, false);
    }

    @Override
    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(dir, "dir");
        _ds.display(link_id, "link_id");
        _ds.display(point, "point");
        _ds.display(func_class, "func_class");
        _ds.display(kind, "kind");
        _ds.display(speed_class, "speed_class");
        _ds.display(gl_link_id, "gl_link_id");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // The flag asks for a separator after the value; only the last field passes false so the
        // output does not end with one.
        _ds.displaySimple(dir, true);
        _ds.displaySimple(link_id, true);
        _ds.displaySimple(point, true);
        _ds.displaySimple(func_class, true);
        _ds.displaySimple(kind, true);
        _ds.displaySimple(speed_class, true);
        _ds.displaySimple(gl_link_id, false);
    }

}
