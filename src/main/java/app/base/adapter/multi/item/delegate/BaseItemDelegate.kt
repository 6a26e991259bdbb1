/*
 * Declares the contract for one kind of list item: inflate its root view, then return its title,
 * content, action and footer views from a bound BaseViewHolder.
 */
package app.base.adapter.multi.item.delegate

import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.viewholder.BaseViewHolder

abstract class BaseItemDelegate {
    abstract fun onCreateView(parent: ViewGroup): View
    abstract fun getTitleView(holder: BaseViewHolder): View
    abstract fun getContentView(holder: BaseViewHolder): View
    abstract fun getActionView(holder: BaseViewHolder): View
    abstract fun getFooterView(holder: BaseViewHolder): View
}
