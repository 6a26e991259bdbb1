/*
 * Inflates a layout with the parent's context and layout params but leaves attaching it to the
 * caller, as list adapters need.
 */
package app.base.adapter.multi.item.util

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

object ViewInflater {
    fun inflate(parent: ViewGroup, layoutResId: Int): View =
        LayoutInflater.from(parent.context).inflate(layoutResId, parent, false)
}
