// Stand-in for MyAndroidFrameWork's com.actor.picture_selector.adapter_recyclerview.AddPicAdapter (module
// picture_selector, not served): a grid of picked pictures with a delete icon each, followed by an "add"
// tile (while fewer than maxFiles are picked) that opens the PictureSelector gallery. It also remembers, per
// file path, what an upload of that file returned (T, e.g. the server's file id).
// Each item view is a square FrameLayout: child 0 the picture (or add icon), child 1 the delete icon.
package com.actor.picture_selector.adapter_recyclerview

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.actor.picture_selector.utils.PictureSelectorUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener

/**
 * @param maxFiles how many files may be picked
 * @param mimeType a SelectMimeType (1 = images)
 * @param listener asked first on every click; returning true stops the adapter's own handling
 */
class AddPicAdapter<T>(
    private val maxFiles: Int,
    private val mimeType: Int,
    private val listener: AddLocalMediaAble.OnItemClickListener?
) : BaseQuickAdapter<LocalMedia, BaseViewHolder>(0), AddLocalMediaAble {

    /**
     * The last item while fewer than maxFiles are picked.
     */
    private val addTile = LocalMedia()
    private val uploads = LinkedHashMap<String, T?>()

    init {
        setList(listOf(addTile))
    }

    /**
     * The picked files, in order.
     */
    val selectFiles: List<LocalMedia>
        get() = data.filter { it !== addTile }

    fun hasFileSelected(): Boolean = selectFiles.isNotEmpty()

    fun hasUpload(path: String?): Boolean = uploads.containsKey(path)

    /**
     * Records what the upload of the file at path returned.
     */
    fun setUpload(path: String?, result: T?) {
        if (path != null) uploads[path] = result
    }

    /**
     * Path to upload result, for the picked files that were uploaded, in upload order.
     */
    val alreadyUploadFiles: Map<String, T?>
        get() {
            val paths = selectFiles.map { it.realPath }.toSet()
            return uploads.filterKeys { it in paths }
        }

    private fun setSelected(files: List<LocalMedia>) {
        val items = files.take(maxFiles).toMutableList()
        if (items.size < maxFiles) items.add(addTile)
        setList(items)
    }

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val context = parent.context
        val dp = context.resources.displayMetrics.density
        val item = object : FrameLayout(context) {
            // Square: as tall as wide (80dp when the width is not given).
            override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
                val width = if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
                    MeasureSpec.makeMeasureSpec((80 * dp).toInt(), MeasureSpec.EXACTLY)
                } else widthMeasureSpec
                super.onMeasure(width, MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(width), MeasureSpec.EXACTLY))
            }
        }
        item.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val pad = (4 * dp).toInt()
        item.setPadding(pad, pad, pad, pad)
        val picture = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
        item.addView(picture, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        val delete = ImageView(context).apply { setImageResource(android.R.drawable.ic_delete) }
        item.addView(delete, FrameLayout.LayoutParams((20 * dp).toInt(), (20 * dp).toInt(), Gravity.TOP or Gravity.END))
        val holder = createBaseViewHolder(item)
        picture.setOnClickListener {
            val pos = holder.bindingAdapterPosition
            if (pos == RecyclerView.NO_POSITION || listener?.onItemClick(picture, false, pos) == true) return@setOnClickListener
            if (getItem(pos) === addTile) openGallery(context)
        }
        delete.setOnClickListener {
            val pos = holder.bindingAdapterPosition
            if (pos == RecyclerView.NO_POSITION || listener?.onItemClick(delete, true, pos) == true) return@setOnClickListener
            val removed = getItem(pos)
            if (removed === addTile) return@setOnClickListener
            uploads.remove(removed.realPath)
            setSelected(selectFiles.filter { it !== removed })
        }
        return holder
    }

    override fun convert(holder: BaseViewHolder, item: LocalMedia) {
        val itemView = holder.itemView as ViewGroup
        val picture = itemView.getChildAt(0) as ImageView
        val delete = itemView.getChildAt(1)
        if (item === addTile) {
            Glide.with(picture).clear(picture)
            picture.scaleType = ImageView.ScaleType.CENTER_INSIDE
            picture.setImageResource(android.R.drawable.ic_input_add)
            delete.visibility = View.GONE
        } else {
            picture.scaleType = ImageView.ScaleType.CENTER_CROP
            Glide.with(picture).load(item.availablePath).into(picture)
            delete.visibility = View.VISIBLE
        }
    }

    private fun openGallery(context: Context) {
        var c = context
        while (c !is Activity && c is ContextWrapper) c = c.baseContext
        val activity = c as? Activity ?: return
        PictureSelectorUtils.create(activity, null).select(mimeType, true)
            .setMaxSelectNum(maxFiles)
            .setSelectedData(selectFiles)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>?) {
                    setSelected(result ?: return)
                }

                override fun onCancel() {}
            })
    }
}
