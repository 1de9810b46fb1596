/*
 * Holds the state for a list of error-prone items plus three filter option lists for grade,
 * subject and edition. Filter labels start with fixed default text and the filter ids start empty.
 * getContent_2 shows loading, picks one of two API calls based on reviewMode, rebuilds content
 * from the reply and sets contentSuccess, with hideLoading passed as the complete callback. Each
 * option loader clears its list, then adds a selected "全部" entry with an empty id before the
 * server entries.
 */
package com.jaltafen.paipai_wrong_book.model

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.jaltafen.paipai_wrong_book.api.WordApi
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.bean.Content
import com.jaltafen.paipai_wrong_book.bean.Content11
import com.jaltafen.paipai_wrong_book.mmkv.reviewMode
import com.jaltafen.paipai_wrong_book.mmkv.userGradeSelected
import com.jaltafen.paipai_wrong_book.network.RetrofitClient
import com.jaltafen.paipai_wrong_book.network.get
import kotlinx.coroutines.launch

class ErrorActivityModel(application: Application) : CoreModel(application) {

    val api: WordApi by lazy { RetrofitClient.getInstance().create(WordApi::class.java) }

    var gradeDes: MutableLiveData<String> = MutableLiveData()
    var subjectDes: MutableLiveData<String> = MutableLiveData()
    var editionDes: MutableLiveData<String> = MutableLiveData()

    /**
     * The empty default matches the id of the leading "全部" option in each filter list.
     */
    var gradeId: String = ""
    var subjectId: String = ""
    var editionId: String = ""


    val content = arrayListOf<Content11>()
    val contentSuccess = MutableLiveData<Boolean>()

    fun getContent_2() {
        showLoading()
        viewModelScope.launch {
            get({
                // In review mode only the user's selected grade is used as a filter
                if (reviewMode) {
                    api.getErrorMj(userGradeSelected?.id ?: "", "", "")
                } else {
                    api.getError(gradeId, subjectId, editionId)
                }
            }, {
                // Clearing happens only inside the result callback, so the previous items stay
                // until a new result arrives.
                content.clear()
                for (i in it) {
                    // Null fields fall back to "" or 0, and isBuy is true only for the exact
                    // string "1", so null or "0" give false.
                    content.add(
                        Content11(
                            i.proneId ?: "",
                            i.title ?: "",
                            i.isBuy == "1",
                            i.examRequire ?: 0, i.diffIndex ?: 0
                        )
                    )

                }
                // Set to true on every load; LiveData dispatches each setValue, so observers fire
                // even when the value was already true.
                contentSuccess.value = true
            }, complete = {
                hideLoading()
            })
        }
    }

    val grade = arrayListOf<Content>()
    val subject = arrayListOf<Content>()
    val edition = arrayListOf<Content>()

    /**
     * Initializers and init blocks run in declaration order, so the LiveData fields above already
     * exist here.
     */
    init {
        gradeDes.value = "全部年级"
        subjectDes.value = "全部科目"
        editionDes.value = "教材版本"
    }

    fun getErrorGrade() {
        // Cleared before the request starts, so the list stays empty until the result arrives.
        grade.clear()
        viewModelScope.launch {
            get({ api.getErrorGrade() }, {
                // With two grades returned, the list ends up with three entries, and index 0 is
                // "全部" with id "" and marked selected.
                grade.add(Content("", des = "全部", isSelected = true))
                for (i in it) {
                    grade.add(Content(i.gradeId ?: "", des = i.gradeName ?: "", isSelected = false))
                }
            })
        }
    }

    fun getErrorSubject() {
        subject.clear()
        viewModelScope.launch {
            get({ api.getErrorSubject() }, {
                subject.add(Content("", des = "全部", isSelected = true))
                for (i in it) {
                    subject.add(Content(i.subjectId ?: "", des = i.subjectName ?: "", isSelected = false))
                }
            })

        }
    }

    fun getErrorEdition() {
        edition.clear()
        viewModelScope.launch {
            get({ api.getErrorEdition() }, {
                edition.add(Content("", des = "全部", isSelected = true))
                for (i in it) {
                    edition.add(Content(i.editionId ?: "", des = i.editionName ?: "", isSelected = false))
                }
            })
        }
    }

    var search: String = ""

}
