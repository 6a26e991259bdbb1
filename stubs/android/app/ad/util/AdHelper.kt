// Stand-in for the ad service (not rebuilt): a gate runs its block at once; a banner or native slot stays empty.
package app.ad.util

import android.app.Activity
import android.view.ViewGroup

object AdHelper {
    fun runAd(activity: Activity, onDone: () -> Unit) = onDone()

    fun showBanner(activity: Activity, container: ViewGroup) = container.removeAllViews()
}
