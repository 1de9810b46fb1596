/*
 * Keeps the login session, user profile, grade, textbook and subject choices, and one-time UI
 * flags as key-value pairs in one MMKV handle. The getters fall back to defaults when a key has
 * never been written. setLogin(type, login) fills the profile from a Login response and marks the
 * user as logged in. exitLogin wipes the handle, then writes back a chosen few settings. The grade
 * getters pick between a review key and a normal key on every call, using getReviewMode, which
 * depends on the stored phone number.
 */
package com.jaltafen.paipai_wrong_book.mmkv

import com.actor.myandroidframework.utils.MMKVUtils
import com.jaltafen.paipai_wrong_book.bean.Content
import com.jaltafen.paipai_wrong_book.bean.Grade
import com.jaltafen.paipai_wrong_book.bean.Label
import com.jaltafen.paipai_wrong_book.bean.Subject
import com.jaltafen.paipai_wrong_book.bean.Textbook
import com.jaltafen.paipai_wrong_book.global.MyApplication
import com.jaltafen.paipai_wrong_book.response.Login
import com.jaltafen.paipai_wrong_book.utils.Global
import com.jaltafen.paipai_wrong_book.utils.clearShortcut
import com.jaltafen.paipai_wrong_book.utils.initShortcut
import com.tencent.mmkv.MMKV
import com.umeng.analytics.MobclickAgent
import com.xulin.extension.getAppVersionCode

const val BAIDU_TOKEN = "BAIDU_TOKEN"
const val FIRST = "FIRST"
const val FIRST_LOGIN = "FIRST_LOGIN"
const val FIRST_VIP = "FIRST_VIP"
const val GUIDE = "GUIDE"
const val INIT_GRADE = "INIT_GRADE"
const val INIT_RECOMMEND_SUBJECT = "INIT_RECOMMEND_SUBJECT"
const val INIT_TEXTBOOK = "INIT_TEXTBOOK"
const val INIT_USER_SUBJECT = "INIT_USER_SUBJECT"
const val LOGIN = "LOGIN"
const val NEED_RECOMMEND = "NEED_RECOMMEND"
const val OLD_USER_ID = "OLD_USER_ID"
const val RECOMMEND_GRADE_SELECTED = "RECOMMEND_GRADE_SELECTED"
const val RECOMMEND_SUBJECT = "RECOMMEND_SUBJECT"
const val RECOMMEND_SUBJECT_SELECTED = "RECOMMEND_SUBJECT_SELECTED"
const val REFRESH_TOKEN = "REFRESH_TOKEN"
const val REVIEW_MODE = "REVIEW_MODE"
const val SHOW_HELP = "SHOW_HELP"
const val SHOW_TUTORIAL = "SHOW_TUTORIAL"
const val TEXTBOOK_SELECTED = "USER_TEXTBOOK_SELECTED"
const val TOKEN = "TOKEN"
const val USER_ALL_AREA = "USER_ALL_AREA"
const val USER_AVATAR = "USER_AVATAR"
const val USER_COMPLETE_INFORMATION = "USER_COMPLETE_INFORMATION"
const val USER_EDUCATION_ID = "USER_EDUCATION_ID"
const val USER_GRADE_NOT_REVIEW = "USER_GRADE_NOT_REVIEW"
const val USER_GRADE_REVIEW = "USER_GRADE_REVIEW"
const val USER_GRADE_SELECTED_NOT_REVIEW = "USER_GRADE_SELECTED_NOT_REVIEW"
const val USER_GRADE_SELECTED_REVIEW = "USER_GRADE_SELECTED_REVIEW"
const val USER_ID = "USER_ID"
const val USER_MONEY = "USER_MONEY"
const val USER_NAME = "USER_NAME"
const val USER_NO = "USER_NO"
const val USER_PHONE = "USER_PHONE"
const val USER_SCHOOL = "USER_SCHOOL"
const val USER_STUDY_POINT = "USER_STUDY_POINT"
const val USER_SUBJECT = "USER_SUBJECT"
const val USER_TEXTBOOK = "USER_TEXTBOOK"
const val USER_VIP = "USER_VIP"
const val USER_VIP_DAY = "USER_VIP_DAY"
const val WELFARE_GET_DIALOG = "WELFARE_GET_DIALOG"
const val WELFARE_GET_DIALOG_OPEN = "WELFARE_GET_DIALOG_OPEN"

/**
 * Shared by every accessor here; exitLogin calls clearAll on this handle, which removes every key
 * written through it unless exitLogin writes it back.
 */
private val mmkv: MMKV = MMKVUtils.getMMKV()

fun setFirst(value: Boolean) { mmkv.encode(FIRST, value) }
/**
 * Defaults to true, so the flag reads true until setFirst(false) is called; exitLogin carries its
 * value across the wipe.
 */
fun isFirst() = mmkv.decodeBool(FIRST, true)

/**
 * 首次激活VIP
 */
fun setFirstVip(value: Boolean) { mmkv.encode(FIRST_VIP, value) }
fun getFirstVip() = mmkv.decodeBool(FIRST_VIP, true)

/**
 * 是否显示评论弹窗
 */
fun setUserIsComment(value: Boolean) { mmkv.encode(NEED_RECOMMEND, value) }
fun isUserIsComment() = mmkv.decodeBool(NEED_RECOMMEND, true)

/**
 * 是否显示引导图
 */
fun setGuide(value: Boolean) { mmkv.encode(GUIDE, value) }
fun isShowGuide() = mmkv.decodeBool(GUIDE, true)

/**
 * 设置登录状态
 */
private fun setLogin(login: Boolean) { mmkv.encode(LOGIN, login) }

/**
 * 是否已经登录，默认未登录
 */
fun isLogin() = mmkv.decodeBool(LOGIN)

/**
 * 设置当前登录是否是首次登录
 * @param first true 第一次登录，false非第一次
 */
fun setFirstLogin(first: Boolean) { mmkv.encode(FIRST_LOGIN, first) }

/**
 * Defaults to true on a fresh store; setLogin(type, login) overwrites it from login.newUser, with
 * null stored as false.
 */
fun isFirstLogin() = mmkv.decodeBool(FIRST_LOGIN, true)

/**
 * 是否打开审核模式
 * @param mode true 打开审核模式，false 关闭审核模式
 */
fun setReviewMode(mode: Boolean) { mmkv.encode(REVIEW_MODE, mode) }

/**
 * 审核账号的手机号始终处于审核模式
 */
fun getReviewMode() = if (Global.CHECKERS.contains(getUserPhone())) {
    // A phone found in Global.CHECKERS forces review mode whatever the stored flag says; after
    // exitLogin the phone key is gone, so only the stored flag counts.
    true
} else {
    // Defaults to true, so review mode is on until setReviewMode(false) is stored.
    mmkv.decodeBool(REVIEW_MODE, true)
}

/**
 * token--accessToken--带Bearer
 */
fun setToken(token: String) { mmkv.encode(TOKEN, "Bearer $token") }
/**
 * The stored value already carries the "Bearer " prefix, so callers use it as is; setToken("")
 * stores "Bearer " rather than an empty value.
 */
fun getToken() = mmkv.decodeString(TOKEN) ?: ""

/**
 * refreshToken--带Bearer
 */
fun setRefreshToken(token: String) { mmkv.encode(REFRESH_TOKEN, "Bearer $token") }
/**
 * Same prefix rule as the access token.
 */
fun getRefreshToken() = mmkv.decodeString(REFRESH_TOKEN) ?: ""

/**
 * baiduToken
 */
fun setBaiduToken(token: String) { mmkv.encode(BAIDU_TOKEN, token) }
/**
 * Stored without the Bearer prefix, unlike the two tokens above.
 */
fun getBaiduToken() = mmkv.decodeString(BAIDU_TOKEN) ?: ""

/**
 * 设置是否显示求助弹窗
 */
fun setShowHelp(value: Boolean) { mmkv.encode(SHOW_HELP, value) }
fun getShowHelp() = mmkv.decodeBool(SHOW_HELP, true)

/**
 * 设置是否显示教程弹窗
 */
fun setShowTutorial(value: Boolean) { mmkv.encode(SHOW_TUTORIAL, value) }
fun getShowTutorial() = mmkv.decodeBool(SHOW_TUTORIAL, true)

/**
 * 是否完善了用户信息
 */
fun setUserCompleteInformation(value: Boolean) { mmkv.encode(USER_COMPLETE_INFORMATION, value) }
/**
 * Defaults to false, unlike the show-dialog flags above, which default to true.
 */
fun getUserCompleteInformation() = mmkv.decodeBool(USER_COMPLETE_INFORMATION, false)

/**
 * 用户id
 */
fun setUserId(value: String) { mmkv.encode(USER_ID, value) }
fun getUserId() = mmkv.decodeString(USER_ID) ?: ""

/**
 * 用户的旧id
 */
fun setOldUserId(value: String) { mmkv.encode(OLD_USER_ID, value) }
fun getOldUserId() = mmkv.decodeString(OLD_USER_ID) ?: ""

/**
 * 用户的学号
 */
fun setUserNo(value: String) { mmkv.encode(USER_NO, value) }
fun getUserNo() = mmkv.decodeString(USER_NO) ?: ""

/**
 * 设置用户名
 */
fun setUserName(value: String) { mmkv.encode(USER_NAME, value) }
fun getUserName() = mmkv.decodeString(USER_NAME) ?: ""

/**
 * 设置用户手机号
 */
fun setUserPhone(value: String) { mmkv.encode(USER_PHONE, value) }
fun getUserPhone() = mmkv.decodeString(USER_PHONE) ?: ""

/**
 * 设置用户的头像
 */
fun setUserAvatar(value: String) { mmkv.encode(USER_AVATAR, value) }
fun getUserAvatar() = mmkv.decodeString(USER_AVATAR) ?: ""

/**
 * 设置用户的当前教育阶段id
 */
fun setUserEducationId(value: String) { mmkv.encode(USER_EDUCATION_ID, value) }
fun getUserEducationId() = mmkv.decodeString(USER_EDUCATION_ID) ?: ""

/**
 * 设置用户的学校
 */
fun setUserSchool(value: String) { mmkv.encode(USER_SCHOOL, value) }
fun getUserSchool() = mmkv.decodeString(USER_SCHOOL) ?: ""

/**
 * 用户是否是vip
 */
fun setUserVip(value: Boolean) { mmkv.encode(USER_VIP, value) }
fun getUserVip() = mmkv.decodeBool(USER_VIP, false)

/**
 * 用户vipday
 */
fun setUserVipDay(value: String) { mmkv.encode(USER_VIP_DAY, value) }
/**
 * The VIP day count is kept as a string with default "0", not as a number.
 */
fun getUserVipDay() = mmkv.decodeString(USER_VIP_DAY) ?: "0"

/**
 * 当前用户学习积分
 */
fun setUserStudyPoint(value: Int) { mmkv.encode(USER_STUDY_POINT, value) }
/**
 * decodeInt returns 0 when the key is absent, which matches what exitLogin writes.
 */
fun getUserStudyPoint() = mmkv.decodeInt(USER_STUDY_POINT)

/**
 * 当前用户的账户余额
 */
fun setUserMoney(value: Float) { mmkv.encode(USER_MONEY, value) }
/**
 * decodeFloat returns 0 when the key is absent.
 */
fun getUserMoney() = mmkv.decodeFloat(USER_MONEY)

/**
 * 是否已经通过网络拿到的年级
 */
fun setInitGrade(value: Boolean) { mmkv.encode(INIT_GRADE, value) }
fun getInitGrade() = mmkv.decodeBool(INIT_GRADE, false)

/**
 * Level ERROR makes any call a compile failure, and the body stores nothing; use the review and
 * not-review setters instead.
 */
@Deprecated("已没有在用!", level = DeprecationLevel.ERROR)
fun setUserGrade(value: Grade) {
}

/**
 * 审核版本存在的年级
 */
fun setUserGradeReview(value: Grade) { mmkv.encode(USER_GRADE_REVIEW, value) }

/**
 * 服务器存在的年级
 */
fun setUserGradeNotReview(value: Grade) { mmkv.encode(USER_GRADE_NOT_REVIEW, value) }

/**
 * 用户的年级，和上面两个对应，但从下面这个方法拿
 */
fun getUserGrade(): Grade? {
    // when(true) takes the first branch whose condition holds. Review mode is checked again on
    // every call, so changing the phone or the review flag switches which key is read. The result
    // is null if that key was never written.
    return when (true) {
        getReviewMode() -> mmkv.decodeParcelable(USER_GRADE_REVIEW, Grade::class.java)
        else -> mmkv.decodeParcelable(USER_GRADE_NOT_REVIEW, Grade::class.java)
    }
}

/**
 * 服务器版本选择的年级id name
 */
fun setUserGradeSelectedNotReview(value: Content) { mmkv.encode(USER_GRADE_SELECTED_NOT_REVIEW, value) }

/**
 * 审核版让选择的id name
 */
fun setUserGradeSelectedReview(value: Content) { mmkv.encode(USER_GRADE_SELECTED_REVIEW, value) }

/**
 * 当前选择的年级，按审核模式取对应的值
 */
fun getUserGradeSelected(): Content? {
    // Same switch as getUserGrade. A selection stored under one mode is not visible while the
    // other mode is active.
    return when (true) {
        getReviewMode() -> mmkv.decodeParcelable(USER_GRADE_SELECTED_REVIEW, Content::class.java)
        else -> mmkv.decodeParcelable(USER_GRADE_SELECTED_NOT_REVIEW, Content::class.java)
    }
}

/**
 * Unlike the user grade selection, this recommendation choice has one key and does not depend on
 * review mode.
 */
fun setRecommendGradeSelected(value: Content) { mmkv.encode(RECOMMEND_GRADE_SELECTED, value) }
fun getRecommendGradeSelected() = mmkv.decodeParcelable(RECOMMEND_GRADE_SELECTED, Content::class.java)

/**
 * 是否已经通过网络拿到的版本
 */
fun setInitTextbook(value: Boolean) { mmkv.encode(INIT_TEXTBOOK, value) }
/**
 * The init flags default to false, so data counts as not yet fetched until it is set.
 */
fun getInitTextbook() = mmkv.decodeBool(INIT_TEXTBOOK, false)

/**
 * 当前用户的教材
 */
fun setUserTextbook(value: Textbook) { mmkv.encode(USER_TEXTBOOK, value) }
/**
 * Returns null when no textbook has been stored.
 */
fun getUserTextbook() = mmkv.decodeParcelable(USER_TEXTBOOK, Textbook::class.java)

/**
 * 当前用户的选择的教材信息
 */
fun setUserTextbookSelected(value: Content) { mmkv.encode(TEXTBOOK_SELECTED, value) }
fun getUserTextbookSelected() = mmkv.decodeParcelable(TEXTBOOK_SELECTED, Content::class.java)

/**
 * 是否已经通过网络拿到的科目
 */
fun setInitSubject(value: Boolean) { mmkv.encode(INIT_USER_SUBJECT, value) }
fun getInitSubject() = mmkv.decodeBool(INIT_USER_SUBJECT, false)

/**
 * 当前用户有的科目
 */
fun setUserSubject(value: Subject) { mmkv.encode(USER_SUBJECT, value) }
/**
 * Returns null when no subject has been stored.
 */
fun getUserSubject() = mmkv.decodeParcelable(USER_SUBJECT, Subject::class.java)

/**
 * 是否已经通过网络拿到的可供推荐的科目
 */
fun setInitRecommendSubject(value: Boolean) { mmkv.encode(INIT_RECOMMEND_SUBJECT, value) }
fun getInitRecommendSubject() = mmkv.decodeBool(INIT_RECOMMEND_SUBJECT, false)

/**
 * 当前用户可供推荐的科目
 */
fun setRecommendSubject(value: Subject) { mmkv.encode(RECOMMEND_SUBJECT, value) }
/**
 * Kept under its own key, separate from the user's own subjects.
 */
fun getRecommendSubject() = mmkv.decodeParcelable(RECOMMEND_SUBJECT, Subject::class.java)

fun setRecommendSubjectSelected(value: Content) { mmkv.encode(RECOMMEND_SUBJECT_SELECTED, value) }
fun getRecommendSubjectSelected() = mmkv.decodeParcelable(RECOMMEND_SUBJECT_SELECTED, Content::class.java)

/**
 * 地区标签的所有字段
 */
fun setAllArea(value: Label) { mmkv.encode(USER_ALL_AREA, value) }
/**
 * Returns null when no area label has been stored.
 */
fun getAllArea() = mmkv.decodeParcelable(USER_ALL_AREA, Label::class.java)

/**
 * 用户登录，初始化用户信息和设备统计
 */
fun setLogin(type: String, login: Login) {
    //友盟统计登陆
    MobclickAgent.onProfileSignIn(type, login.userId)
    //用户基本信息
    setToken(login.accessToken ?: "")
    // Null fields from Login are stored as empty strings; a null token still becomes "Bearer "
    // through setRefreshToken.
    setRefreshToken(login.refreshToken ?: "")
    setUserId(login.userId ?: "")
    setUserName(login.realName ?: "")
    // The phone is taken from login.userName, and getReviewMode then checks this value against
    // Global.CHECKERS.
    setUserPhone(login.userName ?: "")
    setUserNo(login.studyNo ?: "")
    setUserAvatar(login.avatar ?: "")
    // Only the not-review selection is written, marked selected; the review-mode selection is left
    // as it was.
    setUserGradeSelectedNotReview(Content(login.gradeId ?: "", des = login.gradeName ?: "", isSelected = true))
    setUserEducationId(login.educationId ?: "")
    //用户积分和余额
    setUserStudyPoint(login.studyPoint ?: 0)
    // A null studyPoint is stored as 0 and a null remAmount as 0F.
    setUserMoney(login.remAmount ?: 0F)

    //初始化用户快捷方式
    initShortcut()

    //首次登陆
    setFirstLogin(login.newUser ?: false)

    //标记已登录
    setLogin(true)
}

/**
 * 退出登陆，初始化一些还在用的设置
 */
fun exitLogin() {
    // Signs the profile out of the analytics SDK before any local state changes.
    MobclickAgent.onProfileSignOff()
    setLogin(false)
    //清除快捷方式
    clearShortcut()
    setOldUserId(getUserId())
    setToken("")
    setRefreshToken("")
    //保存一些设置
    setUserStudyPoint(0)
    setUserMoney(0.0F)
    setUserVipDay("0")
    // These values are read before clearAll so they can be written back after it. For a checker
    // phone, getReviewMode returns true here, so REVIEW_MODE is stored as true after logout even
    // once the phone is gone.
    val reviewMode = getReviewMode()
    val first = isFirst()
    val firstLogin = isFirstLogin()
    // Both keys are read directly, so each mode keeps its own selection.
    val userGradeSelected = mmkv.decodeParcelable(USER_GRADE_SELECTED_NOT_REVIEW, Content::class.java)//年级单独保存
    val userGradeSelectedReview = mmkv.decodeParcelable(USER_GRADE_SELECTED_REVIEW, Content::class.java)
    val welfareDialog = mmkv.getString(WELFARE_GET_DIALOG, "")

    val welfareDialogOpen = mmkv.getBoolean(WELFARE_GET_DIALOG_OPEN, false)
    //清除设置
    mmkv.clearMemoryCache()
    mmkv.clearAll()
    setFirst(first)
    // Writes the running app's version code back through UpdateModel's setter, so it is not lost
    // in the wipe.
    setAppVersionCode(MyApplication.app.getAppVersionCode())
    setReviewMode(reviewMode)
    setFirstLogin(firstLogin)
    // A selection that was never stored reads as null and is skipped, so its key stays absent.
    if (null != userGradeSelected) {
        // Restored under the not-review key it was read from.
        setUserGradeSelectedNotReview(userGradeSelected)//年级单独保存
    }
    if (null != userGradeSelectedReview) {
        setUserGradeSelectedReview(userGradeSelectedReview)
    }
    // The two welfare dialog values are carried across the wipe under the same keys.
    mmkv.putString(WELFARE_GET_DIALOG, welfareDialog)
    mmkv.putBoolean(WELFARE_GET_DIALOG_OPEN, welfareDialogOpen)
}

/**
 * 是否为专供版
 */
fun isDedicated(): Boolean {
    // Compares MyApplication.channel with two fixed channel names; any other value gives false.
    return MyApplication.channel == "xiaomi" || MyApplication.channel == "vivo"
}
