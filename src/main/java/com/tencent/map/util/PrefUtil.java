/*
 * Stores and reads single values in the private SharedPreferences file navi_key_data. The runtime
 * type of the value on write, or of the default on read, picks the typed accessor. Writes go
 * through EditorCompat, which prefers apply and falls back to commit.
 */
package com.tencent.map.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class PrefUtil {
	public static void putValue(Context context, String key, Object object) {
		SharedPreferences.Editor editor = context.getSharedPreferences("navi_key_data", Context.MODE_PRIVATE).edit();
		if (object instanceof String) {
		    editor.putString(key, (String) object);
		} else if (object instanceof Integer) {
		    editor.putInt(key, (Integer) object);
		} else if (object instanceof Boolean) {
		    editor.putBoolean(key, (Boolean) object);
		} else if (object instanceof Float) {
		    editor.putFloat(key, (Float) object);
		} else if (object instanceof Long) {
		    editor.putLong(key, (Long) object);
		} else {
		    // Any other type is saved as its toString() text, so it reads back only with a String
		    // default; object must be non-null to reach this call.
		    editor.putString(key, object.toString());
		}
		EditorCompat.applyOrCommit(editor);
    }

	public static Object getValue(Context context, String key,Object defValue) {
		Object value = null;
		// A null default or an unsupported type such as Double returns null without reading. As
		// with SharedPreferences, a key stored under a different type throws ClassCastException.
		SharedPreferences sp = context.getSharedPreferences("navi_key_data", Context.MODE_PRIVATE);
		if (defValue instanceof String) {
			value = sp.getString(key, (String)defValue);
		} else if (defValue instanceof Integer) {
			value = sp.getInt(key, ((Integer)defValue).intValue());
		} else if (defValue instanceof Boolean) {
			value = sp.getBoolean(key, ((Boolean)defValue).booleanValue());
		} else if (defValue instanceof Float) {
			value = sp.getFloat(key, ((Float)defValue).floatValue());
		} else if (defValue instanceof Long) {
			value = sp.getLong(key, ((Long)defValue).longValue());
		}
		return value;
    }
	
    private static class EditorCompat {
        /**
         * Resolved once when the class loads; null when the Editor has no apply method.
         */
        private static final Method applyMethod = lookupApplyMethod();

        private static Method lookupApplyMethod() {
            Method applyMethod = null;
            try {
            	applyMethod = SharedPreferences.Editor.class.getMethod("apply");
            } catch (NoSuchMethodException e) {
                // The method was not found. Do nothing.
            }
            return applyMethod;
        }

        public static void applyOrCommit(SharedPreferences.Editor editor) {
            try {
                if (applyMethod != null) {
                	applyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException e) {
                // Ignore exception
            } catch (IllegalAccessException e) {
            	// Ignore exception
            } catch (InvocationTargetException e) {
            	// Ignore exception
            }
            // Reached when apply is unavailable or its reflective call threw. commit writes
            // synchronously, while apply queues the write.
            editor.commit();
        }
    }
}
