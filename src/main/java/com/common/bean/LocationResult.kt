/*
 * Location outcome read by SecondTabFragment, which shows city only when state is 1.
 */
package com.common.bean

/** state 1: city resolved; 0: failure. */
class LocationResult {
    var state: Int = 0
    var city: String? = null
    var code: String? = null
    var province: String? = null
    var district: String? = null
}
