/*
 * Rebuilds circlePaper from a class-label response: one group per item, whose children are its
 * top-level labels in orderBy order with sub-labels from getChild. Sets classLabel to true once
 * every item is done.
 */
package com.jaltafen.paipai_wrong_book.model

import com.jaltafen.paipai_wrong_book.bean.Content
import com.jaltafen.paipai_wrong_book.mmkv.labelCameraClass
import com.jaltafen.paipai_wrong_book.response.ClassLabel

internal fun TitleDetailActivityModel.applyClassLabel(label: ClassLabel) {
    circlePaper.clear()
    label.forEach { item ->
        val labelContents = ArrayList<Content>()
        // Maps each parent id to its labels; it shadows the function parameter inside this loop.
        val label = HashMap<String, ArrayList<ClassLabel.ClassLabelItem.Label>>()
        // Group the sorted labels by their parent id; top-level labels use ""
        item.label?.sortedBy { it.orderBy }?.forEach {
            label.getOrPut(it.parentId.orEmpty()) { ArrayList() }.add(it)
        }
        val circleName = item.circleName.orEmpty()
        val defaultPaperId = labelCameraClass?.id.orEmpty()
        // Labels whose parentId was null or empty are the roots; with none, the group gets no
        // children.
        label[""]?.forEach {
            val  id = it.id.orEmpty()
            Content(
                id,
                des = it.labelName.orEmpty(),
                parentDes = circleName,
                childs = getChild(label, id)
            ).apply {
                // If several labels match the stored id, the last one processed stays selected.
                if (id == defaultPaperId) {
                    selectedPaper = this
                }
            }.also {
                labelContents.add(it)
            }
        }
        Content(
            des = circleName,
            childs = labelContents
        ).also {
            circlePaper.add(it)
        }
    }
    classLabel.value = true
}
