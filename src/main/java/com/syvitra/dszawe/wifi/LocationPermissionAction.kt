/*
 * Callback handed to the permission request; when run, it marks location enabled on the activity
 * and registers the scan listener again.
 */
package com.syvitra.dszawe.wifi

class LocationPermissionAction(
    private val listener: LocationTipClickListener
) : () -> Unit {
    override fun invoke() {
        listener.callback.activity.locationEnabled = true
        listener.callback.activity.registerScanListener()
    }
}
