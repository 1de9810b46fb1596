// Part of the stand-in server (stubs/server): not the app's backend, a small local server that
// stands in for it and for the other hosts the app calls. The program run alone (README).
package stubserver

import java.io.File

/** Args: HTTP port (8080), WebSocket port (8201), data folder (target/stub-server, else a temp folder). */
fun main(args: Array<String>) {
    val httpPort = args.getOrNull(0)?.toIntOrNull() ?: 8080
    val wsPort = args.getOrNull(1)?.toIntOrNull() ?: 8201
    val dir = args.getOrNull(2)?.let { File(it) }
        ?: if (File("target").isDirectory) File("target/stub-server") else File(System.getProperty("java.io.tmpdir"), "stub-server")
    dir.mkdirs()
    val server = StubServer(dir).apply { log = true }.start(httpPort, wsPort)
    println("Stand-in server (not the real backend) on ${server.baseUrl}, answer WebSocket on ${server.socketUrl}, files in $dir")
    println("Point the app at it: -Dpaipai.server=${server.baseUrl} -Dpaipai.hosts=${server.baseUrl} -Dpaipai.socket=${server.socketUrl}")
    Runtime.getRuntime().addShutdownHook(Thread { server.stop() })
    Thread.currentThread().join()
}
