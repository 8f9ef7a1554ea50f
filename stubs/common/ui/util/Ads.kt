// Stand-in for the ad network's native slot, which can't be had here: the slot stays empty.
package common.ui.util

import android.app.Activity
import android.widget.FrameLayout

fun adjustLayout(activity: Activity, container: FrameLayout) {}
