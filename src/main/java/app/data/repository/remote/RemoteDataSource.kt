package app.data.repository.remote

import base.network.api.RetrofitClient
import com.yuhjkg.fhghbn.KDLGD
import com.yuhjkg.fhghbn.KDLGO

class RemoteDataSource {

    suspend fun feedback(request: KDLGO): KDLGD<String> = try {
        val response = RetrofitClient(2).getApi().feedback(request)
        if (response.code == 200) KDLGD.Success(response.data ?: "") else KDLGD.Error(response.msg ?: "")
    } catch (e: Exception) {
        KDLGD.Error(e.message ?: e.toString())
    }
}
