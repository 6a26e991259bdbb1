/*
 * Top-level shortcuts that forward unchanged to AdUtil and WifiPermissionHelper;
 * requestPermissionsThen hands onGranted to WifiPermissionHelper.request, which decides when it
 * runs.
 */
package core.ext.helper

import android.app.Activity
import appkit.ad.util.AdUtil
import com.helper.core.WifiPermissionHelper

fun randomBetween(min: Int, max: Int) = AdUtil.random(min, max)

fun wifiPermissions() = WifiPermissionHelper.requiredPermissions()

fun requestPermissionsThen(activity: Activity, permissions: Array<String>, requestCode: Int, onGranted: () -> Unit) =
    WifiPermissionHelper.request(activity, permissions, requestCode, onGranted)
