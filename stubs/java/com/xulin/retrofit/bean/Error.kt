// Stand-in for the unpublished com.xulin retrofit helper (not served): a failed request's code and
// message. Code -1 marks a failure made on the client (no network, unreadable body).
package com.xulin.retrofit.bean

data class Error(val code: Int, val message: String)
