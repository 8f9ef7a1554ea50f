/*
 * Forwards a FeedbackRequest to a RemoteDataSource and returns the ApiResult it gets back.
 */
package app.data.repository

import app.data.repository.remote.RemoteDataSource
import com.app.model.ApiResult
import com.app.model.FeedbackRequest

class FeedbackRepository(feedbackWGRemoteDataSource: RemoteDataSource) {
    val dataSource = feedbackWGRemoteDataSource

    suspend fun feedback(
        feedbackRequest: FeedbackRequest
    ): ApiResult<String> {
        // The result reaches the caller unchanged, whether it is a success or not; nothing here
        // maps or caches it.
        val response = dataSource.feedback(feedbackRequest)
        if (response is ApiResult.Success) {
            return response
        }
        return response
    }
}
