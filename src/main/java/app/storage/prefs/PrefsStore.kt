/*
 * Wraps a named private preferences file so callers read and write booleans by key. Passing the
 * name "app_config" opens the same file SpUtils uses.
 */
package app.storage.prefs

import android.content.Context
import android.content.SharedPreferences
import com.fhgyvc.ghbng.App

object PrefsStore {

    fun getSharedPreferences(name: String) =
        Store(App.getContext().getSharedPreferences(name, Context.MODE_PRIVATE))

    class Store(private val preferences: SharedPreferences) {
        fun getBoolean(key: String, defValue: Boolean) = preferences.getBoolean(key, defValue)

        // apply() changes the values in memory at once and writes them to disk in the background.
        fun putBoolean(key: String, value: Boolean) = preferences.edit().putBoolean(key, value).apply()
    }
}
