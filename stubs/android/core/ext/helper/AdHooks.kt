// Stand-in for the ad service (not rebuilt): the home page's ad gate and native slot.
package core.ext.helper

import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import app.ad.util.AdHelper

fun doBeforeJump(activity: FragmentActivity, action: () -> Unit) = AdHelper.runAd(activity, action)

fun FragmentActivity.loadNativeAd2(container: ViewGroup) = AdHelper.showBanner(this, container)
