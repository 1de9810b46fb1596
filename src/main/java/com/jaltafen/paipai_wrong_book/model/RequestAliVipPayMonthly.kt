/*
 * Suspending call to api.aliVipPayMonthly, passing the package id together with hb.
 */
package com.jaltafen.paipai_wrong_book.model

import com.jaltafen.paipai_wrong_book.network.BaseBean

suspend fun PayVipActivityModel.requestAliVipPayMonthly(packageId: String): BaseBean<String> = api.aliVipPayMonthly(packageId, hb)
