/*
 * State holder for the add screen: the optional region from the OCR cut response, the colour and
 * binary picture strings, and whether colour is shown.
 */
package com.jaltafen.paipai_wrong_book.model

import android.app.Application
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.response.NewPatOcrCutQuestionBean

class AddActivity2Model(application: Application) : CoreModel(application) {
    /**
     * 要找到题的位置, 可能没有返回
     */
    var region: NewPatOcrCutQuestionBean.Region? = null

    /**
     * 是否显示了彩色图片
     */
    var showColor = false
    var colorPicture = ""
    var binaryPicture = ""
}
