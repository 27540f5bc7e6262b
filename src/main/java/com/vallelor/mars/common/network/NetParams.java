/*
 * Wraps a JSONObject so request fields can be added in one chained call. Each put writes into the
 * same object and returns this. A JSONException is logged and dropped, so a failed put leaves the
 * chain going without that field. toJSON hands back that same live object, so later puts still
 * show in it. The constructor is protected, so only subclasses or this package can create
 * instances.
 */
package com.vallelor.mars.common.network;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于处理请求参数
 */

public class NetParams {

    private static final String TAG = "NetParams";
    /**
     * The wrapped object is owned by this instance from construction on, and every put changes it
     * in place.
     */
    private final JSONObject mData;

    protected NetParams(JSONObject data) {
        this.mData = data;
    }

    public JSONObject toJSON() {
        return this.mData;
    }

    public NetParams put(String key, String value) {
        try {
            this.mData.put(key, value);
        } catch (JSONException ex) {
            Log.e(TAG, ex.toString());
        }
        return this;
    }

    public NetParams put(String key, int value) {
        try {
            this.mData.put(key, value);
        } catch (JSONException ex) {
            Log.e(TAG, ex.toString());
        }
        return this;
    }

    public NetParams put(String key, boolean value) {
        try {
            this.mData.put(key, value);
        } catch (JSONException ex) {
            Log.e(TAG, ex.toString());
        }
        return this;
    }

    public NetParams put(String key, long value) {
        try {
            this.mData.put(key, value);
        } catch (JSONException ex) {
            Log.e(TAG, ex.toString());
        }
        return this;
    }

    /**
     * org.json rejects NaN and infinite doubles with a JSONException. Here that only logs the
     * error, and the key is left unset.
     */
    public NetParams put(String key, double value) {
        try {
            this.mData.put(key, value);
        } catch (JSONException ex) {
            Log.e(TAG, ex.toString());
        }
        return this;
    }

    @Override
    public String toString() {
        return this.mData.toString();
    }
}
