/*
 * Small app facts read through the application context: the version name, the device id, an
 * empty-text check and a toast shortcut.
 */
package common.helper.util

import android.content.Context
import android.provider.Settings
import android.text.TextUtils
import com.core.app.BaseApplication
import commonlib.core.utils.ToastUtil

object AppInfo {
    fun getVersionName(): String {
        val context = BaseApplication.getContext()
        // A null versionName becomes an empty string.
        return context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    }
}

fun getDeviceId(): String =
    Settings.Secure.getString(BaseApplication.getContext().contentResolver, Settings.Secure.ANDROID_ID) ?: ""

fun isEmptyText(text: String): Boolean = TextUtils.isEmpty(text)

fun Context.showToast(msg: String) = ToastUtil.showToast(msg)
