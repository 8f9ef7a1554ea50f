/*
 * Maps a weather city id to a city name through a fixed eight-entry table; an unknown id gives
 * null.
 */
package app.location.data

/** Weather city ids and their city names. */
object CityNameLookup {
    private val names = mapOf(
        "101010100" to "北京市",
        "101020100" to "上海市",
        "101040100" to "重庆市",
        "101110101" to "西安市",
        "101210101" to "杭州市",
        "101270101" to "成都市",
        "101280101" to "广州市",
        "101280601" to "深圳市"
    )

    fun cityName(cid: String): String? = names[cid]
}
