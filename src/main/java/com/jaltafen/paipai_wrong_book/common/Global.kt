package com.jaltafen.paipai_wrong_book.common

import com.jaltafen.paipai_wrong_book.BuildConfig

object Global {

    /**
     * FileProvider authority for the app's own files (the downloaded update APK). The app has one
     * FileProvider, so this equals utils.Global.PAPER_FILE_PROVIDER; the manifest must declare it.
     */
    const val APP_FILE_PROVIDER = BuildConfig.APPLICATION_ID + ".fileprovider"
}
