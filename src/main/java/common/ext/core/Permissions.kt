/*
 * Storage-permission helpers for image picking: the requested permission depends on the SDK level,
 * pickImages either runs a callback or requests the permissions, and afterPermission runs only
 * when the permission is already held.
 */
package common.ext.core

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/** The storage permission that reading the media store's images needs. */
fun imageScanRequest(): Array<String> =
    arrayOf(if (Build.VERSION.SDK_INT >= 33) Manifest.permission.READ_MEDIA_IMAGES else Manifest.permission.READ_EXTERNAL_STORAGE)

fun itemClickRequest(): Array<String> = imageScanRequest()

/**
 * Passed to requestPermissions; the answer returns to the activity's onRequestPermissionsResult
 * with this same code.
 */
fun permissionRequestCode(): Int = 7010

private fun Activity.granted(permissions: Array<String>) =
    permissions.all { ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED }

/** Runs onGranted when the permissions are held, and asks for them otherwise. */
fun pickImages(activity: Activity, permissions: Array<String>, requestCode: Int, onGranted: () -> Unit) {
    if (activity.granted(permissions)) {
        onGranted()
    } else {
        // Only asks; onGranted is not run after the user grants, so the caller must act on the
        // permission result itself.
        ActivityCompat.requestPermissions(activity, permissions, requestCode)
    }
}

/** Runs block once the storage permission is held. */
fun Activity.afterPermission(block: () -> Unit) {
    // Unlike pickImages, this never asks for the permission; without it, block is skipped.
    if (granted(imageScanRequest())) block()
}

/** Runs block while the activity is not finishing; a failure is logged, not thrown. */
fun runSafely(activity: Activity, block: () -> Unit) {
    if (activity.isFinishing) return
    try {
        block()
    } catch (e: Exception) {
        Log.e("runSafely", "failed", e)
    }
}
