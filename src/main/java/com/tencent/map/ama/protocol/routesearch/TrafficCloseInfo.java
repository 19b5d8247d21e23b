/*
 * Pairs a display string at tag 0 with a list of TrafficCloseSegment entries at tag 1. writeTo
 * leaves out either tag when its field is null. readFrom reads both as optional tags, using a
 * shared one-element sample list so the stream read has an element of the right type to go by.
 */
package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * 交通封闭信息
 */
public final class TrafficCloseInfo extends JceStruct implements Cloneable {
    public String display_text = "";
    /**
     * Starts null, so a fresh instance writes only tag 0 until a list is assigned.
     */
    public ArrayList<TrafficCloseSegment> segments = null;

    public TrafficCloseInfo() {

    }

    public boolean equals(Object obj) {
        if (obj instanceof TrafficCloseInfo) {
            TrafficCloseInfo o = (TrafficCloseInfo) obj;
            return JceUtil.equals(this.display_text, o.display_text) &&
                    JceUtil.equals(this.segments, o.segments);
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
        if (this.display_text != null) {
            os.write(this.display_text, 0);
        }
        if (this.segments != null) {
            os.write(this.segments, 1);
        }
    }

    /**
     * Shared by every instance and only read from here, as the sample passed to is.read for tag 1.
     */
    static ArrayList<TrafficCloseSegment> defaultSegments = new ArrayList<TrafficCloseSegment>();

    static {
        // Fills the sample list with one empty TrafficCloseSegment so it carries an element of the
        // expected type, not just an empty list.
        TrafficCloseSegment tmp_defaultSegments = new TrafficCloseSegment();
        TrafficCloseSegment __var_defaultSegments = tmp_defaultSegments;
        TrafficCloseInfo.defaultSegments.add(__var_defaultSegments);

    }

    public void readFrom(JceInputStream is) {
        this.display_text = is.readString(0, false);
        // The result is cast unchecked to ArrayList<TrafficCloseSegment>, which relies on the
        // sample list built in the static block.
        this.segments = (ArrayList<TrafficCloseSegment>) is.read(defaultSegments, 1, false);
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer _ds = new JceDisplayer(sb, level);
        _ds.display(this.display_text, "display_text");
        _ds.display(this.segments, "segments");
    }

    public void displaySimple(StringBuilder sb, int level) {
        JceDisplayer _ds = new JceDisplayer(sb, level);
        _ds.displaySimple(this.display_text, true);
        // The segments list is last, so it passes false while display_text passes true.
        _ds.displaySimple(this.segments, false);
    }

}
