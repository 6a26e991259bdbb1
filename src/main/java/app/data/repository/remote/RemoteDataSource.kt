/*
 * Sends feedback to the API server and turns every outcome into an ApiResult, so callers never see
 * an Exception.
 */
package app.data.repository.remote

import base.network.api.RetrofitClient
import com.yuhjkg.fhghbn.ApiResult
import com.yuhjkg.fhghbn.FeedbackRequest

class RemoteDataSource {

    suspend fun feedback(request: FeedbackRequest): ApiResult<String> = try {
        val response = RetrofitClient(2).getApi().feedback(request)
        // Code 200 is a Success, with a null body turned into "". Any other code is an Error
        // carrying the server's msg.
        if (response.code == 200) ApiResult.Success(response.data ?: "") else ApiResult.Error(response.msg ?: "")
    } catch (e: Exception) {
        ApiResult.Error(e.message ?: e.toString())
    }
}
