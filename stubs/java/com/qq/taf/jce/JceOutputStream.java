// Stand-in for the JCE runtime (not the real library). The encoding is this project's own design:
// every field is a head (type in the high 4 bits, tag in the low 4; tag 15 means the tag follows in one
// more byte) and a big-endian value. Numbers use the smallest width that holds them (ZERO for 0),
// strings and byte arrays a 4-byte length, lists a 4-byte count and elements under tag 0, and a struct
// its own fields between STRUCT_BEGIN and STRUCT_END. A null reference is written as a NULL head and read back as null.
package com.qq.taf.jce;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Collection;

public class JceOutputStream {
    static final int ZERO = 0, BYTE = 1, SHORT = 2, INT = 3, LONG = 4, DOUBLE = 5, STRING = 6,
            BYTES = 7, LIST = 8, STRUCT_BEGIN = 9, STRUCT_END = 10, NULL = 11;

    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private String charset = "UTF-8";

    public int setServerEncoding(String charset) {
        this.charset = charset;
        return 0;
    }

    public byte[] toByteArray() {
        return out.toByteArray();
    }

    void writeHead(int type, int tag) {
        if (tag < 0 || tag > 255) {
            throw new IllegalArgumentException("tag out of range: " + tag);
        }
        if (tag < 15) {
            out.write(type << 4 | tag);
        } else {
            out.write(type << 4 | 15);
            out.write(tag);
        }
    }

    private void writeBigEndian(long v, int bytes) {
        for (int i = bytes - 1; i >= 0; i--) {
            out.write((int) (v >>> (8 * i)));
        }
    }

    public void write(boolean v, int tag) {
        write(v ? 1L : 0L, tag);
    }

    public void write(byte v, int tag) {
        write((long) v, tag);
    }

    public void write(short v, int tag) {
        write((long) v, tag);
    }

    public void write(int v, int tag) {
        write((long) v, tag);
    }

    public void write(long v, int tag) {
        if (v == 0) {
            writeHead(ZERO, tag);
        } else if (v == (byte) v) {
            writeHead(BYTE, tag);
            writeBigEndian(v, 1);
        } else if (v == (short) v) {
            writeHead(SHORT, tag);
            writeBigEndian(v, 2);
        } else if (v == (int) v) {
            writeHead(INT, tag);
            writeBigEndian(v, 4);
        } else {
            writeHead(LONG, tag);
            writeBigEndian(v, 8);
        }
    }

    public void write(double v, int tag) {
        writeHead(DOUBLE, tag);
        writeBigEndian(Double.doubleToLongBits(v), 8);
    }

    private boolean writeNull(Object v, int tag) {
        if (v == null) {
            writeHead(NULL, tag);
        }
        return v == null;
    }

    public void write(String v, int tag) {
        if (writeNull(v, tag)) {
            return;
        }
        try {
            writeBytes(STRING, v.getBytes(charset), tag);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public void write(byte[] v, int tag) {
        if (!writeNull(v, tag)) {
            writeBytes(BYTES, v, tag);
        }
    }

    private void writeBytes(int type, byte[] v, int tag) {
        writeHead(type, tag);
        writeBigEndian(v.length, 4);
        out.write(v, 0, v.length);
    }

    public void write(JceStruct v, int tag) {
        if (writeNull(v, tag)) {
            return;
        }
        writeHead(STRUCT_BEGIN, tag);
        v.writeTo(this);
        writeHead(STRUCT_END, 0);
    }

    public void write(Collection<?> v, int tag) {
        if (writeNull(v, tag)) {
            return;
        }
        writeHead(LIST, tag);
        writeBigEndian(v.size(), 4);
        for (Object e : v) {
            write(e, 0);
        }
    }

    /** Writes a boxed value, list element or WUP value by its runtime type. */
    public void write(Object v, int tag) {
        if (writeNull(v, tag)) {
            return;
        } else if (v instanceof String) {
            write((String) v, tag);
        } else if (v instanceof Boolean) {
            write(((Boolean) v).booleanValue(), tag);
        } else if (v instanceof Double || v instanceof Float) {
            write(((Number) v).doubleValue(), tag);
        } else if (v instanceof Number) {
            write(((Number) v).longValue(), tag);
        } else if (v instanceof byte[]) {
            write((byte[]) v, tag);
        } else if (v instanceof JceStruct) {
            write((JceStruct) v, tag);
        } else if (v instanceof Collection) {
            write((Collection<?>) v, tag);
        } else {
            throw new IllegalArgumentException("can't encode " + v.getClass().getName());
        }
    }
}
