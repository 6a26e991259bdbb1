/*
 * On click, shows the update-check popup with an action that runs the update check for the
 * fragment.
 */
package com.syvitra.dszawe.mine

import app.common.util.ClickHelper
import app.ui.popup.PopupUtils

class UpdateClickListener(private val fragment: MineFragment) : ClickHelper.OnEventClickListener {
    override fun onEventClick() {
        PopupUtils.showUpdateCheck(this.fragment.requireActivity(), UpdateCheckAction(this.fragment))
    }
}
