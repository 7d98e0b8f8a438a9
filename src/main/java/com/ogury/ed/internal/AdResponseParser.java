/*
 * Declares, without any implementation, operations that build AdResult and AdUnit values from a
 * response string, an id or a JSONObject, including a fallback variant and an error-reporting
 * hook.
 */
package com.ogury.ed.internal;

import io.presage.core.PresageManager;

import org.json.JSONException;
import org.json.JSONObject;

public interface AdResponseParser {
    AdResult parseResponse(AdContext adContext, PresageManager presageManager, String adId, AdCallback callback) throws JSONException;

    AdUnit parseAdUnit(String adId);

    AdResult parseAdResultString(String response);

    AdUnit parseAdUnitJson(JSONObject json);

    AdUnit parseFallbackAdUnit(JSONObject json);

    AdResult parseAdResult(JSONObject json);

    void reportError(String errorMessage);
}
