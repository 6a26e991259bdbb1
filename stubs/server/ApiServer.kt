// Stand-in for the app's API server (outside code that can't be had): a JDK HttpServer + Gson copy of its
// endpoints (token, agreements, config, feedback, ping, download; answers {"code","msg","data"}, data from
// api-data.json) that serves the real work on loopback for the tests and the start example.
package apiserver

import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class ApiServer(val port: Int = 18080, dataFile: File = File("stubs/server/api-data.json")) {
    val baseUrl = "http://127.0.0.1:$port/"
    private val data = JsonParser.parseString(dataFile.readText(Charsets.UTF_8)).asJsonObject
    private val gson = GsonBuilder().serializeNulls().disableHtmlEscaping().create()
    private val tokens = ConcurrentHashMap<String, String>()
    private val fb = CopyOnWriteArrayList<String>()
    val feedbacks: List<String> get() = fb.toList()
    private var server: HttpServer? = null
    private var pool: ExecutorService? = null
    private val routes = mapOf<String, (HttpExchange) -> Unit>(
        "POST api/token" to ::token, "GET api/agreements" to ::agreements, "POST api/config" to ::config,
        "POST api/feedback" to ::feedback, "GET api/ping" to { ex -> reply(ex, 200, "ok", JsonPrimitive("pong")) },
        "GET api/download" to ::download, "GET download/app.apk" to ::download)

    fun start(): ApiServer {
        val p = Executors.newFixedThreadPool(4) { r -> Thread(r, "api-server").apply { isDaemon = true } }
        server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
            createContext("/") { ex -> handle(ex) }
            executor = p
            start()
        }
        pool = p
        return this
    }

    fun stop() {
        server?.stop(0); pool?.shutdownNow()
        server = null; pool = null
    }

    private fun handle(ex: HttpExchange) {
        try {
            val path = ex.requestURI.path.trimStart('/')
            val route = routes["${ex.requestMethod} $path"]
            when {
                route != null -> route(ex)
                ex.requestMethod == "GET" && path.startsWith("pages/") && path.endsWith(".html") ->
                    page(ex, path.removePrefix("pages/").removeSuffix(".html"))
                else -> ex.sendResponseHeaders(if (routes.keys.any { it.endsWith(" $path") }) 405 else 404, -1)
            }
        } catch (e: Throwable) {
            System.err.println("ApiServer: ${ex.requestURI}: $e")
            if (ex.responseCode == -1) runCatching { ex.sendResponseHeaders(500, -1) }
        } finally {
            ex.close()
        }
    }

    private fun body(ex: HttpExchange): JsonObject = runCatching {
        JsonParser.parseString(ex.requestBody.readBytes().toString(Charsets.UTF_8)).asJsonObject
    }.getOrElse { JsonObject() }

    private fun JsonObject.str(key: String): String? = get(key)?.takeIf { it.isJsonPrimitive }?.asString

    private fun send(ex: HttpExchange, type: String, bytes: ByteArray) {
        ex.responseHeaders.set("Content-Type", type)
        ex.sendResponseHeaders(200, bytes.size.toLong())
        ex.responseBody.write(bytes)
    }

    private fun reply(ex: HttpExchange, code: Int, msg: String, data: JsonElement?) {
        val out = JsonObject().apply { addProperty("code", code); addProperty("msg", msg); add("data", data) }
        send(ex, "application/json; charset=utf-8", gson.toJson(out).toByteArray(Charsets.UTF_8))
    }

    private fun token(ex: HttpExchange) {
        // the sent "token" is ignored: a device always gets back the one token kept for it
        val id = ex.requestHeaders.getFirst("deviceId")?.takeIf { it.isNotBlank() }
            ?: body(ex).str("reqimei")?.takeIf { it.isNotBlank() }
            ?: return reply(ex, 400, "缺少设备ID", null)
        val t = tokens.computeIfAbsent(id) { UUID.randomUUID().toString() }
        reply(ex, 200, "ok", JsonObject().apply { addProperty("token", t) })
    }

    private fun agreements(ex: HttpExchange) = reply(ex, 200, "ok",
        data.getAsJsonArray("agreements").deepCopy().onEach {
            it.asJsonObject.addProperty("protocolUrl", baseUrl + it.asJsonObject.str("protocolUrl"))
        })

    private fun config(ex: HttpExchange) {
        val key = body(ex).str("configKey").orEmpty()
        val c = data.getAsJsonObject("configs").get(key)?.asJsonObject ?: return reply(ex, 404, "配置不存在: $key", null)
        reply(ex, 200, "ok", JsonObject().apply {
            addProperty("configKey", key)
            addProperty("configValue", c.str("configValue")?.replace("{base}", baseUrl))
            addProperty("status", c.get("status").asInt)
        })
    }

    private fun feedback(ex: HttpExchange) {
        val content = body(ex).str("content")
        if (content.isNullOrBlank()) return reply(ex, 400, "反馈内容不能为空", null)
        fb += content
        reply(ex, 200, "ok", JsonPrimitive("ok"))
    }

    private fun download(ex: HttpExchange) {
        val q = ex.requestURI.rawQuery.orEmpty().split('&').associate { it.substringBefore('=') to it.substringAfter('=', "") }
        val size = (q["size"]?.toLongOrNull() ?: (2L shl 20)).coerceIn(0L, 16L shl 20)
        ex.responseHeaders.set("Content-Type", "application/octet-stream")
        ex.sendResponseHeaders(200, if (size == 0L) -1 else size) // 0 would mean chunked
        val buf = ByteArray(64 * 1024)
        var left = size
        while (left > 0) {
            val n = minOf(left, buf.size.toLong()).toInt()
            ex.responseBody.write(buf, 0, n)
            left -= n
        }
    }

    private fun page(ex: HttpExchange, name: String) {
        val title = data.getAsJsonObject("pages").str(name) ?: return ex.sendResponseHeaders(404, -1)
        send(ex, "text/html; charset=utf-8",
            "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>$title</title></head><body><h1>$title</h1></body></html>".toByteArray())
    }
}

fun main(args: Array<String>) {
    val server = ApiServer(args.firstOrNull()?.toIntOrNull() ?: 18080).start()
    println(server.baseUrl)
    Thread.currentThread().join()
}
