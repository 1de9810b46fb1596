package com.jaltafen.paipai_wrong_book.model

import android.app.Application

/**
 * The SMS login screen's WeChat login: wechatLogin, login and weChatLoginNext come from
 * BaseLoginModel.
 */
class SmsActivityModel(application: Application) : BaseLoginModel(application)
