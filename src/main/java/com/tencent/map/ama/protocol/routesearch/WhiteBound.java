/*
 * Holds an int type at tag 0 and a string coors at tag 1 as a Jce struct. writeTo always writes
 * type but writes coors only when it is non-null. readFrom reads both as optional tags, with type
 * falling back to its current value and coors read through readString.
 */
package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class WhiteBound extends JceStruct implements Cloneable {
    public int type = 0;
    public String coors = "";

    public WhiteBound() {

    }

    public boolean equals(Object obj) {
        if (obj instanceof WhiteBound) {
            WhiteBound o = (WhiteBound) obj;
            // Both fields must match under JceUtil.equals; a null or non-WhiteBound argument gives
            // false.
            return JceUtil.equals(this.type, o.type) &&
                    JceUtil.equals(this.coors, o.coors);
        }
        return false;
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert (false);
        }
        return o;
    }

    public void writeTo(JceOutputStream os) {
        os.write(this.type, 0);
        // A null coors leaves tag 1 out of the stream; an empty string is still written.
        if (this.coors != null) {
            os.write(this.coors, 1);
        }
    }

    public void readFrom(JceInputStream is) {
        this.type = is.read(this.type, 0, false);
        this.coors = is.readString(1, false);
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer _ds = new JceDisplayer(sb, level);
        _ds.display(this.type, "type");
        _ds.display(this.coors, "coors");
    }

    public void displaySimple(StringBuilder sb, int level) {
        JceDisplayer _ds = new JceDisplayer(sb, level);
        _ds.displaySimple(this.type, true);
        // coors is last, so it passes false while type passes true.
        _ds.displaySimple(this.coors, false);
    }

}
