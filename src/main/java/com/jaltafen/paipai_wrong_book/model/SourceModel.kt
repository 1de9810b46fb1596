package com.jaltafen.paipai_wrong_book.model

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.jaltafen.paipai_wrong_book.api.CoreApi
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.bean.Content
import com.jaltafen.paipai_wrong_book.bean.Label
import com.jaltafen.paipai_wrong_book.bean.Source
import com.jaltafen.paipai_wrong_book.mmkv.labelSource
import com.jaltafen.paipai_wrong_book.mmkv.userSubject
import com.jaltafen.paipai_wrong_book.network.RetrofitClient
import com.jaltafen.paipai_wrong_book.network.get
import com.jaltafen.paipai_wrong_book.response.Label as LabelResponse
import kotlinx.coroutines.launch

/**
 * Base of the models that show a subject's labels (error source, mastery, reason, custom, type).
 */
open class SourceModel(application: Application) : CoreModel(application) {

    private val labelApi: CoreApi by lazy {
        RetrofitClient.instance.create(CoreApi::class.java)
    }

    /**
     * Loads the subject's label groups and hands them on in order: the error-source tree (also
     * stored as labelSource, flattened to the pickable sources), mastery, reason, custom, type.
     * With an empty subjectId, the id of the stored subject named subjectName is used. The loading
     * state is hidden once all five have run, or on failure.
     */
    fun getLabelBySubject(
        subjectId: String,
        subjectName: String,
        listener1: Source.() -> Unit,
        listener2: Label.() -> Unit,
        listener3: Label.() -> Unit,
        listener4: Label.() -> Unit,
        listener5: Label.() -> Unit
    ) {
        val id = subjectId.ifEmpty {
            userSubject?.contents?.firstOrNull { it.des == subjectName }?.id ?: ""
        }
        viewModelScope.launch {
            get({ labelApi.getLabel(id.ifEmpty { null }) }, { data ->
                val source = data.getOrNull(0)
                val sourceTree = source?.children.orEmpty().map { toTree(it, source?.id ?: "") }
                labelSource = Label(flatten(sourceTree), source?.id ?: "", source?.contentAlias ?: "")
                listener1(Source(sourceTree))
                listener2(toLabel(data.getOrNull(1)))
                listener3(toLabel(data.getOrNull(2)))
                listener4(toLabel(data.getOrNull(3)))
                listener5(toLabel(data.getOrNull(4)))
                hideLoading()
            })
        }
    }

    /**
     * Loads the subject's error-source group as a tree: the group's id and contentAlias, and its
     * labels as Content with childId and childs. Failure hides the loading state.
     */
    fun getSourceBySubject(subjectId: String, listener: Label.() -> Unit) {
        viewModelScope.launch {
            get({ labelApi.getLabel(subjectId.ifEmpty { null }) }, { data ->
                val source = data.getOrNull(0)
                listener(
                    Label(
                        source?.children.orEmpty().map { toTree(it, source?.id ?: "") },
                        source?.id ?: "",
                        source?.contentAlias ?: ""
                    )
                )
            })
        }
    }

    private fun toTree(item: LabelResponse.LabelItem, parentId: String): Content {
        val id = item.id ?: ""
        return Content(
            id = id,
            des = item.content ?: "",
            isUpdate = item.isUpdate == 1,
            parentId = parentId,
            childId = id,
            childs = item.children?.map { toTree(it, id) }
        )
    }

    /**
     * The labels that can be picked: every node without children, in tree order.
     */
    private fun flatten(tree: List<Content>): List<Content> = tree.flatMap {
        if (it.childs.isNullOrEmpty()) listOf(it.copy(childs = null)) else flatten(it.childs!!)
    }

    private fun toLabel(group: LabelResponse.LabelItem?): Label = Label(
        group?.children.orEmpty().map {
            Content(id = it.id ?: "", des = it.content ?: "", isUpdate = it.isUpdate == 1, parentId = group?.id ?: "")
        },
        group?.id ?: "",
        group?.contentAlias ?: ""
    )
}
