/*
 * Bundles up to three request structs and a gpsBucket into one Jce message, each under its own
 * tag. Every member is optional: writeTo skips null ones and readFrom reads with required set to
 * false, so any subset of them round-trips.
 */
package nornefen;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.map.ama.protocol.ugcUnit.gpsBucket;

public final class AllOnRouteReq extends JceStruct
{
    /**
     * These static instances tell the reader which struct type to decode for each tag.
     */
    static OnRouteReq cache_on_route_req = new OnRouteReq();
    static TrafficTimeReq cache_time_req = new TrafficTimeReq();
    static DynamicReq cache_dyn_req = new DynamicReq();
    static gpsBucket cache_gpsbkt;
    public OnRouteReq on_route_req = null;
    public TrafficTimeReq time_req = null;
    public DynamicReq dyn_req = null;
    public gpsBucket gpsbkt = null;

    static 
    {
        cache_gpsbkt = new gpsBucket();
    }

    public AllOnRouteReq()
    {
    }

    /**
     * Fields are matched by tag, not by position. Tags 0 to 3 must therefore stay the same here,
     * in readFrom and at the peer.
     */
    public void writeTo(JceOutputStream jceoutputstream)
    {
        if(on_route_req != null)
            jceoutputstream.write(on_route_req, 0);
        if(time_req != null)
            jceoutputstream.write(time_req, 1);
        if(dyn_req != null)
            jceoutputstream.write(dyn_req, 2);
        if(gpsbkt != null)
            jceoutputstream.write(gpsbkt, 3);
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        on_route_req = (OnRouteReq)jceinputstream.read(cache_on_route_req, 0, false);
        time_req = (TrafficTimeReq)jceinputstream.read(cache_time_req, 1, false);
        dyn_req = (DynamicReq)jceinputstream.read(cache_dyn_req, 2, false);
        gpsbkt = (gpsBucket)jceinputstream.read(cache_gpsbkt, 3, false);
    }
}
