/*
 * Base for dialogs sized to the screen: onCreate sets the subclass's layout and calls initView,
 * then makes the window getWidthRatio of the screen width with wrap-content height, so 0.8 on a
 * 1080 px screen gives 864 px. A null gravity or animation style leaves the window's own setting.
 */
package app.base.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.WindowManager

abstract class BaseDialog(context: Context) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        initView()
        window?.let { window ->
            window.setLayout((context.resources.displayMetrics.widthPixels * getWidthRatio()).toInt(),
                WindowManager.LayoutParams.WRAP_CONTENT)
            getGravityValue()?.let { window.setGravity(it) }
            getAnimationStyle()?.let { window.setWindowAnimations(it) }
        }
    }

    abstract fun getLayoutId(): Int

    abstract fun initView()

    abstract fun getWidthRatio(): Float

    abstract fun getGravityValue(): Int?

    abstract fun getAnimationStyle(): Int?
}
