/*
 * Gives the tests shared helpers for driving Robolectric's main looper and reading views and
 * dialogs. It also holds a lazily started API server and a helper that swaps that server for a
 * fixed-answer HTTP server while a block runs. Code running on background threads moves forward
 * only in real time, so idleUntil mixes looper idling with short sleeps. idleFor only moves the
 * looper's clock forward.
 */
package com.dh.wifi.yaoyao

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import apiserver.ApiServer
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The stand-in API server on this machine, started once per test JVM. */
val server: ApiServer by lazy { ApiServer().start() }

/** Runs the main looper (and lets background work finish) until cond holds or timeoutMs passes. */
fun idleUntil(timeoutMs: Long = 5000, cond: () -> Boolean): Boolean {
    val end = System.currentTimeMillis() + timeoutMs
    while (System.currentTimeMillis() < end) {
        // Runs every task that is due now on the main looper.
        shadowOf(Looper.getMainLooper()).idle()
        if (cond()) return true
        // A real-time sleep that gives background threads a chance to post their results.
        Thread.sleep(10)
    }
    // One last check, so a condition met during the final sleep still counts.
    return cond()
}

/**
 * Moves the main looper's clock forward by ms and runs each task that comes due. Posted delays in
 * the tests are measured this way.
 */
fun idleFor(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms))

/** The texts of the visible TextViews under view. */
fun texts(view: View): List<String> = when {
    // isShown is false when the view or any of its ancestors is hidden, so a hidden subtree is
    // skipped whole.
    !view.isShown -> emptyList()
    view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
    view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}

fun click(activity: Activity, id: Int) = activity.findViewById<View>(id).performClick()

/**
 * Fails when no dialog has been shown yet.
 */
fun latestDialogView(): View = ShadowDialog.getLatestDialog().window!!.decorView

/** The class name of the activity that activity started last. */
fun nextStarted(activity: Activity): String? = shadowOf(activity).nextStartedActivity?.component?.className

/** Swaps the stand-in server for one answering body to every request; block gets the requests seen. */
fun withFakeServer(body: String, block: (List<String>) -> Unit) {
    server.stop()
    val got = java.util.Vector<String>()
    // Binds a fixed loopback port. Backlog 0 uses the system default.
    val s = com.sun.net.httpserver.HttpServer.create(java.net.InetSocketAddress("127.0.0.1", 18080), 0)
    s.createContext("/") {
        // Each record joins the path, the deviceId header and the body; a missing header becomes
        // "null" in the string. The Vector accepts adds from the server's handler thread.
        got += it.requestURI.path + it.requestHeaders.getFirst("deviceId") + it.requestBody.readBytes().decodeToString()
        // A length of 0 tells HttpServer to send the body chunked, so any body size works.
        it.sendResponseHeaders(200, 0); it.responseBody.write(body.toByteArray()); it.close()
    }
    s.start()
    // The server is pumped for 300 ms before stopping, so that late requests still get answered.
    // The finally block restarts the shared server even when block throws.
    try { block(got); idleUntil(300) { false } } finally { s.stop(0); server.start() }
}
