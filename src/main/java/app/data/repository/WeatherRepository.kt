/*
 * Fetches WeatherInfo by passing query and header maps to a RemoteDataSource and returning its
 * ApiResult.
 */
package app.data.repository

import app.data.repository.remote.RemoteDataSource
import com.app.model.ApiResult
import com.app.model.weather.WeatherInfo

class WeatherRepository(weatherWGRemoteDataSource: RemoteDataSource) {
    val dataSource = weatherWGRemoteDataSource

    suspend fun getWeatherInfo(
        queries: Map<String, Any>,
        headers: Map<String, Any>
    ): ApiResult<WeatherInfo> {
        // Both maps reach the data source as given, and the result comes back unchanged whether it
        // succeeds or fails.
        val response = dataSource.getWeatherInfo(queries, headers)

        if (response is ApiResult.Success) {
            return response
        }
        return response
    }
}
