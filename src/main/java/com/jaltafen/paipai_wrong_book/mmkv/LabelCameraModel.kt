/*
 * Remembers the label choices made for camera captures in MMKV, one Content Parcelable per
 * category: subject, source, mastery, knowledge point, reason, topic type, custom and class. Each
 * setter overwrites its own category's key, and the matching getter decodes that key back into a
 * Content, returning null while nothing has been stored.
 */
package com.jaltafen.paipai_wrong_book.mmkv

import com.actor.myandroidframework.utils.MMKVUtils
import com.jaltafen.paipai_wrong_book.bean.Content
import com.tencent.mmkv.MMKV

/**
 * These strings are the storage identity of each value; renaming one leaves earlier saved data
 * under the old key, where the getters no longer find it.
 */
const val USER_LABEL_CAMERA_SUBJECT = "USER_LABEL_CAMERA_SUBJECT"
const val USER_LABEL_CAMERA_SOURCE = "USER_LABEL_CAMERA_SOURCE"
const val USER_LABEL_CAMERA_MASTERY = "USER_LABEL_CAMERA_MASTERY"
const val USER_LABEL_CAMERA_KNOWLEDGE = "USER_LABEL_CAMERA_KNOWLEDGE"
const val USER_LABEL_CAMERA_REASON = "USER_LABEL_CAMERA_REASON"
const val USER_LABEL_CAMERA_TOPIC_TYPE = "USER_LABEL_CAMERA_TOPIC_TYPE"
const val USER_LABEL_CAMERA_CUSTOM = "USER_LABEL_CAMERA_CUSTOM"
const val USER_LABEL_CAMERA_CLASS = "USER_LABEL_CAMERA_CLASS"

/**
 * The handle from MMKVUtils that every setter and getter in this file uses; it is fetched once,
 * when the file's top-level properties are first initialized.
 */
private val mmkv: MMKV = MMKVUtils.getMMKV()

/**
 * 存储科目信息 - 相机标注
 */
fun setLabelCameraSubject(value: Content) {
    // Encodes the Content through its Parcelable form, replacing whatever subject was stored
    // before.
    mmkv.encode(USER_LABEL_CAMERA_SUBJECT, value)
}

/**
 * 获取科目信息 - 相机标注
 */
fun getLabelCameraSubject() = mmkv.decodeParcelable(USER_LABEL_CAMERA_SUBJECT, Content::class.java)


/**
 * 存储来源信息 - 相机标注
 */
fun setLabelCameraSource(value: Content) {
    mmkv.encode(USER_LABEL_CAMERA_SOURCE, value)
}

/**
 * 获取来源信息 - 相机标注
 */
fun getLabelCameraSource() = mmkv.decodeParcelable(USER_LABEL_CAMERA_SOURCE, Content::class.java)

/**
 * 存储掌握程度信息 - 相机标注
 */
fun setLabelCameraMastery(value: Content) {
    mmkv.encode(USER_LABEL_CAMERA_MASTERY, value)
}

/**
 * 获取掌握程度信息 - 相机标注
 */
fun getLabelCameraMastery() = mmkv.decodeParcelable(USER_LABEL_CAMERA_MASTERY, Content::class.java)

/**
 * 存储知识点信息 - 相机标注
 */
fun setLabelCameraKnowledge(value: Content?) {
    // From knowledge onward the setters accept a null Content, whereas the subject, source and
    // mastery setters require a non-null value.
    mmkv.encode(USER_LABEL_CAMERA_KNOWLEDGE, value)
}

/**
 * 获取知识点信息 - 相机标注
 */
fun getLabelCameraKnowledge() = mmkv.decodeParcelable(USER_LABEL_CAMERA_KNOWLEDGE, Content::class.java)


/**
 * 存储错题原因信息 - 相机标注
 */
fun setLabelCameraReason(value: Content?) {
    mmkv.encode(USER_LABEL_CAMERA_REASON, value)
}

/**
 * 获取错题原因信息 - 相机标注
 */
fun getLabelCameraReason() = mmkv.decodeParcelable(USER_LABEL_CAMERA_REASON, Content::class.java)


/**
 * 存储题型信息 - 相机标注
 */
fun setLabelCameraTopicType(value: Content?) {
    mmkv.encode(USER_LABEL_CAMERA_TOPIC_TYPE, value)
}

/**
 * 获取题型信息 - 相机标注
 */
fun getLabelCameraTopicType() = mmkv.decodeParcelable(USER_LABEL_CAMERA_TOPIC_TYPE, Content::class.java)


/**
 * 存储自定义信息 - 相机标注
 */
fun setLabelCameraCustom(value: Content?) {
    mmkv.encode(USER_LABEL_CAMERA_CUSTOM, value)
}

/**
 * 获取自定义信息 - 相机标注
 */
fun getLabelCameraCustom() = mmkv.decodeParcelable(USER_LABEL_CAMERA_CUSTOM, Content::class.java)


/**
 * 存储班级信息 - 相机标注
 */
fun setLabelCameraClass(value: Content?) {
    mmkv.encode(USER_LABEL_CAMERA_CLASS, value)
}

/**
 * 获取班级信息 - 相机标注
 */
fun getLabelCameraClass() = mmkv.decodeParcelable(USER_LABEL_CAMERA_CLASS, Content::class.java)
