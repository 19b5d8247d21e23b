/*
 * Carries three int fields as a Jce struct: color at tag 0, from at tag 1 and to at tag 2. writeTo
 * always writes all three, even when zero. readFrom reads them back as optional tags, using each
 * field's current value as the fallback.
 */
package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class Traffic extends JceStruct implements Cloneable {
    public int color = 0;
    public int from = 0;
    public int to = 0;

    public Traffic() {

    }

    public boolean equals(Object obj) {
        if (obj instanceof Traffic) {
            Traffic o = (Traffic) obj;
            // All three ints must match; a null or non-Traffic argument gives false.
            return JceUtil.equals(this.color, o.color) &&
                    JceUtil.equals(this.from, o.from) &&
                    JceUtil.equals(this.to, o.to);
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
        // Tags 0 to 2 must stay in step with readFrom, which looks each value up by the same
        // number.
        os.write(this.color, 0);
        os.write(this.from, 1);
        os.write(this.to, 2);
    }

    public void readFrom(JceInputStream is) {
        this.color = is.read(this.color, 0, false);
        this.from = is.read(this.from, 1, false);
        this.to = is.read(this.to, 2, false);
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer _ds = new JceDisplayer(sb, level);
        _ds.display(this.color, "color");
        _ds.display(this.from, "from");
        _ds.display(this.to, "to");
    }

    public void displaySimple(StringBuilder sb, int level) {
        JceDisplayer _ds = new JceDisplayer(sb, level);
        _ds.displaySimple(this.color, true);
        _ds.displaySimple(this.from, true);
        // Only the last field passes false, unlike the two before it.
        _ds.displaySimple(this.to, false);
    }

}
