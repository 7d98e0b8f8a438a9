/*
 * Returns the size unchanged, so applyScale(12f) yields 12f.
 */
package com.ralvenix.fwl.utils;

public class DimensionScaler {

    public float applyScale(float size) {
        return size;
    }
}
