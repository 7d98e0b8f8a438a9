/*
 * Excludes an activity's window and all its descendant views from autofill on API 26 and later; on
 * older devices it does nothing.
 */
package com.ralvenix.common.smartlock

import android.annotation.TargetApi
import android.app.Activity
import android.view.View

@TargetApi(26)
fun Activity.disableAutofill() {
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
        window.decorView.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS
    }
}
