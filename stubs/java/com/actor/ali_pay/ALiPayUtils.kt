// Stand-in for MyAndroidFrameWork's com.actor.ali_pay.ALiPayUtils (module ali_pay, not served; the real one
// wraps the Alipay SDK, which is not served either): every payment answers unpaid (resultStatus 4000,
// isPaySuccess false) unless a test set nextPaySuccessForTest.
package com.actor.ali_pay

import android.app.Activity
import androidx.annotation.VisibleForTesting

object ALiPayUtils {

    /**
     * TEST-ONLY: when true, the next payV2 call answers paid (resultStatus 9000); consumed by that call.
     */
    @VisibleForTesting
    @JvmStatic
    var nextPaySuccessForTest = false

    /**
     * @param orderInfo        the signed order string from the server
     * @param isShowPayLoading whether Alipay shows its loading view
     * @param callback         on the main thread: Alipay's result map (resultStatus, result, memo) and whether it
     *                         was paid
     */
    @JvmStatic
    fun payV2(
        activity: Activity,
        orderInfo: String?,
        isShowPayLoading: Boolean,
        callback: (payResult: Map<String, String>, isPaySuccess: Boolean) -> Unit
    ) {
        val success = nextPaySuccessForTest
        nextPaySuccessForTest = false
        val payResult = if (success) {
            mapOf("resultStatus" to "9000", "result" to "", "memo" to "paid (set by a test)")
        } else {
            mapOf("resultStatus" to "4000", "result" to "", "memo" to "Alipay is not available: the order was not paid")
        }
        activity.runOnUiThread { callback(payResult, success) }
    }
}
