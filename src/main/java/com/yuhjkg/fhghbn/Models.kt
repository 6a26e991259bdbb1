package com.yuhjkg.fhghbn

/**
 * The result of a data-source call.
 */
sealed class KDLGD<out T> {
    class Success<T>(val data: T) : KDLGD<T>()
    class Error(val message: String) : KDLGD<Nothing>()
}

/**
 * A feedback request.
 */
class KDLGO(val content: String, val contact: String)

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
