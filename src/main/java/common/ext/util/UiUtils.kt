/*
 * Same as the runOnUi extension: the block runs at once on the UI thread, or is posted there from
 * any other thread.
 */
package common.ext.util

import android.app.Activity

object UiUtils {
    fun runOnUi(activity: Activity, block: () -> Unit) = activity.runOnUiThread(block)
}
