// Stand-in for the ad network's dialog slot, which can't be had here: the slot stays empty.
package app.common.util

import android.app.Activity
import android.widget.FrameLayout

fun setupContainer(activity: Activity, container: FrameLayout, type: Int) {}
