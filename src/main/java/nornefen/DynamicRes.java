/*
 * Pairs a TrafficTimeRes under tag 0 with a DynamicRouteRes under tag 1. Both are written without
 * null checks and read as mandatory. A message that is to be read back therefore needs both set,
 * although the constructor leaves them null.
 */
package nornefen;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class DynamicRes extends JceStruct
{
    /**
     * These instances are passed to read only, to tell the reader the struct type for each tag.
     */
    static TrafficTimeRes cache_traffictimeRes = new TrafficTimeRes();
    static DynamicRouteRes cache_routeRes = new DynamicRouteRes();
    public TrafficTimeRes traffictimeRes;
    public DynamicRouteRes routeRes;

    public DynamicRes()
    {
        traffictimeRes = null;
        routeRes = null;
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(traffictimeRes, 0);
        jceoutputstream.write(routeRes, 1);
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        traffictimeRes = (TrafficTimeRes)jceinputstream.read(cache_traffictimeRes, 0, true);
        routeRes = (DynamicRouteRes)jceinputstream.read(cache_routeRes, 1, true);
    }
}
