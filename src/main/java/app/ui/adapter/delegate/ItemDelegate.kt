package app.ui.adapter.delegate

import android.view.View
import android.view.ViewGroup

import com.chad.library.adapter.base.viewholder.BaseViewHolder

import app.base.adapter.multi.item.delegate.BaseItemDelegate
import app.base.adapter.multi.item.util.ViewInflater

class ItemDelegate : BaseItemDelegate() {

    /**
     * Every id looked up by the getters below must exist in the layout inflated here, since each
     * getter promises a non-null View.
     */
    override fun onCreateView(parent: ViewGroup): View {
        return ViewInflater.inflate(parent, 2131493039)
    }

    override fun getTitleView(holder: BaseViewHolder): View {
        return holder.getView(2131296656)
    }

    override fun getContentView(holder: BaseViewHolder): View {
        return holder.getView(2131296657)
    }

    override fun getActionView(holder: BaseViewHolder): View {
        return holder.getView(2131296655)
    }

    override fun getFooterView(holder: BaseViewHolder): View {
        return holder.getView(2131296654)
    }
}
