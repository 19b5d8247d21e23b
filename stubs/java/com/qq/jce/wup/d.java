// Stand-in for the WUP packet com.qq.jce.wup.d of the JCE runtime (not the real library): a request id,
// servant and function name and the named values of b, encoded with the project's own JCE stand-in.
package com.qq.jce.wup;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public class d extends b {
    private int requestId;
    private String servantName = "";
    private String funcName = "";

    public void a(int requestId) {
        this.requestId = requestId;
    }

    public void b(String servantName) {
        this.servantName = servantName;
    }

    public void c(String funcName) {
        this.funcName = funcName;
    }

    /** The value under a name, or null. */
    public Object a(String name) {
        return values.get(name);
    }

    /** Encodes the packet. */
    public byte[] a() {
        JceOutputStream os = new JceOutputStream();
        os.setServerEncoding(encodeName);
        os.write(requestId, 0);
        os.write(servantName, 1);
        os.write(funcName, 2);
        writeValues(os, 3);
        return os.toByteArray();
    }

    /** Decodes a packet written by a(); a JceDecodeException if it isn't one. */
    public void a(byte[] data) {
        JceInputStream is = new JceInputStream(data);
        is.setServerEncoding(encodeName);
        requestId = is.read(0, 0, true);
        servantName = is.readString(1, true);
        funcName = is.readString(2, true);
        readValues(is, 3);
    }

    /** Debug text of the packet. */
    public void a(StringBuilder sb, int level) {
        JceDisplayer ds = new JceDisplayer(sb, level);
        ds.display(requestId, "requestId");
        ds.display(servantName, "servantName");
        ds.display(funcName, "funcName");
        for (String name : values.keySet()) {
            ds.display(values.get(name), name);
        }
    }
}
