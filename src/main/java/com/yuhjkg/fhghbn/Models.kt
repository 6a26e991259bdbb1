/*
 * Plain data holders for the network layer. With out T, an Error, being an ApiResult<Nothing>,
 * fits a result of any type. ConfigRequest is filled by assigning its mutable fields, which start
 * empty, and any VersionInfo field may be null.
 */
package com.yuhjkg.fhghbn

/**
 * The result of a data-source call.
 */
sealed class ApiResult<out T> {
    class Success<T>(val data: T) : ApiResult<T>()
    class Error(val message: String) : ApiResult<Nothing>()
}

/**
 * A feedback request.
 */
class FeedbackRequest(val content: String, val contact: String)

class ConfigRequest {
    var appSource: String = ""
    var channelName: String = ""
    var configKey: String = ""
}

class VersionInfo(
    val versionId: String?,
    val versionBody: String?,
    val downloadUrl: String?,
    val mustUpdate: Boolean?
)
