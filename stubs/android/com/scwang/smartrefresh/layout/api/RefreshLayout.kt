// Stand-in for SmartRefreshLayout v1's RefreshLayout (not served by any registry).
package com.scwang.smartrefresh.layout.api

/**
 * Declares only finishRefresh; the library's RefreshLayout has many more members.
 */
interface RefreshLayout {
    fun finishRefresh()
}
