/*
 * Lists the questions whose ids arrive in the intent and lets the user choose some of them to
 * build a new paper. The ids go into the model, model.getProblems fills model.problems, and
 * problemSuccess redraws the list. The screen, the adapter and the all-selector share that list
 * and its isSelected flags, so each change to a flag is followed by refreshAllSelector to keep the
 * count and the button text in step. Confirming a name calls model.createPaper, and the
 * createPaper event opens PrintActivity.
 */
package com.jaltafen.paipai_wrong_book.activity

import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.actor.myandroidframework.utils.toaster.ToasterUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.request.RequestOptions
import com.jaltafen.paipai_wrong_book.base.BaseActivity2
import com.jaltafen.paipai_wrong_book.container.ProblemActivityContainer
import com.jaltafen.paipai_wrong_book.dialog.InputPaperDialog
import com.jaltafen.paipai_wrong_book.dialog.ProblemDialog2
import com.jaltafen.paipai_wrong_book.model.PaperProblemModel
import com.jaltafen.paipai_wrong_book.view.ItemSelectContentView
import com.xulin.display.extension.getDp
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The wrong questions boxed on one paper ("problemIds": stem ids joined by "*", as the paper's
 * pages keep them). Each can be looked at (ProblemDialog2) or opened to edit (TitleDetailActivity3);
 * the chosen ones (all at first) make a paper that opens in PrintActivity to print or export.
 */
class ProblemActivity : BaseActivity2() {

    private val problemContainer by lazy { ProblemActivityContainer(this) }

    override val container get() = problemContainer

    override val statusBarView get() = problemContainer.statusBar

    private val model by viewModels<PaperProblemModel>()

    override val baseModel get() = model

    private val adapter by lazy { ProblemAdapter() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The model can outlive a recreated screen, so its ids are cleared before they are filled
        // again, or they would be doubled. Both "*" and "," act as separators, blanks are dropped
        // and repeats are kept once: "12*13, 12**" gives 12 and 13.
        model.ids.clear()
        (intent.getStringExtra("problemIds") ?: "").split("*", ",").map { it.trim() }
            .filter { it.isNotEmpty() }.distinct().forEach { model.ids.add(it) }
        problemContainer.back.setOnClickListener { onBackPressed() }
        problemContainer.content.adapter = adapter
        // The empty view is shown only when nothing came back. INVISIBLE rather than GONE keeps
        // the layout the same.
        model.problemSuccess.observe(this) {
            problemContainer.empty.visibility = if (model.problems.isEmpty()) View.VISIBLE else View.INVISIBLE
            adapter.notifyDataSetChanged()
            refreshAllSelector()
        }
        // Fires once the model reports that the paper was made, and passes the name the model
        // keeps.
        model.createPaper.observe(this) {
            PrintActivity.start(mActivity, false, model.paperName)
        }
        problemContainer.allSelector.setOnClickListener {
            // Flips from the all-selector's own state. With 3 of 5 chosen it is off, so all 5
            // become chosen. With all 5 chosen, every one is cleared.
            val select = !problemContainer.allSelector.isSelected
            model.problems.forEach { it.isSelected = select }
            adapter.notifyDataSetChanged()
            refreshAllSelector()
        }
        problemContainer.button.setOnClickListener {
            // A name is asked for only when at least one question is chosen. The suggested name is
            // "错题卷" followed by today's date as eight digits, year first.
            if (model.problems.any { it.isSelected }) {
                val date = SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(Date())
                InputPaperDialog("错题卷$date", "请输入试卷名称") {
                    model.createPaper(it)
                }.show(supportFragmentManager)
            } else {
                ToasterUtils.warning("请选择题目")
            }
        }
        model.getProblems()
    }

    private fun refreshAllSelector() {
        val count = model.problems.count { it.isSelected }
        // The isNotEmpty check keeps the all-selector off for an empty list, where count and size
        // would both be 0 and so equal.
        problemContainer.allSelector.isSelected = model.problems.isNotEmpty() && count == model.problems.size
        problemContainer.button.text = "已选题目（$count）"
    }

    /** One row a question: its stem (pictures, or text), date and counts; tapping chooses it. */
    private inner class ProblemAdapter : RecyclerView.Adapter<ProblemAdapter.Holder>() {

        /**
         * Built once and shared by every row. A light grey block stands in while a picture loads.
         */
        private val options by lazy {
            RequestOptions().priority(Priority.HIGH).placeholder(ColorDrawable(0xFFF5F5F5.toInt()))
        }

        /**
         * Reads model.problems directly and keeps no copy of its own, so every change to that list
         * needs a notify.
         */
        override fun getItemCount() = model.problems.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(parent.context)

        override fun onBindViewHolder(holder: Holder, position: Int) = holder.setInfo(model.problems[position], position)

        inner class Holder(context: Context) : RecyclerView.ViewHolder(ItemSelectContentView(context)) {
            val view = itemView as ItemSelectContentView

            // The listeners are set once for each holder. They look the item up by
            // bindingAdapterPosition when clicked, so they follow whatever row the holder is bound
            // to after recycling.
            init {
                // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, with a 12dp gap above each row.
                view.layoutParams = ViewGroup.MarginLayoutParams(-1, -2).apply { topMargin = getDp(12) }
                // Only this row's selector is updated instead of the whole list.
                // refreshAllSelector then brings the total up to date.
                view.setOnClickListener {
                    val item = model.problems[bindingAdapterPosition]
                    item.isSelected = !item.isSelected
                    view.selector.isSelected = item.isSelected
                    refreshAllSelector()
                }
                view.look.setOnClickListener {
                    ProblemDialog2.show(supportFragmentManager, model.problems[bindingAdapterPosition].stemId)
                }
                view.content.setOnLongClickListener { openDetail() }
                view.picture.setOnLongClickListener { openDetail() }
            }

            /** A long press opens the question to view and edit it. */
            private fun openDetail(): Boolean {
                startActivity(
                    Intent(mActivity, TitleDetailActivity3::class.java)
                        .putExtra("stemId", model.problems[bindingAdapterPosition].stemId)
                )
                // true marks the long press as handled.
                return true
            }

            fun setInfo(item: PaperProblemModel.Item, position: Int) {
                val problem = item.problem
                view.selector.isSelected = item.isSelected
                view.similar.visibility = View.INVISIBLE
                view.similarTitle.visibility = View.INVISIBLE
                view.affiliation.visibility = View.INVISIBLE
                view.look.visibility = View.VISIBLE
                // Numbers count from 1 in list order.
                view.code.text = "第${position + 1}题"
                // Keeps the part before the first space and turns dashes into dots, so "Y-M-D
                // h:m:s" becomes "Y.M.D". A missing time gives an empty text.
                view.date.text = problem.createTime.orEmpty().split(" ").getOrNull(0)?.replace("-", ".").orEmpty()
                // A missing count shows as 0.
                view.errorCount.text = "错 ${problem.wrongNum ?: "0"}"
                view.rightCount.text = "对 ${problem.rightNum ?: "0"}"
                view.state.visibility = View.INVISIBLE
                if (problem.knowledgeName.isNullOrEmpty()) {
                    view.point.visibility = View.INVISIBLE
                } else {
                    view.point.text = problem.knowledgeName
                    view.point.visibility = View.VISIBLE
                }
                // A question kept as pictures shows up to three of them (the old ones when it is
                // set to show those); one kept as text shows its text.
                val path = if (problem.oldStemIsShow == "1") problem.stemOldImgPath else problem.stemImgPath
                // Pictures are used only when isShow is 1 and the chosen path is not empty. The
                // path is split on commas, so "a,b" shows picture and picture2 and hides picture3.
                // Any paths past the third are not shown.
                if (problem.isShow == 1 && !path.isNullOrEmpty()) {
                    view.content.visibility = View.GONE
                    val urls = path.split(",")
                    val pictures = arrayOf(view.picture, view.picture2, view.picture3)
                    pictures.forEachIndexed { i, picture ->
                        if (i < urls.size) {
                            picture.visibility = View.VISIBLE
                            Glide.with(view).load(urls[i]).apply(options).into(picture)
                        } else {
                            picture.visibility = View.GONE
                        }
                    }
                } else {
                    view.content.visibility = View.VISIBLE
                    view.picture.visibility = View.GONE
                    view.picture2.visibility = View.GONE
                    view.picture3.visibility = View.GONE
                    // The item's own title is preferred, then stemTitle, then an empty text.
                    view.content.text = item.title ?: problem.stemTitle.orEmpty()
                }
            }
        }
    }
}
