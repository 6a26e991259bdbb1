/*
 * No-op lambda passed to WifiPermissionHelper.checkWifi when the list is pulled to refresh.
 */
package com.syvitra.dszawe.wifi

val OpenSettingsCallback= {
}
