/*
 * Reads and writes typed values in one private preferences file. Missing keys read "", false or 0.
 */
package base.utils.tools

import android.content.Context
import android.content.SharedPreferences
import com.fhgyvc.ghbng.App

/**
 * The app's one key-value store (file "app_config", shared with PrefsStore).
 */
object SpUtils {

    /**
     * Looked up on each access; the platform caches the instance for each file name, so every call
     * shares one.
     */
    private val prefs: SharedPreferences
        get() = App.getContext().getSharedPreferences("app_config", Context.MODE_PRIVATE)

    fun getString(key: String): String = prefs.getString(key, "") ?: ""

    fun get(key: String): String = getString(key)

    fun putString(key: String, value: String) = prefs.edit().putString(key, value).apply()

    fun put(key: String, value: String) = putString(key, value)

    fun getBoolean(key: String): Boolean = prefs.getBoolean(key, false)

    fun put(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()

    fun getLong(key: String): Long = prefs.getLong(key, 0L)

    fun putLong(key: String, value: Long) = prefs.edit().putLong(key, value).apply()

    /**
     * Clearing also drops device_id, so BaseUtils makes a fresh id the next time it is asked.
     */
    fun clear() = prefs.edit().clear().apply()
}
