// Stand-in for Kotlin Android Extensions' synthetic views (the plugin no longer exists): layout activity_cooling.
package kotlinx.android.synthetic.main.activity_cooling

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.dh.wifi.yaoyao.R

/**
 * Each access calls findViewById again; the plugin's synthetic properties cached the views they
 * found.
 */
val Activity.rl_top: View get() = findViewById(R.id.rl_top)
val Activity.iv_back: ImageView get() = findViewById(R.id.iv_back)
val Activity.iv_tip: ImageView get() = findViewById(R.id.iv_tip)
val Activity.tv_tem: TextView get() = findViewById(R.id.tv_tem)
val Activity.tv_tip: TextView get() = findViewById(R.id.tv_tip)
val Activity.fl_coling_finish_wljs: FrameLayout get() = findViewById(R.id.fl_coling_finish_wljs)
val Activity.fl_coling_finish_wfbb: FrameLayout get() = findViewById(R.id.fl_coling_finish_wfbb)
val Activity.fl_container_complte: FrameLayout get() = findViewById(R.id.fl_container_complte)
