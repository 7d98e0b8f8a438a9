package com.ralvenix.fwl.utils;

import common.helpers.base.Strings;

import com.ralvenix.fwl.FitnessApplication;

public final class StringResolver {

    /**
     * Returns the key itself when no string resource has that name.
     */
    public static String resolve(String key) {
        int resourceId = Strings.stringResId(key);
        return resourceId != 0 ? FitnessApplication.getInstance().getString(resourceId) : key;
    }
}
