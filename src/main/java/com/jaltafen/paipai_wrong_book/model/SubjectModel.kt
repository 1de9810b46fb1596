/*
 * Loads the subject list from the server, marks which subjects are shown, then fills in each
 * subject's wrong-topic count, writing the result back to userSubject after each step. getSubject
 * starts the chain: its success handler calls getShowSubject, whose success handler calls
 * getSubjectWrongTopic, and the listener is invoked from that last request's complete callback.
 * The first two requests retry after one second on failure, passing the same listener along.
 */
package com.jaltafen.paipai_wrong_book.model

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.jaltafen.paipai_wrong_book.api.CoreApi
import com.jaltafen.paipai_wrong_book.bean.Content
import com.jaltafen.paipai_wrong_book.bean.Subject
import com.jaltafen.paipai_wrong_book.mmkv.initSubject
import com.jaltafen.paipai_wrong_book.mmkv.userSubject
import com.jaltafen.paipai_wrong_book.network.RetrofitClient
import com.jaltafen.paipai_wrong_book.network.get
import com.jaltafen.paipai_wrong_book.request.SubjectWrongTopic
import com.jaltafen.paipai_wrong_book.utils.Global
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

open class SubjectModel(application: Application) : GradeModel(application) {

    /**
     * Created on first use from the shared Retrofit client.
     */
    private val coreApi: CoreApi by lazy {
        RetrofitClient.instance.create(CoreApi::class.java)
    }

    fun getSubject(listener: () -> Unit) {
        initSubject = false
        viewModelScope.launch {
            get({ coreApi.getSubject() }, { subject ->
                val subjectCache = userSubject ?: Subject(arrayListOf())
                subjectCache.contents.let {
                    // The cached list is cleared and refilled in place only when it is an
                    // ArrayList; otherwise nothing is stored, but the chain still continues.
                    if (it is ArrayList) {
                        it.clear()
                        subject.forEach { item ->
                            val des = item.subjectName ?: ""
                            // Every entry starts with count "0" and unselected; a null id or name
                            // becomes an empty string, and the update flag is true only for
                            // isUpdate == 1.
                            val content = Content(item.subjectId ?: "",
                                Global.getSubjectIcon(des), des, "0",
                                item.isUpdate == 1,
                                false
                            )
                            it.add(
                                content
                            )
                        }
                        // Reassigning userSubject stores the list; changing the list in place does
                        // not reassign the property.
                        userSubject = Subject(it)
                    }
                }
                getShowSubject(listener)
            }, {
                // Re-issues the whole request with the same listener, a second later.
                delay(1000)
                getSubject(listener)
            })
        }
    }

    /**
     * 获取展示的科目
     */
    private fun getShowSubject(listener: () -> Unit) {
        viewModelScope.launch {
            get({ coreApi.getShowSubject() }, { subject ->
                val subjectCache = userSubject ?: Subject(arrayListOf())
                subjectCache.contents.let {
                    if (it is ArrayList) {
                        subject.forEach { cachedSubject ->
                            it.forEach {
                                // Selection is only ever set, never cleared: with shown ids [a, c]
                                // over cached [a, b, c], a and c become selected and b stays
                                // false.
                                if (!it.isSelected) {
                                    it.isSelected = (it.id == cachedSubject.subjectId)
                                }
                            }
                        }
                        userSubject = Subject(it)
                    }
                }
                getSubjectWrongTopic(listener)
            }, {
                delay(1000)
                getShowSubject(listener)
            })
        }
    }

    fun getSubjectWrongTopic(listener: () -> Unit) {
        // Holds the ids of all cached subjects, selected or not; it is empty when there is no
        // cache.
        val subjectId = arrayListOf<String>()
        val subjects = userSubject?.contents?.also {
            it.forEach {
                subjectId.add(it.id)
            }
        }
        viewModelScope.launch {
            get(
                { coreApi.getHomeSubjectWrongTopic(SubjectWrongTopic(subjectId = subjectId)) },
                { md5 ->
                    subjects?.let { list ->
                        list.forEach {
                            for (knowledge in md5) {
                                // Counts are matched by subject name, not id, and the first match
                                // wins; a subject with no match keeps its count, and a null
                                // totalCount gives "0".
                                if (it.des == knowledge.subjectName) {
                                    it.count = (knowledge.totalCount ?: 0).toString()
                                    break
                                }
                            }
                        }
                        // With no cache nothing is stored, yet the listener is still invoked
                        // through complete.
                        userSubject = Subject(list)
                    }
                },
                complete = {
                    listener.invoke()
                }
            )
        }

    }
}
