/*
 * Holds the app's dialog classes: a base that sets the layout, dim and animations; a message
 * dialog with cancel and confirm; an account dialog built on it that calls a listener; and a
 * helper that runs an update-check action. The message dialog's confirm button runs onConfirm and
 * then dismiss, so a subclass can hook either step.
 */
package app.ui.popup

import android.animation.AnimatorSet
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.dh.wifi.yaoyao.R

/**
 * The base of the app's own dialogs: sets getLayoutId(), dims by getDimAmount() and calls initView().
 */
abstract class BaseDialog(val hostContext: Context) : Dialog(hostContext, R.style.DialogTheme) {

    abstract fun getEnterAnimator(): AnimatorSet?

    abstract fun getExitAnimator(): AnimatorSet?

    abstract fun getDimAmount(): Float

    abstract fun getLayoutId(): Int

    abstract fun initView()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is set before initView so that the findViewById calls in initView find their
        // views.
        setContentView(getLayoutId())
        window?.setDimAmount(getDimAmount())
        initView()
    }

    override fun onStart() {
        super.onStart()
        // This runs on every show, so the enter animation plays each time the dialog appears.
        getEnterAnimator()?.start()
    }

    override fun dismiss() {
        getExitAnimator()?.start()
        super.dismiss()
    }
}

/**
 * A dialog with a title, a message and cancel/confirm buttons (layout dialog_message).
 */
open class MessageDialog(context: Context, themeResId: Int, var title: String, var message: String) :
    Dialog(context, themeResId) {

    open fun onConfirm() {}

    /**
     * Title and message are read only here, on the first show. Changing them later leaves the text
     * already shown as it was.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_message)
        findViewById<TextView>(R.id.tv_dialog_title).text = title
        findViewById<TextView>(R.id.tv_dialog_message).text = message
        findViewById<View>(R.id.tv_dialog_cancel).setOnClickListener { dismiss() }
        findViewById<View>(R.id.tv_dialog_confirm).setOnClickListener {
            onConfirm()
            dismiss()
        }
    }

    /**
     * Shows the spinner in place of the buttons.
     */
    fun showProgress() {
        // This needs the layout that onCreate sets, so call it only after the dialog has been
        // shown.
        findViewById<View>(R.id.progress_dialog).visibility = View.VISIBLE
        findViewById<View>(R.id.tv_dialog_cancel).visibility = View.GONE
        findViewById<View>(R.id.tv_dialog_confirm).visibility = View.GONE
    }
}

/**
 * Type 1: the confirmation of cancelling the account.
 */
class LoadingDialog(activity: FragmentActivity, type: Int) :
    MessageDialog(activity, R.style.DialogTheme, "注销账号", "注销后将清空您的账号信息并退出应用，确定注销？") {
    private var listener: PopupListener? = null

    fun setListener(listener: PopupListener) {
        this.listener = listener
    }

    /**
     * With no listener the confirm only dismisses, because MessageDialog's click handler still
     * calls dismiss after this.
     */
    override fun onConfirm() {
        listener?.onClick()
    }

    interface PopupListener {
        fun onClick()
    }
}

class DialogHelper

class LayoutManager

object PopupUtils {
    /**
     * Runs action at once, on the calling thread.
     */
    fun showUpdateCheck(activity: FragmentActivity, action: () -> Unit) = action()
}
