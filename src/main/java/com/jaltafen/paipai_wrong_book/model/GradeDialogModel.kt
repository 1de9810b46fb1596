/*
 * Builds the grouped grade list for the picker from the stored user grade data, and marks the
 * entry whose id equals gradeId as selected. Each getGrade call rebuilds content from scratch and
 * then sets contentSuccess to true so observers can redraw. Because it sets the value directly, it
 * must run on the main thread.
 */
package com.jaltafen.paipai_wrong_book.model

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.jaltafen.paipai_wrong_book.bean.Content
import com.jaltafen.paipai_wrong_book.bean.Content15
import com.jaltafen.paipai_wrong_book.mmkv.getUserGrade

class GradeDialogModel(application: Application) : SubjectModel(application) {

    var gradeId = ""
    val content = ArrayList<Content15>() // 组内列表
    val contentSuccess = MutableLiveData<Boolean>() // 组内列表成功


    fun getGrade() {
        content.clear()

        getUserGrade()?.let {
            it.contents?.forEach { content1 ->
                val title = content1.des
                val list = ArrayList<Content>()
                content1.childs?.forEach { content2 ->
                    content2.isSelected = gradeId == content2.id
                    list.add(content2)
                }
                // Groups with no children are skipped entirely. The selection flags are set before
                // removeLast drops the adult group's final entry.
                if (list.isNotEmpty()) {
                    // 成人组：去掉最后一项
                    if (title == "成人") {
                        list.removeLast()
                    }

                    content.add(Content15(title, list))
                }
            }
        }

        contentSuccess.value = true
    }
}
