/*
 * View model for the add screen. It keeps the question border, the colour and binary picture
 * strings, and a new Problem2 built once when the model is created. The problem is prefilled from
 * the stored grade and camera labels, so each new question starts with the user's earlier
 * selections.
 */
package com.jaltafen.paipai_wrong_book.model

import android.app.Application
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.bean.Paper5
import com.jaltafen.paipai_wrong_book.bean.Problem2
import com.jaltafen.paipai_wrong_book.mmkv.labelCameraCustom
import com.jaltafen.paipai_wrong_book.mmkv.labelCameraKnowledge
import com.jaltafen.paipai_wrong_book.mmkv.labelCameraMastery
import com.jaltafen.paipai_wrong_book.mmkv.labelCameraReason
import com.jaltafen.paipai_wrong_book.mmkv.labelCameraSource
import com.jaltafen.paipai_wrong_book.mmkv.labelCameraSubject
import com.jaltafen.paipai_wrong_book.mmkv.labelCameraTopicType
import com.jaltafen.paipai_wrong_book.mmkv.userGradeSelected

class AddActivityModel(application: Application) : CoreModel(application) {
    /**
     * 要找到题的位置, 可能没有返回
     */
    var border: Paper5.Border? = null

    /**
     * 是否显示了彩色图片
     */
    var showColor = false
    var colorPicture = ""
    var binaryPicture = ""

    // 新题目, 预填上次拍照时选择的年级与标签
    var problem: Problem2

    init {
        val empty = ""
        val emptyCustom = ""
        // Each missing stored grade or label becomes an empty id. A missing subject also leaves
        // its des empty. The first two arguments are always passed as null.
        problem = Problem2(
            null,
            null,
            userGradeSelected?.id ?: empty,
            labelCameraSubject?.id ?: empty,
            labelCameraSubject?.des ?: empty,
            labelCameraSource?.id ?: empty,
            labelCameraMastery?.id ?: empty,
            labelCameraKnowledge?.id ?: empty,
            labelCameraReason?.id ?: empty,
            labelCameraTopicType?.id ?: empty,
            labelCameraCustom?.id ?: emptyCustom
        )
    }
}
