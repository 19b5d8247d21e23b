/*
 * Deep-copies an object by serializing it to a byte array with Java object streams and reading it
 * back, so every object reachable from it must be serializable. A failure at either step is
 * printed and turned into a null result rather than thrown to the caller.
 */
package com.mitavia.baselibrary.util.data;

import com.mitavia.baselibrary.util.file.CloseUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * <pre>
 *     desc   : 克隆相关工具类
 * </pre>
 */
public final class CloneUtils {

    /**
     * Throwing here also blocks instantiation through reflection, not just through ordinary code.
     */
    private CloneUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }


    /**
     * 获取深克隆的对象
     *
     * @param data 待克隆对象
     * @param <T>  泛型
     * @return 克隆好的对象
     */
    @SuppressWarnings("unchecked")
    public static <T> T deepClone(Serializable data) {
        // A null input, or a failure in either step, yields null. T is not checked, so a wrong
        // target type surfaces as ClassCastException where the caller assigns the result.
        return data == null ? null : (T) bytes2Object(serializable2Bytes(data));
    }

    /**
     * Serializable to bytes
     *
     * @param serializable 可序列化接口
     * @return 序列化好的字节数组
     */
    private static byte[] serializable2Bytes(Serializable serializable) {
        byte[] bytes = null;
        if (serializable != null) {
            ByteArrayOutputStream baos;
            ObjectOutputStream oos = null;
            try {
                oos = new ObjectOutputStream(baos = new ByteArrayOutputStream());
                // A non-serializable object anywhere in the graph throws NotSerializableException
                // here, so bytes stays null and the whole clone returns null.
                oos.writeObject(serializable);
                bytes = baos.toByteArray();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                CloseUtils.closeIO(oos);
            }
        }
        return bytes;
    }

    /**
     * bytes to object
     *
     * @param bytes 字节数组
     * @return 反序列化的对象
     */
    private static Object bytes2Object(byte[] bytes) {
        Object object = null;
        // Null bytes mean serialization failed, so the read is skipped and null is returned.
        if (bytes != null) {
            ByteArrayInputStream bais;
            ObjectInputStream ois = null;
            try {
                ois = new ObjectInputStream(bais = new ByteArrayInputStream(bytes));
                // readObject builds fresh instances of every object in the graph, which is what
                // makes the copy deep rather than shared.
                object = ois.readObject();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                CloseUtils.closeIO(ois);
            }
        }
        return object;
    }
}
