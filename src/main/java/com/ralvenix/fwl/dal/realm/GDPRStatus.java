/*
 * Realm record of consent acceptance, kept in two copies, one local and one from the server, each
 * with its own update time stored as a Double. Boxed types let each field stay null, and the
 * no-arg constructor leaves all four fields null.
 */
package com.ralvenix.fwl.dal.realm;

import io.realm.RealmObject;

public class GDPRStatus extends RealmObject {
    private Boolean isLocalAccepted;
    private Boolean isServerAccepted;
    private Double localAcceptUpdateTime;
    private Double serverAcceptUpdateTime;

    public GDPRStatus() {
    }

    /**
     * Sets all four fields in one call; any argument may be null.
     */
    public GDPRStatus(Boolean isLocalAccepted, Boolean isServerAccepted, Double localAcceptUpdateTime, Double serverAcceptUpdateTime) {
        this.isLocalAccepted = isLocalAccepted;
        this.isServerAccepted = isServerAccepted;
        this.localAcceptUpdateTime = localAcceptUpdateTime;
        this.serverAcceptUpdateTime = serverAcceptUpdateTime;
    }

    public Double getLocalAcceptUpdateTime() {
        return localAcceptUpdateTime;
    }

    public void setLocalAcceptUpdateTime(Double localAcceptUpdateTime) {
        this.localAcceptUpdateTime = localAcceptUpdateTime;
    }

    public Double getServerAcceptUpdateTime() {
        return serverAcceptUpdateTime;
    }

    public void setServerAcceptUpdateTime(Double serverAcceptUpdateTime) {
        this.serverAcceptUpdateTime = serverAcceptUpdateTime;
    }

    /**
     * Returns the boxed value as is; a caller that unboxes it into a boolean while it is still
     * null gets a NullPointerException.
     */
    public Boolean isLocalAccepted() {
        return isLocalAccepted;
    }

    public void setLocalAccepted(Boolean localAccepted) {
        isLocalAccepted = localAccepted;
    }

    /**
     * Same null rule as isLocalAccepted: unboxing a null server flag throws NullPointerException.
     */
    public Boolean isServerAccepted() {
        return isServerAccepted;
    }

    public void setServerAccepted(Boolean serverAccepted) {
        isServerAccepted = serverAccepted;
    }

}
