package com.jaltafen.paipai_wrong_book.response

/**
 * The server returns a bare array of orders; no code reads an order's fields yet.
 */
class Order : ArrayList<Order.OrderItem>() {
    class OrderItem
}
