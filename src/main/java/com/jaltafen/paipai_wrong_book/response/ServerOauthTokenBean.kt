/*
 * Response holding one access token, nullable like the other response fields.
 */
package com.jaltafen.paipai_wrong_book.response

data class ServerOauthTokenBean(val accessToken: String?)
