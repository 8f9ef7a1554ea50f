/*
 * Shows a confirm dialog whose commit button notifies an optional OnConfirmListener and then
 * closes it, while cancel only closes it; BaseDialog gets the layout, a 0.8 width ratio and null
 * for gravity and animation.
 */
package app.location.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.base.dialog.BaseDialog
import app.common.util.setupContainer
import com.cs.bus.daojia.R

class ConfirmDialog(context: Context) : BaseDialog(context) {

    private var hostContext: Context? = context
    var listener: OnConfirmListener? = null

    interface OnConfirmListener {
        fun onConfirm()
    }

    override fun getLayoutId(): Int = R.layout.layout_alter_confirm

    @SuppressLint("SetTextI18n")
    override fun initView() {
        // The dialog must be built with an Activity context, since this cast throws otherwise.
        val activity = hostContext as Activity
        val root = findViewById<FrameLayout>(R.id.fl_container)
        setupContainer(activity, root, 1)

        findViewById<TextView>(R.id.bt_commit).setOnClickListener { v -> onCommit(v) }
        findViewById<TextView>(R.id.bt_cancle).setOnClickListener { v -> onCancel(v) }
    }

    private fun onCommit(v: View) {
        // With no listener set, commit behaves the same as cancel.
        listener?.onConfirm()
        dismiss()
    }

    private fun onCancel(v: View) {
        dismiss()
    }

    override fun getWidthRatio(): Float = 0.8f

    override fun getGravityValue(): Nothing? = null

    override fun getAnimationStyle(): Nothing? = null
}
