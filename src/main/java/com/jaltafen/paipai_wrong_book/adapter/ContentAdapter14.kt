/*
 * Binds a list of wrong-problem items into a RecyclerView, using one of two holder types picked by
 * the adapter-wide select flag. onBindViewHolder hands each item and the shared Glide
 * RequestOptions to the holder's setInfo. setInfo fills in the counts, date, mastery level, source
 * and knowledge point, and shows the stem either as up to three images or as parsed structured
 * content, falling back to plain text. Taps go back to the caller through the Listener and the
 * right, error, like and look lambdas, each reading the item at bindingAdapterPosition from the
 * same contents list the adapter reads. An item flagged more fires Listener.more when bound, and
 * the flag is cleared first.
 */
package com.jaltafen.paipai_wrong_book.adapter

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.request.RequestOptions
import com.google.gson.reflect.TypeToken
import com.jaltafen.paipai_wrong_book.response.GetWrongProblemList
import com.jaltafen.paipai_wrong_book.view.ItemNormalContentView
import com.jaltafen.paipai_wrong_book.view.ItemSelectContentView2
import com.jaltafen.paipai_wrong_book.view.ProblemContentView
import com.welvalor.wrongbook.core.extension.select
import com.xulin.display.extension.dp
import kotlin.math.abs

/**
 * The adapter reads the contents list directly and keeps no copy, so the list it is given is the
 * one every count, bind and click lookup uses; select chooses the layout for every row at once.
 */
class ContentAdapter14(
        private val contents: ArrayList<GetWrongProblemList.GetWrongProblemItem>,
        private val listener: Listener,
        private val right: (GetWrongProblemList.GetWrongProblemItem) -> Unit,
        private val error: (GetWrongProblemList.GetWrongProblemItem) -> Unit,
        private val like: (GetWrongProblemList.GetWrongProblemItem) -> Unit,
        private val look: (GetWrongProblemList.GetWrongProblemItem) -> Unit = {},
        var select: Boolean = false) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** 为 true 时题干图片始终使用旧图地址。 */
    var xsyt: Boolean = false

    // The count comes straight from contents, so adding or removing items must be followed by a
    // RecyclerView notify call for the rows to match.
    override fun getItemCount(): Int {
        return contents.size
    }

    // Every position gets the same type because only the shared select flag is checked; after
    // changing select, rows only switch layout once they are recreated.
    override fun getItemViewType(position: Int): Int {
        if (select) {
            return 1
        }
        return 0
    }

    // Type 1 builds the selectable row and any other value builds the normal row, matching the two
    // values getItemViewType returns.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 1) {
            SelectContentHolder(parent.context)
        } else {
            NormalContentHolder(parent.context)
        }
    }

    // Both branches bind the same way and differ only in holder type, so setInfo and the more
    // hand-off must stay in step between them.
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is NormalContentHolder) {
            val info = contents[position]
            holder.setInfo(info, options)
            if (info.more) {
                // The flag is cleared before calling more, so rebinding the same row, for example
                // after scrolling back, does not fire more a second time for that item.
                info.more = false
                listener.more()
            }
        } else if (holder is SelectContentHolder) {
            val info = contents[position]
            holder.setInfo(info, options)
            if (info.more) {
                info.more = false
                listener.more()
            }
        }
    }

    // A single RequestOptions is created on first bind and shared by every holder, so all stem
    // images load at high priority with the same placeholder; lazy makes its place after
    // onBindViewHolder harmless.
    private val options by lazy {
        RequestOptions()
                .priority(Priority.HIGH)
                .placeholder(ColorDrawable(0xfff5f5f5.toInt()))
    }

    // Callbacks for the caller: onContentClick receives the tapped item, and more is called
    // whenever an item with its more flag set is bound.
    interface Listener {
        fun onContentClick(problem: GetWrongProblemList.GetWrongProblemItem)

        fun more()
    }

    // Holder for non-select mode: the error and right counts, the similar toggle and the row
    // itself each report the item at the holder's current adapter position.
    inner class NormalContentHolder(context: Context) :
            RecyclerView.ViewHolder(ItemNormalContentView(context)) {
        /**
         * The lazy cast gives typed access to the row view created in the constructor, so it
         * cannot fail.
         */
        val view by lazy {
            itemView as ItemNormalContentView
        }

        init {
            view.layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                topMargin = 12.dp
            }
            view.errorCount.setOnClickListener {
                // The item is looked up at click time, not captured at bind time, so a recycled
                // holder always reports its current row.
                error(contents[bindingAdapterPosition])
            }
            view.rightCount.setOnClickListener {
                right(contents[bindingAdapterPosition])
            }
            view.similar.setOnClickListener {
                val index = bindingAdapterPosition
                val quest = contents[index]
                // The item's similar field takes the result of select() on the toggle, and index
                // records the row as one-based, so position 0 is sent as 1.
                quest.similar = view.similar.select()
                quest.index = index + 1
                like(quest)
            }
            view.setOnClickListener {
                val quest = contents[bindingAdapterPosition]
                // Rows whose item has a non-empty cacheSecId take no row click; only items without
                // it reach onContentClick.
                if (quest.cacheSecId.isNullOrEmpty()) {
                    listener.onContentClick(quest)
                }
            }
            // These locals are shared by every touch event on this holder's content view and hold
            // the ACTION_DOWN point between down and up.
            var x = 0F
            var y = 0F
            view.content.setOnTouchListener { v, event ->
                if (event.action == MotionEvent.ACTION_DOWN) {
                    x = event.x
                    y = event.y
                } else if (event.action == MotionEvent.ACTION_UP) {
                    val mx = abs(event.x - x)
                    val my = abs(event.y - y)
                    // A release within 5 px of the press on both axes counts as a tap: down at
                    // (10,10) and up at (13,14) gives 3 and 4, so the row click fires; up at
                    // (10,16) gives 6 on y and is treated as a drag.
                    if (mx < 5 && my < 5) {
                        view.callOnClick()
                    }
                }
                // Returning false leaves the event to the content view's own handling, so
                // scrolling and its other touch behaviour keep working.
                false
            }
        }

        /**
         * Every view that can change is set on each bind, because holders are recycled and would
         * otherwise show the previous item's state.
         */
        fun setInfo(problem: GetWrongProblemList.GetWrongProblemItem, options: RequestOptions) {
            // This sets affiliation's visibility from cacheSecId, but the errorSource block near
            // the end sets it again and has the final say.
            if (problem.cacheSecId.isNullOrEmpty()) {
                view.similarTitle.visibility = View.GONE
                view.affiliation.visibility = View.VISIBLE
            } else {
                view.similarTitle.visibility = View.VISIBLE
                view.affiliation.visibility = View.GONE
            }
            view.similarTitle.text = problem.similarTitle
            // The similar toggle is shown only when secId is present; it is hidden again later if
            // errorSource is empty.
            if (problem.secId.isNullOrEmpty()) {
                view.similar.visibility = View.GONE
            } else {
                view.similar.visibility = View.VISIBLE
                view.similar.isSelected = problem.similar
            }
            view.code.text = "题号:${problem.stemNo}"
            // A value such as "yyyy-MM-dd HH:mm:ss" keeps only the part before the first space,
            // with dashes turned into dots, giving "yyyy.MM.dd"; an empty or null value shows
            // nothing.
            view.date.text = (problem.createTime ?: "").run {
                if (isNotEmpty()) {
                    split(" ")[0].replace("-", ".")
                } else {
                    this
                }
            }
            view.errorCount.text = "答错${problem.wrongNum ?: "0"}次"
            view.rightCount.text = "答对${problem.rightNum ?: "0"}次"
            // A null level is shown as "不懂"; a label outside the four cases updates the text but
            // leaves progress and colour as set by the holder's previous bind.
            val level = problem.masterLevel ?: "不懂"
            view.state.text = level
            when (level) {
                "不懂" -> {
                    view.progress.progress = 1
                    view.state.setTextColor(0xfffd0303.toInt())
                }
                "略懂" -> {
                    view.progress.progress = 2
                    view.state.setTextColor(0xfffd5503.toInt())
                }
                "基本懂" -> {
                    view.progress.progress = 3
                    view.state.setTextColor(0xfffd9c03.toInt())
                }
                "完全懂" -> {
                    view.progress.progress = 4
                    view.state.setTextColor(0xff14c876.toInt())
                }
            }
            // isShow equal to 1 selects image mode; any other value, including null, selects the
            // text or structured stem.
            if (problem.isShow == 1) {
                view.content.visibility = View.GONE
                view.problem.visibility = View.GONE
                // The old image path is used when the item asks for it or when the adapter-wide
                // xsyt flag is on.
                val img: String? = if (problem.oldStemIsShow == 1 || xsyt) {
                    problem.stemOldImgPath
                } else {
                    problem.stemImgPath
                }
                // All three images are hidden first, so a null or empty path leaves none visible.
                view.picture.visibility = View.GONE
                view.picture2.visibility = View.GONE
                view.picture3.visibility = View.GONE
                if (!img.isNullOrEmpty()) {
                    // The path is a comma-separated list: "a,b" shows two images, and four or more
                    // URLs still show only the first three.
                    val images = img.split(",")
                    when (images.size) {
                        1 -> {
                            view.picture.visibility = View.VISIBLE
                            view.picture2.visibility = View.GONE
                            view.picture3.visibility = View.GONE
                        }
                        2 -> {
                            view.picture.visibility = View.VISIBLE
                            view.picture2.visibility = View.VISIBLE
                            view.picture3.visibility = View.GONE
                        }
                        else -> {
                            view.picture.visibility = View.VISIBLE
                            view.picture2.visibility = View.VISIBLE
                            view.picture3.visibility = View.VISIBLE
                        }
                    }
                    if (images.size > 0) {
                        Glide.with(view).load(images[0]).apply(options).into(view.picture)
                    }
                    if (images.size > 1) {
                        Glide.with(view).load(images[1]).apply(options).into(view.picture2)
                    }
                    if (images.size > 2) {
                        Glide.with(view).load(images[2]).apply(options).into(view.picture3)
                    }
                }
            } else {
                view.picture.visibility = View.GONE
                view.picture2.visibility = View.GONE
                view.picture3.visibility = View.GONE
                // stemTitle is first parsed as JSON into ProblemContentView.Problem; any exception
                // from parsing or from setInfo switches to the plain-text view.
                try {
                    view.content.visibility = View.GONE
                    view.problem.visibility = View.VISIBLE
                    view.problem.setInfo(
                            GsonUtils.fromJson<ProblemContentView.Problem>(
                                    problem.stemTitle,
                                    object : TypeToken<ProblemContentView.Problem>() {}.type
                            )
                    )
                } catch (e: Exception) {
                    view.problem.visibility = View.GONE
                    view.content.visibility = View.VISIBLE
                    // The inner try stops a failure in setText2 from escaping the bind; the row
                    // then shows the content view without text.
                    try {
                        view.content.setText2(problem.stemTitle)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            // This runs last, so an empty or null errorSource hides both affiliation and the
            // similar toggle whatever was set above, and a non-empty one shows the source label
            // even when cacheSecId is set.
            val affiliation = problem.errorSource ?: ""
            if (affiliation.isEmpty()) {
                view.similar.visibility = View.GONE
                view.affiliation.visibility = View.GONE
            } else {
                view.affiliation.text = "来源:$affiliation"
                view.affiliation.visibility = View.VISIBLE
            }
            // The knowledge point label shows only when knowledgeName is non-empty.
            val point = problem.knowledgeName ?: ""
            if (point.isEmpty()) {
                view.point.visibility = View.GONE
            } else {
                view.point.text = point
                view.point.visibility = View.VISIBLE
            }
        }

    }

    // Holder for select mode: it has the same stem and label binding as the normal row, plus a
    // selector mark and a look button, and the row click toggles selection.
    inner class SelectContentHolder(context: Context) :
            RecyclerView.ViewHolder(ItemSelectContentView2(context)) {
        val view by lazy {
            itemView as ItemSelectContentView2
        }

        init {
            view.layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                topMargin = 12.dp
            }
            view.similar.setOnClickListener {
                val index = bindingAdapterPosition
                val quest = contents[index]
                quest.similar = view.similar.select()
                quest.index = index + 1
                like(quest)
            }
            view.look.setOnClickListener {
                look(contents[bindingAdapterPosition])
            }
            view.setOnClickListener {
                val quest = contents[bindingAdapterPosition]
                // The item's isSelected is flipped before onContentClick runs, so the listener
                // sees the new state; the selector mark is then set to match.
                quest.isSelected = !quest.isSelected
                listener.onContentClick(quest)
                view.selector.isSelected = quest.isSelected
            }
            var x = 0F
            var y = 0F
            // This uses the same 5 px tap test as the normal row, so a short tap on the content
            // toggles selection.
            view.content.setOnTouchListener { v, event ->
                if (event.action == MotionEvent.ACTION_DOWN) {
                    x = event.x
                    y = event.y
                } else if (event.action == MotionEvent.ACTION_UP) {
                    val mx = abs(event.x - x)
                    val my = abs(event.y - y)
                    if (mx < 5 && my < 5) {
                        view.callOnClick()
                    }
                }
                false
            }
        }

        fun setInfo(problem: GetWrongProblemList.GetWrongProblemItem, options: RequestOptions) {
            if (problem.cacheSecId.isNullOrEmpty()) {
                view.similarTitle.visibility = View.GONE
                view.affiliation.visibility = View.VISIBLE
            } else {
                view.similarTitle.visibility = View.VISIBLE
                view.affiliation.visibility = View.GONE
            }
            view.similarTitle.text = problem.similarTitle
            if (problem.secId.isNullOrEmpty()) {
                view.similar.visibility = View.GONE
            } else {
                view.similar.visibility = View.VISIBLE
                view.similar.isSelected = problem.similar
            }
            // The look button appears only for items with no qkey.
            if (problem.qkey.isNullOrEmpty()) {
                view.look.visibility = View.VISIBLE
            } else {
                view.look.visibility = View.GONE
            }
            // The selector mark is restored from the item on every bind, so selection survives
            // recycling.
            view.selector.isSelected = problem.isSelected
            view.code.text = "题号:${problem.stemNo}"
            view.date.text = (problem.createTime ?: "").run {
                if (isNotEmpty()) {
                    split(" ")[0].replace("-", ".")
                } else {
                    this
                }
            }
            view.errorCount.text = "答错${problem.wrongNum ?: "0"}次"
            view.rightCount.text = "答对${problem.rightNum ?: "0"}次"
            val level = problem.masterLevel ?: "不懂"
            view.state.text = level
            when (level) {
                "不懂" -> {
                    view.progress.progress = 1
                    view.state.setTextColor(0xfffd0303.toInt())
                }
                "略懂" -> {
                    view.progress.progress = 2
                    view.state.setTextColor(0xfffd5503.toInt())
                }
                "基本懂" -> {
                    view.progress.progress = 3
                    view.state.setTextColor(0xfffd9c03.toInt())
                }
                "完全懂" -> {
                    view.progress.progress = 4
                    view.state.setTextColor(0xff14c876.toInt())
                }
            }
            // From here the stem, source and knowledge-point binding repeats the normal row's
            // rules exactly, including errorSource overriding the earlier visibility choices.
            if (problem.isShow == 1) {
                view.content.visibility = View.GONE
                view.problem.visibility = View.GONE
                val img: String? = if (problem.oldStemIsShow == 1 || xsyt) {
                    problem.stemOldImgPath
                } else {
                    problem.stemImgPath
                }
                view.picture.visibility = View.GONE
                view.picture2.visibility = View.GONE
                view.picture3.visibility = View.GONE
                if (!img.isNullOrEmpty()) {
                    val images = img.split(",")
                    when (images.size) {
                        1 -> {
                            view.picture.visibility = View.VISIBLE
                            view.picture2.visibility = View.GONE
                            view.picture3.visibility = View.GONE
                        }
                        2 -> {
                            view.picture.visibility = View.VISIBLE
                            view.picture2.visibility = View.VISIBLE
                            view.picture3.visibility = View.GONE
                        }
                        else -> {
                            view.picture.visibility = View.VISIBLE
                            view.picture2.visibility = View.VISIBLE
                            view.picture3.visibility = View.VISIBLE
                        }
                    }
                    if (images.size > 0) {
                        Glide.with(view).load(images[0]).apply(options).into(view.picture)
                    }
                    if (images.size > 1) {
                        Glide.with(view).load(images[1]).apply(options).into(view.picture2)
                    }
                    if (images.size > 2) {
                        Glide.with(view).load(images[2]).apply(options).into(view.picture3)
                    }
                }
            } else {
                view.picture.visibility = View.GONE
                view.picture2.visibility = View.GONE
                view.picture3.visibility = View.GONE
                try {
                    view.content.visibility = View.GONE
                    view.problem.visibility = View.VISIBLE
                    view.problem.setInfo(
                            GsonUtils.fromJson<ProblemContentView.Problem>(
                                    problem.stemTitle,
                                    object : TypeToken<ProblemContentView.Problem>() {}.type
                            )
                    )
                } catch (e: Exception) {
                    view.problem.visibility = View.GONE
                    view.content.visibility = View.VISIBLE
                    try {
                        view.content.setText2(problem.stemTitle)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            // As in the normal row, an empty errorSource hides the similar toggle even when secId
            // would show it.
            val affiliation = problem.errorSource ?: ""
            if (affiliation.isEmpty()) {
                view.similar.visibility = View.GONE
                view.affiliation.visibility = View.GONE
            } else {
                view.affiliation.text = "来源:$affiliation"
                view.affiliation.visibility = View.VISIBLE
            }
            val point = problem.knowledgeName ?: ""
            if (point.isEmpty()) {
                view.point.visibility = View.GONE
            } else {
                view.point.text = point
                view.point.visibility = View.VISIBLE
            }
        }

    }
}
