/*
 * Builds the parameter maps used by the Retrofit APIs, filling in the current user id or hospital
 * id and the token read from UserSession on each call. It also holds a single Gson instance shared
 * by callers. Keys mostly come from TagName, except in the variants that use the server's own
 * names.
 */
package com.solrevik.common.frame.retrofit.entity;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.google.gson.Gson;
import com.solrevik.common.frame.retrofit.api.TagName;
import com.solrevik.common.util.user.UserSession;

import java.util.HashMap;

public class MapFactory {
    /**
     * The Gson instance is created on the first getGson call and reused afterwards.
     */
    private static Gson gson;

    private MapFactory() {
        throw new IllegalStateException("No instances!");
    }
    /**
     * 生成含有用户id和token的参数map
     * @param context
     * @return
     */
    public static ArrayMap<String,Object> getUserMap(Context context){
        // A new map is built on each call. Callers can add their own entries without affecting
        // other requests.
        ArrayMap<String, Object> objectMap = new ArrayMap<>();
        objectMap.put(TagName.userId, UserSession.getCurrentUser(context));
        objectMap.put(TagName.token, UserSession.getUserToken(context));

        return objectMap;
    }
    
    /**
     * This variant puts the user id under "id" instead of "userId", for endpoints that expect that
     * key.
     */
    public static ArrayMap<String,Object> getUserMap1(Context context){
        ArrayMap<String, Object> objectMap = new ArrayMap<>();
        objectMap.put("id", UserSession.getCurrentUser(context));
        objectMap.put(TagName.token, UserSession.getUserToken(context));

        return objectMap;
    }
    
    
    /**
     * It holds the same content as getUserMap but in a java.util.HashMap, for callers that need
     * that type.
     */
    public static HashMap<String,Object> getUserHashMap(Context context){
    	HashMap<String, Object> objectMap = new HashMap<>();
        objectMap.put(TagName.userId, UserSession.getCurrentUser(context));
        objectMap.put(TagName.token, UserSession.getUserToken(context));

        return objectMap;
    }

    /**
     * The result always has four entries: pageNo and pageSize plus userId and token.
     */
    public static ArrayMap<String,Object> getPageMap(Context context, int pageNo, int pageSize){
        ArrayMap<String,Object> objectMap = new ArrayMap<>();

        objectMap.put(TagName.pageNo, pageNo);
        objectMap.put(TagName.pageSize, pageSize);
        objectMap.put(TagName.userId, UserSession.getCurrentUser(context));
        objectMap.put(TagName.token, UserSession.getUserToken(context));

        return objectMap;
    }

    /**
     * This variant uses the keys "page" and "rows", and the hospital id in place of the user id.
     * With pageNo 2 and pageSize 10 it yields page=2, rows=10, hospitalId, token.
     */
    public static ArrayMap<String,Object> getHealthPageMap(Context context, int pageNo, int pageSize){
        ArrayMap<String,Object> objectMap = new ArrayMap<>();

        objectMap.put("page", pageNo);
        objectMap.put("rows", pageSize);
        objectMap.put("hospitalId", UserSession.getHospitalId(context));
        objectMap.put(TagName.token, UserSession.getUserToken(context));

        return objectMap;
    }

    /**
     * The entries match getPageMap and differ only in insertion order.
     */
    public static ArrayMap<String,Object> getUserPageMap(Context context, int pageNo, int pageSize){
        ArrayMap<String,Object> objectMap = new ArrayMap<>();

        objectMap.put(TagName.userId, UserSession.getCurrentUser(context));
        objectMap.put(TagName.pageNo, pageNo);
        objectMap.put(TagName.pageSize, pageSize);
        objectMap.put(TagName.token, UserSession.getUserToken(context));

        return objectMap;
    }

    public static Gson getGson(){
        if (gson == null){
            gson = new Gson();
        }

        return gson;
    }
}
