/*
 * Activity shorthand that forwards to StatusBarHelper.applyTopPadding.
 */
package common.ext.helper

import android.app.Activity
import android.view.View
import common.utils.helper.StatusBarHelper

fun Activity.adjustStatusBar(view: View) = StatusBarHelper.applyTopPadding(this, view)
