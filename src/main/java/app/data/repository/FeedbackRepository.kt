package app.data.repository

import com.yuhjkg.fhghbn.KDLGD
import com.yuhjkg.fhghbn.KDLGO

import app.data.repository.remote.RemoteDataSource

class FeedbackRepository(feedbackSJRemoteDataSource: RemoteDataSource) {

    @JvmField
    val remoteDataSource: RemoteDataSource = feedbackSJRemoteDataSource

    /**
     * The data source result is returned unchanged, whatever KDLGD variant it is.
     */
    suspend fun feedback(request: KDLGO): KDLGD<String> {
        val kdlgd = remoteDataSource.feedback(request)
        if (kdlgd is KDLGD.Success) {
        }
        return kdlgd
    }
}
