/*
 * Holds one route tip record as a Jce struct that travels over a tagged binary stream, where each
 * field has a fixed tag from 0 (tips_type) to 21 (section_length). writeTo emits the tags in
 * rising order. The int fields are always written; a string or point field that is null is left
 * out. readFrom reads the same tags with none required, and each int read passes the field's
 * current value as its fallback. equals and the two display methods walk the same twenty-two
 * fields in the same order, so a new field has to be added to all five methods with one new tag.
 */
package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;
import com.tencent.map.ama.protocol.common.Point;

public final class Tip extends JceStruct implements Cloneable {
    /**
     * Declaration order follows the tag numbers used in writeTo and readFrom, with tips_type at
     * tag 0 and section_length at tag 21.
     */
    public int tips_type = 0;
    /**
     * The only nested struct; it starts null, so a fresh Tip writes no tag 1 until a point is
     * assigned.
     */
    public Point point = null;
    public String name = "";
    public int coor_start = 0;
    public int coor_num = 0;
    public int type = 0;
    public int speed = 0;
    public int next_sapa_dist = 0;
    public int len = 0;
    public String view_url = "";
    public String uid = "";
    public int fb_sign = 0;
    public int high_risk = 0;
    public String url1 = "";
    public String url2 = "";
    public int light = 0;
    public int grade = 0;
    public String tsection = "";
    public String accessorial_info = "";
    public String active_time = "";
    public int section_id = 0;
    public int section_length = 0;

    public Tip() {

    }

    public boolean equals(Object obj) {
        if (obj instanceof Tip) {
            Tip o = (Tip) obj;
            // Compares every field through JceUtil.equals and stops at the first mismatch; a null
            // or non-Tip argument fails the instanceof check and gives false.
            return JceUtil.equals(this.tips_type, o.tips_type) &&
                    JceUtil.equals(this.point, o.point) &&
                    JceUtil.equals(this.name, o.name) &&
                    JceUtil.equals(this.coor_start, o.coor_start) &&
                    JceUtil.equals(this.coor_num, o.coor_num) &&
                    JceUtil.equals(this.type, o.type) &&
                    JceUtil.equals(this.speed, o.speed) &&
                    JceUtil.equals(this.next_sapa_dist, o.next_sapa_dist) &&
                    JceUtil.equals(this.len, o.len) &&
                    JceUtil.equals(this.view_url, o.view_url) &&
                    JceUtil.equals(this.uid, o.uid) &&
                    JceUtil.equals(this.fb_sign, o.fb_sign) &&
                    JceUtil.equals(this.high_risk, o.high_risk) &&
                    JceUtil.equals(this.url1, o.url1) &&
                    JceUtil.equals(this.url2, o.url2) &&
                    JceUtil.equals(this.light, o.light) &&
                    JceUtil.equals(this.grade, o.grade) &&
                    JceUtil.equals(this.tsection, o.tsection) &&
                    JceUtil.equals(this.accessorial_info, o.accessorial_info) &&
                    JceUtil.equals(this.active_time, o.active_time) &&
                    JceUtil.equals(this.section_id, o.section_id) &&
                    JceUtil.equals(this.section_length, o.section_length);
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
        // Tag numbers are the wire contract: readFrom finds each value by the same number, so
        // changing or reusing one would put data in the wrong field on the other side.
        os.write(this.tips_type, 0);
        // Reference fields are written only when non-null, so a null name or point is simply
        // absent from the stream rather than encoded as an empty value.
        if (this.point != null) {
            os.write(this.point, 1);
        }

        if (this.name != null) {
            os.write(this.name, 2);
        }
        os.write(this.coor_start, 3);
        os.write(this.coor_num, 4);
        os.write(this.type, 5);
        os.write(this.speed, 6);
        os.write(this.next_sapa_dist, 7);
        os.write(this.len, 8);

        if (this.view_url != null) {
            os.write(this.view_url, 9);
        }

        if (this.uid != null) {
            os.write(this.uid, 10);
        }
        os.write(this.fb_sign, 11);
        os.write(this.high_risk, 12);
        if (this.url1 != null) {
            os.write(this.url1, 13);
        }
        if (this.url2 != null) {
            os.write(this.url2, 14);
        }
        os.write(this.light, 15);
        os.write(this.grade, 16);
        if (this.tsection != null) {
            os.write(this.tsection, 17);
        }
        if (this.accessorial_info != null) {
            os.write(this.accessorial_info, 18);
        }
        if (this.active_time != null) {
            os.write(this.active_time, 19);
        }
        os.write(this.section_id, 20);
        os.write(this.section_length, 21);
    }

    /**
     * Shared by all Tip instances as the sample value passed to is.read for tag 1; the result is
     * cast back to Point.
     */
    static Point defaultPoint = new Point();

    public void readFrom(JceInputStream is) {
        // The false argument marks every tag as not required, so a stream lacking a tag does not
        // fail on that account.
        this.tips_type = is.read(this.tips_type, 0, false);
        this.point = (Point) is.read(defaultPoint, 1, false);
        // String reads take no fallback argument from the field, unlike the int reads around them.
        this.name = is.readString(2, false);
        this.coor_start = is.read(this.coor_start, 3, false);
        this.coor_num = is.read(this.coor_num, 4, false);
        this.type = is.read(this.type, 5, false);
        this.speed = is.read(this.speed, 6, false);
        this.next_sapa_dist = is.read(this.next_sapa_dist, 7, false);
        this.len = is.read(this.len, 8, false);
        this.view_url = is.readString(9, false);
        this.uid = is.readString(10, false);
        this.fb_sign = is.read(this.fb_sign, 11, false);
        this.high_risk = is.read(this.high_risk, 12, false);
        this.url1 = is.readString(13, false);
        this.url2 = is.readString(14, false);
        this.light = is.read(this.light, 15, false);
        this.grade = is.read(this.grade, 16, false);
        this.tsection = is.readString(17, false);
        this.accessorial_info = is.readString(18, false);
        this.active_time = is.readString(19, false);
        this.section_id = is.read(this.section_id, 20, false);
        this.section_length = is.read(this.section_length, 21, false);
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer _ds = new JceDisplayer(sb, level);
        _ds.display(this.tips_type, "tips_type");
        _ds.display(this.point, "point");
        _ds.display(this.name, "name");
        _ds.display(this.coor_start, "coor_start");
        _ds.display(this.coor_num, "coor_num");
        _ds.display(this.type, "type");
        _ds.display(this.speed, "speed");
        _ds.display(this.next_sapa_dist, "next_sapa_dist");
        _ds.display(this.len, "len");
        _ds.display(this.view_url, "view_url");
        _ds.display(this.uid, "uid");
        _ds.display(this.fb_sign, "fb_sign");
        _ds.display(this.high_risk, "high_risk");
        _ds.display(this.url1, "url1");
        _ds.display(this.url2, "url2");
        _ds.display(this.light, "light");
        _ds.display(this.grade, "grade");
        _ds.display(this.tsection, "tsection");
        _ds.display(this.accessorial_info, "accessorial_info");
        _ds.display(this.active_time, "active_time");
        _ds.display(this.section_id, "section_id");
        _ds.display(this.section_length, "section_length");
    }

    public void displaySimple(StringBuilder sb, int level) {
        JceDisplayer _ds = new JceDisplayer(sb, level);
        // Writes values without field names; every call passes true except the last,
        // section_length, which passes false, and that pattern has to move to the new last field
        // if one is appended.
        _ds.displaySimple(this.tips_type, true);
        _ds.displaySimple(this.point, true);
        _ds.displaySimple(this.name, true);
        _ds.displaySimple(this.coor_start, true);
        _ds.displaySimple(this.coor_num, true);
        _ds.displaySimple(this.type, true);
        _ds.displaySimple(this.speed, true);
        _ds.displaySimple(this.next_sapa_dist, true);
        _ds.displaySimple(this.len, true);
        _ds.displaySimple(this.view_url, true);
        _ds.displaySimple(this.uid, true);
        _ds.displaySimple(this.fb_sign, true);
        _ds.displaySimple(this.high_risk, true);
        _ds.displaySimple(this.url1, true);
        _ds.displaySimple(this.url2, true);
        _ds.displaySimple(this.light, true);
        _ds.displaySimple(this.grade, true);
        _ds.displaySimple(this.tsection, true);
        _ds.displaySimple(this.accessorial_info, true);
        _ds.displaySimple(this.active_time, true);
        _ds.displaySimple(this.section_id, true);
        _ds.displaySimple(this.section_length, false);
    }

}
