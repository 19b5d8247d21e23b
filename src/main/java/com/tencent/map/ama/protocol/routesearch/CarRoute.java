/*
 * Carries one computed driving route: an identifier, start and end structs, bound and coordinate
 * strings, cost, distance and time figures, lists of key roads, segment layers, segments and
 * traffic, fee and several descriptive strings and structs. writeTo and readFrom walk its
 * twenty-one fields in the same tag order, 0 to 20, and every nested struct or list element type
 * is decoded through a static template that the class sets up once when loaded. The getTag
 * override returns the tag string field, so asking this struct for its tag yields that route
 * label. display and displaySimple print the fields in tag order.
 */
package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class CarRoute extends JceStruct implements Cloneable {
    /**
     * String fields start empty and are written on a fresh object; struct fields start null and
     * are skipped until assigned.
     */
    public String routeid = "";
    public StartEndInfo startInfo = null;
    public StartEndInfo endInfo = null;
    public String bounds = "";
    public String coors = "";
    public int cost = 0;
    public int distance = 0;
    public int time = 0;
    public int traffic_overview = 0;
    /**
     * The four lists start null, so none of tags 9 to 12 are written until a list, even an empty
     * one, is assigned.
     */
    public ArrayList<String> vKeyroads = null;
    public ArrayList<CarSegmentLayer> vSeglayers = null;
    public ArrayList<CarRouteSegment> vSegs = null;
    public ArrayList<Traffic> vTrafs = null;
    public String args = "";
    public HighRiskInfo tHighRisk = null;
    public int fee = 0;
    public String recommend = "";
    public String path_type = "";
    public String tag = "";
    public TrafficCloseInfo close_info = null;
    public RouteTips route_tips = null;

    public CarRoute() {
    }

    @Override
    public Object getTag() {
        // Delegates to getRouteTag, which returns the field tag that readFrom fills from tag 18.
        return getRouteTag();
    }

    public String getRouteTag() {
        return this.tag;
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof also rejects null and other types before any field is read.
        if (!(obj instanceof CarRoute)) {
            return false;
        }
        CarRoute br = (CarRoute) obj;
        // All twenty-one fields must match; lists go through JceUtil to their own equals, and
        // ArrayList equality is ordered, so the same segments in a different order make two routes
        // unequal.
        if (JceUtil.equals(this.routeid, br.routeid) && JceUtil.equals(this.startInfo, br.startInfo) && JceUtil.equals(this.endInfo, br.endInfo) && JceUtil.equals(this.bounds, br.bounds) && JceUtil.equals(this.coors, br.coors) && JceUtil.equals(this.cost, br.cost) && JceUtil.equals(this.distance, br.distance) && JceUtil.equals(this.time, br.time) && JceUtil.equals(this.traffic_overview, br.traffic_overview) && JceUtil.equals(this.vKeyroads, br.vKeyroads) && JceUtil.equals(this.vSeglayers, br.vSeglayers) && JceUtil.equals(this.vSegs, br.vSegs) && JceUtil.equals(this.vTrafs, br.vTrafs) && JceUtil.equals(this.args, br.args) && JceUtil.equals(this.tHighRisk, br.tHighRisk) && JceUtil.equals(this.fee, br.fee) && JceUtil.equals(this.recommend, br.recommend) && JceUtil.equals(this.path_type, br.path_type) && JceUtil.equals(this.tag, br.tag) && JceUtil.equals(this.close_info, br.close_info) && JceUtil.equals(this.route_tips, br.route_tips)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Every instance returns 0, so CarRoute objects all fall into one bucket when used as hash
        // keys.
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
            // The copy is shallow: lists and nested structs are shared, so adding a segment to the
            // clone's vSegs also changes the original's.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Each reference field is written only when non-null; a null field omits its tag entirely
        // rather than writing an empty value.
        if (this.routeid != null) {
            _os.write(this.routeid, 0);
        }
        if (this.startInfo != null) {
            _os.write(this.startInfo, 1);
        }
        if (this.endInfo != null) {
            _os.write(this.endInfo, 2);
        }
        if (this.bounds != null) {
            _os.write(this.bounds, 3);
        }
        if (this.coors != null) {
            _os.write(this.coors, 4);
        }
        // The int fields cost, distance, time, traffic_overview and fee are written
        // unconditionally, even when they hold 0.
        _os.write(this.cost, 5);
        _os.write(this.distance, 6);
        _os.write(this.time, 7);
        _os.write(this.traffic_overview, 8);
        if (this.vKeyroads != null) {
            _os.write(this.vKeyroads, 9);
        }
        if (this.vSeglayers != null) {
            _os.write(this.vSeglayers, 10);
        }
        if (this.vSegs != null) {
            _os.write(this.vSegs, 11);
        }
        if (this.vTrafs != null) {
            _os.write(this.vTrafs, 12);
        }
        if (this.args != null) {
            _os.write(this.args, 13);
        }
        if (this.tHighRisk != null) {
            _os.write(this.tHighRisk, 14);
        }
        _os.write(this.fee, 15);
        if (this.recommend != null) {
            _os.write(this.recommend, 16);
        }
        if (this.path_type != null) {
            _os.write(this.path_type, 17);
        }
        if (this.tag != null) {
            _os.write(this.tag, 18);
        }
        if (this.close_info != null) {
            _os.write(this.close_info, 19);
        }
        if (this.route_tips != null) {
            _os.write(this.route_tips, 20);
        }
    }

    /**
     * These templates are static and shared by all instances; readFrom passes them only so the
     * stream knows which type to build for each tag.
     */
    static StartEndInfo startInfoTemplate = new StartEndInfo();
    static StartEndInfo endInfoTemplate = new StartEndInfo();
    /**
     * A list template carries one element from which the reader takes the element type; for key
     * roads that element is an empty string, marking the list as strings.
     */
    static ArrayList<String> keyroadsTemplate = new ArrayList<>();
    static ArrayList<CarSegmentLayer> seglayersTemplate;
    static ArrayList<CarRouteSegment> segsTemplate;
    static ArrayList<Traffic> trafsTemplate;
    static HighRiskInfo highRiskTemplate = new HighRiskInfo();
    static TrafficCloseInfo closeInfoTemplate = new TrafficCloseInfo();
    static RouteTips routeTipsTemplate = new RouteTips();

    static {
        // Fills each list template with its single sample element once at class load, before any
        // readFrom call can use it.
        keyroadsTemplate.add("");
        seglayersTemplate = new ArrayList<>();
        seglayersTemplate.add(new CarSegmentLayer());
        segsTemplate = new ArrayList<>();
        segsTemplate.add(new CarRouteSegment());
        trafsTemplate = new ArrayList<>();
        trafsTemplate.add(new Traffic());
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // All reads pass false for required, so a route missing any tag still decodes.
        this.routeid = _is.readString(0, false);
        this.startInfo = (StartEndInfo) _is.read(startInfoTemplate, 1, false);
        this.endInfo = (StartEndInfo) _is.read(endInfoTemplate, 2, false);
        this.bounds = _is.readString(3, false);
        this.coors = _is.readString(4, false);
        // The current value is the fallback, so a new CarRoute read from a stream lacking tag 5
        // keeps cost at 0.
        this.cost = _is.read(this.cost, 5, false);
        this.distance = _is.read(this.distance, 6, false);
        this.time = _is.read(this.time, 7, false);
        this.traffic_overview = _is.read(this.traffic_overview, 8, false);
        // The unchecked casts rely on the stream holding lists of the type given by the matching
        // template.
        this.vKeyroads = (ArrayList<String>) _is.read(keyroadsTemplate, 9, false);
        this.vSeglayers = (ArrayList<CarSegmentLayer>) _is.read(seglayersTemplate, 10, false);
        this.vSegs = (ArrayList<CarRouteSegment>) _is.read(segsTemplate, 11, false);
        this.vTrafs = (ArrayList<Traffic>) _is.read(trafsTemplate, 12, false);
        this.args = _is.readString(13, false);
        this.tHighRisk = (HighRiskInfo) _is.read(highRiskTemplate, 14, false);
        this.fee = _is.read(this.fee, 15, false);
        this.recommend = _is.readString(16, false);
        this.path_type = _is.readString(17, false);
        this.tag = _is.readString(18, false);
        this.close_info = (TrafficCloseInfo) _is.read(closeInfoTemplate, 19, false);
        this.route_tips = (RouteTips) _is.read(routeTipsTemplate, 20, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        // Prints each field with its name as a label, at the indent given by _level, in the same
        // order as the tags.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.routeid, "routeid");
        _ds.display(this.startInfo, "startInfo");
        _ds.display(this.endInfo, "endInfo");
        _ds.display(this.bounds, "bounds");
        _ds.display(this.coors, "coors");
        _ds.display(this.cost, "cost");
        _ds.display(this.distance, "distance");
        _ds.display(this.time, "time");
        _ds.display(this.traffic_overview, "traffic_overview");
        _ds.display(this.vKeyroads, "vKeyroads");
        _ds.display(this.vSeglayers, "vSeglayers");
        _ds.display(this.vSegs, "vSegs");
        _ds.display(this.vTrafs, "vTrafs");
        _ds.display(this.args, "args");
        _ds.display(this.tHighRisk, "tHighRisk");
        _ds.display(this.fee, "fee");
        _ds.display(this.recommend, "recommend");
        _ds.display(this.path_type, "path_type");
        _ds.display(this.tag, "tag");
        _ds.display(this.close_info, "close_info");
        _ds.display(this.route_tips, "route_tips");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // Every value but the last passes true to append a separator; route_tips passes false so
        // the line ends without one.
        _ds.displaySimple(this.routeid, true);
        _ds.displaySimple(this.startInfo, true);
        _ds.displaySimple(this.endInfo, true);
        _ds.displaySimple(this.bounds, true);
        _ds.displaySimple(this.coors, true);
        _ds.displaySimple(this.cost, true);
        _ds.displaySimple(this.distance, true);
        _ds.displaySimple(this.time, true);
        _ds.displaySimple(this.traffic_overview, true);
        _ds.displaySimple(this.vKeyroads, true);
        _ds.displaySimple(this.vSeglayers, true);
        _ds.displaySimple(this.vSegs, true);
        _ds.displaySimple(this.vTrafs, true);
        _ds.displaySimple(this.args, true);
        _ds.displaySimple(this.tHighRisk, true);
        _ds.displaySimple(this.fee, true);
        _ds.displaySimple(this.recommend, true);
        _ds.displaySimple(this.path_type, true);
        _ds.displaySimple(this.tag, true);
        _ds.displaySimple(this.close_info, true);
        _ds.displaySimple(this.route_tips, false);
    }
}
