/*
 * Shows a dimmed dialog with no enter or exit animators and runs an optional caller-supplied
 * callback before it closes. initView wires the sure and cancel buttons to dismiss the dialog and
 * fills the body text from literal segments and the app name.
 */
package app.ui.popup

import android.animation.AnimatorSet
import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import android.widget.TextView

import app.ext.view.PopupHelper
import com.dh.wifi.yaoyao.R
import com.textstyle.span.ResultTextStyler

class DeleteUserDialog(context: Context) : BaseDialog(context) {
    var listener: OnConfirmListener? = null
        private set

    fun setOnConfirmListener(onClickListen: OnConfirmListener) {
        listener = onClickListen
    }

    override fun getEnterAnimator(): AnimatorSet? {
        return null
    }

    override fun getExitAnimator(): AnimatorSet? {
        return null
    }

    override fun getDimAmount(): Float {
        return 0.8f
    }


    override fun getLayoutId(): Int {
        return R.layout.dialog_delete_user
    }

    override fun initView() {
        PopupHelper.showPopup(
            hostContext as Activity,
            findViewById<FrameLayout>(R.id.fy_delete_user),
            1
        )
        // The listener is read at click time, so one set after initView still fires; with none
        // set, the tap only dismisses.
        PopupHelper.bindClick(findViewById<TextView>(R.id.tv_sure)) {
            if (listener != null) {
                listener!!.onConfirm()
            }
            dismiss()
        }
        PopupHelper.bindClick(findViewById<TextView>(R.id.tv_cancel)) { dismiss() }

        // The body text is four literal segments with the app_name string inserted between each
        // pair, applied to tv_content in one step.
        val styler = ResultTextStyler.of(findViewById<TextView>(R.id.tv_content))
        styler.append("撤销同意隐私政策及用户协议后，将清空当前所有信息并退出应用。如果您撤回对")
        styler.append(context.getString(com.umeng.umzid.R.string.app_name))
        styler.append("隐私政策的同意，我们将会停止收集您的个人信息，并按照法律规定删除应用所收集的个人信息，但其他法律法规对于个人信息保存期限有明确规定的除外。因为")
        styler.append(context.getString(com.umeng.umzid.R.string.app_name))
        styler.append("服务的提供依赖于必要的个人信息收集，如您撤销同意，则视为您不同意我们继续向您提供")
        styler.append(context.getString(com.umeng.umzid.R.string.app_name))
        styler.append("的服务。确定撤销?")
        styler.apply()
    }

    interface OnConfirmListener {
        fun onConfirm()
    }
}
