/*
 * Shows each Paper5's source image in a ContentView so its crop outline can be edited.
 * onBindViewHolder passes each paper to PictureHolder.setInfo, which loads the bitmap with Glide
 * and then either selects the whole image or restores cached crop points. The holder's touch
 * listener calls shieldTouch with false when a press lands near a crop point, and with true when
 * the gesture ends or is cancelled.
 */
package com.jaltafen.paipai_wrong_book.adapter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.jaltafen.paipai_wrong_book.bean.Paper5
import com.jaltafen.paipai_wrong_book.global.holder.EmptyHolder
import com.jaltafen.paipai_wrong_book.view.ContentView

/**
 * 试卷预览适配器:显示多张试卷,编辑轮廓
 */
class PictureAdapter(private val papers: ArrayList<Paper5>, private var shieldTouch: (enable: Boolean) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
	
	override fun getItemCount(): Int {
		return papers.size
	}
	
	/**
	 * Built on first use and shared by all holders. SIZE_ORIGINAL keeps the bitmap at full
	 * resolution instead of scaling it to the view, and a light grey placeholder shows while it
	 * loads.
	 */
	private val options: RequestOptions by lazy { RequestOptions()
			.priority(Priority.HIGH)
			.override(Target.SIZE_ORIGINAL)
			.placeholder(ColorDrawable(0xFFF5F5F5.toInt()))
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
		0 -> PictureHolder(parent.context)
		else -> EmptyHolder(parent)
	}
	
	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		if (holder is PictureHolder) {
			val paper = papers[position]
			holder.setInfo(paper)
		}
	}
	
	/**
	 * 试卷items 的组件,初始化与设置
	 */
	inner class PictureHolder(context:Context) : RecyclerView.ViewHolder(FrameLayout(context)) {
		
		private val container: FrameLayout by lazy { itemView as FrameLayout }
		val child: ContentView by lazy { ContentView(context) }
		private var target: CustomTarget<Bitmap>? = null
		
		init {
			// -1 is MATCH_PARENT, so each page fills the list. The child is then set to full
			// width, wrap-content height (-2) and centred.
			container.layoutParams = ViewGroup.MarginLayoutParams(-1, -1)
			container.addView(child)
			
			//ContentView 使用代码布局设置,而不是xml
			child.layoutParams?.let {
				if (it is FrameLayout.LayoutParams) {
					it.width = -1
					it.height = -2
					it.gravity = Gravity.CENTER
				}
			}

			// Returning false leaves the event unconsumed, so the picture still handles the drag
			// itself.
			child.picture.setOnTouchListener { v, event ->
				when (event.action) {
					MotionEvent.ACTION_CANCEL -> {
						shieldTouch(true)
					}
					MotionEvent.ACTION_DOWN -> {
						// 通过反射判断按下位置是否靠近裁剪点,靠近则屏蔽外层滑动
						try {
							// A failure to find or call the method is caught and ignored, so
							// shieldTouch is not called for this press.
							val method =  child.picture.javaClass.getDeclaredMethod("getNearbyPoint", MotionEvent::class.java)
							method.isAccessible = true
							val ret = method.invoke(child.picture, event)
							if (ret != null) {
								shieldTouch(false)
							}
						} catch (e: Exception) {
						}
					}
					MotionEvent.ACTION_UP -> {
						shieldTouch(true)
					}
				}

				false
			}
		}
		
		fun setInfo(paper: Paper5) {
			// Clearing the previous request first stops a recycled holder from receiving the
			// bitmap of the paper it showed before.
			target?.let { Glide.with(child).clear(it) }
			target = Glide.with(child)
					.asBitmap()
					.load(paper.sourcePath)
					.apply(options)
					.into(object : CustomTarget<Bitmap>() {
						override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
							child.picture.setImageBitmap(resource)
							// Empty serverCachePoints means the crop covers the whole image.
							// Otherwise localCachePoints are applied, not the server list.
							if(paper.serverCachePoints.size==0) {
								child.picture.setFullImgCrop()
							}else {
								child.picture.setCropPoints(paper.localCachePoints)
							}
						}
						
						override fun onLoadFailed(errorDrawable: Drawable?) {
							super.onLoadFailed(errorDrawable)
							// A failed load leaves the picture empty instead of keeping the
							// previous paper's bitmap.
							child.picture.setImageBitmap(null)
						}
						
						// Drop the bitmap when Glide clears the request.
						override fun onLoadCleared(placeholder: Drawable?) {
							child.picture.setImageBitmap(null)
						}
					})
		}
		
	}
	
}
