// Stand-in for the ad service (not rebuilt): the mine page's bottom banner slot.
package app.ui.banner

import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import app.ad.util.AdHelper

fun FragmentActivity.show(container: FrameLayout) = AdHelper.showBanner(this, container)
