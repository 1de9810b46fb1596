/*
 * Rebuilds circlePaper from a class label response. Each item becomes a circle whose top-level
 * labels, sorted by orderBy, carry their children from getChild. The label whose id matches the
 * saved camera class becomes selectedPaper, and classLabel is set to true once all items are
 * built.
 */
package com.jaltafen.paipai_wrong_book.model

import com.jaltafen.paipai_wrong_book.bean.Content
import com.jaltafen.paipai_wrong_book.mmkv.labelCameraClass
import com.jaltafen.paipai_wrong_book.response.ClassLabel

fun ProblemLabelModel.applyClassLabel(label: ClassLabel) {
    // Clearing first makes a repeated call replace the tree instead of adding to it.
    circlePaper.clear()
    label.forEach {
        val circleLabel = arrayListOf<Content>()
        val labels = hashMapOf<String, ArrayList<ClassLabel.ClassLabelItem.Label>>()
        // Group labels by parent id; top-level labels use the empty key
        it.label?.sortedBy { label: ClassLabel.ClassLabelItem.Label -> label.orderBy }?.forEach { label: ClassLabel.ClassLabelItem.Label ->
            labels.run {
                val key = label.parentId ?: ""
                // The labels were sorted before grouping, so each parent's list stays in orderBy
                // order.
                val list = this[key] ?: arrayListOf<ClassLabel.ClassLabelItem.Label>().also { this[key] = it }
                list.add(label)
            }
        }

        val circleName = it.circleName ?: ""
        val selectedPaperId = labelCameraClass?.id ?: ""
        labels[""]?.forEach { label ->
            val id = label.id ?: ""
            val content = Content(id, des = label.labelName ?: "", parentDes = circleName, childs = getChild(labels, id))
            if (id == selectedPaperId) selectedPaper = content
            circleLabel.add(content)
        }
        circlePaper.add(Content(des = circleName, childs = circleLabel))
    }
    classLabel.value = true
}
