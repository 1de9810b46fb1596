package com.jaltafen.paipai_wrong_book.model

import android.app.Application

/**
 * The same rename/delete of a custom grade as EditActivity3Model, for EditActivity6.
 */
class EditActivity6Model(application: Application) : EditActivity3Model(application)
