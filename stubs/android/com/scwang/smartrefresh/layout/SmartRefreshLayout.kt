// Stand-in for SmartRefreshLayout v1 (com.scwang.smartrefresh, not served by any registry), over androidx SwipeRefreshLayout.
package com.scwang.smartrefresh.layout

import android.content.Context
import android.util.AttributeSet
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

/**
 * Pull to refresh calls the listener's onRefresh; there is no load-more.
 */
class SmartRefreshLayout(context: Context, attrs: AttributeSet?) : SwipeRefreshLayout(context, attrs), RefreshLayout {

    fun setOnRefreshLoadMoreListener(listener: OnRefreshLoadMoreListener) =
        setOnRefreshListener { listener.onRefresh(this) }

    /**
     * The spinner is cleared at once. SmartRefreshLayout's own finishRefresh() can keep the header
     * open for up to about 300 ms.
     */
    override fun finishRefresh() {
        isRefreshing = false
    }
}
