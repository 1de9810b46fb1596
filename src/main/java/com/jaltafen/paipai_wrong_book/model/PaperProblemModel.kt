package com.jaltafen.paipai_wrong_book.model

import android.app.Application
import android.text.Spanned
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.jaltafen.paipai_wrong_book.api.CoreApi
import com.jaltafen.paipai_wrong_book.api.HomeApi
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.extension.getHtml
import com.jaltafen.paipai_wrong_book.network.RetrofitClient
import com.jaltafen.paipai_wrong_book.network.get
import com.jaltafen.paipai_wrong_book.network.update
import com.jaltafen.paipai_wrong_book.request.CreatePaper2
import com.jaltafen.paipai_wrong_book.response.Problem2
import com.xulin.display.extension.dp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * ProblemActivity's model: the wrong questions boxed on one paper, loaded one by one by their stem
 * ids, from which a paper to print or export can be made.
 */
class PaperProblemModel(application: Application) : CoreModel(application) {

    private val coreApi: CoreApi by lazy { RetrofitClient.instance.create(CoreApi::class.java) }
    private val homeApi: HomeApi by lazy { RetrofitClient.instance.create(HomeApi::class.java) }

    /** One boxed question: its stem id, the question, and its stem text made displayable. */
    class Item(val stemId: String, val problem: Problem2, val title: Spanned?) {
        var isSelected = true
    }

    /** The stem ids, in the order they were boxed. */
    val ids = arrayListOf<String>()

    /** The questions that could be loaded, in id order; all start selected. */
    val problems = arrayListOf<Item>()

    val problemSuccess = MutableLiveData<Boolean>()

    val createPaper = MutableLiveData<Boolean>()

    var paperName = ""

    private val maxWidth = 640.dp

    fun getProblems() {
        showLoading()
        viewModelScope.launch {
            val loaded = arrayListOf<Item>()
            // A question that fails to load (deleted since) is left out; the others still show.
            ids.forEach { id ->
                get({ coreApi.getWrongProblem(id) }, { problem ->
                    val title = withContext(Dispatchers.IO) { problem.stemTitle?.getHtml(maxWidth) }
                    loaded.add(Item(id, problem, title))
                }, {})
            }
            problems.clear()
            problems.addAll(loaded)
            hideLoading()
            problemSuccess.value = true
        }
    }

    /** Makes a paper named name of the selected questions. */
    fun createPaper(name: String) {
        val selected = problems.filter { it.isSelected }
        showLoading()
        paperName = name
        viewModelScope.launch {
            update({
                homeApi.createPaper(
                    CreatePaper2(
                        selected.firstNotNullOfOrNull { it.problem.subjectId } ?: "",
                        name,
                        selected.joinToString(",") { it.stemId },
                        "",
                        ""
                    )
                )
            }, {
                createPaper.value = true
            }, complete = {
                hideLoading()
            })
        }
    }
}
