package common.core.util

import android.view.View
import com.fhgyvc.ghbng.KDLDL

object AppProvider {
    val app: KDLDL
        get() = KDLDL.getContext() as KDLDL
}

object ViewUtils {
    interface OnClick {
        fun onClick()
    }

    fun setOnClick(view: View, listener: OnClick) = view.setOnClickListener { listener.onClick() }
}
