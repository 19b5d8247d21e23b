// Stand-in for the JCE runtime of the navigation library's protocol structs (not the real library).
// Its tagged binary encoding is this project's own (see JceOutputStream); it need match no other implementation.
package com.qq.taf.jce;

import java.io.Serializable;

public abstract class JceStruct implements Serializable {

    public abstract void writeTo(JceOutputStream os);

    public abstract void readFrom(JceInputStream is);

    /** Debug text of the fields; structs that print themselves override it. */
    public void display(StringBuilder sb, int level) {
        new JceDisplayer(sb, level).display(getClass().getSimpleName(), "struct");
    }

    public void displaySimple(StringBuilder sb, int level) {
        new JceDisplayer(sb, level).displaySimple(getClass().getSimpleName(), false);
    }

    public Object getTag() {
        return null;
    }

    public byte[] toByteArray(String charset) {
        JceOutputStream os = new JceOutputStream();
        os.setServerEncoding(charset);
        writeTo(os);
        return os.toByteArray();
    }
}
