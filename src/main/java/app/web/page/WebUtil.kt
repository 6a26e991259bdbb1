/*
 * Opens WebActivity on a URL looked up in SpUtils by key, reading "" when that key was never
 * stored.
 */
package app.web.page

import android.app.Activity
import base.utils.tools.SpUtils
import core.module.common.web.WebActivity

object WebUtil {

    /**
     * Opens the page whose URL is stored under urlKey.
     */
    fun openWeb(activity: Activity, urlKey: String, title: String) =
        WebActivity.start(activity, SpUtils.getString(urlKey), title)
}
