/*
 * Forwards banner and ad calls to AdHelper. random passes max + 1 because the upper bound of
 * nextInt is exclusive, so random(1, 3) gives 1, 2 or 3.
 */
package appkit.ad.util

import android.app.Activity
import android.widget.FrameLayout
import app.ad.util.AdHelper
import kotlin.random.Random

object AdUtil {
    fun loadBanner(activity: Activity, container: FrameLayout) = AdHelper.showBanner(activity, container)

    fun showAd(activity: Activity, onDone: () -> Unit) = AdHelper.runAd(activity, onDone)

    /**
     * A random number from min to max, both included.
     */
    fun random(min: Int, max: Int) = Random.nextInt(min, max + 1)
}
