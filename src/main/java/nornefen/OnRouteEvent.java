/*
 * Jce record for one event along a route. It holds ids and type codes, a coordinate range, report
 * and expiry times, and a point with message text. It also holds extras: an end point, shape,
 * speed, user, timestamp, distance, length and road name. Tags 0 to 9 are mandatory on read and
 * tags 10 to 18 are optional. OnRouteRes returns a list of these records.
 */
package nornefen;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class OnRouteEvent extends JceStruct
{
    static int cache_eventType;
    static int cache_informType;
    static int cache_shapeType;
    public int eventId;
    public int eventType;
    public int informType;
    public int coorStart;
    public int coorEnd;
    public long reportTime;
    public long expireTime;
    public double x;
    public double y;
    public String msg;
    public double endX;
    public double endY;
    public int shapeType;
    public int speed;
    public int user_id;
    public int timestamp;
    public double dist;
    public double len;
    public String road_name;

    /**
     * All numbers start at zero and both strings start empty, so a fresh instance has a value for
     * every tag. road_name is the only field that writeTo checks for null.
     */
    public OnRouteEvent()
    {
        eventId = 0;
        eventType = 0;
        informType = 0;
        coorStart = 0;
        coorEnd = 0;
        reportTime = 0L;
        expireTime = 0L;
        x = 0.0D;
        y = 0.0D;
        msg = "";
        endX = 0.0D;
        endY = 0.0D;
        shapeType = 0;
        speed = 0;
        user_id = 0;
        timestamp = 0;
        dist = 0.0D;
        len = 0.0D;
        road_name = "";
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(eventId, 0);
        jceoutputstream.write(eventType, 1);
        jceoutputstream.write(informType, 2);
        jceoutputstream.write(coorStart, 3);
        jceoutputstream.write(coorEnd, 4);
        jceoutputstream.write(reportTime, 5);
        jceoutputstream.write(expireTime, 6);
        jceoutputstream.write(x, 7);
        jceoutputstream.write(y, 8);
        jceoutputstream.write(msg, 9);
        jceoutputstream.write(endX, 10);
        jceoutputstream.write(endY, 11);
        jceoutputstream.write(shapeType, 12);
        jceoutputstream.write(speed, 13);
        jceoutputstream.write(user_id, 14);
        jceoutputstream.write(timestamp, 15);
        jceoutputstream.write(dist, 16);
        jceoutputstream.write(len, 17);
        // A null road_name leaves tag 18 out, which readFrom accepts because that tag is optional.
        if(road_name != null)
            jceoutputstream.write(road_name, 18);
    }

    /**
     * reportTime and expireTime are longs while timestamp is an int, so each goes through a
     * different read overload. Keep these types in step with writeTo.
     */
    public void readFrom(JceInputStream jceinputstream)
    {
        eventId = jceinputstream.read(eventId, 0, true);
        eventType = jceinputstream.read(eventType, 1, true);
        informType = jceinputstream.read(informType, 2, true);
        coorStart = jceinputstream.read(coorStart, 3, true);
        coorEnd = jceinputstream.read(coorEnd, 4, true);
        reportTime = jceinputstream.read(reportTime, 5, true);
        expireTime = jceinputstream.read(expireTime, 6, true);
        x = jceinputstream.read(x, 7, true);
        y = jceinputstream.read(y, 8, true);
        msg = jceinputstream.readString(9, true);
        // From tag 10 on, the false flag allows the tag to be absent. The field then keeps its
        // current value, for example 0.0 for endX on a fresh instance.
        endX = jceinputstream.read(endX, 10, false);
        endY = jceinputstream.read(endY, 11, false);
        shapeType = jceinputstream.read(shapeType, 12, false);
        speed = jceinputstream.read(speed, 13, false);
        user_id = jceinputstream.read(user_id, 14, false);
        timestamp = jceinputstream.read(timestamp, 15, false);
        dist = jceinputstream.read(dist, 16, false);
        len = jceinputstream.read(len, 17, false);
        road_name = jceinputstream.readString(18, false);
    }
}
