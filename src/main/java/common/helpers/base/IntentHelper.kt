package common.helpers.base

import android.app.Activity
import android.content.Context
import android.content.Intent

object IntentHelper {

    /**
     * Starts an activity from any context: outside an activity it opens in a new task.
     */
    @JvmStatic
    fun startActivity(context: Context, intent: Intent) {
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }
}
