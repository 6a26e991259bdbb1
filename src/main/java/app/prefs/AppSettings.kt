/*
 * Reads and writes the auto-check and login flags in the shared SpUtils store, through one
 * instance.
 */
package app.prefs

import base.utils.tools.SpUtils

class AppSettings private constructor() {

    /**
     * A key that was never set reads false.
     */
    fun isAutoCheck() = SpUtils.getBoolean("auto_check")

    fun setAutoCheck(autoCheck: Boolean) = SpUtils.put("auto_check", autoCheck)

    fun setLoggedIn(loggedIn: Boolean) = SpUtils.put("is_login", loggedIn)

    companion object {
        private val instance = AppSettings()

        @JvmStatic
        fun getInstance() = instance
    }
}
