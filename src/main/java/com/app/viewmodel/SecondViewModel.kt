/*
 * Loads weather for a city and posts the whole ApiResult, success or error, to the weather
 * LiveData that SecondTabFragment observes. Each call sends only the city as the query, with no
 * headers.
 */
package com.app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.repository.WeatherRepository
import com.app.model.ApiResult
import com.app.model.weather.WeatherInfo
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class SecondViewModel : ViewModel(), KoinComponent {

    val weather = MutableLiveData<ApiResult<WeatherInfo>>()

    fun loadWeather(city: String) {
        viewModelScope.launch {
            weather.value = get<WeatherRepository>().getWeatherInfo(mapOf("city" to city), emptyMap())
        }
    }
}
