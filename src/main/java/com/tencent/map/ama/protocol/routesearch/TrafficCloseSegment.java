/*
 * Describes one closed stretch as a Jce struct: a start Point at tag 0, an end Point at tag 1 and
 * an int close_type at tag 2. TrafficCloseInfo holds these as the elements of its segments list
 * and uses one empty instance as its read sample. Null points are left out on write. readFrom uses
 * two static Point samples for tags 0 and 1.
 */
package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;
import com.tencent.map.ama.protocol.common.Point;

public final class TrafficCloseSegment extends JceStruct implements Cloneable {
    /**
     * Both points start null, so a fresh segment writes only tag 2.
     */
    public Point start = null;
    public Point end = null;
    public int close_type = 0;

    public TrafficCloseSegment() {

    }

    public boolean equals(Object obj) {
        if (obj instanceof TrafficCloseSegment) {
            TrafficCloseSegment o = (TrafficCloseSegment) obj;
            // Points are compared with JceUtil.equals and close_type by value; any mismatch or a
            // non-segment argument gives false.
            return JceUtil.equals(this.start, o.start) &&
                    JceUtil.equals(this.end, o.end) &&
                    JceUtil.equals(this.close_type, o.close_type);
        }
        return false;
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert (false);
        }
        return o;
    }

    public void writeTo(JceOutputStream os) {
        if (this.start != null) {
            os.write(this.start, 0);
        }
        if (this.end != null) {
            os.write(this.end, 1);
        }
        // Written even when zero, unlike the two points, which need to be non-null.
        os.write(this.close_type, 2);
    }

    /**
     * Shared per-class samples, one for each point tag, passed to is.read and never changed here.
     */
    static Point defaultStart = new Point();
    static Point defaultEnd = new Point();


    public void readFrom(JceInputStream is) {
        // Each result is cast to Point, and the tags are read in the same order writeTo writes
        // them.
        this.start = (Point) is.read(defaultStart, 0, false);
        this.end = (Point) is.read(defaultEnd, 1, false);
        this.close_type = is.read(this.close_type, 2, false);
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer _ds = new JceDisplayer(sb, level);
        _ds.display(this.start, "start");
        _ds.display(this.end, "end");
        _ds.display(this.close_type, "close_type");
    }

    public void displaySimple(StringBuilder sb, int level) {
        JceDisplayer _ds = new JceDisplayer(sb, level);
        _ds.displaySimple(this.start, true);
        _ds.displaySimple(this.end, true);
        // close_type is last, so it alone passes false.
        _ds.displaySimple(this.close_type, false);
    }

}
