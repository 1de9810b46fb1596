// Stand-in for the device advertising-ID (OAID) helper over the vendors' MSA SDK (not served): there
// is no SDK to ask, so every request reports no id.
package com.jaltafen.paipai_wrong_book.oaid

import android.content.Context

/**
 * Gets the device's advertising ids and hands them to [appIdsUpdater].
 */
class OaidHelper(private val appIdsUpdater: AppIdsUpdater?) {

    interface AppIdsUpdater {
        fun onIdsValid(ids: String?)
    }

    /**
     * Asks for the ids; with no SDK the answer is "no id" (null), given at once.
     */
    fun getDeviceIds(context: Context) {
        appIdsUpdater?.onIdsValid(null)
    }
}
