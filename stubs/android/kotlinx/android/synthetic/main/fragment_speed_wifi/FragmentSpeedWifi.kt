// Stand-in for Kotlin Android Extensions' synthetic views (the plugin no longer exists): layout fragment_speed_wifi.
package kotlinx.android.synthetic.main.fragment_speed_wifi

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.dh.wifi.yaoyao.R

/**
 * With no view, requireView throws here, where the plugin's synthetic properties returned null;
 * nothing is cached between accesses.
 */
val Fragment.fl_n_a: FrameLayout get() = requireView().findViewById(R.id.fl_n_a)
val Fragment.ll_beian: View get() = requireView().findViewById(R.id.ll_beian)
val Fragment.ll_net_speed: View get() = requireView().findViewById(R.id.ll_net_speed)
val Fragment.fl_wfbb: View get() = requireView().findViewById(R.id.fl_wfbb)
val Fragment.fl_sjjw: View get() = requireView().findViewById(R.id.fl_sjjw)
val Fragment.fl_wljs: View get() = requireView().findViewById(R.id.fl_wljs)
val Fragment.rl_wflb_all: View get() = requireView().findViewById(R.id.rl_wflb_all)
val Fragment.fl_cp: View get() = requireView().findViewById(R.id.fl_cp)
val Fragment.fl_ljt: View get() = requireView().findViewById(R.id.fl_ljt)
val Fragment.tv_up_speed: TextView get() = requireView().findViewById(R.id.tv_up_speed)
val Fragment.tv_down_speed: TextView get() = requireView().findViewById(R.id.tv_down_speed)
