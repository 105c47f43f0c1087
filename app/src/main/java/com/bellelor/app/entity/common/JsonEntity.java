/*
 * Wraps a JSONObject so entity subclasses read and write fields through typed protected accessors
 * that delegate to org.json's opt and putOpt calls. A missing or mistyped key yields the org.json
 * default instead of an exception. The nested JList pairs a typed list of wrappers with a
 * JSONArray, building each wrapper by reflection from an array element.
 */
package com.bellelor.app.entity.common;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonEntity {
    /**
     * Backing object shared with callers: jsonObject() returns this same instance, so edits made
     * through either side are visible to both.
     */
    protected JSONObject inner;

    public JsonEntity(JSONObject json) {
        this.inner = json;
    }

    public JSONObject jsonObject() {
        return this.inner;
    }

    /**
     * The checked JSONException is swallowed so subclass setters need no try block; org.json's
     * putOpt skips the put when the name or the value is null.
     */
    protected void putOpt(String name, Object value) {
        try {
            inner.putOpt(name, value);
        } catch (JSONException e) {
        }
    }

    protected int optInt(String name) {
        return inner.optInt(name);
    }

    protected int optInt(String name, int fallback) {
        return inner.optInt(name, fallback);
    }

    protected long optLong(String name) {
        return inner.optLong(name);
    }

    protected long optLong(String name, long fallback) {
        return inner.optLong(name, fallback);
    }

    protected double optDouble(String name) {
        return inner.optDouble(name);
    }

    protected double optDouble(String name, double fallback) {
        return inner.optDouble(name, fallback);
    }

    protected boolean optBoolean(String name) {
        return inner.optBoolean(name);
    }

    protected boolean optBoolean(String name, boolean fallback) {
        return inner.optBoolean(name, fallback);
    }

    protected String optString(String name) {
        return inner.optString(name);
    }

    protected String optString(String name, String fallback) {
        return inner.optString(name, fallback);
    }

    protected JSONObject optJSONObject(String name) {
        return inner.optJSONObject(name);
    }

    protected JSONArray optJSONArray(String name) {
        return inner.optJSONArray(name);
    }

    @Override
    public String toString() {
        return inner.toString();
    }

    public static class JList<T extends JsonEntity> {
        private ArrayList<T> innerList;
        /**
         * The constructor keeps the caller's JSONArray rather than a copy, so add() appends to
         * that same array.
         */
        private JSONArray array;

        public JList() {
            innerList = new ArrayList<T>();
            array = new JSONArray();
        }

        /**
         * Each array element must be a JSONObject, and classT must have a public constructor
         * taking one; any failure, such as a missing constructor, is rethrown as
         * IllegalArgumentException. capacity only presizes the list.
         */
        public JList(int capacity, JSONArray array, Class<T> classT) {
            innerList = new ArrayList<T>(capacity);
            this.array = array;
            try {
                for (int i = 0; i < array.length(); i++)
                    innerList.add(classT.getConstructor(JSONObject.class).newInstance(array.getJSONObject(i)));
            } catch (Exception e) {
                throw new IllegalArgumentException(e);
            }
        }

        public int size() {
            return innerList.size();
        }

        public T get(int index) {
            return innerList.get(index);
        }

        public void add(T obj) {
            innerList.add(obj);
            array.put(obj.jsonObject());
        }

        public void clear() {
            innerList.clear();
            array = new JSONArray();
        }

        /**
         * Unlike add(), this adds to the typed list only, so size() can then exceed the
         * JSONArray's length.
         */
        public void addInitial(T obj){
            innerList.add(obj);
        }
    }
}
