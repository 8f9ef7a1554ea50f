// Stand-in for the ad network's slots, which can't be had here: the slot stays empty and the
// interstitial's callback runs at once.
package common.ext.core

import android.app.Activity
import android.widget.FrameLayout

fun loadAd(activity: Activity, container: FrameLayout) {}

fun showInterstitial(activity: Activity, onClosed: () -> Unit) = onClosed()
