/*
 * Binds each optimization step to a list row, showing its label and either a finished icon or a
 * progress bar depending on the item's completion flag.
 */
package com.syvitra.dszawe.wifi

import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dh.wifi.yaoyao.R
import com.data.model.OptimizeItem
import android.widget.ProgressBar

class OptimizeItemAdapter(mcontext: Context) :
    BaseQuickAdapter<OptimizeItem, BaseViewHolder>(R.layout.item_optimize_now) {


    override fun convert(holder: BaseViewHolder, item: OptimizeItem) {
        holder.setText(R.id.tv_item_label, item.label)
        val iconFinish = holder.getView<AppCompatImageView>(R.id.im_finish)
        val progressbar = holder.getView<ProgressBar>(R.id.progress_bar)
        // Both views are set in each branch because recycled rows may carry the other state from a
        // previous item.
        if (item.isComplete) {
            iconFinish.visibility = View.VISIBLE
            progressbar.visibility = View.GONE
        } else {
            iconFinish.visibility = View.GONE
            progressbar.visibility = View.VISIBLE

        }

    }

}
