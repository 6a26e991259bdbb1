/*
 * App-level helpers: an activity tracker fed by lifecycle callbacks, the installed version name, a
 * click binder, page setup, and Boolean and String access to the SpUtils store. AccountManager
 * only sees activities after App registers it in its onCreate. It keeps them in the order they
 * were created.
 */
package app.util

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.common.util.ClickHelper.OnEventClickListener
import base.utils.tools.SpUtils
import com.fhgyvc.ghbng.App
import common.util.tools.StatusBarHelper

/**
 * Keeps the open activities, so that logging out can close them all.
 */
class AccountManager private constructor() : Application.ActivityLifecycleCallbacks {
    /**
     * The list keeps creation order, so last() is the newest activity that has not yet been
     * destroyed.
     */
    val activities = mutableListOf<Activity>()

    fun logout() {
        // Iterates a copy, because onActivityDestroyed removes entries from activities. Logging
        // out only finishes the activities; stored settings stay.
        activities.toList().forEach { it.finish() }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activities.add(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        activities.remove(activity)
    }

    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    companion object {
        private val instance = AccountManager()

        @JvmStatic
        fun getInstance() = instance
    }
}

object AppConfig {
    fun getVersion(): String {
        val context = App.getContext()
        // Reads the installed package's versionName, and gives "" when it is missing.
        return context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    }
}

object ClickHelper {
    fun bind(view: View, listener: OnEventClickListener) = view.setOnClickListener { listener.onEventClick() }
}

object PageHelper {
    fun bind(activity: FragmentActivity, header: View) = StatusBarHelper.setTopPadding(activity, header)

    /**
     * Writes the flag under "login_only" in the shared store.
     */
    fun setLoginOnly(activity: FragmentActivity, loginOnly: Boolean) = SpUtils.put("login_only", loginOnly)
}

/**
 * The Boolean-reading view of the app's key-value store.
 */
object SpUtil {
    fun put(key: String, value: Boolean) = SpUtils.put(key, value)

    fun put(key: String, value: String) = SpUtils.put(key, value)

    /**
     * A key that was never set reads false. SpUtils.get, by contrast, returns a String.
     */
    fun get(key: String): Boolean = SpUtils.getBoolean(key)
}
