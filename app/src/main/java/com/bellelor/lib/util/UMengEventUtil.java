package com.bellelor.lib.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public final class UMengEventUtil
{
    
    /**
     * add specific event
     * 
     * @param context 上下文
     * @param eventId 事件id
     * @param eventKey 事件工厂列表
     * @param eventValue 事件
     */
    public static void addEvent(final Context context, final String eventId, final String eventKey,
            final String eventValue)
    {
        if (StringUtil.isEmpty(eventId) || StringUtil.isEmpty(eventKey) || StringUtil.isEmpty(eventValue))
        {
            return;
        }
        
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put(eventKey, eventValue);
        
        MobclickAgent.onEvent(context, eventId, hashMap);
    }
    
    /**
     * add specific event
     * 
     * @param context 上下文
     * @param eventId 事件id
     * @param hashMap 事件参数
     */
    public static void addEvent(final Context context, final String eventId, final HashMap<String, String> hashMap)
    {
        if (StringUtil.isEmpty(eventId) || null == hashMap || hashMap.size() == 0)
        {
            return;
        }
        
        MobclickAgent.onEvent(context, eventId, hashMap);
    }
    
    /**
     * add specific event
     * 
     * @param context 上下文
     * @param eventId 事件id
     */
    public static void addEvent(final Context context, final String eventId)
    {
        if (StringUtil.isEmpty(eventId))
        {
            return;
        }
        
        MobclickAgent.onEvent(context, eventId);
    }
    
    /**
     * add specific event
     * 
     * @param context 上下文
     * @param eventIdRes 事件id资源
     */
    public static void addEvent(final Context context, final int eventIdRes)
    {
        final String eventId = context.getString(eventIdRes);
        
        addEvent(context, eventId);
    }
    
    /**
     * add specific event
     * 
     * @param context 上下文
     * @param eventIdRes 事件id资源
     * @param eventKeyRes 事件key资源
     * @param eventValueRes 事件value资源
     */
    public static void addEvent(final Context context, final int eventIdRes, final int eventKeyRes,
            final int eventValueRes)
    {
        final String eventId = context.getString(eventIdRes);
        final String eventKey = context.getString(eventKeyRes);
        final String eventValue = context.getString(eventValueRes);
        
        addEvent(context, eventId, eventKey, eventValue);
    }
}
