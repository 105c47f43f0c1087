/*
 * Keeps two process-wide string maps of search filter entries, one for advanced search and one for
 * select options, as static fields that every caller shares. The add and remove methods create a
 * map on first use, so they never fail on null. The setters can swap in any map, including null.
 * The instance getters return whatever map is held at the time, which is null before any add,
 * remove or set.
 */
package com.bellelor.lib.util;

import java.io.Serializable;
import java.util.HashMap;

public class SearchFilterManager implements Serializable
{
    private static final long serialVersionUID = 9085191481859890200L;
    
    /**
     * Shared by all callers and null until the first add, remove or set; being static, it is not
     * written out when an instance is serialized.
     */
    public static HashMap<String, String> advancedSearchHashMap;
    
    public static HashMap<String, String> selectOptionHashMap;
    
    public static void AddAdvancedSearchHashMap(final String keyString, final String valueString)
    {
        if (advancedSearchHashMap == null)
        {
            advancedSearchHashMap = new HashMap<String, String>();
        }
        
        // Put overwrites, so the latest value for a key wins, unlike AddSelectOptionHashMap which
        // keeps the first.
        advancedSearchHashMap.put(keyString, valueString);
    }
    
    /**
     * Removes the given key from the advanced search map.
     * 
     * @param keyString
     */
    public static void replaceAdvancedSearchHashMap(final String keyString)
    {
        if (advancedSearchHashMap == null)
        {
            advancedSearchHashMap = new HashMap<String, String>();
        }
        
        advancedSearchHashMap.remove(keyString);
    }
    
    /**
     * @param catetgoryHashMap the catetgoryHashMap to set
     */
    public static void setAdvancedSearchHashMap(final HashMap<String, String> catetgoryHashMap)
    {
        advancedSearchHashMap = catetgoryHashMap;
    }
    
    /**
     * 
     * @return advancedSearchHashMap
     */
    public HashMap<String, String> getAdvancedSearchHashMap()
    {
        return advancedSearchHashMap;
    }
    
    /**
     * 
     * @return selectOptionHashMap
     */
    public HashMap<String, String> getSelectOptionHashMap()
    {
        return selectOptionHashMap;
    }
    
    /**
     * Adds the entry only if the key is not present yet.
     * 
     * @param keyString
     * @param valueString
     */
    public static void AddSelectOptionHashMap(final String keyString, final String valueString)
    {
        if (selectOptionHashMap == null)
        {
            selectOptionHashMap = new HashMap<String, String>();
        }
        
        // Keeps the first value for a key: adding a and then b under the same key leaves a.
        if (!selectOptionHashMap.containsKey(keyString))
        {
            selectOptionHashMap.put(keyString, valueString);
        }
    }
    
    /**
     * 
     * @param selectOptionHashMap
     */
    public static void setSelectOptionHashMap(final HashMap<String, String> selectOptionHashMap)
    {
        SearchFilterManager.selectOptionHashMap = selectOptionHashMap;
    }
    
    /**
     * Removes the given key from the select option map.
     * 
     * @param keyString
     */
    public static void replaceSelectOptionHashMap(final String keyString)
    {
        if (selectOptionHashMap == null)
        {
            selectOptionHashMap = new HashMap<String, String>();
        }
        
        // Removing a key that is absent leaves the map unchanged.
        selectOptionHashMap.remove(keyString);
    }
}
