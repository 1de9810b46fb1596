package com.jaltafen.paipai_wrong_book.api

import com.jaltafen.paipai_wrong_book.network.BaseBean
import com.jaltafen.paipai_wrong_book.request.Login
import com.jaltafen.paipai_wrong_book.request.Sms
import com.jaltafen.paipai_wrong_book.wxapi.response.Token
import com.jaltafen.paipai_wrong_book.wxapi.response.UserInfo

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Login endpoints. wechatToken and wechatUserinfo are WeChat's own OAuth endpoints: they answer raw
 * JSON without the BaseBean wrapper and are only called on an instance built on
 * https://api.weixin.qq.com/. Every other method goes to the app's server.
 */
interface LoginApi : CoreApi {
    /**
     * 微信授权码换取access_token
     */
    @GET("sns/oauth2/access_token")
    suspend fun wechatToken(
        @Query("appid") appid: String = "YOUR_WECHAT_APP_ID",
        @Query("secret") secret: String = "YOUR_WECHAT_APP_SECRET",
        @Query("code") code: String,
        @Query("grant_type") grantType: String = "authorization_code"
    ): Token

    /**
     * 微信用户信息
     */
    @GET("sns/userinfo")
    suspend fun wechatUserinfo(
        @Query("openid") openid: String,
        @Query("access_token") accessToken: String
    ): UserInfo

    /**
     * 微信登录，userId为空时需要绑定手机号
     */
    @POST("api/user/wechat/login")
    suspend fun wechatLogin(@Query("unionid") unionid: String): BaseBean<Login>

    /**
     * 一键登录
     */
    @POST("api/user/quick/login")
    suspend fun quickLogin(@Body request: Login): BaseBean<Login>

    /**
     * 获取登录验证码
     */
    @POST("api/user/login/sendSms")
    suspend fun getLoginSms(@Body request: Sms): BaseBean<Any>

    /**
     * 验证码登录
     */
    @POST("api/user/sms/login")
    suspend fun smsLogin(@Body request: Login): BaseBean<Login>

    /**
     * 获取绑定手机号验证码. Same endpoint as MineApi.getSms: a code for attaching a phone number.
     */
    @POST("authorize/provider/bind/mobile/sendSms")
    suspend fun getBindingSms(@Body request: Sms): BaseBean<Any>

    /**
     * 微信账号绑定手机号
     */
    @POST("api/user/wechat/bind")
    suspend fun bindingPhone(@Body request: Login): BaseBean<Login>
}
