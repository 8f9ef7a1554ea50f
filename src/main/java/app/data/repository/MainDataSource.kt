/*
 * Talks to the backend over HttpURLConnection: feedback posts a JSON body and getWeatherInfo sends
 * a GET with a query string. Both run through call, which moves the work onto the IO dispatcher
 * and turns every outcome into an ApiResult instead of throwing.
 */
package app.data.repository

import app.data.repository.remote.RemoteDataSource
import com.app.model.ApiResult
import com.app.model.FeedbackRequest
import com.app.model.weather.WeatherInfo
import com.core.app.BaseApplication
import com.cs.bus.daojia.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/** HTTP client of the app's backend, at the base URL of the string base_url. */
class MainDataSource : RemoteDataSource {

    override suspend fun feedback(request: FeedbackRequest): ApiResult<String> {
        val body = JSONObject()
            .put("appSource", request.appSource)
            .put("appVersion", request.appVersion)
            .put("deviceId", request.deviceId)
            .put("content", request.content)
            .put("contactInformation", request.contactInformation)
            .put("feedbackType", request.feedbackType)
        // The success value is the reply's message field.
        return call("feedback", emptyMap(), body.toString()) { it.getString("message") }
    }

    override suspend fun getWeatherInfo(queries: Map<String, Any>, headers: Map<String, Any>): ApiResult<WeatherInfo> {
        // Values are URL-encoded but keys are not, so city to "Xi An" becomes weather?city=Xi+An,
        // and an empty map leaves a bare weather?.
        val query = queries.entries.joinToString("&") { "${it.key}=${URLEncoder.encode(it.value.toString(), "UTF-8")}" }
        return call("weather?$query", headers, null) {
            WeatherInfo(it.getString("city"), it.getString("text"), it.getInt("temperature"), it.getInt("code"))
        }
    }

    /** Sends a GET, or a POST of the JSON body; a reply other than 200 carries its message. */
    private suspend fun <T> call(path: String, headers: Map<String, Any>, body: String?, parse: (JSONObject) -> T): ApiResult<T> =
        withContext(Dispatchers.IO) {
            try {
                // The path is appended with no separator, so base_url must already end where a
                // path can follow.
                val baseUrl = BaseApplication.getContext().getString(R.string.base_url)
                val connection = URL(baseUrl + path).openConnection() as HttpURLConnection
                // Headers are set before the body is written, because HttpURLConnection refuses
                // new request properties once connected.
                headers.forEach { (name, value) -> connection.setRequestProperty(name, value.toString()) }
                if (body != null) {
                    connection.requestMethod = "POST"
                    connection.doOutput = true
                    connection.setRequestProperty("Content-Type", "application/json; charset=utf-8")
                    connection.outputStream.use { it.write(body.toByteArray()) }
                }
                // Reading responseCode sends the request; with no body the method stays GET. Any
                // status other than 200, 201 included, counts as failure.
                val ok = connection.responseCode == HttpURLConnection.HTTP_OK
                val stream = if (ok) connection.inputStream else connection.errorStream
                val reply = JSONObject(stream.bufferedReader().use { it.readText() })
                if (ok) ApiResult.Success(parse(reply)) else ApiResult.Error(reply.getString("message"))
            } catch (e: Exception) {
                // Network, HTTP and JSON failures all end here, including a failure reply that has
                // no message field, as an Error holding the exception's text.
                ApiResult.Error(e.toString())
            }
        }
}
