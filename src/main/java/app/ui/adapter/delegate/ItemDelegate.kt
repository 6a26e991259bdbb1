/*
 * Adapter delegate that inflates item_delegate for each new row. The BaseItemDelegate base gets
 * that row's title, content, action and footer views through the four getters, each looked up by
 * id on the view holder.
 */
package app.ui.adapter.delegate

import android.view.View
import android.view.ViewGroup

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dh.wifi.yaoyao.R

import app.base.adapter.multi.item.delegate.BaseItemDelegate
import app.base.adapter.multi.item.util.ViewInflater

class ItemDelegate : BaseItemDelegate() {

    override fun onCreateView(parent: ViewGroup): View {
        return ViewInflater.inflate(parent, R.layout.item_delegate)
    }

    /**
     * Each getter expects its id to be present in the inflated item_delegate layout.
     */
    override fun getTitleView(holder: BaseViewHolder): View {
        return holder.getView(R.id.item_title)
    }

    override fun getContentView(holder: BaseViewHolder): View {
        return holder.getView(R.id.item_content)
    }

    override fun getActionView(holder: BaseViewHolder): View {
        return holder.getView(R.id.item_action)
    }

    override fun getFooterView(holder: BaseViewHolder): View {
        return holder.getView(R.id.item_footer)
    }
}
