/*
 * Status-bar helpers built on ImmersionBar.
 */
package common.utils.helper

import android.app.Activity
import android.view.View
import com.gyf.immersionbar.ImmersionBar

object StatusBarHelper {
    /** Pads a top bar by the status bar height, so its content sits below the status bar. */
    fun applyTopPadding(activity: Activity, view: View) {
        // Adds to the current padding, so each call pads again: 24 px plus a 63 px bar gives 87,
        // and a second call gives 150.
        view.setPadding(view.paddingLeft, view.paddingTop + ImmersionBar.getStatusBarHeight(activity),
            view.paddingRight, view.paddingBottom)
    }

    /** A light status bar, with dark icons and text. */
    fun setLightStatusBar(activity: Activity, light: Boolean) {
        ImmersionBar.with(activity).statusBarDarkFont(light).init()
    }
}
