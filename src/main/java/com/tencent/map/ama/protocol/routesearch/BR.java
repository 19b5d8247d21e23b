/*
 * Holds one tagged record of strings, two Point structs and integer values, and converts it to and
 * from the JCE binary format. writeTo emits the fields under tags 0 to 9 and readFrom reads the
 * same tags back in the same order, so the two methods must keep matching tag numbers and types.
 * The static Point templates are shared by every instance and only tell the input stream which
 * struct type to decode for tags 2 and 5. display and displaySimple print the same fields in tag
 * order.
 */
package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;
import com.tencent.map.ama.protocol.common.Point;

public final class BR extends JceStruct implements Cloneable {
    /**
     * String fields default to empty strings and are therefore written on a fresh object, while
     * the null Point fields are left out of the stream until assigned.
     */
    public String arrow = "";
    public String pattern = "";
    public Point point = null;
    public int coor_start = 0;
    public int type = 0;
    public Point point_b = null;
    public int coor_start_b = 0;
    public int angle = 0;
    public String arrow_coors = "";
    public String bound_coors = "";

    public BR() {
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof also rejects null, so equals(null) returns false without reading any field.
        if (!(obj instanceof BR)) {
            return false;
        }
        BR br = (BR) obj;
        // All ten fields must match, compared through JceUtil one pair at a time.
        if (JceUtil.equals(this.arrow, br.arrow) && JceUtil.equals(this.pattern, br.pattern) && JceUtil.equals(this.point, br.point) && JceUtil.equals(this.coor_start, br.coor_start) && JceUtil.equals(this.type, br.type) && JceUtil.equals(this.point_b, br.point_b) && JceUtil.equals(this.coor_start_b, br.coor_start_b) && JceUtil.equals(this.angle, br.angle) && JceUtil.equals(this.arrow_coors, br.arrow_coors) && JceUtil.equals(this.bound_coors, br.bound_coors)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Every instance prints a stack trace and returns 0, so equal objects still hash alike,
        // but all BR values land in one bucket of a hash container.
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    @Override
    public Object clone() {
        try {
            // Object.clone makes a shallow copy, so the copy shares the same Point objects as the
            // original; changing point on one changes it for both.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            // Unreachable while the class implements Cloneable; with assertions disabled the
            // method would return null.
            assert false;
            return null;
        }
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Reference fields are written only when non-null, so a null field leaves its tag out of
        // the stream; the int fields are always written, even when zero.
        if (this.arrow != null) {
            _os.write(this.arrow, 0);
        }
        if (this.pattern != null) {
            _os.write(this.pattern, 1);
        }
        if (this.point != null) {
            _os.write(this.point, 2);
        }
        _os.write(this.coor_start, 3);
        _os.write(this.type, 4);
        if (this.point_b != null) {
            _os.write(this.point_b, 5);
        }
        _os.write(this.coor_start_b, 6);
        _os.write(this.angle, 7);
        if (this.arrow_coors != null) {
            _os.write(this.arrow_coors, 8);
        }
        if (this.bound_coors != null) {
            _os.write(this.bound_coors, 9);
        }
    }

    /**
     * Used only as type hints for readFrom; they are static, so one pair serves all instances.
     */
    static Point pointTemplate = new Point();
    static Point pointBTemplate = new Point();

    @Override
    public void readFrom(JceInputStream _is) {
        // Every read passes false for required, so a stream lacking a tag does not fail the read.
        this.arrow = _is.readString(0, false);
        this.pattern = _is.readString(1, false);
        this.point = (Point) _is.read(pointTemplate, 2, false);
        // The current value is passed as the fallback, so a stream without tag 3 keeps coor_start
        // as it was, 0 on a new object.
        this.coor_start = _is.read(this.coor_start, 3, false);
        this.type = _is.read(this.type, 4, false);
        this.point_b = (Point) _is.read(pointBTemplate, 5, false);
        this.coor_start_b = _is.read(this.coor_start_b, 6, false);
        this.angle = _is.read(this.angle, 7, false);
        this.arrow_coors = _is.readString(8, false);
        this.bound_coors = _is.readString(9, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.arrow, "arrow");
        _ds.display(this.pattern, "pattern");
        _ds.display(this.point, "point");
        _ds.display(this.coor_start, "coor_start");
        _ds.display(this.type, "type");
        _ds.display(this.point_b, "point_b");
        _ds.display(this.coor_start_b, "coor_start_b");
        _ds.display(this.angle, "angle");
        _ds.display(this.arrow_coors, "arrow_coors");
        _ds.display(this.bound_coors, "bound_coors");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // Each value but the last passes true to add a separator after it; bound_coors passes
        // false so the output ends without one.
        _ds.displaySimple(this.arrow, true);
        _ds.displaySimple(this.pattern, true);
        _ds.displaySimple(this.point, true);
        _ds.displaySimple(this.coor_start, true);
        _ds.displaySimple(this.type, true);
        _ds.displaySimple(this.point_b, true);
        _ds.displaySimple(this.coor_start_b, true);
        _ds.displaySimple(this.angle, true);
        _ds.displaySimple(this.arrow_coors, true);
        _ds.displaySimple(this.bound_coors, false);
    }
}
