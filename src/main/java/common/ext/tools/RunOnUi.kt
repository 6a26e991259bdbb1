/*
 * runOnUiThread runs the block at once when called on the UI thread, and posts it there otherwise.
 */
package common.ext.tools

import android.app.Activity

fun Activity.runOnUi(block: () -> Unit) = runOnUiThread(block)
