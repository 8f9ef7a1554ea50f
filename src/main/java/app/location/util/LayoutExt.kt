/*
 * Chooses a drawable for an integer style code with one when expression; several codes share a
 * drawable, for example 18 and 32, 13 and 34, or 20 and 36.
 */
package app.location.util

import com.cs.bus.daojia.R

/** Maps a style code to its drawable resource. */
fun resIdFor(style: Int): Int {
    // Codes without a branch, such as 11, 12, 21 to 28, 37 to 43, negatives or anything above 46,
    // all fall through to icon_weather_yu2, so every input gets a drawable.
    return when (style) {
        0 -> R.drawable.icon_weather_qing1
        1 -> R.drawable.icon_weather_yun1
        2 -> R.drawable.icon_weather_yun2
        3 -> R.drawable.icon_weather_yun3
        4 -> R.drawable.icon_weather_qing2
        5 -> R.drawable.icon_weather_qing3
        6 -> R.drawable.icon_weather_qing4
        7 -> R.drawable.icon_weather_zhen_yu1
        8 -> R.drawable.icon_weather_zhen_yu2
        9 -> R.drawable.icon_weather_zhen_yu3
        10 -> R.drawable.icon_weather_zhen_yu4
        13 -> R.drawable.icon_weather_xue_yu
        14 -> R.drawable.icon_weather_xue_yu_zhong
        15 -> R.drawable.icon_weather_wu
        16 -> R.drawable.icon_weather_xue_da
        17 -> R.drawable.icon_weather_xue_zhong
        18 -> R.drawable.icon_weather_lei_zhen_yu
        19 -> R.drawable.icon_weather_reng_xue_0_4
        20 -> R.drawable.icon_weather_yu_xue_zhuan_hun
        29, 35 -> R.drawable.icon_weather_yu_xue_tian_qi
        30 -> R.drawable.icon_weather_tai_feng
        31 -> R.drawable.icon_weather_yu3
        32 -> R.drawable.icon_weather_lei_zhen_yu
        33 -> R.drawable.icon_weather_shui_yun
        34 -> R.drawable.icon_weather_xue_yu
        36 -> R.drawable.icon_weather_yu_xue_zhuan_hun
        44 -> R.drawable.icon_weather_xue_zhuan_yu
        45, 46 -> R.drawable.icon_weather_fu_chen
        else -> R.drawable.icon_weather_yu2
    }
}
