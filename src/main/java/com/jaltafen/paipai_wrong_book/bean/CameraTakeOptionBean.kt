/*
 * Pairs an integer camera mode with its action name string.
 */
package com.jaltafen.paipai_wrong_book.bean

data class CameraTakeOptionBean(val mode: Int, val actionName: String)
