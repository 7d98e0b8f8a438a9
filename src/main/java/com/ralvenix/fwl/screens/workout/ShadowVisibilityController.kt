/*
 * Shows or hides the top and bottom edge shadows from a pair of flags, first for top and second
 * for bottom, where true means VISIBLE and false means INVISIBLE, which still keeps the view's
 * layout space.
 */
package com.ralvenix.fwl.screens.workout

import android.view.View

class ShadowVisibilityController(
    private val topShadow: View,
    private val bottomShadow: View,
) {

    fun setShadowVisibility(shownData: Pair<Boolean, Boolean>) {
        if (shownData.first) {
            topShadow.setVisibility(View.VISIBLE)
        } else {
            topShadow.setVisibility(View.INVISIBLE)
        }
        if (shownData.second) {
            bottomShadow.setVisibility(View.VISIBLE)
        } else {
            bottomShadow.setVisibility(View.INVISIBLE)
        }
    }

}
