package app.data.repository

import com.yuhjkg.fhghbn.ApiResult
import com.yuhjkg.fhghbn.FeedbackRequest

import app.data.repository.remote.RemoteDataSource

class FeedbackRepository(feedbackSJRemoteDataSource: RemoteDataSource) {

    @JvmField
    val remoteDataSource: RemoteDataSource = feedbackSJRemoteDataSource

    /**
     * The data source result is returned unchanged, whatever ApiResult variant it is.
     */
    suspend fun feedback(request: FeedbackRequest): ApiResult<String> {
        val result = remoteDataSource.feedback(request)
        if (result is ApiResult.Success) {
        }
        return result
    }
}
