/*
 * Declares the API server's endpoints for Retrofit and the response classes that Gson maps JSON
 * into. It builds the service from the api_base_url string resource. Each endpoint is a suspend
 * function, so callers run it from a coroutine and get either the parsed ApiResponse or an
 * exception.
 */
package base.network.api

import com.dh.wifi.yaoyao.R
import com.fhgyvc.ghbng.App
import com.yuhjkg.fhghbn.ConfigRequest
import com.yuhjkg.fhghbn.FeedbackRequest
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * The API server's answer: code 200 means success.
 */
class ApiResponse<T>(val code: Int, val msg: String?, val data: T?)

class TokenData(val token: String)

class Protocol(val protocolType: Int, val protocolUrl: String)

class ConfigData(val configKey: String?, val configValue: String?, val status: Int)

interface Api {
    @POST("api/token")
    suspend fun getToken(@Body params: Map<String, String>, @Header("deviceId") deviceId: String): ApiResponse<TokenData>

    @GET("api/agreements")
    suspend fun getAgreementList(): ApiResponse<List<Protocol?>>

    @POST("api/config")
    suspend fun checkUpdate(@Body request: ConfigRequest): ApiResponse<ConfigData>

    @POST("api/feedback")
    suspend fun feedback(@Body request: FeedbackRequest): ApiResponse<String>
}

/**
 * The API of the server named by the api_base_url setting.
 */
class RetrofitClient(val type: Int) {

    /**
     * Builds a new Retrofit and a new service on every call. Retrofit needs the base URL to end in
     * "/" for the relative paths above.
     */
    fun getApi(): Api = Retrofit.Builder()
        .baseUrl(App.getContext().getString(R.string.api_base_url))
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(Api::class.java)

    fun createService(): Api = getApi()
}
