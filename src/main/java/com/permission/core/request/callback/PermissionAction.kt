/*
 * Callback for a permission request, which is told the permissions on grant or on denial.
 */
package com.permission.core.request.callback

import com.permission.core.request.model.PermissionItem

interface PermissionAction {
    fun onGranted(permissions: Array<PermissionItem>?)
    fun onDenied(permissions: Array<PermissionItem>?)
}
