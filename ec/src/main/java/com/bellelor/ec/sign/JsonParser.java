/*
 * Wraps fastjson so that each parse failure is printed and swallowed instead of thrown. Callers
 * get a fallback value back and must check it, because no exception reaches them.
 */
package com.bellelor.ec.sign;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JsonParser {

    /**
     * Returns null when parsing throws, because t is only reassigned by a call that succeeds.
     */
    public static <T> T parseObject(String jsonString, Class<T> clazz) {
        T t = null;
        try {
            t = JSON.parseObject(jsonString, clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }

    /**
     * If parseArray throws, the caller gets the empty list created here, because the assignment
     * never happens.
     */
    public static <T> List<T> parseArray(String jsonString, Class<T> clazz) {
        List<T> list = new ArrayList<>();
        try {
            list = JSON.parseArray(jsonString, clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public static List<Map<String, Object>> parseMapList(String jsonString) {
        List<Map<String, Object>> maps = new ArrayList<>();
        try {
            // The anonymous TypeReference subclass keeps the generic List<Map<String, Object>>
            // type at runtime, so fastjson builds maps rather than one fixed class.
            maps = JSON.parseObject(jsonString, new TypeReference<List<Map<String, Object>>>() {
            });
        } catch (Exception e) {
            // 解析失败时返回空列表
            e.printStackTrace();
        }
        return maps;
    }

    public static Map<String, Object> parseMap(String jsonString) {
        Map<String, Object> map = new HashMap<>();
        try {
            map = JSON.parseObject(jsonString, new TypeReference<Map<String, Object>>() {
            });
        } catch (Exception e) {
            // 解析失败时返回空 Map
            e.printStackTrace();
        }
        return map;
    }
}
