package com.jaltafen.paipai_wrong_book.web

/**
 * The agreement dialog of the sign-in screen, WebDialog2(url, sure, cancel): the same dialog as
 * dialog.WebDialog2, which this name stands for.
 */
typealias WebDialog2 = com.jaltafen.paipai_wrong_book.dialog.WebDialog2
