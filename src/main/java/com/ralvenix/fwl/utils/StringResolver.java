package com.ralvenix.fwl.utils;

import c.h.b.m;

import com.ralvenix.fwl.FitnessApplication;

public final class StringResolver {

    /**
     * Returns the key itself when m.e(key) yields 0.
     */
    public static String resolve(String key) {
        int resourceId = m.e(key);
        return resourceId != 0 ? FitnessApplication.getInstance().getString(resourceId) : key;
    }
}
