package com.ralvenix.fwl.dal.http.model;

import com.google.gson.annotations.SerializedName;

/**
 * The server's GDPR consent state: whether consent was given, and when (seconds since the epoch).
 */
public class GDPRComplienceResponse {
    @SerializedName("GDPR_compliance")
    public Boolean isGDPRComplience;
    public Double timestamp;
}
