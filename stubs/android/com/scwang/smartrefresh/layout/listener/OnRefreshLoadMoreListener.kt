// Stand-in for SmartRefreshLayout v1's OnRefreshLoadMoreListener (not served by any registry).
package com.scwang.smartrefresh.layout.listener

import com.scwang.smartrefresh.layout.api.RefreshLayout

/**
 * Declares both callbacks itself, where the library's interface only extends OnRefreshListener and
 * OnLoadMoreListener.
 */
interface OnRefreshLoadMoreListener {
    fun onRefresh(refreshLayout: RefreshLayout)
    fun onLoadMore(refreshLayout: RefreshLayout)
}
