/*
 * Reads and writes one private preferences file, app_prefs; missing keys read as null or false.
 */
package common.utils.helper

import android.content.Context
import android.content.SharedPreferences
import com.core.app.BaseApplication

object PrefsHelper {
    /**
     * Fetched anew on each access; the platform returns one shared instance per file name.
     */
    private val prefs: SharedPreferences
        get() = BaseApplication.getContext().getSharedPreferences("app_prefs", Context.MODE_PRIVATE)

    fun getString(key: String): String? = prefs.getString(key, null)

    /**
     * apply writes in the background, and a null value removes the key.
     */
    fun putString(key: String, value: String?) = prefs.edit().putString(key, value).apply()

    fun getBoolean(key: String): Boolean = prefs.getBoolean(key, false)

    fun putBoolean(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()
}
