package com.app.model.weather

/** code is the weather style that resIdFor maps to an icon; temperature is in °C. */
data class WeatherInfo(val city: String, val text: String, val temperature: Int, val code: Int)
