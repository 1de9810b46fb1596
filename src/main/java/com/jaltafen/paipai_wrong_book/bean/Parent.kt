/*
 * Plain holder pairing a title with a list of Content items.
 */
package com.jaltafen.paipai_wrong_book.bean

data class Parent(val title: String, val content: ArrayList<Content>)
