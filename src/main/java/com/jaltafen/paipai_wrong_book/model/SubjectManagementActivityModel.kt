/*
 * Backs a subject management screen by keeping two lists, selected and all, built from the cached
 * userSubject contents. getSubject marks each cached subject as selected when its id appears in
 * the server's shown list, then appends a "添加" placeholder as the last item of all. add creates a
 * subject on the server, stores it in the cache and inserts it just before that placeholder. save
 * sends the selected subjects, then strips the placeholder and writes all back to the cache. Each
 * call shows loading first and reports the result through its own LiveData flag.
 */
package com.jaltafen.paipai_wrong_book.model

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.jaltafen.paipai_wrong_book.api.MineApi
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.bean.Content
import com.jaltafen.paipai_wrong_book.bean.Subject
import com.jaltafen.paipai_wrong_book.mmkv.userSubject
import com.jaltafen.paipai_wrong_book.network.RetrofitClient
import com.jaltafen.paipai_wrong_book.network.get
import com.jaltafen.paipai_wrong_book.network.update
import com.jaltafen.paipai_wrong_book.request.AddSubject2
import com.jaltafen.paipai_wrong_book.request.ShowSubject
import com.jaltafen.paipai_wrong_book.utils.Global
import kotlinx.coroutines.launch

class SubjectManagementActivityModel(application: Application) : CoreModel(application) {

    private val api: MineApi by lazy {
        RetrofitClient.instance.create(MineApi::class.java)
    }

    /**
     * 已选科目
     */
    val selected = arrayListOf<Content>()
    val selectedRefresh = MutableLiveData<Boolean>()

    /**
     * 所有科目
     */
    val all = arrayListOf<Content>()
    val allRefresh = MutableLiveData<Boolean>()

    /**
     * 添加科目
     */
    val add = MutableLiveData<Boolean>()

    /**
     * 保存科目
     */
    val save = MutableLiveData<Boolean>()

    /**
     * 获取科目
     */
    fun getSubject(id: String) {
        showLoading()

        viewModelScope.launch {
            get({ api.getShowSubject(id) }, { subject ->
                selected.clear()
                all.clear()
                userSubject?.contents?.forEach {
                    it.isSelected = false
                    // The labelled inner loop checks one cached subject against the server list;
                    // break@it ends only this scan once the first matching subjectId is found.
                    it@ for (sub in subject) {
                        if (it.id == sub.subjectId) {
                            it.isSelected = true
                            break@it
                        }
                    }
                    if (it.isSelected) selected.add(it)
                    all.add(it)
                }
                // This entry, with an empty id, must stay last, because add inserts at lastIndex
                // and save removes lastIndex.
                all.add(
                    Content("", Global.getSubjectIcon(""), "添加", "", false, false)
                )
                selectedRefresh.value = true
                allRefresh.value = true
                hideLoading()
            })
        }

    }

    /**
     * 添加科目
     */
    fun add(request: AddSubject2) {
        showLoading()
        viewModelScope.launch {
            get({ api.addSubject(request) }, { result ->
                val new = Content(
                    result.subjectId ?: "",
                    Global.getSubjectIcon(""),
                    request.subjectName,
                    "0",
                    true,
                    false
                )
                userSubject?.contents?.let {
                    // The cache is updated only when contents is an ArrayList; otherwise the new
                    // subject reaches all but not userSubject.
                    if (it is ArrayList) {
                        it.add(new)
                        userSubject = Subject(it)
                    }
                }
                // The new subject goes just before the placeholder. For example, with 3 subjects
                // plus the placeholder (size 4), it lands at index 3 and the placeholder moves to
                // index 4.
                all.add(all.lastIndex, new)
                allRefresh.value = true
                add.value = true
            }, complete = {
                hideLoading()
            })
        }
    }

    /**
     * 保存科目
     */
    fun save(id: String) {
        showLoading()

        viewModelScope.launch {
            // The request keeps the order of selected and takes each entry's id and des.
            val list = arrayListOf<ShowSubject.Subject>()

            for (s in selected) {
                list.add(ShowSubject.Subject(s.id, s.des))
            }

            update({ api.saveShowSubject(ShowSubject(list, id)) }, {
                // Dropping the placeholder means only real subjects are cached. After this, all
                // has no placeholder until getSubject rebuilds it.
                all.removeAt(all.lastIndex)
                userSubject = Subject(all)
                save.value = true
            }, complete = {
                hideLoading()
            })
        }
    }

}
