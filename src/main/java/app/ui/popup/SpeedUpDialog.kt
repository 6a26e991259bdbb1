/*
 * Shows a fully dimmed dialog whose counter runs from 0 to 100 with a % suffix, then notifies an
 * optional listener and closes. initView wires no buttons; closing happens in the counter's end
 * callback.
 */
package app.ui.popup

import android.animation.AnimatorSet
import android.content.Context

import com.countup.view.CountUpTextView
import com.dh.wifi.yaoyao.R

class SpeedUpDialog(context: Context, type: Int) : BaseDialog(context) {
    var listener: OnFinishListener? = null
        private set

    fun setOnFinishListener(onClickListen: OnFinishListener) {
        listener = onClickListen
    }

    override fun getEnterAnimator(): AnimatorSet? {
        return null
    }

    override fun getExitAnimator(): AnimatorSet? {
        return null
    }

    override fun getDimAmount(): Float {
        return 1f
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_speed_up
    }

    override fun initView() {
        findViewById<CountUpTextView>(R.id.tv_speedup).setDuration(3000);
        findViewById<CountUpTextView>(R.id.tv_speedup).setRange("0", "100");
        findViewById<CountUpTextView>(R.id.tv_speedup).setPostfixString("%")
        // The listener is read when the count ends, so one set after initView still fires, and it
        // runs before dismiss.
        findViewById<CountUpTextView>(R.id.tv_speedup).setOnEndLisenter {
            if (listener != null) {
                listener!!.onFinish()
            }
            dismiss()
        }
    }

    interface OnFinishListener {
        fun onFinish()
    }
}
