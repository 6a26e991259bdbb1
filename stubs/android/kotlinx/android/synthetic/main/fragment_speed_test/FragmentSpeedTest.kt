// Stand-in for Kotlin Android Extensions' synthetic views (the plugin no longer exists): layout fragment_speed_test.
package kotlinx.android.synthetic.main.fragment_speed_test

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.countup.view.CountUpTextView
import com.dh.wifi.yaoyao.R

/**
 * Lookups go through requireView, which throws when the fragment has no view; the plugin gave null
 * then and cached the views it found.
 */
val Fragment.rl_wlcs_loading: View get() = requireView().findViewById(R.id.rl_wlcs_loading)
val Fragment.rl_wlcs_finish: View get() = requireView().findViewById(R.id.rl_wlcs_finish)
val Fragment.rl_main_top: View get() = requireView().findViewById(R.id.rl_main_top)
val Fragment.iv_back: View get() = requireView().findViewById(R.id.iv_back)
val Fragment.tv_net_type: TextView get() = requireView().findViewById(R.id.tv_net_type)
val Fragment.tv_start: View get() = requireView().findViewById(R.id.tv_start)
val Fragment.fl_n_a: FrameLayout get() = requireView().findViewById(R.id.fl_n_a)
val Fragment.tv_nds: CountUpTextView get() = requireView().findViewById(R.id.tv_nds)
val Fragment.tv_up_speed: CountUpTextView get() = requireView().findViewById(R.id.tv_up_speed)
val Fragment.tv_down_speed: CountUpTextView get() = requireView().findViewById(R.id.tv_down_speed)
val Fragment.tv_speed: TextView get() = requireView().findViewById(R.id.tv_speed)
