/*
 * Helpers for reading a raw resource into a string and for tinting drawables and view backgrounds
 * with a colour.
 */
package com.ralvenix.fwl.utils;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.graphics.drawable.DrawableCompat;

import com.ralvenix.fwl.FitnessApplication;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class ThemeTintUtils {

     /**
      * Reads one byte at a time and decodes the collected bytes with the platform default charset.
      * If an IOException occurs, whatever was read before it is returned.
      */
     public static String readRawResource(int resId) {
        final InputStream inputStream = FitnessApplication.getInstance().getResources().openRawResource(resId);
        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            int i = inputStream.read();
            while (i != -1) {
                byteArrayOutputStream.write(i);
                i = inputStream.read();
            }
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return byteArrayOutputStream.toString();
    }

    public static void applyColorFilter(final Drawable drawable,
                                        final int color, final boolean mutate) {
        // A colour of 0 or a null drawable leaves the drawable untouched.
        if (color == 0 || drawable == null) return;
        // mutate gives this drawable its own state, so the filter does not change other drawables
        // loaded from the same resource.
        if (mutate) drawable.mutate();
        // SRC_IN keeps the drawable's alpha and replaces its colour, so the icon keeps its shape
        // in the new colour.
        drawable.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
    }

    public static void tintDrawable(final Drawable drawable, final int color) {
        applyColorFilter(drawable, color, true);
    }

    public static void tintBackground(final View view, final int color) {
        // The DrawableCompat wrapper makes setTint work on older API levels, and the wrapped
        // drawable then becomes the view's background.
        final Drawable wrappedBackground = DrawableCompat.wrap(view.getBackground());
        DrawableCompat.setTint(wrappedBackground, color);
        view.setBackground(wrappedBackground);
    }
}
