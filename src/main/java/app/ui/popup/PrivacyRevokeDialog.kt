/*
 * Shows a dimmed dialog with no animators whose close and submit buttons are wired only when the
 * dialog is built with type 1. It keeps its constructing context so SubmitClickListener can reach
 * the host activity.
 */
package app.ui.popup

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.dh.wifi.yaoyao.R

class PrivacyRevokeDialog(context: Context, type: Int) :
    BaseDialog(context) {
    private var context: Context? = null
    var type: Int? = -1
        private set

    init {
        this.context = context
        this.type = type
    }

    override fun getEnterAnimator(): Nothing? {
        return null
    }

    override fun getExitAnimator(): Nothing? {
        return null
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_privacy_revoke
    }

    override fun initView() {
        // For any other type no click handlers are attached, so neither button reacts.
        if (type == 1) {
            findViewById<ImageView>(R.id.iv_home_close).setOnClickListener(object :
                View.OnClickListener {
                override fun onClick(v: View?) {
                    dismiss()
                }
            })

            findViewById<TextView>(R.id.tv_submit_te).setOnClickListener(
                SubmitClickListener(
                    this
                )
            )
        }
    }

    override fun getDimAmount(): Float {
        return 0.8f
    }

    /**
     * Returns the constructor's context, which SubmitClickListener casts to AppCompatActivity.
     */
    fun getOwnerContext(): Context? {
        return this.context
    }
}
