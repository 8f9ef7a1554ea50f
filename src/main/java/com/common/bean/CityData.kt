package com.common.bean

/** cid is a weather city id. */
data class CityData(val cid: String)
