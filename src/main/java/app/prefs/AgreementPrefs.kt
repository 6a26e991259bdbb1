/*
 * Reads and writes the agreement flag under key agreement_status in the app_config preferences.
 */
package app.prefs

import app.storage.prefs.PrefsStore

object AgreementPrefs {

    /**
     * Returns false until a status has been saved.
     */
    fun getAgreementStatus() =
        PrefsStore.getSharedPreferences("app_config").getBoolean("agreement_status", false)

    fun setAgreementStatus(status: Boolean) {
        val preferences = PrefsStore.getSharedPreferences("app_config")
        preferences.putBoolean("agreement_status", status)
    }
}
