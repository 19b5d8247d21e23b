// Stand-in for the WUP attribute holder com.qq.jce.wup.b of the JCE runtime (not the real library):
// named values encoded with the project's own JCE stand-in. The setter of the charset takes a
// CharSequence so that its subclass d can declare a(String) as the getter with callers unchanged.
package com.qq.jce.wup;

import com.qq.taf.jce.JceDecodeException;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class b {
    protected String encodeName = "UTF-8";
    protected final Map<String, Object> values = new LinkedHashMap<String, Object>();

    /** Sets the charset of strings. */
    public void a(CharSequence encodeName) {
        this.encodeName = encodeName.toString();
    }

    /** Puts a value (a struct, String or boxed number) under a name. */
    public <T> void a(String name, T value) {
        if (name == null || value == null) {
            throw new IllegalArgumentException("WUP name and value can't be null");
        }
        values.put(name, value);
    }

    /** Writes the values at tags from..from+2: names, their type names, and each value encoded alone. */
    void writeValues(JceOutputStream os, int from) {
        ArrayList<String> types = new ArrayList<String>();
        ArrayList<byte[]> data = new ArrayList<byte[]>();
        for (Object v : values.values()) {
            JceOutputStream one = new JceOutputStream();
            one.setServerEncoding(encodeName);
            one.write(v, 0);
            types.add(v.getClass().getName());
            data.add(one.toByteArray());
        }
        os.write(new ArrayList<String>(values.keySet()), from);
        os.write(types, from + 1);
        os.write(data, from + 2);
    }

    @SuppressWarnings("unchecked")
    void readValues(JceInputStream is, int from) {
        ArrayList<String> names = (ArrayList<String>) is.read(listOf(""), from, true);
        ArrayList<String> types = (ArrayList<String>) is.read(listOf(""), from + 1, true);
        ArrayList<byte[]> data = (ArrayList<byte[]>) is.read(listOf(new byte[0]), from + 2, true);
        if (names.size() != types.size() || names.size() != data.size()) {
            throw new JceDecodeException("WUP names, types and values differ in number");
        }
        values.clear();
        for (int i = 0; i < names.size(); i++) {
            JceInputStream one = new JceInputStream(data.get(i));
            one.setServerEncoding(encodeName);
            values.put(names.get(i), one.read(template(types.get(i)), 0, true));
        }
    }

    private static ArrayList<Object> listOf(Object element) {
        ArrayList<Object> l = new ArrayList<Object>();
        l.add(element);
        return l;
    }

    private static Object template(String type) {
        try {
            Class<?> c = Class.forName(type);
            if (JceStruct.class.isAssignableFrom(c)) {
                Constructor<?> ctor = c.getDeclaredConstructor();
                ctor.setAccessible(true);
                return ctor.newInstance();
            }
            return c == String.class ? "" : c.getMethod("valueOf", String.class).invoke(null, "0");
        } catch (ReflectiveOperationException e) {
            throw new JceDecodeException("WUP value of unknown type " + type);
        }
    }
}
