/*
 * Binds a click to an OnEventClickListener through app.util.ClickHelper, which is one of several
 * ClickHelper objects.
 */
package app.ui.banner

import android.view.View
import app.common.util.ClickHelper.OnEventClickListener
import app.util.ClickHelper

fun bindClick(view: View, listener: OnEventClickListener) = ClickHelper.bind(view, listener)
