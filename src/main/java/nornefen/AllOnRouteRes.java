/*
 * Carries the replies to the three requests of AllOnRouteReq, each as an int status followed by
 * its result struct. Statuses are always written, under even tags 0, 2 and 4. The result structs
 * sit under odd tags 1, 3 and 5 and are written only when non-null.
 */
package nornefen;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class AllOnRouteRes extends JceStruct
{
    static OnRouteRes cache_on_route_res = new OnRouteRes();
    static TrafficTimeRes cache_time_res = new TrafficTimeRes();
    static DynamicRes cache_dyn_res = new DynamicRes();
    public int on_route_res_succ;
    public OnRouteRes on_route_res;
    public int time_res_succ;
    public TrafficTimeRes time_res;
    public int dyn_res_succ;
    public DynamicRes dyn_res;

    public AllOnRouteRes()
    {
        on_route_res_succ = 0;
        on_route_res = null;
        time_res_succ = 0;
        time_res = null;
        dyn_res_succ = 0;
        dyn_res = null;
    }

    /**
     * readFrom uses the same pairing of even tags for statuses and odd tags for results, and it
     * reads all six as optional.
     */
    public void writeTo(JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(on_route_res_succ, 0);
        if(on_route_res != null)
            jceoutputstream.write(on_route_res, 1);
        jceoutputstream.write(time_res_succ, 2);
        if(time_res != null)
            jceoutputstream.write(time_res, 3);
        jceoutputstream.write(dyn_res_succ, 4);
        if(dyn_res != null)
            jceoutputstream.write(dyn_res, 5);
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        // Passing the current value as the default means a missing status keeps what the field
        // held, which is 0 on a fresh instance.
        on_route_res_succ = jceinputstream.read(on_route_res_succ, 0, false);
        on_route_res = (OnRouteRes)jceinputstream.read(cache_on_route_res, 1, false);
        time_res_succ = jceinputstream.read(time_res_succ, 2, false);
        time_res = (TrafficTimeRes)jceinputstream.read(cache_time_res, 3, false);
        dyn_res_succ = jceinputstream.read(dyn_res_succ, 4, false);
        dyn_res = (DynamicRes)jceinputstream.read(cache_dyn_res, 5, false);
    }
}
