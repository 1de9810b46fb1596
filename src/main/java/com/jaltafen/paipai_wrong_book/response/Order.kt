package com.jaltafen.paipai_wrong_book.response

/**
 * The server returns a bare array of orders: what was bought, when, and how many VIP days (VIP
 * orders) or study points (point orders) it adds.
 */
class Order : ArrayList<Order.OrderItem>() {
    data class OrderItem(
        val packageName: String?,
        val createTime: String?,
        val memberDay: String?,
        val studyPoint: String?
    )
}
