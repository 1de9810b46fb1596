/*
 * Paper name defaults to null; stem ids go in a required list.
 */
package com.jaltafen.paipai_wrong_book.request

import java.util.ArrayList

data class CreatePaper4(
        val paperName: String?=null,
        val stemIdList: ArrayList<String>
)
