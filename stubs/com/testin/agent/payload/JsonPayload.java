/*
 * Stand-in for Testin Bugout's report payload (the crash service can't be reached here).
 */
package com.testin.agent.payload;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonPayload {

    private String type;
    private Object content;

    public void setType(String type) {
        this.type = type;
    }

    public void setContent(Object content) {
        this.content = content;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("type", type);
            json.put("content", content);
        } catch (JSONException e) {
            // Only a null key throws.
        }
        return json;
    }
}
