/*
 * Jce reply for a dynamic route request. A has_route flag and a byte-array route are mandatory
 * fields; everything after them, tags 2 to 10, is optional. The nested DynamicRetStatus,
 * DynamicDebugInfo and ForkExtraInfo structs and the list of DynamicReason entries are written
 * only when non-null, matching the optional reads.
 */
package nornefen;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class DynamicRouteRes extends JceStruct
{
    /**
     * These static sample values tell the reader what type each tag holds. The static block at the
     * end of the class fills in the array and the list.
     */
    static byte cache_route[];
    static DynamicRetStatus cache_retStatus = new DynamicRetStatus();
    static DynamicDebugInfo cache_debugInfo = new DynamicDebugInfo();
    static ForkExtraInfo cache_fork_info = new ForkExtraInfo();
    static ArrayList<DynamicReason> cache_reasons;
    public boolean has_route;
    public byte route[];
    public DynamicRetStatus retStatus;
    public DynamicDebugInfo debugInfo;
    public int saveTime;
    public String dynReason;
    public double forkX;
    public double forkY;
    public int forkIndex;
    public ForkExtraInfo fork_info;
    public ArrayList<DynamicReason> reasons;

    public DynamicRouteRes()
    {
        has_route = false;
        route = null;
        retStatus = null;
        debugInfo = null;
        saveTime = 0;
        dynReason = "";
        forkX = 0.0D;
        forkY = 0.0D;
        // forkIndex starts at -1, while the other numbers start at 0.
        forkIndex = -1;
        fork_info = null;
        reasons = null;
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(has_route, 0);
        // route is written without a null check and is mandatory on read, so it should be assigned
        // before writing. The constructor leaves it null.
        jceoutputstream.write(route, 1);
        if(retStatus != null)
            jceoutputstream.write(retStatus, 2);
        if(debugInfo != null)
            jceoutputstream.write(debugInfo, 3);
        jceoutputstream.write(saveTime, 4);
        if(dynReason != null)
            jceoutputstream.write(dynReason, 5);
        jceoutputstream.write(forkX, 6);
        jceoutputstream.write(forkY, 7);
        jceoutputstream.write(forkIndex, 8);
        if(fork_info != null)
            jceoutputstream.write(fork_info, 9);
        if(reasons != null)
            jceoutputstream.write(reasons, 10);
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        has_route = jceinputstream.read(has_route, 0, true);
        route = (byte[])jceinputstream.read(cache_route, 1, true);
        retStatus = (DynamicRetStatus)jceinputstream.read(cache_retStatus, 2, false);
        debugInfo = (DynamicDebugInfo)jceinputstream.read(cache_debugInfo, 3, false);
        saveTime = jceinputstream.read(saveTime, 4, false);
        dynReason = jceinputstream.readString(5, false);
        forkX = jceinputstream.read(forkX, 6, false);
        forkY = jceinputstream.read(forkY, 7, false);
        forkIndex = jceinputstream.read(forkIndex, 8, false);
        fork_info = (ForkExtraInfo)jceinputstream.read(cache_fork_info, 9, false);
        // Java erases the list's element type, so the reader learns it from the sample element in
        // cache_reasons. That erasure is also why the result is cast to a raw ArrayList.
        reasons = (ArrayList)jceinputstream.read(cache_reasons, 10, false);
    }

    static 
    {
        // A one-byte sample array tells the reader that tag 1 holds bytes.
        cache_route = (new byte[1]);
        cache_route[0] = 0;
        cache_reasons = new ArrayList<>();
        // The list holds exactly one DynamicReason, which gives the reader an element type to
        // decode.
        DynamicReason dynamicreason = new DynamicReason();
        cache_reasons.add(dynamicreason);
    }
}
