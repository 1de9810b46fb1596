/*
 * Loads the education and grade list from the server and turns it into two grade trees stored in
 * the mmkv-backed properties. The review tree holds only the last education entry, and the full
 * tree holds every entry. getGrade starts a separate comment-status request, clears initGrade,
 * then loads grades. initGrade turns true only after both trees and the selected grades are
 * stored, just before the listener runs. The grade saved earlier in userGradeSelected decides
 * which item is marked selected and whether reviewMode is switched off.
 */
package com.jaltafen.paipai_wrong_book.model

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.actor.myandroidframework.utils.LogUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.GsonUtils
import com.jaltafen.paipai_wrong_book.api.CoreApi
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.bean.Content
import com.jaltafen.paipai_wrong_book.bean.Grade
import com.jaltafen.paipai_wrong_book.global.MyApplication
import com.jaltafen.paipai_wrong_book.mmkv.initGrade
import com.jaltafen.paipai_wrong_book.mmkv.recommendGradeSelected
import com.jaltafen.paipai_wrong_book.mmkv.reviewMode
import com.jaltafen.paipai_wrong_book.mmkv.userGradeNotReview
import com.jaltafen.paipai_wrong_book.mmkv.userGradeReview
import com.jaltafen.paipai_wrong_book.mmkv.userGradeSelected
import com.jaltafen.paipai_wrong_book.mmkv.userGradeSelectedNotReview
import com.jaltafen.paipai_wrong_book.mmkv.userGradeSelectedReview
import com.jaltafen.paipai_wrong_book.mmkv.userIsComment
import com.jaltafen.paipai_wrong_book.network.RetrofitClient
import com.jaltafen.paipai_wrong_book.network.get
import com.jaltafen.paipai_wrong_book.utils.Global
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

open class GradeModel(application: Application) : CoreModel(application) {

    /**
     * Created on first request from the shared RetrofitClient instance.
     */
    private val coreApi by lazy {
        RetrofitClient.instance.create(CoreApi::class.java)
    }

    fun getGrade(listener:()->Unit){
        // The comment-status request runs in its own coroutine, so the listener can fire before
        // userIsComment is set.
        loadUserIsComment()
        // Marks the grade data as not ready until getGradeContent stores both trees and sets it
        // back to true.
        initGrade = false
        getGradeContent(listener)
    }

    private fun loadUserIsComment() {
        viewModelScope.launch {
            get({ coreApi.userIsComment() }, { bean ->
                MyApplication.isSpecialChannel().let {
                    // Outside the special channel this is always true; inside it, only a server
                    // value of 1 gives true, so 0 gives false.
                    userIsComment = if (it) {
                        bean == 1
                    } else {true}
                }
            }, {
                // On failure only the comment-status request is repeated, a second later.
                delay(1000)
                loadUserIsComment()
            })
        }
    }

    /**
     * 获取年级信息
     */
    fun getGradeContent(listener: () -> Unit) {
        // Both trees are rebuilt from scratch on each successful response, and the listener runs
        // only after a success.
        viewModelScope.launch {
            get({ coreApi.getGrade() }, { bean ->

                val grade = Grade(ArrayList())
                val gradeReview = Grade(ArrayList())

                //应用重启前保存的当前选中的用户年级
                val userSelectedGrade: Content? = userGradeSelected
                if (AppUtils.isAppDebug()) {
                    LogUtils.error("userSelectedGrade: ${GsonUtils.toJson(userSelectedGrade)}")
                }
                // Falls back to an empty string when no grade was saved, so the id comparisons
                // below still work without null checks.
                val userSelectedGradeId by lazy {
                    userSelectedGrade?.id ?: ""
                }
                //未成年用户关闭reviewMode
                if (Global.isUserNotAdult(userSelectedGradeId)) {
                    reviewMode = false
                }

                val finalGradeList: ArrayList<Content> = ArrayList()
                //最后一项单独作为复习年级
                val gradeDriverExam = bean.lastOrNull()
                // The review tree gets a single category wrapping the last entry's grades; an
                // empty response leaves it with no categories.
                gradeDriverExam?.let {
                    gradeReview.contents.add(
                        Content(
                            id = it.educationId ?: "",
                            des = "分类",
                            childs = ArrayList<Content>().apply {
                                it.gradeList?.forEachIndexed { index, year ->
                                    val itemGrade = Content(
                                        id = year?.gradeId ?: "",
                                        des = year?.gradeName ?: "",
                                        isUpdate = year?.isUpdate == 1,
                                        parentId = it.educationId ?: "",
                                        index = index
                                    )
                                    // The last entry is walked again in the full pass below, so a
                                    // match here can be overwritten there.
                                    if (itemGrade.id == userSelectedGradeId) {
                                        recommendGradeSelected = itemGrade
                                    }
                                    //有内需更新的年级
                                    if (itemGrade.isUpdate) {
                                        // The review tree has only one category, so its position
                                        // is always 0.
                                        itemGrade.parentIndex = 0
                                        finalGradeList.add(itemGrade)
                                    }
                                    if (itemGrade.des == "驾考") {
                                        // If several grades carry this name, the last one walked
                                        // is kept.
                                        userGradeSelectedReview = itemGrade
                                    }
                                    add(itemGrade)
                                }
                                // A custom item with an empty id closes the review category's
                                // grade list.
                                add(
                                    Content(
                                        id = "",
                                        des = "自定义",
                                        parentId = it.educationId ?: ""
                                    )
                                )
                            })
                    )

                }
                userGradeReview = gradeReview

                // Drops the review pass's entries so the list holds only updated grades from the
                // full tree.
                finalGradeList.clear()
                val isSpecialChannel = MyApplication.isSpecialChannel()
                // Each category's index is its position in the response, and its grades carry that
                // as parentIndex; for example, the second grade of the third category gets index 1
                // and parentIndex 2.
                bean.forEachIndexed { index, it ->
                    grade.contents.add(
                        Content(
                            id = it.educationId ?: "",
                            des = it.educationName ?: "",
                            index = index,
                            childs = ArrayList<Content>().apply {
                                it.gradeList?.forEachIndexed { gradePos, year ->
                                    val itemGrade = Content(
                                        id = year?.gradeId ?: "",
                                        des = year?.gradeName ?: "",
                                        isUpdate = year?.isUpdate == 1,
                                        parentId = it.educationId ?: "",
                                        index = gradePos,
                                        parentIndex = index
                                    )
                                    //key同相应的value都做判断相等来确定默认选中
                                    if (itemGrade.id == userSelectedGradeId) {//年级id作为默认选中年级
                                        // Only the full tree marks an item as selected; the review
                                        // tree never sets isSelected.
                                        itemGrade.isSelected = true
                                        userGradeSelectedNotReview = itemGrade
                                        recommendGradeSelected = itemGrade
                                    }

                                    //有内需更新的年级
                                    if (itemGrade.isUpdate) {
                                        itemGrade.parentIndex = index
                                        finalGradeList.add(itemGrade)
                                    }
                                    add(itemGrade)
                                }
                            })
                    )

                    // The custom item is added only to the last category, the same one used for
                    // the review tree; the as? cast skips the add when childs is not a
                    // MutableList.
                    if (index == bean.lastIndex) {
                        (grade.contents[index].childs as? MutableList<Content>)?.add(
                            Content(
                                id = "",
                                des = "自定义",
                                parentId = it.educationId ?: ""
                            )
                        )
                    }
                }
                // Order matters: the full tree is stored before initGrade is set and before the
                // listener is notified.
                userGradeNotReview = grade
                initGrade = true
                listener()
            }, {
                // Retries the whole grade load a second later with the same listener, with no
                // limit on attempts.
                delay(1000)
                getGradeContent(listener)
            })
        }
    }
}
