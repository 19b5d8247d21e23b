/*
 * Jce struct for one reason entry. It holds text, a point x/y, length and weight figures, two long
 * values coor_start and coor_end, a type code, a road name and distances to each of those two
 * ends. DynamicRouteRes carries a list of these under its tag 10. All twelve fields use tags 0 to
 * 11, are written and read in that order, and are mandatory on read.
 */
package nornefen;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class DynamicReason extends JceStruct
{
    static int cache_type;
    public String dynReason;
    public double x;
    public double y;
    public double length;
    public double weight;
    public double avg_weight;
    public long coor_start;
    public long coor_end;
    public int type;
    public String road_name;
    public double dist2coor_start;
    public double dist2coor_end;

    /**
     * Every string starts empty and every number starts at zero, so a fresh instance can be
     * written as it is.
     */
    public DynamicReason()
    {
        dynReason = "";
        x = 0.0D;
        y = 0.0D;
        length = 0.0D;
        weight = 0.0D;
        avg_weight = 0.0D;
        coor_start = 0L;
        coor_end = 0L;
        type = 0;
        road_name = "";
        dist2coor_start = 0.0D;
        dist2coor_end = 0.0D;
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(dynReason, 0);
        jceoutputstream.write(x, 1);
        jceoutputstream.write(y, 2);
        jceoutputstream.write(length, 3);
        jceoutputstream.write(weight, 4);
        jceoutputstream.write(avg_weight, 5);
        jceoutputstream.write(coor_start, 6);
        jceoutputstream.write(coor_end, 7);
        jceoutputstream.write(type, 8);
        jceoutputstream.write(road_name, 9);
        jceoutputstream.write(dist2coor_start, 10);
        jceoutputstream.write(dist2coor_end, 11);
    }

    /**
     * Java picks the overload of read by the type of the default argument. A field's Java type and
     * its read call must therefore change together. Strings use readString instead.
     */
    public void readFrom(JceInputStream jceinputstream)
    {
        dynReason = jceinputstream.readString(0, true);
        x = jceinputstream.read(x, 1, true);
        y = jceinputstream.read(y, 2, true);
        length = jceinputstream.read(length, 3, true);
        weight = jceinputstream.read(weight, 4, true);
        avg_weight = jceinputstream.read(avg_weight, 5, true);
        coor_start = jceinputstream.read(coor_start, 6, true);
        coor_end = jceinputstream.read(coor_end, 7, true);
        type = jceinputstream.read(type, 8, true);
        road_name = jceinputstream.readString(9, true);
        dist2coor_start = jceinputstream.read(dist2coor_start, 10, true);
        dist2coor_end = jceinputstream.read(dist2coor_end, 11, true);
    }
}
