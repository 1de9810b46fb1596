package com.jaltafen.paipai_wrong_book.network

import com.jaltafen.paipai_wrong_book.mmkv.token
import com.jaltafen.paipai_wrong_book.model.serverUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Response
import org.json.JSONObject

/**
 * Signs every call to the backend (the host of serverUrl) with the stored token, as
 * "Authorization: Bearer <accessToken>", unless the call carries its own Authorization. When the
 * backend answers that the token is expired or invalid (HTTP 401, or a JSON body whose status is
 * 401), the user is logged out and sent to the login screen (RetrofitClient.openLogin); the
 * answer still goes back to the caller. Calls to other hosts pass unchanged.
 */
class AddHeaderRefreshTokenInterceper : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        val backendHost = serverUrl.toHttpUrlOrNull()?.host
        if (backendHost == null || request.url.host != backendHost) {
            return chain.proceed(request)
        }
        val stored = token
        // After a logout the stored token is "" (or a bare "Bearer "): nothing to send.
        if (request.header(AUTHORIZATION) == null && stored.removePrefix("Bearer").isNotBlank()) {
            request = request.newBuilder().header(AUTHORIZATION, stored).build()
        }
        val response = chain.proceed(request)
        if (isTokenInvalid(response)) {
            RetrofitClient.instance.openLogin()
        }
        return response
    }

    private fun isTokenInvalid(response: Response): Boolean {
        if (response.code == UNAUTHORIZED) return true
        val body = response.body ?: return false
        // Only a JSON answer is read, through a copy of its buffer, so the caller still gets it
        // whole; downloads are not buffered.
        if (body.contentType()?.subtype?.contains("json") != true) return false
        val text = RetrofitClient.instance.getResponseBody(body)
        return try {
            JSONObject(text).optInt("status") == UNAUTHORIZED
        } catch (e: Exception) {
            false
        }
    }

    private companion object {
        const val AUTHORIZATION = "Authorization"
        const val UNAUTHORIZED = 401
    }
}
