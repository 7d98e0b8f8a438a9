/*
 * Bundles seven values, all held as Strings: user id, username, device id, mix access, credits,
 * user token and token expiration. No number or date parsing happens here, and each field has its
 * own getter and setter.
 */
package com.quamevio.sdk.api.models.post;

public class PostUserLogin {
    private String user_id;
    private String username;
    private String device_id;
    private String mix_access;
    private String credits;
    private String user_token;
    private String token_expiration;

    /**
     * All seven parameters are Strings, so arguments given in the wrong order still compile and
     * land in the wrong fields. A null argument is stored as given.
     */
    public PostUserLogin(String userId, String username, String deviceId, String mixAccess, String credits, String userToken, String tokenExpiration) {
        this.user_id = userId;
        this.username = username;
        this.device_id = deviceId;
        this.mix_access = mixAccess;
        this.credits = credits;
        this.user_token = userToken;
        this.token_expiration = tokenExpiration;
    }

    public String getCredits() {
        return credits;
    }

    public String getDevice_id() {
        return device_id;
    }

    public String getMix_access() {
        return mix_access;
    }

    /**
     * Returns the expiration exactly as stored; nothing here compares it with the current time.
     */
    public String getToken_expiration() {
        return token_expiration;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUser_token() {
        return user_token;
    }

    public String getUsername() {
        return username;
    }

    public void setCredits(String credits) {
        this.credits = credits;
    }

    public void setDevice_id(String deviceId) {
        this.device_id = deviceId;
    }

    public void setMix_access(String mixAccess) {
        this.mix_access = mixAccess;
    }

    public void setToken_expiration(String tokenExpiration) {
        this.token_expiration = tokenExpiration;
    }

    public void setUser_id(String userId) {
        this.user_id = userId;
    }

    public void setUser_token(String userToken) {
        this.user_token = userToken;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
