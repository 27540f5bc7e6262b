/*
 * Builds a query string from the keys of toJSON(), encoding each value as UTF-8.
 */
package com.vallelor.mars.common.network;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;

/**
 * Parameters of a GET request; toString gives them as a query string (without the "?").
 */
public class GETParams extends NetParams {

    public GETParams() {
        super(new JSONObject());
    }

    @Override
    public String toString() {
        StringBuilder query = new StringBuilder();
        Iterator<String> keys = toJSON().keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // The separator goes before every key but the first, so params page=1 and q="a b" give
            // "page=1&q=a+b" in key order, and no params give "".
            if (query.length() > 0) {
                query.append('&');
            }
            try {
                // Only values are encoded; keys are written as they stand.
                query.append(key).append('=')
                        .append(URLEncoder.encode(String.valueOf(toJSON().opt(key)), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return query.toString();
    }
}
