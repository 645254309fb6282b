/*
 * Converts objects to JSON, and JSON arrays to string lists, using one shared Gson instance.
 */
package com.solrevik.common.util.json;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * json 与对象、字符串列表的转换
 */
public class JsonUtil {
    private static final Gson gson = new Gson();

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    /**
     * json 字符串数组转为列表，不是 json 数组时返回空列表
     */
    public static ArrayList<String> parseStringList(String json) {
        try {
            ArrayList<String> list = gson.fromJson(json, new TypeToken<ArrayList<String>>() {
            }.getType());
            // Gson returns null for null input, and that case also becomes an empty list.
            // Malformed JSON, or JSON that is not an array (such as an object), throws a
            // JsonParseException subclass and likewise yields an empty list.
            return list == null ? new ArrayList<String>() : list;
        } catch (JsonParseException e) {
            return new ArrayList<String>();
        }
    }
}
