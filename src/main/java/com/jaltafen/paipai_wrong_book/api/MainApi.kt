package com.jaltafen.paipai_wrong_book.api

import com.jaltafen.paipai_wrong_book.network.BaseBean
import com.jaltafen.paipai_wrong_book.request.GetPaper
import com.jaltafen.paipai_wrong_book.request.GetPaperList
import com.jaltafen.paipai_wrong_book.response.GetMonthStatistics
import com.jaltafen.paipai_wrong_book.response.GetPaper2
import com.jaltafen.paipai_wrong_book.response.HomeBanner
import com.jaltafen.paipai_wrong_book.response.HomeNotice
import com.jaltafen.paipai_wrong_book.response.HomePaper
import com.jaltafen.paipai_wrong_book.response.HomeRecommend
import com.jaltafen.paipai_wrong_book.response.GetPaperList as GetPaperList2

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Home screen, paper lists and the splash/main start-up calls (the latter inherited from CoreApi).
 */
interface MainApi : CoreApi {
    /**
     * 首页轮播图
     */
    @GET("api/home/banner")
    suspend fun getHomeBanner(): BaseBean<HomeBanner>

    /**
     * 班级刷题情况. The payload is an object whose "result" is a String; the caller reads it as a Map.
     */
    @GET("api/home/efforts")
    suspend fun getEfforts(): BaseBean<Any>

    /**
     * 首页公告
     */
    @GET("api/home/notice")
    suspend fun getHomeNotice(): BaseBean<HomeNotice>

    /**
     * 是否有班级公告
     */
    @GET("api/home/classNotice")
    suspend fun getHomeClassNotice(): BaseBean<Boolean>

    /**
     * 首页推荐板块
     */
    @GET("api/home/recommend")
    suspend fun getHomeRecommend(): BaseBean<HomeRecommend>

    /**
     * 本月统计 of the user's current grade
     */
    @GET("api/statistics/month")
    suspend fun getMonthStatistics(
        @Query("year") year: Int,
        @Query("month") month: Int
    ): BaseBean<GetMonthStatistics>

    /**
     * 首页各科试卷数量
     */
    @GET("api/home/paper")
    suspend fun getHomePaper(): BaseBean<HomePaper>

    /**
     * 错题卷列表 (papers made by createPaper), filtered and paged; pageNum is 0-based.
     */
    @POST("api/user/error/question/paper/list")
    suspend fun getWordPaper(@Body request: GetPaper): BaseBean<GetPaper2>

    /**
     * 删除错题卷. paperName holds one or more paper names joined by commas. This overloads
     * CoreApi.deletePaper(DeletePaper), which deletes scanned papers by id.
     */
    @POST("api/user/error/question/paper/delete")
    suspend fun deletePaper(@Query("paperName") paperName: String): BaseBean<Any>

    /**
     * 拍摄的试卷列表, filtered and paged; page is 0-based.
     */
    @POST("api/take/newPaper/list")
    suspend fun getPaperList(@Body request: GetPaperList): BaseBean<GetPaperList2>
}
