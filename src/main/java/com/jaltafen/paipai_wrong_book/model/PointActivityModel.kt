/*
 * Builds the tree of knowledge points for the point picker. The caller sets subjectId and
 * textbookId, and getRecommendSection sends them with the selected grade to RecommendApi. The
 * nested reply is turned recursively into Content4 nodes in content, and then contentSuccess
 * fires.
 */
package com.jaltafen.paipai_wrong_book.model

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.jaltafen.paipai_wrong_book.api.RecommendApi
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.bean.Content4
import com.jaltafen.paipai_wrong_book.mmkv.userGradeSelected
import com.jaltafen.paipai_wrong_book.network.RetrofitClient
import com.jaltafen.paipai_wrong_book.network.get
import com.jaltafen.paipai_wrong_book.request.RecommendPoint2
import com.jaltafen.paipai_wrong_book.response.RecommendPoint
import kotlinx.coroutines.launch

/**
 * Picks a knowledge point from the selected textbook's chapter tree.
 */
class PointActivityModel(application: Application) : CoreModel(application) {
    private val api by lazy {
        RetrofitClient.instance.create(RecommendApi::class.java)
    }

    /**
     * The picked point: id, section id and name. id starts as the point chosen before.
     */
    var id = ""
    var secId = ""
    var des = ""

    var subjectId = ""
    var textbookId = ""
    var textbookDes = ""

    val content = ArrayList<Content4>()
    val contentSuccess = MutableLiveData<Boolean>()

    fun getRecommendSection() {
        viewModelScope.launch {
            get({
                // With no grade selected, an empty grade id is sent; no loading indicator is shown
                // for this request.
                api.getRecommendPoint(RecommendPoint2(textbookId, userGradeSelected?.id ?: "", subjectId))
            }, {
                content.clear()
                content.addAll(toContents(it, 0))
                contentSuccess.value = true
            })
        }
    }

    /**
     * level is the depth in the tree (0 for chapters); every branch starts collapsed.
     */
    private fun toContents(items: List<RecommendPoint.RecommendPointItem>, level: Int): ArrayList<Content4> {
        val list = ArrayList<Content4>()
        // index is the node's position among its siblings, and children are converted one level
        // deeper, with childs null when the item has none; a chapter at index 2 with two sections
        // becomes a node with level 0 and index 2 whose childs hold nodes with level 1 and indices
        // 0 and 1.
        items.forEachIndexed { index, item ->
            val childs = item.children?.let { toContents(it, level + 1) }
            list.add(
                Content4(item.id ?: "", item.secId ?: "", item.name ?: "", level, index, level, false, childs)
            )
        }
        return list
    }
}
