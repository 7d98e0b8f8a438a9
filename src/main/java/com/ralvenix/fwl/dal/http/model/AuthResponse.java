/*
 * Holds an authentication reply parsed by Gson: a cookie name, a session id and an expiry time.
 * The fields are exposed read-only through getters, and toString prints them one by one.
 */
package com.ralvenix.fwl.dal.http.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class AuthResponse {
    @SerializedName("cookie_name")
    private String cookieName;
    /**
     * This field has no SerializedName, so Gson matches it by its own name, expires.
     */
    private Date expires;
    @SerializedName("session_id")
    private String sessionId;

    public String getCookieName() {
        return cookieName;
    }

    public Date getExpires() {
        return expires;
    }

    public String getSessionId() {
        return sessionId;
    }

    @Override
    public String toString() {
        return "AuthResponse{" +
                "expires=" + expires +
                ", cookieName='" + cookieName + '\'' +
                ", sessionId='" + sessionId + '\'' +
                '}';
    }
}
