package com.ralvenix.fwl.core.signin;

import com.ralvenix.fwl.model.Gender;

import java.util.Date;

/**
 * The birth date and gender that the signed-in account's provider reports. No provider here
 * reports them, so both are unknown (null) and the survey starts from its own defaults.
 */
public final class UserProfile {
    private static final UserProfile INSTANCE = new UserProfile();

    public static UserProfile getInstance() {
        return INSTANCE;
    }

    public Date getBirthDate() {
        return null;
    }

    public Gender getGender() {
        return null;
    }
}
