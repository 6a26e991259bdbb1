// Stand-in for the ad service (not rebuilt): the speed test's ad gate and native slot.
package common.ext.tools

import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import app.ad.util.AdHelper

fun guardNetwork(activity: FragmentActivity, block: () -> Unit) = AdHelper.runAd(activity, block)

fun loadNativeAd(activity: FragmentActivity, container: ViewGroup) = AdHelper.showBanner(activity, container)
