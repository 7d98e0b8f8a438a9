/*
 * Tints the icon of each item in the menu with a colour filter and sets the tinted drawable back
 * on its item. Items without an icon are skipped.
 */
package com.ralvenix.fwl.utils;

import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.MenuItem;

public final class MenuUtils {

    public static void tintMenuIcons(final Menu menu, final int iconColor) {
        for (int idx = 0; idx < menu.size(); idx++) {
            MenuItem menuItem = menu.getItem(idx);
            Drawable drawable = menuItem.getIcon();
            if (drawable != null) {
                ThemeTintUtils.tintDrawable(drawable, iconColor);
                menuItem.setIcon(drawable);
            }
        }
    }

}
