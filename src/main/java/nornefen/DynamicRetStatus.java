/*
 * Jce status record of four integer codes (retRoute, ret, globalRet, localRet) and three message
 * strings under tags 0 to 6. Every field is written unconditionally and read as mandatory.
 * DynamicRouteRes carries this record as an optional member under its tag 2.
 */
package nornefen;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class DynamicRetStatus extends JceStruct
{
    static int cache_spare1;
    static int cache_spare2;
    static int cache_spare3;
    public int retRoute;
    public int ret;
    public int globalRet;
    public int localRet;
    public String errMsg;
    public String gErrMsg;
    public String lErrMsg;

    /**
     * Codes start at 0 and messages start empty, which gives a writable default for each mandatory
     * tag.
     */
    public DynamicRetStatus()
    {
        retRoute = 0;
        ret = 0;
        globalRet = 0;
        localRet = 0;
        errMsg = "";
        gErrMsg = "";
        lErrMsg = "";
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(retRoute, 0);
        jceoutputstream.write(ret, 1);
        jceoutputstream.write(globalRet, 2);
        jceoutputstream.write(localRet, 3);
        jceoutputstream.write(errMsg, 4);
        jceoutputstream.write(gErrMsg, 5);
        jceoutputstream.write(lErrMsg, 6);
    }

    /**
     * Tag order here mirrors writeTo. The int codes come back through the typed read overload and
     * the messages through readString.
     */
    public void readFrom(JceInputStream jceinputstream)
    {
        retRoute = jceinputstream.read(retRoute, 0, true);
        ret = jceinputstream.read(ret, 1, true);
        globalRet = jceinputstream.read(globalRet, 2, true);
        localRet = jceinputstream.read(localRet, 3, true);
        errMsg = jceinputstream.readString(4, true);
        gErrMsg = jceinputstream.readString(5, true);
        lErrMsg = jceinputstream.readString(6, true);
    }
}
