/*
 * Pairs a user id with a mix id, both plain ints, set by the constructor and changeable afterwards
 * through the setters.
 */
package com.quamevio.sdk.api.models.post;

public class PostMixAccess {
    private int user_id;
    private int mix_id;

    public PostMixAccess(int userId, int mixId) {
        this.user_id = userId;
        this.mix_id = mixId;
    }

    public int getMix_id() {
        return mix_id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setMix_id(int mixId) {
        this.mix_id = mixId;
    }

    public void setUser_id(int userId) {
        this.user_id = userId;
    }
}
