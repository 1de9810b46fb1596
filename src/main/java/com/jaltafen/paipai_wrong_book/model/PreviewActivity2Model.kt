package com.jaltafen.paipai_wrong_book.model

import android.app.Application
import com.jaltafen.paipai_wrong_book.base.CoreModel

/**
 * Keeps the full-screen viewer's orientation (true = landscape) across the recreation an
 * orientation change causes.
 */
class PreviewActivity2Model(application: Application) : CoreModel(application) {
    var screenOrientation = false
}
