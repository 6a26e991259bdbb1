/*
 * Handles the submit tap from PrivacyRevokeDialog by checking the time since the stored speed_time
 * value. After more than ten minutes it shows the delete dialog; otherwise it shows a toast.
 */
package app.ui.popup

import android.view.View
import androidx.appcompat.app.AppCompatActivity

import app.ext.view.PopupHelper
import base.utils.tools.SpUtils
import com.util.core.ToastUtils
import com.syvitra.dszawe.wifi.WifiOptimizeActivity
import org.jetbrains.anko.internals.AnkoInternals

class SubmitClickListener(private val dialog: PrivacyRevokeDialog) : View.OnClickListener {
    override fun onClick(view: View) {
        val lastTime = SpUtils.getLong("speed_time")
        val currentTime = System.currentTimeMillis()
        val timeDiff = currentTime - lastTime
        // 600000 ms is ten minutes; for example, a stored 1,000,000 and a current 1,700,000 give
        // 700,000, so the delete dialog opens.
        if (timeDiff > 600000) {
            val activity = dialog.getOwnerContext() as AppCompatActivity
            // The callback starts WifiOptimizeActivity with the extra fun_type set to 2.
            PopupHelper.showDeleteDialog(activity) {
                AnkoInternals.internalStartActivity(
                    dialog.getOwnerContext() as AppCompatActivity,
                    WifiOptimizeActivity::class.java,
                    arrayOf("fun_type" to 2)
                )
            }
        } else {
            ToastUtils.show("您的手机状态已经很好了待会再来加速吧")
        }
        // Runs on both branches, so the revoke dialog always closes.
        dialog.dismiss()
    }
}
