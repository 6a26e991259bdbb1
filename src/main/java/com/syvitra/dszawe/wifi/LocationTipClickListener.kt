/*
 * Click handler for the location tip that asks WifiPermissionHelper for its required permissions,
 * on the activity held by the callback, and passes a LocationPermissionAction to run afterwards.
 */
package com.syvitra.dszawe.wifi

import android.view.View
import com.helper.core.WifiPermissionHelper

class LocationTipClickListener(
    val callback: WifiListCallback
) : View.OnClickListener {

    override fun onClick(v: View?) {
        WifiPermissionHelper.request(
            callback.activity,
            WifiPermissionHelper.requiredPermissions(),
            3,
            LocationPermissionAction(this)
        )
    }
}
