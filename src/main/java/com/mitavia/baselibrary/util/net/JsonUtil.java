package com.mitavia.baselibrary.util.net;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <pre>
 *     desc   : Json 数据与JavaBean转换工具类
 * </pre>
 */
public final class JsonUtil {

    private JsonUtil() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }


    /**
     * 将Json数据解析成 相应的映射对象
     *
     * @param json     Json数据
     * @param classOfT 映射对象的字节码
     * @param <T>      任意类型
     * @return 结构化的对象
     */
    public static <T> T fromJson(String json, Class<T> classOfT) {
        Gson gson = new Gson();
        T result = null;
        try {
            // Gson returns null for null or empty input, so a null result means either no input or
            // a parse failure, and callers cannot tell which.
            result = gson.fromJson(json, classOfT);
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 将Json数据解析成 相应的映射对象
     *
     * @param json    Json数据
     * @param typeOfT 映射的类型 new TypeToken<List<String>>{}.getType()
     * @param <T>     任意类型
     * @return 结构化的对象
     */
    public static <T> T fromJson(String json, Type typeOfT) {
        Gson gson = new Gson();
        T result = null;
        try {
            // Use this overload for generic targets such as List<String>. A Class loses the type
            // arguments, so elements would not be mapped to the intended type.
            result = gson.fromJson(json, typeOfT);
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 将JavaBean转换成 Json 字符串
     *
     * @param src Json 数据源
     * @return Json 字符串
     */
    public static String toJson(Object src) {
        // A new default Gson per call, so fields whose value is null are left out of the output.
        Gson gson = new Gson();
        return gson.toJson(src);
    }


    /**
     * 将JavaBean转换成 JsonObject 对象
     *
     * @param src Json 数据源
     * @return JsonObject 对象
     */
    public static JSONObject toJSONObject(Object src) {
        // Round trip through a string. A null src becomes "null" and an array-shaped src becomes
        // "[...]"; neither is a JSON object, so both give null.
        return toJSONObject(toJson(src));
    }

    /**
     * 将Json字符串转换成 JsonObject 对象
     *
     * @param json Json 字符串
     * @return JsonObject 对象
     */
    public static JSONObject toJSONObject(String json) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
