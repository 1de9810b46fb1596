/*
 * Backs the management list, showing each Paper5 either as an image with its editable border or as
 * word content loaded from wordPath. The public showWord flag picks the view type for every row at
 * once, and showColor picks colorPath over binaryPath when a picture row is bound. Both flags are
 * read only during type lookup or binding, so a change shows on later binds. Border edits and
 * refreshes reach editListener and refreshListener through the border view.
 */
package com.jaltafen.paipai_wrong_book.adapter

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.jaltafen.paipai_wrong_book.bean.Paper5
import com.jaltafen.paipai_wrong_book.global.holder.EmptyHolder
import com.jaltafen.paipai_wrong_book.view.ContentView2
import com.jaltafen.paipai_wrong_book.view.ProblemContentView

/**
 * 管理页面展示的RecyclerView适配器
 */
class PictureAdapter2(
	private val papers: ArrayList<Paper5>,
	private val editListener: (position:Int, border:Paper5.Border) -> Unit,
	private val refreshListener: () -> Unit,
	var showColor:Boolean = false,
	var showWord:Boolean = false
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
	
	override fun getItemCount(): Int {
		return papers.size
	}
	
	/**
	 * adapter的 类型种类的接口override
	 */
	override fun getItemViewType(position: Int): Int {
		// Every position gets the same type: 1 builds a WordHolder and 0 builds a PictureHolder.
		return if (showWord) 1
		else 0
	}
	
	/**
	 * Loads at full resolution and high priority with a light grey placeholder. It is built once
	 * on first use and shared by every PictureHolder.
	 */
	private val options: RequestOptions by lazy { RequestOptions()
			.priority(Priority.HIGH)
			.override(Target.SIZE_ORIGINAL)
			.placeholder(ColorDrawable(0xFFF5F5F5.toInt()))
	}
	
	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
		0 -> PictureHolder(parent.context)
		1 -> WordHolder(parent.context)
		else -> EmptyHolder(parent)
	}
	
	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		if (holder is PictureHolder) {
			val paper = papers[position]
			holder.setInfo(position, paper)
		} else if (holder is WordHolder) {
			val paper = papers[position]
			holder.setInfo(paper)
		}
	}
	
	/**
	 * picture component
	 */
	inner class PictureHolder(context: Context) : RecyclerView.ViewHolder(FrameLayout(context)) {
		
		private val container: FrameLayout by lazy { itemView as FrameLayout }
		private val child: ContentView2 by lazy { ContentView2(context) }
		
		init {
			container.layoutParams = ViewGroup.MarginLayoutParams(
					-1, -1)
			container.addView(child)
			child.layoutParams?.let {
				if (it is FrameLayout.LayoutParams) {
					it.width = -1
					it.height = -2
					it.gravity = Gravity.CENTER
				}
			}
		}
		
		fun setInfo(position:Int, paper: Paper5) {
			val wantUri = if (showColor) paper.colorPath else paper.binaryPath
			// Loading into the ImageView lets Glide replace any request still running for this
			// view when the holder is rebound.
			Glide.with(child)
					.load(wantUri)
					.apply(options)
					.into(child.picture)
			
			// The border view gets the whole list and the position, not just this paper, together
			// with both callbacks.
			child.border.setInfo(papers, position, paper.border, editListener, refreshListener)
		}
		
	}
	
	inner class WordHolder(context: Context) : RecyclerView.ViewHolder(FrameLayout(context)) {
		
		private val container: FrameLayout
				by lazy { itemView as FrameLayout }
		private val child: ProblemContentView
				by lazy { ProblemContentView(context) }
		
		init {
			container.layoutParams = ViewGroup.MarginLayoutParams(-1, -1)
			container.addView(child)
			child.layoutParams?.let {
				if (it is FrameLayout.LayoutParams) {
					it.width = -1
					it.height = -2
					it.gravity = Gravity.CENTER
				}
			}
		}
		
		fun setInfo(paper: Paper5) {
			val wantUri = paper.wordPath
			// An empty path hides the view. INVISIBLE is used rather than GONE, so the view keeps
			// its space in the row.
			if (wantUri.isEmpty()) {
				child.visibility = View.INVISIBLE
			} else {
				child.setJsonInfo(wantUri)
				child.visibility = View.VISIBLE
			}
		}
	}
	
}
