/*
 * Jce struct of eight mandatory fields under tags 0 to 7. It holds two coordinate pairs as
 * doubles, two long values coor_start and coor_end, and the remeet and has_fork flags.
 * DynamicRouteRes embeds it as an optional member under its tag 9, written only when non-null.
 */
package nornefen;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ForkExtraInfo extends JceStruct
{
    public double old_start_x;
    public double old_start_y;
    public double old_remeet_x;
    public double old_remeet_y;
    public long coor_start;
    public long coor_end;
    public boolean remeet;
    public boolean has_fork;

    public ForkExtraInfo()
    {
        old_start_x = 0.0D;
        old_start_y = 0.0D;
        old_remeet_x = 0.0D;
        old_remeet_y = 0.0D;
        coor_start = 0L;
        coor_end = 0L;
        remeet = false;
        has_fork = false;
    }

    /**
     * Tags follow declaration order. readFrom must use the same numbers, since fields are matched
     * by tag.
     */
    public void writeTo(JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(old_start_x, 0);
        jceoutputstream.write(old_start_y, 1);
        jceoutputstream.write(old_remeet_x, 2);
        jceoutputstream.write(old_remeet_y, 3);
        jceoutputstream.write(coor_start, 4);
        jceoutputstream.write(coor_end, 5);
        jceoutputstream.write(remeet, 6);
        jceoutputstream.write(has_fork, 7);
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        // Every read is mandatory, so a message missing any of tags 0 to 7 fails to decode rather
        // than keeping defaults.
        old_start_x = jceinputstream.read(old_start_x, 0, true);
        old_start_y = jceinputstream.read(old_start_y, 1, true);
        old_remeet_x = jceinputstream.read(old_remeet_x, 2, true);
        old_remeet_y = jceinputstream.read(old_remeet_y, 3, true);
        coor_start = jceinputstream.read(coor_start, 4, true);
        coor_end = jceinputstream.read(coor_end, 5, true);
        remeet = jceinputstream.read(remeet, 6, true);
        has_fork = jceinputstream.read(has_fork, 7, true);
    }
}
