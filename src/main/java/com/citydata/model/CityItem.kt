/*
 * A city-list row; the tests group rows by the first letter of pinyin.
 */
package com.citydata.model

data class CityItem(val city: String, val province: String, val pinyin: String)
