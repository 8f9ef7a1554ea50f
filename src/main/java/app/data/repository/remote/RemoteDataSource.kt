/*
 * Backend contract: both calls suspend and report failure as ApiResult.Error; FeedbackDefinition
 * binds it to MainDataSource.
 */
package app.data.repository.remote

import com.app.model.ApiResult
import com.app.model.FeedbackRequest
import com.app.model.weather.WeatherInfo

interface RemoteDataSource {
    suspend fun feedback(request: FeedbackRequest): ApiResult<String>

    suspend fun getWeatherInfo(queries: Map<String, Any>, headers: Map<String, Any>): ApiResult<WeatherInfo>
}
