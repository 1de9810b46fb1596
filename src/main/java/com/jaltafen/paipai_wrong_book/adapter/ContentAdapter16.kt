/*
 * Renders a list of paper items into rows built in code and sends row taps back to the caller.
 * onBindViewHolder fills each row through setInfo. The first time a row whose more flag is set is
 * bound, it also asks the listener for more. The holder's click handlers find the current item by
 * bindingAdapterPosition and write similar, index and isSelected straight into the shared list, so
 * the caller's list holds the user's choices. Every picture request in every row uses one
 * RequestOptions that is built once.
 */
package com.jaltafen.paipai_wrong_book.adapter

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.request.RequestOptions
import com.jaltafen.paipai_wrong_book.extension.getDate
import com.jaltafen.paipai_wrong_book.response.GetPaper
import com.jaltafen.paipai_wrong_book.view.ItemContentView27
import com.welvalor.wrongbook.core.extension.select
import com.xulin.display.extension.getDp

class ContentAdapter16(
    private val contents: ArrayList<GetPaper.GetPaperItem>,
    private val listener: Listener,
    private val like: (GetPaper.GetPaperItem) -> Unit,
    private val look: (GetPaper.GetPaperItem) -> Unit = {},
) : RecyclerView.Adapter<ContentAdapter16.ContentHolder>() {
    // Built lazily on first bind and then reused for all rows. It gives loads high priority and
    // fills each picture slot with a light grey colour until the image arrives.
    private val options: RequestOptions by lazy {
        RequestOptions()
            .priority(Priority.HIGH)
            .placeholder(ColorDrawable(0xFFF5F5F5.toInt()))
    }

    override fun getItemCount() = contents.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContentHolder {
        return ContentHolder(parent.context)
    }

    override fun onBindViewHolder(holder: ContentHolder, position: Int) {
        val item = contents[position]
        holder.setInfo(item, options)
        // The flag is cleared before more() is called, so binding the same row again, for example
        // after scrolling back, does not request another page.
        if (item.more) {
            item.more = false
            listener.more()
        }
    }

    // Declared inner so the click handlers can read contents and the adapter's callbacks.
    inner class ContentHolder(context: Context) : RecyclerView.ViewHolder(ItemContentView27(context)) {
        val view by lazy {
            itemView as ItemContentView27
        }

        init {
            // Full width with a 12 dp gap above each row.
            view.layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).also {
                it.topMargin = getDp(12)
            }

            view.similar.setOnClickListener {
                // The position is read when the tap happens, not taken from bind time, so moved
                // rows still map to the right item. NO_POSITION, seen while a row is being removed
                // or laid out again, makes the tap do nothing.
                val position = bindingAdapterPosition
                if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                val item = contents[position].apply {
                    // similar is taken from select() on the button. index is stored one-based, so
                    // position 0 becomes 1, before the item goes to like.
                    this.similar = view.similar.select()
                    this.index = position + 1
                }
                like(item)
            }
            view.look.setOnClickListener {
                if (bindingAdapterPosition != RecyclerView.NO_POSITION) look(contents[bindingAdapterPosition])
            }
            view.setOnClickListener {
                if (bindingAdapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                // Flips isSelected on the list item itself, hands the updated item to the
                // listener, then copies the new state onto the selector view without a rebind.
                contents[bindingAdapterPosition].apply {
                    isSelected = !isSelected
                }.let {
                    listener.onContentClick(it)
                    view.selector.isSelected = it.isSelected
                }
            }
        }

        fun setInfo(problem: GetPaper.GetPaperItem, options: RequestOptions) {
            // INVISIBLE keeps the title's space in the layout. The errorSource check further down
            // runs later and sets the final visibility of affiliation.
            if (problem.cacheSecId.isNullOrEmpty()) {
                view.similarTitle.visibility = View.INVISIBLE
                view.affiliation.visibility = View.VISIBLE
            } else {
                view.similarTitle.visibility = View.VISIBLE
                view.affiliation.visibility = View.GONE
            }
            view.similarTitle.text = problem.similarTitle
            // The similar toggle only appears when secId is present. When it does, its selected
            // state comes from the item.
            if (problem.secId.isNullOrEmpty()) {
                view.similar.visibility = View.INVISIBLE
            } else {
                view.similar.visibility = View.VISIBLE
                view.similar.isSelected = problem.similar
            }
            // This choice for look is overwritten by the errorSource check below, which runs after
            // it.
            if (problem.qkey.isNullOrEmpty()) {
                view.look.visibility = View.VISIBLE
            } else {
                view.look.visibility = View.GONE
            }
            view.selector.isSelected = problem.isSelected
            view.code.text = "题号:${problem.stemNo}"
            view.date.text = problem.createTime?.getDate() ?: ""
            view.errorCount.text = "错 ${problem.wrongNum ?: "0"}"
            view.rightCount.text = "对 ${problem.rightNum ?: "0"}"
            // A null masterLevel is shown as "不懂". The four known levels map to progress 1 to 4,
            // so "基本懂" gives 3. Any other string leaves the progress as it was on the recycled
            // view.
            val state = problem.masterLevel ?: "不懂"
            view.state.text = state
            when (state) {
                "不懂" -> view.progress.setProgress(1)
                "略懂" -> view.progress.setProgress(2)
                "基本懂" -> view.progress.setProgress(3)
                "完全懂" -> view.progress.setProgress(4)
            }
            // isShow == 1 shows the stem as up to three images and hides the text. Any other value
            // shows stemTitleShow as text and hides every image view.
            if (problem.isShow == 1) {
                view.content.visibility = View.GONE
                // Paths are comma-separated, and `oldStemIsShow == 1` picks the old stem images.
                // "a.png,b.png" shows two pictures and hides the third. An empty path gives null,
                // which leaves all three picture views hidden.
                view.picture.visibility = View.GONE
                view.picture2.visibility = View.GONE
                view.picture3.visibility = View.GONE
                val url = when (problem.oldStemIsShow) {
                    1 -> problem.stemOldImgPath.orEmpty()
                    else -> problem.stemImgPath.orEmpty()
                }.takeIf {
                    it.isNotEmpty()
                }?.split(",")?.apply {
                    // Lists longer than three show all three pictures. Only the first three entries
                    // are loaded.
                    when (size) {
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
                }
                // Each of the first three entries loads into the view at the same index, so
                // "a.png" loads only into picture.
                url?.let {
                    if (it.size > 0)
                        Glide.with(view).load(it[0]).apply(options).into(view.picture)
                    if (it.size > 1)
                        Glide.with(view).load(it[1]).apply(options).into(view.picture2)
                    if (it.size > 2)
                        Glide.with(view).load(it[2]).apply(options).into(view.picture3)
                }
            } else {
                view.content.visibility = View.VISIBLE
                view.picture.visibility = View.GONE
                view.picture2.visibility = View.GONE
                view.picture3.visibility = View.GONE
                view.content.text = problem.stemTitleShow
            }
            // Decides the final visibility of look and affiliation, overriding the qkey and
            // cacheSecId choices above. A non-empty errorSource shows both, and an empty one hides
            // both.
            if (problem.errorSource.isNullOrEmpty()) {
                view.look.visibility = View.GONE
                view.affiliation.visibility = View.GONE
            } else {
                view.affiliation.text = problem.errorSource
                view.look.visibility = View.VISIBLE
                view.affiliation.visibility = View.VISIBLE
            }
            // INVISIBLE keeps the row's layout stable when there is no knowledge name.
            if (problem.knowledgeName.isNullOrEmpty()) {
                view.point.visibility = View.INVISIBLE
            } else {
                view.point.text = problem.knowledgeName
                view.point.visibility = View.VISIBLE
            }
        }
    }

    // onContentClick receives the item after its isSelected flag has already been flipped. more is
    // called once for each item whose more flag was set.
    interface Listener {
        fun onContentClick(problem: GetPaper.GetPaperItem)
        fun more()
    }
}
