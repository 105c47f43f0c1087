/*
 * Persists small values and a serialized CustomersInfoBean in one SharedPreferences file named by
 * prefsName, opened in MODE_PRIVATE on every call. Every getter and setter, whether it takes an
 * Activity or a Context, uses that same file and one shared key space. Methods with different
 * names but the same value type are therefore interchangeable. Writes use commit, which finishes
 * the disk write on the calling thread before returning, and the boolean it returns is discarded.
 * Missing keys read back as 0, "" or false.
 */
package com.bellelor.ec.sign;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.bellelor.ec.main.personal.CustomersInfoBean;

public class PreferenceStore {

    /**
     * Every method passes this one name. Changing it moves all stored values to a different file,
     * and earlier values are no longer read.
     */
    public static final String prefsName = "";
    public static int getIntPreference(Activity activity, String key) {//key String的类型
        SharedPreferences sp = activity.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        // Returns 0 both for an absent key and for a stored 0, so the two cannot be told apart
        // here.
        return sp.getInt(key, 0);
    }

    /**
     * putInt unboxes the Integer, so a null value throws NullPointerException.
     */
    public static void putIntPreference(Activity activity, String key,
                                        Integer value) {
        SharedPreferences sp = activity.getSharedPreferences(prefsName,
                Context.MODE_PRIVATE);
        sp.edit().putInt(key, value).commit();
    }

    public static void putStringPreference(Activity activity, String key, String value) {
        SharedPreferences sp = activity.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        sp.edit().putString(key, value).commit();
    }

    public static String getStringPreference(Activity activity, String key) {//key String的类型
        SharedPreferences sp = activity.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        // An absent key comes back as an empty string, not null.
        return sp.getString(key, "");
    }

    /**
     * 保存选择的性别
     */
    public static void setSex(Activity activity, String str, String value) {
        // Writes value under the caller's key str, exactly as putStringValue would.
        SharedPreferences sp = activity.getSharedPreferences(prefsName,
                Context.MODE_PRIVATE);
        sp.edit().putString(str, value).commit();
    }

    public static String getStringValue(Activity activity, String key) {
        SharedPreferences first = activity.getSharedPreferences(prefsName,
                Context.MODE_PRIVATE);
        return first.getString(key, "");
    }

    public static void putStringValue(Activity activity, String key,String value) {
        SharedPreferences first = activity.getSharedPreferences(prefsName,
                Context.MODE_PRIVATE);
        first.edit().putString(key, value).commit();
    }

    public static String getStringEntry(Activity activity, String key) {//key String的类型
        SharedPreferences sp = activity.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return sp.getString(key, "");
    }

    /**
     * [存储条目数据]
     */
    public static void putStringEntry(Activity activity, String key, String value) {
        SharedPreferences first = activity.getSharedPreferences(prefsName,Context.MODE_PRIVATE);
        first.edit().putString(key, value).commit();
    }

    public static String getStringRecord(Activity activity, String key) {//key String的类型
        SharedPreferences sp = activity.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return sp.getString(key, "");
    }

    /**
     * Serializes the bean to JSON with Gson and stores that text under key. getCustomersInfo must
     * be called with the same key to read it back.
     */
    public static void saveCustomersInfo(Activity activity,String key, CustomersInfoBean customersInfo) {
        SharedPreferences sp = activity.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        com.google.gson.Gson gson = new com.google.gson.Gson();
        String customersInfoStr = gson.toJson(customersInfo);
        sp.edit().putString(key, customersInfoStr).commit();
    }

    /**
     * [获取保存在手机里面的个人信息]
     */
    public static CustomersInfoBean getCustomersInfo(Activity activity,String key) {
        SharedPreferences saveSpf = activity.getSharedPreferences(prefsName,Context.MODE_PRIVATE);
        String data = saveSpf.getString(key, "");
        com.google.gson.Gson gson = new com.google.gson.Gson();
        // The TypeToken's type is CustomersInfoBean itself, so the stored JSON is mapped straight
        // onto the bean.
        CustomersInfoBean customersInfo = (CustomersInfoBean) gson.fromJson(data, new com.google.gson.reflect.TypeToken<CustomersInfoBean>(){}.getType());
        return customersInfo;
    }

    public static boolean getBooleanPreference(Activity activity, String key) {//key String的类型
        SharedPreferences sp = activity.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return sp.getBoolean(key, false);
    }

    /**
     * Unboxing the Boolean means a null value throws NullPointerException.
     */
    public static void putBooleanPreference(Activity activity, String key, Boolean value) {
        SharedPreferences sp = activity.getSharedPreferences(prefsName,Context.MODE_PRIVATE);
        sp.edit().putBoolean(key, value).commit();
    }

    public static void clearPreferences(Activity activity, String key) {
        SharedPreferences sp = activity.getSharedPreferences(prefsName,Context.MODE_PRIVATE);
        // Removes every entry in the shared file, customer info included, so all getters return
        // their defaults afterward.
        sp.edit().clear().commit();
    }

    public static String getStringCache(Activity activity, String targetCacheKey) {
        SharedPreferences sp = activity.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return sp.getString(targetCacheKey, "");
    }

    /**
     * Stores jsonString as-is without parsing or checking it, so getStringCache returns exactly
     * what was stored.
     */
    public static void putStringCache(Activity activity, String targetCacheKey, String jsonString) {
        SharedPreferences sp = activity.getSharedPreferences(prefsName,Context.MODE_PRIVATE);
        sp.edit().putString(targetCacheKey, jsonString).commit();
    }

    /**
     * The Context variants use the same file as the Activity variants. A value put here is visible
     * to getStringValue and the other getters for the same key.
     */
    public static void putContextString(Context context, String key, String value) {
        SharedPreferences sp = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        sp.edit().putString(key, value).commit();
    }

    public static String getContextString(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return sp.getString(key, "");
    }

    public static void putContextStringValue(Context context, String key, String value) {
        SharedPreferences first = context.getSharedPreferences(prefsName,Context.MODE_PRIVATE);
        first.edit().putString(key, value).commit();
    }

    public static String getContextStringValue(Context context,String key) {
        SharedPreferences first = context.getSharedPreferences(prefsName,
                Context.MODE_PRIVATE);
        return first.getString(key, "");
    }
}
