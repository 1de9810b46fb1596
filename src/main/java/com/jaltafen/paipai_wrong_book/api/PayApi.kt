/*
 * Declares the Retrofit payment calls for study-point packages and member packages, each available
 * through an ali path and a wechat path, plus package listings, a monthly option and recharge-card
 * redemption. Each ali pay method posts a Pay body and gets a String back, while each wechat pay
 * method posts the same Pay body and gets a WXPay object. Every pay path has a matching
 * no-argument POST to a callback or notify path, whose reply is an untyped BaseBean<Any>.
 */
package com.jaltafen.paipai_wrong_book.api

import com.jaltafen.paipai_wrong_book.network.BaseBean
import com.jaltafen.paipai_wrong_book.request.Pay
import com.jaltafen.paipai_wrong_book.response.RechargeCardApplyInfo
import com.jaltafen.paipai_wrong_book.response.StudyType
import com.jaltafen.paipai_wrong_book.response.VipMonthly
import com.jaltafen.paipai_wrong_book.response.VipPrivilege
import com.jaltafen.paipai_wrong_book.response.VipType
import com.jaltafen.paipai_wrong_book.response.WXPay

import java.util.ArrayList

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface PayApi : CoreApi {
    @POST("api/studyPoint/ali/pay")
    suspend fun aliStudyPay(@Body request: Pay): BaseBean<String>

    /**
     * This is called with no body or query, and the reply carries no typed data.
     */
    @POST("api/studyPoint/ali/callback")
    suspend fun aliStudyPaySure(): BaseBean<Any>

    @POST("api/member/ali/pay")
    suspend fun aliVipPay(@Body request: Pay): BaseBean<String>

    /**
     * Unlike the other ali calls, this one is a GET with query parameters rather than a Pay body.
     * disAmount is an Int, so it cannot carry a fractional value.
     */
    @GET("api/member/ali/alone/month")
    suspend fun aliVipPayMonthly(
        @Query("packageId") packageId: String,
        @Query("disAmount") disAmount: Int,
    ): BaseBean<String>

    @POST("api/member/ali/callback")
    suspend fun aliVipPaySure(): BaseBean<Any>

    @GET("api/study/point/package/all")
    suspend fun getStudyType(): BaseBean<StudyType>

    @GET("api/member/ali/init/Alone")
    suspend fun getVipMonthly(): BaseBean<VipMonthly>

    @GET("api/member/privilege/all")
    suspend fun getVipPrivilege(): BaseBean<ArrayList<VipPrivilege>>

    /**
     * Both query values are always sent. flag defaults to 2 and packageType to 0 when the caller
     * omits them.
     */
    @GET("api/member/package/all")
    suspend fun getVipType(@Query("flag") flag: Int = 2, @Query("packageType") packageType: Int = 0): BaseBean<VipType>

    /**
     * cardCode goes in the query string of a POST with no body.
     */
    @POST("newqxb/recharge-card/apply")
    suspend fun rechargeCardApply(@Query("cardCode") cardCode: String): BaseBean<RechargeCardApplyInfo>

    /**
     * The reply is a bare Boolean inside BaseBean.
     */
    @GET("api/member/ali/Alone/isShow")
    suspend fun showMonthly(): BaseBean<Boolean>

    /**
     * Takes the same Pay body as aliStudyPay, but the reply is a structured WXPay rather than a
     * String.
     */
    @POST("api/studyPoint/wechat/pay")
    suspend fun wxStudyPay(@Body request: Pay): BaseBean<WXPay>

    @POST("api/studyPoint/notify")
    suspend fun wxStudyPaySure(): BaseBean<Any>

    @POST("api/member/wechat/pay")
    suspend fun wxVipPay(@Body request: Pay): BaseBean<WXPay>

    @POST("api/member/notify")
    suspend fun wxVipPaySure(): BaseBean<Any>
}
