package com.jaltafen.paipai_wrong_book.utils

import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

/**
 * A WebSocketListener that keeps whether its socket is open, so the caller knows when to
 * reconnect. Subclasses call super in the callbacks they override.
 */
open class BaseWebSocketListener : WebSocketListener() {

    @Volatile
    private var connected = false

    fun isSocketConnected(): Boolean = connected

    override fun onOpen(webSocket: WebSocket, response: Response) {
        connected = true
    }

    override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
        connected = false
    }

    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
        connected = false
    }

    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        connected = false
    }
}
