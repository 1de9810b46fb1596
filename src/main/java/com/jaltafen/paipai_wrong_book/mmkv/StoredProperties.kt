package com.jaltafen.paipai_wrong_book.mmkv

import com.actor.myandroidframework.utils.MMKVUtils
import com.jaltafen.paipai_wrong_book.bean.Content
import com.jaltafen.paipai_wrong_book.bean.Grade
import com.jaltafen.paipai_wrong_book.bean.Label
import com.jaltafen.paipai_wrong_book.bean.LabelConfig
import com.jaltafen.paipai_wrong_book.bean.Subject
import com.jaltafen.paipai_wrong_book.bean.Textbook
import com.tencent.mmkv.MMKV

/**
 * The property form of the stored settings, for the callers that read and assign them as
 * properties. Each one goes through the get/set functions of the other files in this package, so
 * both forms use the same keys and defaults. Where the property type is nullable and the setter
 * function takes no null, the value is written here directly; writing null removes the key.
 */
private val mmkv: MMKV = MMKVUtils.getMMKV()

// ---------------------------------------------------------------- LoginModel

val isFirst: Boolean get() = isFirst()

val isLogin: Boolean get() = isLogin()

var isFirstLogin: Boolean
    get() = isFirstLogin()
    set(value) = setFirstLogin(value)

/**
 * Whether the guide is still to be shown: true until set to false.
 */
var guide: Boolean
    get() = isShowGuide()
    set(value) = setGuide(value)

/**
 * Written as userIsComment and read as isUserIsComment: both are the NEED_RECOMMEND key.
 */
var userIsComment: Boolean
    get() = isUserIsComment()
    set(value) = setUserIsComment(value)

val isUserIsComment: Boolean get() = isUserIsComment()

var reviewMode: Boolean
    get() = getReviewMode()
    set(value) = setReviewMode(value)

/**
 * The Authorization header value: already "Bearer <accessToken>", "" when logged out.
 */
val token: String get() = getToken()

var baiduToken: String
    get() = getBaiduToken()
    set(value) = setBaiduToken(value)

var showTutorial: Boolean
    get() = getShowTutorial()
    set(value) = setShowTutorial(value)

var userPhone: String
    get() = getUserPhone()
    set(value) = setUserPhone(value)

var userName: String
    get() = getUserName()
    set(value) = setUserName(value)

var userNo: String
    get() = getUserNo()
    set(value) = setUserNo(value)

var userAvatar: String
    get() = getUserAvatar()
    set(value) = setUserAvatar(value)

var userEducationId: String
    get() = getUserEducationId()
    set(value) = setUserEducationId(value)

var userSchool: String
    get() = getUserSchool()
    set(value) = setUserSchool(value)

var userVip: Boolean
    get() = getUserVip()
    set(value) = setUserVip(value)

var userVipDay: String
    get() = getUserVipDay()
    set(value) = setUserVipDay(value)

var userStudyPoint: Int
    get() = getUserStudyPoint()
    set(value) = setUserStudyPoint(value)

var userMoney: Float
    get() = getUserMoney()
    set(value) = setUserMoney(value)

var initGrade: Boolean
    get() = getInitGrade()
    set(value) = setInitGrade(value)

var initTextbook: Boolean
    get() = getInitTextbook()
    set(value) = setInitTextbook(value)

var initSubject: Boolean
    get() = getInitSubject()
    set(value) = setInitSubject(value)

var initRecommendSubject: Boolean
    get() = getInitRecommendSubject()
    set(value) = setInitRecommendSubject(value)

/**
 * The grade tree of the current mode (see getUserGrade); it is written through userGradeReview
 * and userGradeNotReview.
 */
val userGrade: Grade? get() = getUserGrade()

var userGradeReview: Grade?
    get() = mmkv.decodeParcelable(USER_GRADE_REVIEW, Grade::class.java)
    set(value) {
        mmkv.encode(USER_GRADE_REVIEW, value)
    }

var userGradeNotReview: Grade?
    get() = mmkv.decodeParcelable(USER_GRADE_NOT_REVIEW, Grade::class.java)
    set(value) {
        mmkv.encode(USER_GRADE_NOT_REVIEW, value)
    }

/**
 * The selected grade of the current mode (see getUserGradeSelected); it is written through
 * userGradeSelectedReview and userGradeSelectedNotReview.
 */
val userGradeSelected: Content? get() = getUserGradeSelected()

var userGradeSelectedReview: Content?
    get() = mmkv.decodeParcelable(USER_GRADE_SELECTED_REVIEW, Content::class.java)
    set(value) {
        mmkv.encode(USER_GRADE_SELECTED_REVIEW, value)
    }

var userGradeSelectedNotReview: Content?
    get() = mmkv.decodeParcelable(USER_GRADE_SELECTED_NOT_REVIEW, Content::class.java)
    set(value) {
        mmkv.encode(USER_GRADE_SELECTED_NOT_REVIEW, value)
    }

var recommendGradeSelected: Content?
    get() = getRecommendGradeSelected()
    set(value) {
        mmkv.encode(RECOMMEND_GRADE_SELECTED, value)
    }

var recommendSubjectSelected: Content?
    get() = getRecommendSubjectSelected()
    set(value) {
        mmkv.encode(RECOMMEND_SUBJECT_SELECTED, value)
    }

var userTextbook: Textbook?
    get() = getUserTextbook()
    set(value) {
        mmkv.encode(USER_TEXTBOOK, value)
    }

var userTextbookSelected: Content?
    get() = getUserTextbookSelected()
    set(value) {
        mmkv.encode(TEXTBOOK_SELECTED, value)
    }

var userSubject: Subject?
    get() = getUserSubject()
    set(value) {
        mmkv.encode(USER_SUBJECT, value)
    }

var allArea: Label?
    get() = getAllArea()
    set(value) {
        mmkv.encode(USER_ALL_AREA, value)
    }

// ---------------------------------------------------------------- UpdateModel

var appVersionCode: Long
    get() = getAppVersionCode()
    set(value) = setAppVersionCode(value)

var appUpdateVersionCode: Long
    get() = getAppUpdateVersionCode()
    set(value) = setAppUpdateVersionCode(value)

var appUpdateVersionName: String
    get() = getAppUpdateVersionName()
    set(value) = setAppUpdateVersionName(value)

var appUpdateUrl: String
    get() = getAppUpdateUrl()
    set(value) = setAppUpdateUrl(value)

var appUpdateContent: String
    get() = getAppUpdateContent()
    set(value) = setAppUpdateContent(value)

var appUpdateMandatory: Boolean
    get() = getAppUpdateMandatory()
    set(value) = setAppUpdateMandatory(value)

var apkDownloadPath: String
    get() = getApkDownloadPath()
    set(value) = setApkDownloadPath(value)

// ---------------------------------------------------------------- PictureModel

/**
 * Read-once like getSupplementPath(): each read returns the stored path and empties it, so a
 * caller reads it once into a local.
 */
var supplementPath: String
    get() = getSupplementPath()
    set(value) = setSupplementPath(value)

// ---------------------------------------------------------------- LabelModel

var labelConfig: LabelConfig?
    get() = getLabelConfig()
    set(value) {
        mmkv.encode(USER_LABEL_CONFIG, value)
    }

var labelSource: Label?
    get() = getLabelSource()
    set(value) {
        mmkv.encode(USER_LABEL_SOURCE, value)
    }

var labelMore: Label?
    get() = getLabelMore()
    set(value) {
        mmkv.encode(USER_LABEL_MORE, value)
    }

// ---------------------------------------------------------------- LabelCameraModel

var labelCameraSubject: Content?
    get() = getLabelCameraSubject()
    set(value) {
        mmkv.encode(USER_LABEL_CAMERA_SUBJECT, value)
    }

var labelCameraSource: Content?
    get() = getLabelCameraSource()
    set(value) {
        mmkv.encode(USER_LABEL_CAMERA_SOURCE, value)
    }

var labelCameraMastery: Content?
    get() = getLabelCameraMastery()
    set(value) {
        mmkv.encode(USER_LABEL_CAMERA_MASTERY, value)
    }

var labelCameraKnowledge: Content?
    get() = getLabelCameraKnowledge()
    set(value) = setLabelCameraKnowledge(value)

var labelCameraReason: Content?
    get() = getLabelCameraReason()
    set(value) = setLabelCameraReason(value)

var labelCameraTopicType: Content?
    get() = getLabelCameraTopicType()
    set(value) = setLabelCameraTopicType(value)

var labelCameraCustom: Content?
    get() = getLabelCameraCustom()
    set(value) = setLabelCameraCustom(value)

var labelCameraClass: Content?
    get() = getLabelCameraClass()
    set(value) = setLabelCameraClass(value)
