/*
 * Shows a paper image, lets the user review and edit the question regions drawn over it, and crops
 * the selected regions into separate image files. Arguments from newInstance feed the view model
 * in onCreate; onViewCreated measures and loads the image, then gets regions either as one default
 * region (mode 0) or from model.newPatOcrCutQuestion. The region list in model.patOcrCut is shared
 * state: the editor activity's results change it in onActivityResult, setContent redraws it, and
 * cropAndGetResult reads its selected entries. Each region carries a list position and, when
 * selected, an index among the selected regions, and both must be kept in step on every add or
 * delete.
 */
package com.jaltafen.paipai_wrong_book.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View

import androidx.fragment.app.viewModels

import com.actor.myandroidframework.utils.LogUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ImageUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.ImageViewTarget
import com.jaltafen.paipai_wrong_book.activity.AddActivity2
import com.jaltafen.paipai_wrong_book.base.BaseFragment2
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.bean.Paper5
import com.jaltafen.paipai_wrong_book.databinding.FragmentRegionSelectWrongSubjectBinding
import com.jaltafen.paipai_wrong_book.global.MyApplication
import com.jaltafen.paipai_wrong_book.model.RegionSelectWrongSubjectFragmentModel
import com.jaltafen.paipai_wrong_book.response.NewPatOcrCutQuestionBean
import com.jaltafen.paipai_wrong_book.view.BorderContentView2
import com.welvalor.wrongbook.core.extension.getPicturesPath

@Deprecated("已无用~")
class RegionSelectWrongSubjectFragment : BaseFragment2<FragmentRegionSelectWrongSubjectBinding>() {

    override fun getBaseModel(): CoreModel = model

    private var position: Int? = null
    private val model: RegionSelectWrongSubjectFragmentModel by viewModels()

    companion object {
        // Paper5 is passed as a JSON string, and onCreate decodes it with the same keys.
        @JvmStatic
        fun newInstance(position: Int, paper5: Paper5, mode: Int) =
                RegionSelectWrongSubjectFragment().apply {
                    arguments = Bundle().apply {
                        putInt("param1", position)
                        putString("param2", GsonUtils.toJson(paper5))
                        putInt("param3", mode)
                    }
                }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            position = it.getInt("param1")
            val string = it.getString("param2", "")
            model.apply {
                paper5 = GsonUtils.fromJson(string, Paper5::class.java)
                // Passing the current mode as the default keeps the model's own value when the
                // argument is absent.
                mode = it.getInt("param3", mode)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Prefers binaryPath and falls back to colorPath for measuring; size[0] is width and
        // size[1] is height.
        val binaryPath = model.paper5?.binaryPath ?: model.paper5?.colorPath
        val size = ImageUtils.getSize(binaryPath)
        model.bitmapWidth = size[0]
        model.bitmapHeight = size[1]
        LogUtils.error("bitmapWidth=${model.bitmapWidth}, bitmapHeight=${model.bitmapHeight}")

        showImg(false)

        // A custom target is used so the view's measured size can be read once the drawable is
        // set.
        Glide.with(mActivity)
                .load(model.paper5?.binaryPath)
                .into(object : ImageViewTarget<Drawable>(viewBinding.iv) {
                    override fun setResource(resource: Drawable?) {
                        viewBinding.iv.setImageDrawable(resource)
                        // Posting defers the size read to a later turn of the UI thread, after the
                        // drawable has been set.
                        viewBinding.iv.post {
                            if (viewBinding?.iv != null) {
                                model.imageWidth = viewBinding.iv.width
                                model.imageHeight = viewBinding.iv.height
                                LogUtils.error("imageWidth=${model.imageWidth}, imageHeight=${model.imageHeight}")

                                // mode 为 0 时添加一个默认区域
                                if (model.imageHeight > 0 && model.mode == 0) {
                                    model.add1Region(true)
                                    setContent()
                                }
                            }
                        }
                    }
                })

        // Runs right away, so for modes other than 0 regions come from the model and not from the
        // image callback.
        newPatOcrCutQuestion()
    }

    private fun newPatOcrCutQuestion() {
        if (model.mode != 0) {
            // The callback redraws the regions once the model has filled patOcrCut.
            model.newPatOcrCutQuestion {
                setContent()
            }
        }
    }

    /**
     * Records which image is showing so the editor opened from onRegionEditClick shows the same
     * one.
     */
    fun showImg(isShowColorImg: Boolean) {
        model.isShowColorImg = isShowColorImg
        if (isShowColorImg) {
            Glide.with(this)
                    .load(model.paper5?.colorPath)
                    .into(viewBinding.iv)
        } else {
            Glide.with(this)
                    .load(model.paper5?.binaryPath)
                    .into(viewBinding.iv)
        }
    }

    private fun makeFakeDatas() {
        model.paper5?.binaryPath = "/storage/emulated/0/Android/data/com.jaltafen.paipai_wrong_book/files/Pictures/415112986654770.jpg"

        model.apply {
            // Replaces patOcrCut with a fixed list of nine regions; their boundingBox and
            // boundingBoxInt come only from the later calculateResult call.
            patOcrCut = NewPatOcrCutQuestionBean(
                    null,
                    null,
                    ArrayList<NewPatOcrCutQuestionBean.Region?>().apply {
                        add(NewPatOcrCutQuestionBean.Region(
                                "379,909,1401,909,1401,1172,379,1172",
                                0.567, null)
                        )
                        add(NewPatOcrCutQuestionBean.Region(
                                "382,1193,1502,1193,1502,1248,382,1248",
                                0.567, null)
                        )
                        add(NewPatOcrCutQuestionBean.Region(
                                "369,1256,1646,1256,1646,1377,369,1377",
                                0.567, null)
                        )
                        add(NewPatOcrCutQuestionBean.Region(
                                "372,1388,1655,1388,1655,1510,372,1510",
                                0.567, null)
                        )
                        add(NewPatOcrCutQuestionBean.Region(
                                "367,1516,1654,1516,1654,1644,367,1644",
                                0.567, null)
                        )
                        add(NewPatOcrCutQuestionBean.Region(
                                "372,1660,1643,1660,1643,1858,372,1858",
                                0.567, null)
                        )
                        add(NewPatOcrCutQuestionBean.Region(
                                "370,1883,1659,1883,1659,2012,370,2012",
                                0.567, null)
                        )
                        add(NewPatOcrCutQuestionBean.Region(
                                "351,2025,1659,2025,1659,2153,351,2153",
                                0.567, null)
                        )
                        add(NewPatOcrCutQuestionBean.Region(
                                "266,2170,1680,2170,1680,2427,266,2427",
                                0.567, null)
                        )
                    }
            )
        }


        // The one-second delay lets calculateResult and setContent run after this method returns.
        viewBinding.root.postDelayed({
            model.calculateResult()
            setContent()
        }, 1000)
    }

     /**
      * Pushes the current region list and the edit callback to the content view; every change to
      * the regions must be followed by this call to show up.
      */
     fun setContent() {
        // set info
        viewBinding.bcvContent.setInfo(
                model.patOcrCut?.regions,
                regionEditClickListener = {
                    onRegionEditClick(it)
                },
        )
    }

    private fun onRegionEditClick(region: NewPatOcrCutQuestionBean.Region) {
        // Request code 0 is the one onActivityResult checks for.
        startActivityForResult(
                AddActivity2.getIntent(
                        mActivity,
                        model.paper5?.colorPath ?: "",
                        model.paper5?.binaryPath ?: "",
                        model.isShowColorImg,
                        region
                ), 0
        )
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results with any other code, or without RESULT_OK, are ignored and nothing is redrawn.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            data?.let {
                if (it.getBooleanExtra("isDelete", false)) {
                    // A missing position gives -1, which getOrNull maps to null, so nothing is
                    // removed and no index is shifted.
                    val index = it.getIntExtra("position", -1)
                    val (
                            isSelected: Boolean,
                            selectedIndex: Int,
                    ) = when (val deleteRegion = model.patOcrCut?.regions?.getOrNull(index)) {
                        null -> {
                            Pair<Boolean, Int>(false, 0)
                        }
                        else -> {
                            // The removed region's selection state and index are kept so selected
                            // indices can be closed up below.
                            Pair<Boolean, Int>(deleteRegion.isSelected, deleteRegion.index).apply {
                                model.patOcrCut?.regions?.removeAt(index)
                                // Closes the gap in positions, so positions 0,1,2,3 with 1 deleted
                                // become 0,1,2.
                                model.patOcrCut?.regions?.forEach {
                                    if (it != null && it.position > index) {
                                        it.position--
                                    }
                                }
                            }
                        }
                    }
                    // Only a selected region held a slot among the selected ones, e.g. selected
                    // indices 0,1,2 with 1 deleted become 0,1.
                    if (isSelected) {
                        model.patOcrCut?.regions?.forEach {
                            if (it != null && it.isSelected && it.index > selectedIndex) {
                                it.index--
                            }
                        }
                    }

                } else {
                    val isEdit = it.getBooleanExtra("isEdit", false)
                    val region = it.getStringExtra("region")

                    GsonUtils.fromJson(region, NewPatOcrCutQuestionBean.Region::class.java)?.let { region1 ->
                        if (isEdit) {
                            // The edited region is found by its position, and only its bounding
                            // boxes are copied back.
                            model.patOcrCut?.regions?.getOrNull(region1.position)?.apply {
                                this.boundingBox = region1.boundingBox
                                this.boundingBoxInt = region1.boundingBoxInt

                                // Recomputes the model's results after the box changes.
                                model.calculateResult()
                            }
                        } else {
                            // A new region gets the next free position and the next selected
                            // index, e.g. 5 regions with 2 selected give position 5 and index 2.
                            val selectedIndex = model.patOcrCut?.regions?.count {
                                it != null && it.isSelected
                            } ?: 0
                            val position = model.patOcrCut?.regions?.size ?: 0
                            region1.position = position
                            region1.index = selectedIndex
                            model.patOcrCut?.regions?.add(region1)
                        }
                    }
                }

                // Redraws after any delete, edit or add, including a delete that removed nothing.
                setContent()
            }
        }
    }

    /**
     * Decodes both full images, crops each selected region that has boundingBoxInt out of each,
     * and saves the crops as JPEGs to fresh picture paths stored on the region. A region whose
     * image failed to decode keeps its old path for that image. It returns the same patOcrCut
     * object it changed, not a copy.
     */
    fun cropAndGetResult(): NewPatOcrCutQuestionBean? {
        val bitmap1 = ImageUtils.getBitmap(model.paper5?.colorPath)
        val bitmap2 = ImageUtils.getBitmap(model.paper5?.binaryPath)

        model.patOcrCut?.regions?.forEach {
            if (it != null && it.isSelected) {
                it.boundingBoxInt?.let { rect ->
                    bitmap1?.let { bitmap ->
                        val clip =
                                ImageUtils.clip(bitmap,
                                        rect.left,
                                        rect.top,
                                        rect.width(),
                                        rect.height())
                        it.colorPath = MyApplication.app.getPicturesPath()
                        // The final true asks ImageUtils to recycle the clip after saving, so each
                        // crop bitmap is freed right after it is written.
                        ImageUtils.save(clip, it.colorPath, Bitmap.CompressFormat.JPEG, true)
                    }
                    bitmap2?.let { bitmap ->
                        val clip =
                                ImageUtils.clip(bitmap,
                                        rect.left,
                                        rect.top,
                                        rect.width(),
                                        rect.height())
                        it.binaryPath = MyApplication.app.getPicturesPath()
                        ImageUtils.save(clip, it.binaryPath, Bitmap.CompressFormat.JPEG, true)
                    }
                }
            }
        }
        // The full bitmaps are recycled only after every region has been cropped from them.
        bitmap1?.recycle()
        bitmap2?.recycle()
        return model.patOcrCut
    }
}
