/*
 * Persists the current city in preferences; reads return "北京市" when the stored value is missing or
 * empty.
 */
package app.location.util

import common.utils.helper.PrefsHelper

object CityCache {

    var city: String
        get() {
            val result = PrefsHelper.getString("getCurrenCity") ?: return "北京市"
            return if (result.isEmpty()) "北京市" else result
        }
        set(value) {
            PrefsHelper.putString("getCurrenCity", value)
        }
}
