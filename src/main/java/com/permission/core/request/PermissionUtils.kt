/*
 * Adapts PermissionList and PermissionAction to WifiPermissionHelper, using request code 4 and the
 * newest tracked activity.
 */
package com.permission.core.request

import app.util.AccountManager
import com.helper.core.WifiPermissionHelper
import com.permission.core.request.callback.PermissionAction
import com.permission.core.request.model.PermissionItem
import com.permission.core.request.model.PermissionList

/**
 * Requests permissions through the activity opened last.
 */
class PermissionUtils private constructor() {

    fun request(permissions: PermissionList, action: PermissionAction) {
        val items = permissions.permissions.map { PermissionItem(it) }.toTypedArray()
        // activities must not be empty, or last() throws. Both callbacks get every requested
        // permission, whatever was actually granted.
        WifiPermissionHelper.request(
            AccountManager.getInstance().activities.last(), permissions.permissions, 4,
            { action.onGranted(items) }, { action.onDenied(items) }
        )
    }

    companion object {
        private val instance = PermissionUtils()

        @JvmStatic
        fun get() = instance
    }
}
