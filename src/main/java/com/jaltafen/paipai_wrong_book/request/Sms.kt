package com.jaltafen.paipai_wrong_book.request

/**
 * Phone number to send a verification code to.
 */
data class Sms(val phone: String)
