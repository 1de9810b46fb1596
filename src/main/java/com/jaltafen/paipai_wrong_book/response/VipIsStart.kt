package com.jaltafen.paipai_wrong_book.response

/**
 * isStart true: the paper screen asks the user to become a VIP.
 */
data class VipIsStart(val isStart: Boolean?)
