/*
 * Jce request of twenty-five tagged fields under tags 0 to 24. It carries a route id and segment
 * index; start, current and end points; an end uid; an angle; status and argument text; an ETA;
 * device and platform strings; and a set of flag and option integers. Tags 0 to 16 are mandatory
 * when read and tags 17 to 24 are optional. A message that stops at tag 16 therefore still
 * decodes, and the later numeric and boolean fields keep their current values.
 */
package nornefen;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class DynamicReq extends JceStruct
{
    public int fm;
    public long routeId;
    public int segmentIndex;
    public double startX;
    public double startY;
    public double selfX;
    public double selfY;
    public double endX;
    public double endY;
    public long endUid;
    public double angle;
    public String status;
    public String args;
    public int eta;
    public String imei;
    public String pf;
    public boolean needDynamicRoute;
    public boolean forceRoute;
    public boolean debug;
    public int nohighway;
    public int notoll;
    public int traffic;
    public int cond;
    public int noround;
    public String endUidStr;

    /**
     * fm is the only field with a non-zero default, which is 1. All other numbers start at 0,
     * booleans at false and strings empty.
     */
    public DynamicReq()
    {
        fm = 1;
        routeId = 0L;
        segmentIndex = 0;
        startX = 0.0D;
        startY = 0.0D;
        selfX = 0.0D;
        selfY = 0.0D;
        endX = 0.0D;
        endY = 0.0D;
        endUid = 0L;
        angle = 0.0D;
        status = "";
        args = "";
        eta = 0;
        imei = "";
        pf = "";
        needDynamicRoute = false;
        forceRoute = false;
        debug = false;
        nohighway = 0;
        notoll = 0;
        traffic = 0;
        cond = 0;
        noround = 0;
        endUidStr = "";
    }

    /**
     * Only endUidStr is null-checked here. It is left out when null, which readFrom accepts
     * because tag 24 is read as optional.
     */
    public void writeTo(JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(fm, 0);
        jceoutputstream.write(routeId, 1);
        jceoutputstream.write(segmentIndex, 2);
        jceoutputstream.write(startX, 3);
        jceoutputstream.write(startY, 4);
        jceoutputstream.write(selfX, 5);
        jceoutputstream.write(selfY, 6);
        jceoutputstream.write(endX, 7);
        jceoutputstream.write(endY, 8);
        jceoutputstream.write(endUid, 9);
        jceoutputstream.write(angle, 10);
        jceoutputstream.write(status, 11);
        jceoutputstream.write(args, 12);
        jceoutputstream.write(eta, 13);
        jceoutputstream.write(imei, 14);
        jceoutputstream.write(pf, 15);
        jceoutputstream.write(needDynamicRoute, 16);
        jceoutputstream.write(forceRoute, 17);
        jceoutputstream.write(debug, 18);
        jceoutputstream.write(nohighway, 19);
        jceoutputstream.write(notoll, 20);
        jceoutputstream.write(traffic, 21);
        jceoutputstream.write(cond, 22);
        jceoutputstream.write(noround, 23);
        if(endUidStr != null)
            jceoutputstream.write(endUidStr, 24);
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        fm = jceinputstream.read(fm, 0, true);
        routeId = jceinputstream.read(routeId, 1, true);
        segmentIndex = jceinputstream.read(segmentIndex, 2, true);
        startX = jceinputstream.read(startX, 3, true);
        startY = jceinputstream.read(startY, 4, true);
        selfX = jceinputstream.read(selfX, 5, true);
        selfY = jceinputstream.read(selfY, 6, true);
        endX = jceinputstream.read(endX, 7, true);
        endY = jceinputstream.read(endY, 8, true);
        endUid = jceinputstream.read(endUid, 9, true);
        angle = jceinputstream.read(angle, 10, true);
        status = jceinputstream.readString(11, true);
        args = jceinputstream.readString(12, true);
        eta = jceinputstream.read(eta, 13, true);
        imei = jceinputstream.readString(14, true);
        pf = jceinputstream.readString(15, true);
        // needDynamicRoute, under tag 16, is the last mandatory field. From the next line on, the
        // false flag lets the tag be absent.
        needDynamicRoute = jceinputstream.read(needDynamicRoute, 16, true);
        // Each optional read passes the field's current value as the default. For example, a
        // message ending at tag 16 leaves forceRoute false and nohighway 0 on a fresh instance.
        forceRoute = jceinputstream.read(forceRoute, 17, false);
        debug = jceinputstream.read(debug, 18, false);
        nohighway = jceinputstream.read(nohighway, 19, false);
        notoll = jceinputstream.read(notoll, 20, false);
        traffic = jceinputstream.read(traffic, 21, false);
        cond = jceinputstream.read(cond, 22, false);
        noround = jceinputstream.read(noround, 23, false);
        endUidStr = jceinputstream.readString(24, false);
    }
}
