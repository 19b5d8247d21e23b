// Stand-in for the JCE runtime (not the real library): reads the encoding that JceOutputStream writes.
// Fields are looked up by tag in ascending order; an absent optional tag gives the default passed in
// (null for strings, byte arrays, structs and lists), an absent required one a JceDecodeException;
// a null that was written reads back as null.
package com.qq.taf.jce;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

import static com.qq.taf.jce.JceOutputStream.*;

public class JceInputStream {
    private final byte[] buf;
    private int pos;
    private String charset = "UTF-8";

    public JceInputStream(byte[] buf) {
        this.buf = buf;
    }

    public int setServerEncoding(String charset) {
        this.charset = charset;
        return 0;
    }

    private int u8() {
        if (pos >= buf.length) {
            throw new JceDecodeException("unexpected end of data at " + pos);
        }
        return buf[pos++] & 0xff;
    }

    private long bigEndian(int bytes) {
        long v = 0;
        for (int i = 0; i < bytes; i++) {
            v = v << 8 | u8();
        }
        return v;
    }

    /** Reads a head at pos: returns type << 8 | tag. */
    private int readHead() {
        int b = u8();
        int tag = b & 15;
        return (b >>> 4) << 8 | (tag == 15 ? u8() : tag);
    }

    /** Moves to the field with this tag and returns its type, or -1 (position unchanged) if it's absent. */
    private int skipToTag(int tag, boolean required) {
        while (pos < buf.length) {
            int start = pos;
            int head = readHead();
            int type = head >>> 8;
            int t = head & 0xff;
            if (type == STRUCT_END || t > tag) {
                pos = start;
                break;
            }
            if (t == tag) {
                return type;
            }
            skipValue(type);
        }
        if (required) {
            throw new JceDecodeException("required tag " + tag + " absent");
        }
        return -1;
    }

    private void skipValue(int type) {
        switch (type) {
            case ZERO:
            case NULL: break;
            case BYTE: pos += 1; break;
            case SHORT: pos += 2; break;
            case INT: pos += 4; break;
            case LONG:
            case DOUBLE: pos += 8; break;
            case STRING:
            case BYTES: pos += (int) bigEndian(4); break;
            case LIST:
                for (long n = bigEndian(4); n > 0; n--) {
                    skipValue(readHead() >>> 8);
                }
                break;
            case STRUCT_BEGIN: skipToStructEnd(); break;
            default: throw new JceDecodeException("unknown type " + type + " at " + pos);
        }
    }

    private void skipToStructEnd() {
        int type;
        while ((type = readHead() >>> 8) != STRUCT_END) {
            skipValue(type);
        }
    }

    private long number(int type, int tag) {
        switch (type) {
            case ZERO: return 0;
            case BYTE: return (byte) bigEndian(1);
            case SHORT: return (short) bigEndian(2);
            case INT: return (int) bigEndian(4);
            case LONG: return bigEndian(8);
            default: throw new JceDecodeException("tag " + tag + " is not a whole number (type " + type + ")");
        }
    }

    public long read(long def, int tag, boolean required) {
        int type = skipToTag(tag, required);
        return type < 0 ? def : number(type, tag);
    }

    public int read(int def, int tag, boolean required) {
        return (int) read((long) def, tag, required);
    }

    public short read(short def, int tag, boolean required) {
        return (short) read((long) def, tag, required);
    }

    public byte read(byte def, int tag, boolean required) {
        return (byte) read((long) def, tag, required);
    }

    public boolean read(boolean def, int tag, boolean required) {
        return read(def ? 1L : 0L, tag, required) != 0;
    }

    public double read(double def, int tag, boolean required) {
        int type = skipToTag(tag, required);
        if (type < 0) {
            return def;
        }
        return real(type, tag);
    }

    private double real(int type, int tag) {
        return type == DOUBLE ? Double.longBitsToDouble(bigEndian(8)) : number(type, tag);
    }

    public String readString(int tag, boolean required) {
        byte[] b = bytes(STRING, tag, required);
        try {
            return b == null ? null : new String(b, charset);
        } catch (UnsupportedEncodingException e) {
            throw new JceDecodeException(e.toString());
        }
    }

    private byte[] bytes(int expected, int tag, boolean required) {
        int type = skipToTag(tag, required);
        if (type < 0 || type == NULL) {
            return null;
        }
        check(type, expected, tag);
        int len = (int) bigEndian(4);
        if (len < 0 || len > buf.length - pos) {
            throw new JceDecodeException("bad length " + len + " at tag " + tag);
        }
        byte[] b = new byte[len];
        System.arraycopy(buf, pos, b, 0, len);
        pos += len;
        return b;
    }

    private static void check(int type, int expected, int tag) {
        if (type != expected) {
            throw new JceDecodeException("tag " + tag + " has type " + type + ", expected " + expected);
        }
    }

    /**
     * Reads a value shaped like the template: a String, boxed number, byte[], struct (a new instance of the
     * template's class) or list (elements shaped like the template's first element).
     */
    public Object read(Object template, int tag, boolean required) {
        if (template instanceof String) {
            return readString(tag, required);
        } else if (template instanceof byte[]) {
            return bytes(BYTES, tag, required);
        } else if (template instanceof JceStruct) {
            return readStruct((JceStruct) template, tag, required);
        } else if (template instanceof List) {
            return readList((List<?>) template, tag, required);
        }
        int type = skipToTag(tag, required);
        if (type < 0 || type == NULL) {
            return null;
        } else if (template instanceof Double || template instanceof Float) {
            return real(type, tag);
        }
        long v = number(type, tag);
        if (template instanceof Integer) {
            return (int) v;
        } else if (template instanceof Long) {
            return v;
        } else if (template instanceof Short) {
            return (short) v;
        } else if (template instanceof Byte) {
            return (byte) v;
        } else if (template instanceof Boolean) {
            return v != 0;
        }
        // A Map or object-array template reaches this throw, whereas the JCE runtime's read
        // decodes maps and arrays from such templates.
        throw new JceDecodeException("can't decode into " + template.getClass().getName());
    }

    private JceStruct readStruct(JceStruct template, int tag, boolean required) {
        int type = skipToTag(tag, required);
        if (type < 0 || type == NULL) {
            return null;
        }
        check(type, STRUCT_BEGIN, tag);
        JceStruct s;
        try {
            Constructor<? extends JceStruct> c = template.getClass().getDeclaredConstructor();
            c.setAccessible(true);
            s = c.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new JceDecodeException("can't create " + template.getClass().getName() + ": " + e);
        }
        s.readFrom(this);
        skipToStructEnd();
        return s;
    }

    private List<Object> readList(List<?> template, int tag, boolean required) {
        int type = skipToTag(tag, required);
        if (type < 0 || type == NULL) {
            return null;
        }
        check(type, LIST, tag);
        int n = (int) bigEndian(4);
        if (n < 0 || n > buf.length - pos) {
            throw new JceDecodeException("bad list size " + n + " at tag " + tag);
        }
        if (n > 0 && template.isEmpty()) {
            throw new JceDecodeException("list template for tag " + tag + " has no element");
        }
        ArrayList<Object> list = new ArrayList<Object>(n);
        for (int i = 0; i < n; i++) {
            list.add(read(template.get(0), 0, true));
        }
        return list;
    }
}
