package com.jaltafen.paipai_wrong_book.model

import android.app.Application

/**
 * The settings screen reads the same personalised-recommendation state as the permission screen.
 */
class SettingActivityModel(application: Application) : QXActivityModel(application)
