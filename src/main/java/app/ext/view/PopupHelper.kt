/*
 * Thin helpers for view code: a banner shown through AdHelper, a click binding that adapts a
 * lambda, and the delete-user confirmation dialog wired to a callback.
 */
package app.ext.view

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import app.ad.util.AdHelper
import app.ui.popup.DeleteUserDialog

object PopupHelper {

    fun showPopup(activity: Activity, container: FrameLayout, type: Int) = AdHelper.showBanner(activity, container)

    fun bindClick(view: View, onClick: () -> Unit) = view.setOnClickListener { onClick() }

    /**
     * Shows DeleteUserDialog; its confirm runs onConfirm.
     */
    fun showDeleteDialog(activity: AppCompatActivity, onConfirm: () -> Unit) {
        val dialog = DeleteUserDialog(activity)
        dialog.setOnConfirmListener(object : DeleteUserDialog.OnConfirmListener {
            // Adapts the lambda to the dialog's listener interface, so onConfirm runs only when
            // the dialog reports its confirm.
            override fun onConfirm() = onConfirm()
        })
        dialog.show()
    }
}
