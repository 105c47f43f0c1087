/*
 * Base for converters that turn a JSON string into list entries. Callers set the JSON first and
 * then call convert, which subclasses implement and which can fill the shared entities list.
 */
package com.bellelor.ec.ui.recycler;

import java.util.ArrayList;

/**
 * 把接口返回的JSON转换成列表条目
 */
public abstract class DataConverter {

    protected final ArrayList<MultipleItemEntity> entities = new ArrayList<>();
    private String jsonData = null;

    public abstract ArrayList<MultipleItemEntity> convert();

    public DataConverter setJsonData(String json) {
        this.jsonData = json;
        return this;
    }

    /**
     * Throws on null or zero-length data, so setJsonData must run before this is called.
     */
    protected String getJsonData() {
        if (jsonData == null || jsonData.isEmpty()) {
            throw new NullPointerException("DATA IS NULL!");
        }
        return jsonData;
    }

    /**
     * Empties the shared entities list so it can be filled again.
     */
    public void clear() {
        entities.clear();
    }
}
