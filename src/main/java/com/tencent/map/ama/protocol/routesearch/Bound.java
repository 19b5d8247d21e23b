/*
 * Wraps a single coordinate string as a JCE struct whose only field sits at tag 0; writeTo and
 * readFrom use that tag, and equals, clone and the display methods all work on that one field.
 */
package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class Bound extends JceStruct implements Cloneable {
    /**
     * A null coors is not written at all, whereas the default empty string is written as tag 0.
     */
    public String coors = "";

    public Bound() {
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Bound)) {
            return false;
        }
        Bound br = (Bound) obj;
        if (JceUtil.equals(this.coors, br.coors)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Returns 0 for every instance after printing a stack trace, so all Bound values share one
        // hash bucket.
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.coors != null) {
            _os.write(this.coors, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Read with required set to false, so a stream without tag 0 does not raise an error here.
        this.coors = _is.readString(0, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.coors, "coors");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        new JceDisplayer(_os, _level).displaySimple(this.coors, false);
    }
}
