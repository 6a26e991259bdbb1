/*
 * Keeps one pending pair of callbacks for each request code, between a permission request and its
 * answer. It also checks whether Wi-Fi is on and shows a banner.
 */
package com.helper.core

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.net.wifi.WifiManager
import android.widget.FrameLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.ad.util.AdHelper

/**
 * Runtime permissions: request() runs onGranted at once when everything is granted, else asks
 * through the activity, whose onRequestPermissionsResult hands the answer back here.
 */
object WifiPermissionHelper {
    /**
     * Keyed by request code. A second request with the same code before the answer replaces the
     * first pair, and the first pair's callbacks never run.
     */
    private val pending = HashMap<Int, Pair<() -> Unit, (() -> Unit)?>>()

    fun requiredPermissions() =
        arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)

    fun request(
        activity: Activity,
        permissions: Array<String>,
        requestCode: Int,
        onGranted: () -> Unit,
        onDenied: (() -> Unit)? = null
    ) {
        // When everything is already granted, onGranted runs synchronously before request returns,
        // and no dialog appears.
        if (permissions.all { ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED }) {
            onGranted()
            return
        }
        pending[requestCode] = onGranted to onDenied
        ActivityCompat.requestPermissions(activity, permissions, requestCode)
    }

    fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
        // remove makes each pair run at most once, and an unknown code is ignored.
        val (onGranted, onDenied) = pending.remove(requestCode) ?: return
        // An empty result, as when the request is interrupted, counts as denied.
        if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            onGranted()
        } else {
            onDenied?.invoke()
        }
    }

    fun showBanner(activity: Activity, container: FrameLayout) = AdHelper.showBanner(activity, container)

    /**
     * Runs onOpenSettings when Wi-Fi is off.
     */
    fun checkWifi(activity: Activity, onOpenSettings: () -> Unit) {
        val manager = activity.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        // Nothing runs when Wi-Fi is already on.
        if (!manager.isWifiEnabled) onOpenSettings()
    }
}
