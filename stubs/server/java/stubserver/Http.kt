// Part of the stand-in server (stubs/server): not the app's backend, a small local server that
// stands in for it and for the other hosts the app calls. Request parsing and answer helpers.
package stubserver

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import java.net.URLDecoder
import java.nio.charset.Charset
import java.text.SimpleDateFormat
import java.util.Date

val gson: Gson = GsonBuilder().disableHtmlEscaping().create()

/** A refused call: answered as `{status, msg, success:false, data:null}`. */
class Fail(msg: String, val status: Int = 0) : Exception(msg)

/** A call without a valid token: answered with HTTP 401. */
class Unauthorized : Exception("登录已过期")

/** An answer sent as it is, outside the BaseBean envelope. */
class Raw(
    val body: ByteArray,
    val type: String = "application/json; charset=utf-8",
    val headers: Map<String, String> = emptyMap(),
) {
    companion object {
        fun json(value: Any?) = Raw(gson.toJson(value).toByteArray())
        fun text(value: String, charset: Charset = Charsets.UTF_8) =
            Raw(value.toByteArray(charset), "text/plain; charset=${charset.name()}")
    }
}

/** One part of a multipart/form-data body. */
class Part(val name: String, val filename: String?, val bytes: ByteArray) {
    val text: String get() = String(bytes, Charsets.UTF_8)
}

/** One request, with lazily parsed query, JSON body, multipart parts and signed-in user. */
class Call(private val server: StubServer, val ex: HttpExchange) {
    val method: String = ex.requestMethod.uppercase()
    val path: String = ex.requestURI.rawPath.trimStart('/')
    val query: Map<String, List<String>> = parseForm(ex.requestURI.rawQuery)
    val body: ByteArray by lazy { ex.requestBody.readBytes() }
    val parts: Map<String, Part> by lazy { parseMultipart(ex.requestHeaders.getFirst("Content-Type"), body) }

    /** The user of the `Authorization: Bearer <token>` header; 401 without one. */
    val user: User by lazy {
        val token = ex.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer")?.trim()
        server.state.users.values.firstOrNull { token != null && it.token == token } ?: throw Unauthorized()
    }

    fun q(name: String): String? = query[name]?.firstOrNull()
    fun qs(name: String): List<String> = query[name] ?: emptyList()
    fun qInt(name: String, default: Int): Int = q(name)?.toIntOrNull() ?: default
    fun need(name: String): String = q(name)?.takeIf { it.isNotBlank() } ?: throw Fail("缺少参数 $name")

    /** The JSON body (an empty object when there is none). */
    fun json(): JsonObject = jsonElement().let { if (it.isJsonObject) it.asJsonObject else JsonObject() }
    fun jsonElement(): JsonElement = String(body, Charsets.UTF_8).let {
        if (it.isBlank()) JsonObject() else JsonParser.parseString(it)
    }

    /** A multipart part by name, or the form value when [name] is a text part. */
    fun part(name: String): Part? = parts[name]
    fun form(name: String): String? = parts[name]?.text

    /** The uploaded file: part `file`, or `img` (the cut-question and erase calls). */
    fun file(): Part = parts["file"] ?: parts["img"] ?: throw Fail("缺少文件")
}

fun parseForm(raw: String?): Map<String, List<String>> {
    if (raw.isNullOrEmpty()) return emptyMap()
    val map = LinkedHashMap<String, MutableList<String>>()
    for (pair in raw.split('&')) {
        if (pair.isEmpty()) continue
        val k = URLDecoder.decode(pair.substringBefore('='), "UTF-8")
        val v = URLDecoder.decode(if ('=' in pair) pair.substringAfter('=') else "", "UTF-8")
        map.getOrPut(k) { ArrayList() }.add(v)
    }
    return map
}

/** Splits a multipart/form-data body on its boundary into named parts. */
fun parseMultipart(contentType: String?, body: ByteArray): Map<String, Part> {
    val boundary = contentType?.split(';')?.map { it.trim() }
        ?.firstOrNull { it.startsWith("boundary=") }?.removePrefix("boundary=")?.trim('"') ?: return emptyMap()
    val delimiter = "--$boundary".toByteArray()
    val parts = LinkedHashMap<String, Part>()
    var start = indexOf(body, delimiter, 0)
    while (start >= 0) {
        val from = start + delimiter.size
        if (from + 2 <= body.size && body[from] == '-'.code.toByte() && body[from + 1] == '-'.code.toByte()) break
        val next = indexOf(body, delimiter, from)
        if (next < 0) break
        val headerEnd = indexOf(body, "\r\n\r\n".toByteArray(), from)
        if (headerEnd in 0 until next) {
            val headers = String(body, from, headerEnd - from, Charsets.UTF_8)
            val disposition = headers.lines().firstOrNull { it.lowercase().startsWith("content-disposition") } ?: ""
            val name = Regex("""\bname="([^"]*)"""").find(disposition)?.groupValues?.get(1)
            val filename = Regex("""filename="([^"]*)"""").find(disposition)?.groupValues?.get(1)
            val dataEnd = (next - 2).coerceAtLeast(headerEnd + 4) // the CRLF before the delimiter
            if (name != null) parts[name] = Part(name, filename, body.copyOfRange(headerEnd + 4, dataEnd))
        }
        start = next
    }
    return parts
}

private fun indexOf(data: ByteArray, pattern: ByteArray, from: Int): Int {
    outer@ for (i in from..data.size - pattern.size) {
        for (j in pattern.indices) if (data[i + j] != pattern[j]) continue@outer
        return i
    }
    return -1
}

private val timeFormat = ThreadLocal.withInitial { SimpleDateFormat("yyyy-MM-dd HH:mm:ss") }
fun timeText(millis: Long): String = timeFormat.get().format(Date(millis))

/** A date filter ("yyyy-MM-dd…" or empty) as millis: the day's start, or its end when [end]. */
fun dateBound(text: String?, end: Boolean): Long? {
    if (text.isNullOrBlank()) return null
    return try {
        val day = SimpleDateFormat("yyyy-MM-dd").parse(text.trim().take(10)).time
        if (end) day + 86_400_000L - 1 else day
    } catch (e: Exception) {
        null
    }
}

/** Page [page] (0-based) of [size] items of [list]. */
fun <T> List<T>.page(page: Int, size: Int): List<T> {
    if (size <= 0 || page < 0) return emptyList()
    val from = page.toLong() * size
    if (from >= this.size) return emptyList()
    return subList(from.toInt(), minOf(this.size, (from + size).toInt()))
}

/** Comma-separated ids to a list, blanks left out. */
fun ids(text: String?): List<String> = text?.split(',')?.map { it.trim() }?.filter { it.isNotEmpty() } ?: emptyList()

fun JsonObject.str(name: String): String? =
    get(name)?.takeIf { !it.isJsonNull }?.let { if (it.isJsonPrimitive) it.asString else it.toString() }

fun JsonObject.int(name: String): Int? = str(name)?.toDoubleOrNull()?.toInt()

fun JsonObject.strings(name: String): List<String> = get(name)?.takeIf { it.isJsonArray }?.asJsonArray
    ?.mapNotNull { if (it.isJsonNull) null else it.asString } ?: emptyList()
