// Part of the stand-in server (stubs/server): not the app's backend, a small local server that
// stands in for it and for the other hosts the app calls. The WebSocket that streams answers
// (ws://…/websocket/<studyNo>): it greets with "连接成功", then each frame is the whole answer so far.
package stubserver

import org.java_websocket.WebSocket
import org.java_websocket.handshake.ClientHandshake
import org.java_websocket.server.WebSocketServer
import java.net.InetSocketAddress
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

class AnswerSocket(address: InetSocketAddress) : WebSocketServer(address) {
    private val started = CountDownLatch(1)

    fun startAndWait() {
        isReuseAddr = true
        start()
        check(started.await(10, TimeUnit.SECONDS)) { "WebSocket did not start" }
    }

    override fun onStart() = started.countDown()

    override fun onOpen(conn: WebSocket, handshake: ClientHandshake) {
        conn.setAttachment(handshake.resourceDescriptor.substringBefore('?').trimEnd('/').substringAfterLast('/'))
        conn.send("连接成功")
    }

    override fun onClose(conn: WebSocket, code: Int, reason: String?, remote: Boolean) {}
    override fun onMessage(conn: WebSocket, message: String) {}
    override fun onError(conn: WebSocket?, ex: Exception) {
        if (conn == null) started.countDown()
    }

    private fun connections(studyNo: String) = connections.filter { it.isOpen && it.getAttachment<String>() == studyNo }

    /**
     * Sends [answer] to the sockets of [studyNo] in a few growing frames (each the whole answer
     * so far), on a thread of its own; waits up to 10 s for the app to connect.
     */
    fun stream(studyNo: String, answer: String) {
        Thread {
            val deadline = System.currentTimeMillis() + 10_000
            while (connections(studyNo).isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(50)
            val step = maxOf(1, answer.length / 5)
            var end = 0
            while (end < answer.length) {
                end = minOf(answer.length, end + step)
                val frame = answer.substring(0, end)
                connections(studyNo).forEach { it.send(frame) }
                Thread.sleep(60)
            }
        }.apply { isDaemon = true }.start()
    }
}
