/*
 * Jce request carrying routeId, curPos, a distance, a user id, time, device and platform strings,
 * mode values, a version, current x/y and navi_mode. Only routeId and curPos, under tags 0 and 1,
 * are mandatory on read; tags 2 to 12 are optional.
 */
package nornefen;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class OnRouteReq extends JceStruct
{
    public long routeId;
    public int curPos;
    public int dist;
    public long user_id;
    public String time;
    public String IMEI;
    public int mode;
    public int mode_status;
    public String pf;
    public String version;
    public double curX;
    public double curY;
    public int navi_mode;

    /**
     * navi_mode defaults to 1, the only non-zero numeric default. Strings start empty.
     */
    public OnRouteReq()
    {
        routeId = 0L;
        curPos = 0;
        dist = 0;
        user_id = 0L;
        time = "";
        IMEI = "";
        mode = 0;
        mode_status = 0;
        pf = "";
        version = "";
        curX = 0.0D;
        curY = 0.0D;
        navi_mode = 1;
    }

    /**
     * Each of the four strings is skipped when null, leaving its tag out. The optional reads of
     * tags 4, 5, 8 and 9 accept that.
     */
    public void writeTo(JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(routeId, 0);
        jceoutputstream.write(curPos, 1);
        jceoutputstream.write(dist, 2);
        jceoutputstream.write(user_id, 3);
        if(time != null)
            jceoutputstream.write(time, 4);
        if(IMEI != null)
            jceoutputstream.write(IMEI, 5);
        jceoutputstream.write(mode, 6);
        jceoutputstream.write(mode_status, 7);
        if(pf != null)
            jceoutputstream.write(pf, 8);
        if(version != null)
            jceoutputstream.write(version, 9);
        jceoutputstream.write(curX, 10);
        jceoutputstream.write(curY, 11);
        jceoutputstream.write(navi_mode, 12);
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        routeId = jceinputstream.read(routeId, 0, true);
        curPos = jceinputstream.read(curPos, 1, true);
        dist = jceinputstream.read(dist, 2, false);
        user_id = jceinputstream.read(user_id, 3, false);
        time = jceinputstream.readString(4, false);
        IMEI = jceinputstream.readString(5, false);
        mode = jceinputstream.read(mode, 6, false);
        mode_status = jceinputstream.read(mode_status, 7, false);
        pf = jceinputstream.readString(8, false);
        version = jceinputstream.readString(9, false);
        curX = jceinputstream.read(curX, 10, false);
        curY = jceinputstream.read(curY, 11, false);
        // Passing the current value as the default lets an absent optional tag leave the field
        // unchanged. For example, navi_mode stays 1 on a fresh instance when tag 12 is missing.
        navi_mode = jceinputstream.read(navi_mode, 12, false);
    }
}
