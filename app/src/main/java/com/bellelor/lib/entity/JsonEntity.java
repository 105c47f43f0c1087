/*
 * Wraps an org.json JSONObject so that subclasses read fields through opt accessors, which return
 * defaults instead of throwing, and write fields through putOpt. JList keeps a typed list of such
 * entities beside a JSONArray. Its array constructor builds each element by reflection. The add
 * method appends to both the list and the array, while addInitial changes only the list.
 */
package com.bellelor.lib.entity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonEntity {

	static public class JList<T extends JsonEntity> {
		private ArrayList<T> innerList;
		private JSONArray array;

		public JList() {
			innerList = new ArrayList<T>();
			array = new JSONArray();

		}
		@SuppressWarnings("unchecked")
		public JList(int capacity, JSONArray array, Class<T> classT) {
			innerList = new ArrayList<T>(capacity);
			this.array = array;

			try {
				for (int i = 0; i < array.length(); ++i)
				{					
						// classT needs a public constructor taking a JSONObject. A missing
						// constructor or an element that is not an object becomes an
						// IllegalArgumentException, so one bad element fails the whole list.
						innerList.add(classT.getConstructor(JSONObject.class).newInstance(array.getJSONObject(i)));
				}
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

		public void add(T item) {
			innerList.add(item);
			array.put(item.jsonObject());
		}

		public void clear() {
			innerList.clear();
			// The array is replaced rather than emptied, so a JSONArray passed to the constructor
			// keeps its elements.
			array = new JSONArray();
		}

		public void addInitial(T item) {
			innerList.add(item);
		}
	}

	protected JSONObject inner;

	public JsonEntity(JSONObject json) {
		inner = json;
	}

	public JSONObject jsonObject() {
		return inner;
	}

	protected void putOpt(String key, Object value) {
		try {
			// A null key or value makes putOpt do nothing. A JSONException, such as one raised for
			// a NaN number, is swallowed so that setters never throw.
			inner.putOpt(key, value);
		} catch (JSONException e) {
		}
	}

	protected int optInt(String key) {
		return inner.optInt(key);
	}

	protected int optInt(String key, int defaultValue) {
		return inner.optInt(key, defaultValue);
	}

	protected long optLong(String key) {
		return inner.optLong(key);
	}

	protected long optLong(String key, long defaultValue) {
		return inner.optLong(key, defaultValue);
	}

	protected double optDouble(String key) {
		return inner.optDouble(key);
	}

	protected double optDouble(String key, double defaultValue) {
		return inner.optDouble(key, defaultValue);
	}

	protected boolean optBoolean(String key) {
		return inner.optBoolean(key);
	}

	protected boolean optBoolean(String key, boolean defaultValue) {
		return inner.optBoolean(key, defaultValue);
	}

	protected String optString(String key) {
		return inner.optString(key);
	}

	protected String optString(String key, String defaultValue) {
		return inner.optString(key, defaultValue);
	}

	protected JSONObject optJSONObject(String key) {
		return inner.optJSONObject(key);
	}

	protected JSONArray optJSONArray(String key) {
		return inner.optJSONArray(key);
	}

	@Override
	public String toString() {
		return inner.toString();
	}

}
