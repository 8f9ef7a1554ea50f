/*
 * Sets a view's click listener from one of two single-method interfaces, neither of which receives
 * the clicked view.
 */
package common.utils.helper

import android.view.View

object ClickHelper {
    interface OnClickListener {
        fun onClick()
    }

    interface ClickAction {
        fun execute()
    }

    fun setOnClick(view: View, listener: OnClickListener) = view.setOnClickListener { listener.onClick() }

    fun bind(view: View, action: ClickAction) = view.setOnClickListener { action.execute() }
}
