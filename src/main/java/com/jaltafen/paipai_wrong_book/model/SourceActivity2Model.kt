/*
 * Loads a subject's source labels and turns them into a tree of Content5 entries for display, and
 * adds new labels. getContent_2 fetches through getSourceBySubject, rebuilds content on the IO
 * dispatcher and then sets contentSuccess on the main thread. getChild recurses over each entry's
 * children and shares the mutable parentIndex and isSelected fields with getContent_2, so builds
 * must not overlap. addLabel posts a label and, on success, reloads the whole tree.
 */
package com.jaltafen.paipai_wrong_book.model

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.actor.myandroidframework.utils.toaster.ToasterUtils
import com.jaltafen.paipai_wrong_book.api.CameraApi
import com.jaltafen.paipai_wrong_book.bean.Content
import com.jaltafen.paipai_wrong_book.bean.Content5
import com.jaltafen.paipai_wrong_book.network.RetrofitClient
import com.jaltafen.paipai_wrong_book.network.update
import com.jaltafen.paipai_wrong_book.request.SourceLabel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SourceActivity2Model(application: Application) : SourceModel(application) {
    val api by lazy {
        RetrofitClient.instance.create(CameraApi::class.java)
    }

    /**
     * Index of the top-level entry being built; getChild copies it, so every descendant records
     * its top-level ancestor's index.
     */
    private var parentIndex = 0
    /**
     * Assigned only when a node's id equals id, so reading it before such a match throws.
     */
    lateinit var selectedContent: Content5
    /**
     * Reset for each top-level entry; once any descendant matches id it stays true, which marks
     * that top-level entry as selected.
     */
    var isSelected = false
    var subjectId = ""
    var id = ""
    var des = ""
    val content = ArrayList<Content5>()
    val contentSuccess = MutableLiveData<Boolean>()
    var parentId = ""
    var parentName = ""
    val addLabelSuccess = MutableLiveData<Boolean>()

    /**
     * By default the label goes under the current parentId; on failure loading is hidden here,
     * while on success getContent_2 hides it.
     */
    fun addLabel(text: String, id: String = parentId) {
        showLoading()
        viewModelScope.launch {
            update({ api.addSourceLabel(SourceLabel(null, subjectId, text, id, parentName)) }, {
                getContent_2()
            }, {
                ToasterUtils.warning(it.message)
                hideLoading()
            })
        }
    }

    fun getContent_2() {
        showLoading()
        getSourceBySubject(subjectId) {
            viewModelScope.launch(Dispatchers.IO) {
                content.clear()
                // Later addLabel calls default to this parent, so it is refreshed on every reload.
                this@SourceActivity2Model.parentId = this@getSourceBySubject.id
                this@SourceActivity2Model.parentName = this@getSourceBySubject.name
                parentIndex = 0
                this@getSourceBySubject.contents.forEach {
                    isSelected = false
                    // children are built first: getChild marks isSelected when the current id is found below
                    val childs = getChild(it.childId, it.childs)
                    content.add(
                        Content5(
                            it.childId,
                            it.des,
                            0,
                            0,
                            parentIndex,
                            true,
                            isSelected,
                            it.isUpdate,
                            childs
                        ).apply { isRealSelected = isSelected })
                    parentIndex++
                }
                // LiveData.value may only be set on the main thread, hence the switch from IO.
                launch(Dispatchers.Main) {
                    contentSuccess.value = true
                    hideLoading()
                }
            }
        }
    }

    // Builds the child tree below the given id; the first entry is the "add label" item
    fun getChild(id: String, content: List<Content>?): ArrayList<Content5>? {
        content?.let {
            val index = this.parentIndex
            val arrayList = ArrayList<Content5>()
            arrayList.add(Content5(id, "添加标签", 0, 0, parentIndex = index, isFolder = false, isSelected = false, isUpdate = false, childs = null))
            it.forEach {
                // Example: if the second of three children matches, the flag becomes true there
                // and stays true for the third.
                if (!isSelected) {
                    isSelected = (this.id == it.childId)
                }
                val content5 = Content5(
                    it.childId,
                    it.des,
                    0,
                    0,
                    parentIndex = index,
                    isFolder = !it.childs.isNullOrEmpty(),
                    isSelected = false,
                    isUpdate = it.isUpdate,
                    childs = getChild(it.childId, it.childs)
                )
                // Only the exact match is flagged; with duplicate ids the last match becomes
                // selectedContent.
                if (content5.id == this.id) {
                    content5.isRealSelected = true
                    content5.isSelected = true
                    selectedContent = content5
                }
                arrayList.add(content5)
            }
            return arrayList
        }
        // A null list gives a leaf with no "add label" entry, while an empty list yields only that
        // entry.
        return null
    }
}
