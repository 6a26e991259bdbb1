// Stand-in for Umeng analytics (com.umeng.umsdk, not served by any registry): events go to the log once started.
package com.umeng.analytics

import android.content.Context
import android.util.Log

object MobclickAgent {
    private var started = false

    @JvmStatic
    fun init(context: Context) {
        started = true
    }

    @JvmStatic
    fun onEvent(context: Context, eventId: String) {
        // Only logs the event, and only after init; Umeng records events for upload.
        if (started) Log.i("MobclickAgent", "event $eventId")
    }
}
