/*
 * Jce struct of twelve fields under tags 0 to 11. It holds old and new values for ETA, a
 * coordinate string and a route id, plus an event id and four event coordinates. Every field is
 * written unconditionally and read as required, so a message missing any tag fails to decode.
 */
package nornefen;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class DynamicDebugInfo extends JceStruct
{
    public int old_eta;
    public int eta_new;
    public String url;
    public String old_coors;
    public String coors_new;
    public int event_id;
    public int event_sx;
    public int event_sy;
    public int event_ex;
    public int event_ey;
    public long old_route_id;
    public long route_id_new;

    /**
     * Numbers start at -1 and strings start empty. Since writeTo writes every field without a null
     * check, a fresh instance already has a value for each required tag.
     */
    public DynamicDebugInfo()
    {
        old_eta = -1;
        eta_new = -1;
        url = "";
        old_coors = "";
        coors_new = "";
        event_id = -1;
        event_sx = -1;
        event_sy = -1;
        event_ex = -1;
        event_ey = -1;
        old_route_id = -1L;
        route_id_new = -1L;
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(old_eta, 0);
        jceoutputstream.write(eta_new, 1);
        jceoutputstream.write(url, 2);
        jceoutputstream.write(old_coors, 3);
        jceoutputstream.write(coors_new, 4);
        jceoutputstream.write(event_id, 5);
        jceoutputstream.write(event_sx, 6);
        jceoutputstream.write(event_sy, 7);
        jceoutputstream.write(event_ex, 8);
        jceoutputstream.write(event_ey, 9);
        jceoutputstream.write(old_route_id, 10);
        jceoutputstream.write(route_id_new, 11);
    }

    /**
     * Each read must use the same tag as its write in writeTo. The true flag makes every tag
     * mandatory, including old_route_id and route_id_new at tags 10 and 11.
     */
    public void readFrom(JceInputStream jceinputstream)
    {
        old_eta = jceinputstream.read(old_eta, 0, true);
        eta_new = jceinputstream.read(eta_new, 1, true);
        url = jceinputstream.readString(2, true);
        old_coors = jceinputstream.readString(3, true);
        coors_new = jceinputstream.readString(4, true);
        event_id = jceinputstream.read(event_id, 5, true);
        event_sx = jceinputstream.read(event_sx, 6, true);
        event_sy = jceinputstream.read(event_sy, 7, true);
        event_ex = jceinputstream.read(event_ex, 8, true);
        event_ey = jceinputstream.read(event_ey, 9, true);
        old_route_id = jceinputstream.read(old_route_id, 10, true);
        route_id_new = jceinputstream.read(route_id_new, 11, true);
    }
}
