/*
 * Binds wrong-problem items into selectable cards, each showing either stem text or up to three
 * Glide-loaded images, along with counts, a date and tags. Each item holds its own UI state:
 * `more` marks the item whose binding calls listener.more(), and `isSelected` and `similar` are
 * written back by clicks so a rebind restores them. Click handlers are attached once per holder in
 * init. At click time they look up the item through bindingAdapterPosition and ignore clicks while
 * it is NO_POSITION.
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
import com.jaltafen.paipai_wrong_book.response.GetWrongProblemList.GetWrongProblemItem
import com.jaltafen.paipai_wrong_book.view.ItemSelectContentView
import com.welvalor.wrongbook.core.extension.select
import com.xulin.display.extension.getDp

class ContentAdapter13(
    private val contents: ArrayList<GetWrongProblemItem>,
    private val listener: Listener,
    private val like: GetWrongProblemItem.() -> Unit,
    private val look: GetWrongProblemItem.() -> Unit = {}
) : RecyclerView.Adapter<ContentAdapter13.ContentHolder>() {
    // One RequestOptions object is shared by every bind. It gives high load priority and shows a
    // light grey placeholder until each image arrives.
    private val options by lazy {
        RequestOptions().priority(Priority.HIGH).placeholder(ColorDrawable(0xff_f5_f5_f5.toInt()))
    }

    override fun getItemCount() = contents.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ContentHolder(parent.context)

    override fun onBindViewHolder(holder: ContentHolder, position: Int) {
        val info = contents[position]
        holder.setInfo(info, options)
        // `more` is reset on the item before listener.more() is called, so binding the same item
        // again does not trigger another load.
        if (info.more) {
            info.more = false
            listener.more()
        }
    }

    interface Listener {
        fun more()
        fun onContentClick(info: GetWrongProblemItem)
    }

    // The holder is inner so its click handlers can read `contents` and the `like` and `look`
    // callbacks.
    inner class ContentHolder(context: Context) : RecyclerView.ViewHolder(ItemSelectContentView(context)) {
        val view by lazy {
            itemView as ItemSelectContentView
        }

        init {
            // -1 is MATCH_PARENT for width and -2 is WRAP_CONTENT for height, with a 12dp gap
            // above each card.
            view.layoutParams = ViewGroup.MarginLayoutParams(-1, -2).apply {
                topMargin = getDp(12)
            }
            view.similar.setOnClickListener {
                val position = bindingAdapterPosition
                if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                val info = contents[position]
                // The result of select on the similar view is stored in the item, so the next bind
                // sets isSelected from it. The index is one-based, so position 0 is sent as 1.
                info.similar = select(view.similar)
                info.index = position + 1
                like(info)
            }
            view.look.setOnClickListener { if (bindingAdapterPosition != RecyclerView.NO_POSITION) look(contents[bindingAdapterPosition]) }
            view.setOnClickListener {
                if (bindingAdapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                val info = contents[bindingAdapterPosition]
                // The item's flag is flipped first, then the listener is told, then the selector
                // view is updated in place without a rebind.
                info.isSelected = !(info.isSelected)
                listener.onContentClick(info)
                view.selector.isSelected = info.isSelected
            }
        }

        fun setInfo(info: GetWrongProblemItem, options: RequestOptions) {
            // The similar title shows only when cacheSecId has a value.
            if (info.cacheSecId.isNullOrEmpty()) {
                view.similarTitle.visibility = View.INVISIBLE
                view.affiliation.visibility = View.VISIBLE
            } else {
                view.similarTitle.visibility = View.VISIBLE
                view.affiliation.visibility = View.GONE
            }
            view.similarTitle.text = info.similarTitle
            // Without secId the similar toggle becomes INVISIBLE, so it keeps its space in the
            // layout.
            if (info.secId.isNullOrEmpty()) {
                view.similar.visibility = View.INVISIBLE
            } else {
                view.similar.visibility = View.VISIBLE
                view.similar.isSelected = info.similar
            }
            // The look button shows only when qkey is null or empty.
            if (info.qkey.isNullOrEmpty()) {
                view.look.visibility = View.VISIBLE
            } else {
                view.look.visibility = View.GONE
            }
            view.selector.isSelected = info.isSelected
            view.code.text = "题号:${info.stemNo}"
            // Keeps the text before the first space and turns dashes into dots, so "x-y-z hh:mm"
            // becomes "x.y.z". A null createTime gives an empty string.
            val v = info.createTime.orEmpty().split(" ").getOrNull(0)
                ?.replace("-", ".").orEmpty()
            view.date.text = v
            // Missing counts show as 0, and a missing masterLevel falls back to a fixed label.
            view.errorCount.text = "错 ${info.wrongNum ?: "0"}"
            view.rightCount.text = "对 ${info.rightNum ?: "0"}"
            view.state.text = info.masterLevel ?: "不懂"
            // An isShow of 1 selects image mode; any other value shows the stem text and hides
            // every picture.
            if (info.isShow == 1) {
                view.content.visibility = View.GONE
                // An oldStemIsShow of 1 chooses the old stem image path; any other value uses the
                // current one.
                val path = when (info.oldStemIsShow) {
                    1 -> info.stemOldImgPath
                    else -> info.stemImgPath
                }
                // Without an image path all three picture views stay hidden
                view.picture.visibility = View.GONE
                view.picture2.visibility = View.GONE
                view.picture3.visibility = View.GONE
                if (!path.isNullOrEmpty()) {
                    // The path is a comma-separated list. One URL shows one picture, two show two,
                    // and three or more show all three, with anything past the third ignored.
                    // Splitting a non-empty string always yields at least one element.
                    val urls = path.split(",")
                    when (urls.size) {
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
                    if (urls.isNotEmpty()) {
                        Glide.with(view).load(urls[0]).apply(options).into(view.picture)
                    }
                    if (urls.size > 1) {
                        Glide.with(view).load(urls[1]).apply(options).into(view.picture2)
                    }
                    if (urls.size > 2) {
                        Glide.with(view).load(urls[2]).apply(options).into(view.picture3)
                    }
                }
            } else {
                view.content.visibility = View.VISIBLE
                view.picture.visibility = View.GONE
                view.picture2.visibility = View.GONE
                view.picture3.visibility = View.GONE
                view.content.text = info.stemTitleShow
            }
            // This runs after the cacheSecId branch, so errorSource decides affiliation's final
            // visibility: empty makes it INVISIBLE, otherwise its text is shown.
            info.errorSource.orEmpty().let {
                if (it.isEmpty()) {
                    view.affiliation.visibility = View.INVISIBLE
                } else {
                    view.affiliation.text = it
                    view.affiliation.visibility = View.VISIBLE
                }
            }
            // An empty knowledge name hides the point label but keeps its space.
            info.knowledgeName.orEmpty().let {
                if (it.isEmpty()) {
                    view.point.visibility = View.INVISIBLE
                } else {
                    view.point.text = it
                    view.point.visibility = View.VISIBLE
                }
            }
        }
    }
}
