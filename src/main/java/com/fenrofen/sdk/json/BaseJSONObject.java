package com.fenrofen.sdk.json;

import com.fenrofen.sdk.utils.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * A JSONObject whose child objects come back as BaseJSONObject and whose put methods throw no
 * checked exception.
 */
public class BaseJSONObject extends JSONObject {
    private static final String TAG = "BaseJSONObject";

    public BaseJSONObject() {
        super();
    }

    public BaseJSONObject(String json) throws JSONException {
        super(json);
    }

    /**
     * Shallow copy of another object: nested values are shared, not copied.
     */
    private BaseJSONObject(JSONObject source) {
        super();
        Iterator<String> keys = source.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            put(key, source.opt(key));
        }
    }

    /**
     * Returns the child object under name, or null when it is absent or not an object. A plain
     * child is replaced in this object by the returned BaseJSONObject, so writes through the child
     * show up when this object is printed.
     */
    public BaseJSONObject optBaseJSONObject(String name) {
        Object value = opt(name);
        if (value instanceof BaseJSONObject) {
            return (BaseJSONObject) value;
        }
        if (value instanceof JSONObject) {
            BaseJSONObject child = new BaseJSONObject((JSONObject) value);
            put(name, child);
            return child;
        }
        return null;
    }

    /**
     * Returns the child array under name, or null when it is absent or not an array.
     */
    public JSONArray optBaseJSONArray(String name) {
        return optJSONArray(name);
    }

    /**
     * A null name is logged and ignored, as in every put below.
     */
    @Override
    public BaseJSONObject put(String name, long value) {
        try {
            super.put(name, value);
        } catch (JSONException e) {
            Logger.e(TAG, e.getMessage());
        }
        return this;
    }

    @Override
    public BaseJSONObject put(String name, int value) {
        try {
            super.put(name, value);
        } catch (JSONException e) {
            Logger.e(TAG, e.getMessage());
        }
        return this;
    }

    /**
     * Also taken by String values. A null value removes the name; a NaN or infinite number is
     * logged and ignored.
     */
    @Override
    public BaseJSONObject put(String name, Object value) {
        try {
            super.put(name, value);
        } catch (JSONException e) {
            Logger.e(TAG, e.getMessage());
        }
        return this;
    }
}
