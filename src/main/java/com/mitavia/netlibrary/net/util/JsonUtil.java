/*
 * Converts between JSON text and Java objects with Gson, and also into org.json JSONObject values.
 * Every method builds a fresh Gson, so no state is shared between calls. Parse failures are
 * printed and turned into a null result instead of being thrown to the caller.
 */
package com.mitavia.netlibrary.net.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Json工具类
 */
public final class JsonUtil {
    /**
     * Throwing here stops instantiation even through reflection, which keeps the class a holder of
     * static methods only.
     */
    private JsonUtil() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 将 json 字符串转换成 class 对象, 该对象为集合或对象
     */
    public static <T> T fromJson(String json, Class<T> classOfT) {
        // Stays null when parsing fails. Gson also yields null for a null or empty string, so
        // callers must null-check the result.
        T value = null;
        try {
            value = new Gson().fromJson(json, classOfT);
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * 将 json 字符串转换成 Type 对象, 该对象为集合或对象
     */
    public static <T> T fromJson(String json, Type typeOfT) {
        T value = null;
        try {
            value = new Gson().fromJson(json, typeOfT);
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * 将json对象转成json字符串
     */
    public static String toJson(Object object) {
        return new Gson().toJson(object);
    }

    /**
     * 将json对象转成JSONObject对象
     */
    public static JSONObject toJSONObject(Object object) {
        // Serializes with Gson, then parses that text. A List serializes to "[...]", which the
        // JSONObject constructor rejects, so the result is null. A String passed here typed as
        // Object becomes a quoted JSON string and also gives null.
        return toJSONObject(toJson(object));
    }

    /**
     * 将json字符串转成JSONObject对象
     */
    public static JSONObject toJSONObject(String object) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
