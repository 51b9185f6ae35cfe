/*
 * Base for model classes: each instance holds its own NetWorkManager, which connectionStop
 * forwards to. It also has helpers to read JSON fields, format numeric strings and fill request
 * maps.
 */
package com.qualeria.culturalBS.base;

import android.util.Log;

import com.qualeria.culturalBS.network.NetWorkManager;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseModel {


    public NetWorkManager networkManager = NetWorkManager.builder();

    /**
     * Returns null for a null json or key, the field's string when present and non-null, and an
     * empty string when the key is absent, JSON null or unreadable.
     */
    protected String getString(JSONObject json, String key) {
        if (json == null || key == null) {
            return null;
        }

        String result = "";

        try {
            if (json.has(key) && !json.isNull(key)) {
                return json.getString(key);
            }
        } catch (JSONException e) {
            Log.d("解析json错误", "key:" + key);
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Truncates toward zero and pads one-character results, e.g. "7.9" gives "07" and "12" gives
     * "12"; null, empty or "null" give "0".
     */
    public String getInteger(String jsonString) {
        String val = "";
        if (jsonString != null && !jsonString.equals("") && !jsonString.equals("null")) {
            double number = Double.parseDouble(jsonString);
            Integer i = (int) number;
            val += i;
            if (val.length() == 1) {
                val = "0" + val;
            }

        } else {
            val = "0";
        }

        return val;
    }


    public void putMap(Map<String, String> map, String key, String value) {
        if (value != null) {
            map.put(key, value);
        }
    }

    public void connectionStop() {
        // 断开连接
        if (networkManager != null) {
            networkManager.connectionStop();
        }
    }
}
