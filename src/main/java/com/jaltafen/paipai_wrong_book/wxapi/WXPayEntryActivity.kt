package com.jaltafen.paipai_wrong_book.wxapi

/**
 * WeChat starts this activity with its answer to a payment (PayResp); handled like the login
 * answer, WeChatUtils passes it to the pay listener of the screen that paid.
 */
class WXPayEntryActivity : WXEntryActivity()
