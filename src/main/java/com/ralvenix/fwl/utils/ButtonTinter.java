/*
 * Applies a single-colour background tint through ViewCompat, which also handles older platform
 * versions; the background drawable itself stays.
 */
package com.ralvenix.fwl.utils;

import android.content.res.ColorStateList;
import android.view.View;

import androidx.core.view.ViewCompat;

/**
 * Tints a button's background with one colour.
 */
public final class ButtonTinter {
    private ButtonTinter() {
    }

    public static void tint(View button, int color) {
        ViewCompat.setBackgroundTintList(button, ColorStateList.valueOf(color));
    }
}
