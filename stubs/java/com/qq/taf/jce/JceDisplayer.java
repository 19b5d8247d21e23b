// Stand-in for the JCE runtime (not the real library): debug text of a struct's fields,
// one "name: value" line per field (display) or values joined by "|" (displaySimple).
package com.qq.taf.jce;

import java.util.Arrays;
import java.util.Collection;

public class JceDisplayer {
    private final StringBuilder sb;
    private final int level;

    public JceDisplayer(StringBuilder sb, int level) {
        this.sb = sb;
        this.level = level;
    }

    public JceDisplayer display(Object value, String fieldName) {
        for (int i = 0; i < level; i++) {
            sb.append('\t');
        }
        if (fieldName != null) {
            sb.append(fieldName).append(": ");
        }
        if (value instanceof JceStruct) {
            sb.append("{\n");
            ((JceStruct) value).display(sb, level + 1);
            sb.append('}');
        } else {
            append(value);
        }
        sb.append('\n');
        return this;
    }

    public JceDisplayer displaySimple(Object value, boolean hasMore) {
        append(value);
        if (hasMore) {
            sb.append('|');
        }
        return this;
    }

    private void append(Object value) {
        if (value instanceof JceStruct) {
            sb.append('{');
            ((JceStruct) value).displaySimple(sb, 0);
            sb.append('}');
        } else if (value instanceof byte[]) {
            sb.append(Arrays.toString((byte[]) value));
        } else if (value instanceof Collection) {
            sb.append('[');
            for (Object e : (Collection<?>) value) {
                append(e);
                sb.append(',');
            }
            sb.append(']');
        } else {
            sb.append(value);
        }
    }
}
