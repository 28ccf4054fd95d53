/*
 * Wraps one shared static Gson to turn maps and objects into JSON, and JSON back into a given
 * class. jsonObj logs a parse failure and returns null, while jsonObjWithEx passes the exception
 * to the caller.
 */
package com.valvavan.nybtc.util;

import com.google.gson.Gson;

import java.util.Map;

public class JsonUtil {

    private Map<String, Object> map;
    private static Gson gson = new Gson();
    private static JsonUtil jsonUtil;

    private JsonUtil(){
        gson=new Gson();
    }

    /**
     * The synchronized lazy singleton creates one instance on first call. That constructor also
     * replaces the static gson with a new Gson.
     */
    public static synchronized JsonUtil getInstance(){
        if(jsonUtil==null){
            jsonUtil=new JsonUtil();
        }
        return jsonUtil;
    }


    public static String mapJsonString(Map map){
        return gson.toJson(map);
    }

    public static String objJsonString(Object obj){
        return gson.toJson(obj);
    }


    /**
     * Any exception is logged under tag "kkk" and turned into null, so callers must check for
     * null.
     */
    public static <T> T jsonObj(String jsonS,Class<T> cl){
        try{
            return gson.fromJson(jsonS,cl);
        }catch (Exception e){
            LogUtils.e("kkk","...json异常:"+e.getMessage());
            return null;
        }
    }

    public static <T> T jsonObjWithEx(String jsonS,Class<T> cl)throws Exception{
            return gson.fromJson(jsonS,cl);
    }


}
