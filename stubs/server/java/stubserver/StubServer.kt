// Part of the stand-in server (stubs/server): not the app's backend, a small local server that
// stands in for it and for the other hosts the app calls (image services, announcement host,
// answer WebSocket, WeChat OAuth). The server object: routing, envelopes, files and the calls a
// test makes in-process (the app has no route to them).
package stubserver

import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.nio.file.Files
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import javax.imageio.ImageIO

class StubServer(val dataDir: File = Files.createTempDirectory("stub-server").toFile()) {
    val state = State(dataDir)

    /** Prints one line per call when true (the program run alone sets it). */
    var log = false

    private class Route(val method: String, val handler: (Call) -> Any?)

    private val routes = HashMap<String, Route>()
    private var http: HttpServer? = null
    private var executor: ExecutorService? = null
    internal var socket: AnswerSocket? = null

    val baseUrl: String get() = "http://127.0.0.1:${http!!.address.port}"
    val socketUrl: String get() = "ws://127.0.0.1:${socket!!.port}"

    init {
        accountRoutes()
        questionRoutes()
        paperRoutes()
        learnRoutes()
        payRoutes()
        imageRoutes()
    }

    fun get(path: String, handler: (Call) -> Any?) = route("GET", path, handler)
    fun post(path: String, handler: (Call) -> Any?) = route("POST", path, handler)
    private fun route(method: String, path: String, handler: (Call) -> Any?) {
        check(routes.put(path.trimStart('/'), Route(method, handler)) == null) { "two routes for $path" }
    }

    /** Paths served (for a count against the app's endpoint list). */
    val paths: Set<String> get() = routes.keys

    /** Starts the HTTP server and the WebSocket on 127.0.0.1 (port 0: any free port). */
    fun start(httpPort: Int = 0, wsPort: Int = 0): StubServer {
        socket = AnswerSocket(InetSocketAddress("127.0.0.1", wsPort)).also { it.startAndWait() }
        executor = Executors.newCachedThreadPool()
        http = HttpServer.create(InetSocketAddress("127.0.0.1", httpPort), 0).apply {
            createContext("/") { handle(it) }
            executor = this@StubServer.executor
            start()
        }
        return this
    }

    fun stop() {
        http?.stop(0)
        socket?.stop(1000)
        executor?.shutdownNow()
        http = null
        socket = null
    }

    // ---- The test's own calls -------------------------------------------------------------

    /** The last SMS code made for [phone] (the SMS gateway stand-in also prints it). */
    fun smsCode(phone: String): String? = synchronized(state) { state.smsCodes[phone] }

    /**
     * Marks an order paid (by id, or else the last order of the user with [phone]) and gives the
     * user what it bought: VIP days or study points. Returns the order id.
     */
    fun markOrderPaid(orderId: String? = null, phone: String? = null): String = synchronized(state) {
        val order = orderId?.let { state.orders[it] }
            ?: state.userByPhone(phone ?: "")?.let { u -> state.orders.values.lastOrNull { it.userId == u.id } }
            ?: throw IllegalArgumentException("no such order")
        if (!order.paid) {
            order.paid = true
            order.paidAt = System.currentTimeMillis()
            val user = state.users[order.userId] ?: return@synchronized order.id
            if (order.kind == "vip") {
                addVipDays(user, (Data.packages.firstOrNull { it.id == order.packageId }?.days ?: 0))
            } else {
                user.studyPoint += Data.pointPackages.firstOrNull { it.id == order.packageId }?.points ?: 0
            }
        }
        order.id
    }

    /** Makes a recharge card worth [days] VIP days; returns its code. */
    fun createRechargeCard(days: Int = 31): String = synchronized(state) {
        val code = "RC" + state.code(10)
        state.cards[code] = Card(code, days)
        code
    }

    /** Offers release [versionCode] ([versionName]) with [apk] as its download; the version check answers it from now on. */
    fun offerUpdate(versionCode: Int, versionName: String, apk: ByteArray, mandatory: Boolean = false) = synchronized(state) {
        state.appUpdate = AppUpdate(versionCode.toString(), versionName, "新版本$versionName", saveFile(apk, "apk").name, if (mandatory) 1 else 0)
    }

    internal fun addVipDays(user: User, days: Int) {
        val now = System.currentTimeMillis()
        user.vipUntil = maxOf(user.vipUntil, now) + days * 86_400_000L
    }

    // ---- Files ----------------------------------------------------------------------------

    /** Keeps [bytes] as a file served at `<origin>/files/<name>`. */
    fun saveFile(bytes: ByteArray, ext: String): Upload {
        val name = state.nextId() + "-" + state.token().take(8) + "." + ext.trimStart('.').ifEmpty { "bin" }.lowercase()
        val file = File(state.filesDir, name)
        file.writeBytes(bytes)
        val image = try { ImageIO.read(file) } catch (e: Exception) { null }
        return Upload(name, file, image?.width ?: 0, image?.height ?: 0).also { state.store(it) }
    }

    fun saveUpload(part: Part): Upload =
        saveFile(part.bytes, part.filename?.substringAfterLast('.', "")?.takeIf { it.length in 1..5 } ?: "jpg")

    /** The public URL of a stored file, on the origin the caller used. */
    fun url(call: Call, name: String) = origin(call) + "/files/" + name

    fun origin(call: Call): String = call.ex.requestHeaders.getFirst("Host")?.let { "http://$it" } ?: baseUrl

    /** The stored file of one of this server's file URLs (query and fragment ignored), or null. */
    fun fileOf(url: String): File? {
        val name = url.substringBefore('?').substringBefore('#').substringAfter("/files/", "")
        if (name.isEmpty() || '/' in name || name.startsWith(".")) return null
        return File(state.filesDir, name).takeIf { it.isFile }
    }

    // ---- Dispatch -------------------------------------------------------------------------

    private fun handle(ex: HttpExchange) {
        try {
            val call = Call(this, ex)
            if (call.path.startsWith("files/")) {
                serveFile(ex, call.path.removePrefix("files/"))
                return
            }
            val route = routes[call.path] ?: routes[call.path.substringBeforeLast('/') + "/*"]
            val (code, answer) = when {
                route == null -> 404 to envelope(404, "没有这个接口: ${call.path}", false, null)
                route.method != call.method -> 405 to envelope(405, "请用 ${route.method}", false, null)
                else -> try {
                    val result = synchronized(state) { route.handler(call) }
                    if (result is Raw) {
                        result.headers.forEach { (k, v) -> ex.responseHeaders.add(k, v) }
                        send(ex, 200, result.body, result.type)
                        log(call, 200)
                        return
                    }
                    200 to envelope(200, "成功", true, if (result == null || result == Unit) JsonObject() else result)
                } catch (e: Unauthorized) {
                    401 to envelope(401, "登录已过期", false, null)
                } catch (e: Fail) {
                    200 to envelope(e.status, e.message ?: "失败", false, null)
                }
            }
            send(ex, code, envelopeGson.toJson(answer).toByteArray(), "application/json; charset=utf-8")
            log(call, code)
        } catch (e: Exception) {
            e.printStackTrace()
            try {
                send(ex, 500, envelopeGson.toJson(envelope(500, e.toString(), false, null)).toByteArray(), "application/json; charset=utf-8")
            } catch (ignored: Exception) {
            }
        } finally {
            ex.close()
        }
    }

    private fun log(call: Call, code: Int) {
        if (log) println("[stub-server] ${call.method} /${call.path} -> $code")
    }

    /** Writes the envelope's own `data: null`; the payload tree is made by [gson], without nulls. */
    private val envelopeGson = com.google.gson.GsonBuilder().disableHtmlEscaping().serializeNulls().create()

    private fun envelope(status: Int, msg: String, success: Boolean, data: Any?) = JsonObject().apply {
        addProperty("status", status)
        addProperty("msg", msg)
        addProperty("success", success)
        add("data", if (data == null) JsonNull.INSTANCE else gson.toJsonTree(data))
    }

    private fun serveFile(ex: HttpExchange, name: String) {
        val file = File(state.filesDir, name)
        if ('/' in name || name.startsWith(".") || !file.isFile) {
            send(ex, 404, "not found".toByteArray(), "text/plain")
            return
        }
        val type = when (name.substringAfterLast('.').lowercase()) {
            "jpg", "jpeg" -> "image/jpeg"
            "png" -> "image/png"
            "pdf" -> "application/pdf"
            "apk" -> "application/vnd.android.package-archive"
            "docx" -> "application/vnd.openxmlformats-officedocument.wordprocessingml.document"
            "html" -> "text/html; charset=utf-8"
            "txt" -> "text/plain; charset=utf-8"
            else -> "application/octet-stream"
        }
        send(ex, 200, file.readBytes(), type)
    }

    private fun send(ex: HttpExchange, code: Int, body: ByteArray, type: String) {
        ex.responseHeaders.set("Content-Type", type)
        if (ex.requestMethod.equals("HEAD", true)) {
            ex.sendResponseHeaders(code, -1)
            return
        }
        ex.sendResponseHeaders(code, if (body.isEmpty()) -1 else body.size.toLong())
        if (body.isNotEmpty()) ex.responseBody.use { it.write(body) }
    }
}
