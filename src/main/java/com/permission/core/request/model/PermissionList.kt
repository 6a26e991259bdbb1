/*
 * Names the permissions to request. of copies its varargs into the array.
 */
package com.permission.core.request.model

class PermissionItem(val name: String)

class PermissionList(val permissions: Array<String>) {
    companion object {
        @JvmStatic
        fun of(vararg permissions: String) = PermissionList(arrayOf(*permissions))
    }
}
