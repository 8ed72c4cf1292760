/*
 * Callback with one method, responseget, that takes a JSONObject and returns Void.
 */
package com.jaldatia.akenterprise;

import org.json.JSONObject;

public interface deligate {
    public Void responseget(JSONObject object);
}
