/*
 * Declares the Retrofit service for account-side calls: subjects, feedback uploads, class circle
 * membership, invitations, sign-in, orders, user config and the userRegress task endpoints. Each
 * method is a suspend function that Retrofit turns into one HTTP request against the client's base
 * URL, and every reply is wrapped in BaseBean. The interface extends CoreApi, so an instance also
 * carries whatever CoreApi declares. Two class-circle methods default their studyNo query to
 * userNo from the mmkv package.
 */
package com.jaltafen.paipai_wrong_book.api

import com.jaltafen.paipai_wrong_book.mmkv.userNo
import com.jaltafen.paipai_wrong_book.network.BaseBean
import com.jaltafen.paipai_wrong_book.request.AddSubject2
import com.jaltafen.paipai_wrong_book.request.Delete
import com.jaltafen.paipai_wrong_book.request.NoticeInfo
import com.jaltafen.paipai_wrong_book.request.Sms
import com.jaltafen.paipai_wrong_book.request.TGSYFSRequest
import com.jaltafen.paipai_wrong_book.response.ApiUserFeedbackFileBean
import com.jaltafen.paipai_wrong_book.response.ChangeAvatar
import com.jaltafen.paipai_wrong_book.response.ClassInfo
import com.jaltafen.paipai_wrong_book.response.GetInviteRewardInfo
import com.jaltafen.paipai_wrong_book.response.GetSinByDateBean
import com.jaltafen.paipai_wrong_book.response.Invitation
import com.jaltafen.paipai_wrong_book.response.InviteInfo
import com.jaltafen.paipai_wrong_book.response.MemberInfo
import com.jaltafen.paipai_wrong_book.response.Order
import com.jaltafen.paipai_wrong_book.response.RetroactiveBean
import com.jaltafen.paipai_wrong_book.response.SignInData
import com.jaltafen.paipai_wrong_book.response.SignSwitchData
import com.jaltafen.paipai_wrong_book.response.TGSYFSResponse
import com.jaltafen.paipai_wrong_book.response.UserConfigEditInfo
import com.jaltafen.paipai_wrong_book.response.UserGetInviteInfo
import com.jaltafen.paipai_wrong_book.response.UserRegressGainPlanInfo
import com.jaltafen.paipai_wrong_book.response.UserRegressTaskInfo
import com.jaltafen.paipai_wrong_book.response.UserRegressTaskInfoInfo

import okhttp3.MultipartBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

interface MineApi : CoreApi {
    /**
     * The request and response types share the name AddSubject2. The request side comes in through
     * the import, and the response side is written fully qualified to keep the two apart.
     */
    @POST("api/user/add/subject")
    suspend fun addSubject(@Body request: AddSubject2):
            BaseBean<com.jaltafen.paipai_wrong_book.response.AddSubject2>

    /**
     * All three values travel in the URL query string even though this is a POST. Retrofit
     * URL-encodes them and sends no body, so long text is bound by URL length.
     */
    @POST("api/user/feedback")
    suspend fun apiUserFeedback(
        @Query("content") content: String,
        @Query("contact") contact: String,
        @Query("files") files: String,
    ): BaseBean<Any>

    /**
     * Sends one file as a multipart part. The caller builds the MultipartBody.Part, including its
     * form name and media type, and the reply is a list of ApiUserFeedbackFileBean.
     */
    @Multipart
    @POST("api/user/feedbackFile")
    suspend fun apiUserFeedbackFile(
        @Part file: MultipartBody.Part,
    ): BaseBean<ArrayList<ApiUserFeedbackFileBean>>

    /**
     * Joining is keyed by classNo, whereas exitClass, rejectJoinClass and getClassMemberInfo take
     * a classId, so callers must pass the matching identifier.
     */
    @GET("api/classCircle/join/classCircle")
    suspend fun applyJoinClass(@Query("classNo") classNo: String): BaseBean<Any>

    /**
     * This has the same multipart shape as apiUserFeedbackFile, but the reply is a single
     * ChangeAvatar.
     */
    @Multipart
    @POST("api/user/update/avatar")
    suspend fun changeAvatar(
        @Part file: MultipartBody.Part,
    ): BaseBean<ChangeAvatar>

    @GET("newqxb/createQrCode")
    suspend fun createXcxQrCode(): BaseBean<String>

    @POST("api/user/delete/subject")
    suspend fun deleteSubject(@Body request: Delete): BaseBean<Any>

    @GET("api/user/agent/fill/Member")
    suspend fun enterInvitationCode(@Query("studyNo") code: String): BaseBean<Invitation>

    /**
     * If the caller omits the second argument, Kotlin evaluates userNo at that call, so the
     * request uses whatever value userNo holds at that moment. Passing a studyNo explicitly
     * overrides it.
     */
    @GET("api/classCircle/remove/classCircle")
    suspend fun exitClass(@Query("classId") classId: String,@Query("studyNo") id: String = userNo): BaseBean<Any>

    /**
     * The studyNo default works the same way as in exitClass: it is read when the call is made,
     * not when the service is created.
     */
    @GET("api/classCircle/get/circleList")
    suspend fun getClassInfo(@Query("studyNo") id: String = userNo): BaseBean<ClassInfo>

    @GET("api/classCircle/invite/classCircle")
    suspend fun getClassInviteInfo(): BaseBean<InviteInfo>

    @GET("api/classCircle/get/circleMemberList")
    suspend fun getClassMemberInfo(@Query("classId") id: String): BaseBean<MemberInfo>

    /**
     * The request and response are both named NoticeInfo. The imported one is the request body,
     * and the reply type is written fully qualified.
     */
    @POST("api/classCircle/get/classCircleMessageList")
    suspend fun getClassNoticeInfo(@Body request: NoticeInfo):
            BaseBean<com.jaltafen.paipai_wrong_book.response.NoticeInfo>

    @GET("api/user/getInviteReward")
    suspend fun getInviteReward(): BaseBean<GetInviteRewardInfo>

    @GET("api/studyPoint/tradeOrder/detail")
    suspend fun getPointOrder(): BaseBean<Order>

    @GET("newqxb/sign/getSinByDate")
    suspend fun getSinByDate(): BaseBean<GetSinByDateBean>

    @POST("authorize/provider/bind/mobile/sendSms")
    suspend fun getSms(@Body request: Sms): BaseBean<Any>

    @GET("api/member/tradeOrder/detail")
    suspend fun getVipOrder(): BaseBean<Order>

    /**
     * Both classId and classNo are sent as query parameters on a single GET.
     */
    @GET("api/classCircle/invite/join/classCircle")
    suspend fun inviteJoinClass(
        @Query("classId") classId: String,
        @Query("classNo") classNo: String,
    ): BaseBean<Any>

    @GET("api/classCircle/refuse/join/classCircle")
    suspend fun rejectJoinClass(@Query("classId") classId: String): BaseBean<Any>

    @POST("newqxb/sign/retroactive")
    suspend fun retroactive(): BaseBean<RetroactiveBean>

    /**
     * Like retroactive, this POST carries no body and no parameters.
     */
    @POST("newqxb/sign/in")
    suspend fun signIn(): BaseBean<SignInData>

    /**
     * isOpenSign is a String, so the caller chooses its textual form. It goes in the query string
     * of a POST.
     */
    @POST("newqxb/sign/signSwitch")
    suspend fun signSwitch(@Query("isOpenSign") isOpenSign: String): BaseBean<SignSwitchData>

    @GET("api/user/destroy/account")
    suspend fun unsubscribeUser(): BaseBean<Any>

    @GET("api/user/update/subject")
    suspend fun updateSubject(
        @Query("subjectId") subjectId: String,
        @Query("subjectName") subjectName: String,
    ): BaseBean<Any>


    /**
     * edit posts a TGSYFSRequest body and returns UserConfigEditInfo, while the matching query
     * call returns a TGSYFSResponse.
     */
    @POST("recite/user-config/edit")
    suspend fun userConfigEdit(@Body request: TGSYFSRequest): BaseBean<UserConfigEditInfo>

    /**
     * appUseSys is always sent. It is 0 unless the caller passes another Int.
     */
    @POST("recite/user-config/query")
    suspend fun userConfigQuery(@Query("appUseSys") appUseSys: Int = 0): BaseBean<TGSYFSResponse>

    @GET("api/user/getInvite")
    suspend fun userGetInvite(): BaseBean<ArrayList<UserGetInviteInfo>>

    /**
     * taskId is sent as a query parameter on a POST with no body.
     */
    @POST("newqxb/userRegress/finishTask")
    suspend fun userRegressFinishTask(@Query("taskId") taskId: String): BaseBean<Any>

    @POST("newqxb/userRegress/gainPlan")
    suspend fun userRegressGainPlan(): BaseBean<UserRegressGainPlanInfo>

    @GET("newqxb/userRegress/task")
    suspend fun userRegressTask(): BaseBean<UserRegressTaskInfo>

    @GET("newqxb/userRegress/taskInfo")
    suspend fun userRegressTaskInfo(): BaseBean<UserRegressTaskInfoInfo>
}
