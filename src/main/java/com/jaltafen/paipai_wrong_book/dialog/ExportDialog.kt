/*
 * Lets the user choose which captured papers to export and whether to use their colour or
 * binarized image, then export them as a Word file built from OCR, as a PDF to share, print or
 * email, or as JPEGs saved to the album. Each export button wraps its work in model.save, and when
 * model.save emits, a hint dialog links to the VIP payment screen. Changing the selection or the
 * rendering clears model.pdfCanUse, so savePdf reuses the file at model.pdfPath until its contents
 * would differ. File work runs on GlobalScope's IO dispatcher and switches back to Main for UI
 * updates.
 */
package com.jaltafen.paipai_wrong_book.dialog

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.pdf.PdfDocument
import android.os.Bundle
import android.print.PrintAttributes
import android.print.PrintManager
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.toColorInt
import androidx.fragment.app.viewModels
import com.actor.myandroidframework.utils.LogUtils
import com.actor.myandroidframework.utils.toaster.ToasterUtils
import com.blankj.utilcode.util.ImageUtils
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.activity.PayVipActivity
import com.jaltafen.paipai_wrong_book.adapter.PaperAdapter6
import com.jaltafen.paipai_wrong_book.adapter.PrintPaperAdapter
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.bean.Paper5
import com.jaltafen.paipai_wrong_book.databinding.DialogExportBinding
import com.jaltafen.paipai_wrong_book.extension.shareFile
import com.jaltafen.paipai_wrong_book.global.MyApplication
import com.jaltafen.paipai_wrong_book.mmkv.userVip
import com.jaltafen.paipai_wrong_book.model.ExportDialogModel
import com.jaltafen.paipai_wrong_book.model.IPictureBinaryModel
import com.jaltafen.paipai_wrong_book.model.IPictureOCRModel
import com.welvalor.wrongbook.core.extension.getDownloadsDirectory
import com.welvalor.wrongbook.core.extension.getPicturesPath
import com.welvalor.wrongbook.core.extension.select
import com.xulin.display.extension.getDp
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * papers is shared with the adapter, and its selected flags are changed in place. count drives the
 * wrong-question export row. When count is 0, the button calls kxctListener; otherwise it calls
 * dcctListener. showColor only picks the starting tab.
 */
class ExportDialog(
    private val count: Int,
    private val showColor: Boolean = false,
    private val note: Boolean = false,
    val papers: ArrayList<Paper5>,
    private val kxctListener: () -> Unit,
    private val dcctListener: () -> Unit,
    val saveListener: () -> Unit = {}
) : MyBaseDialogFragment(720.getDp(), 1208.getDp(),
    R.style.dialog_up_slip_anim, Gravity.BOTTOM), IPictureBinaryModel, IPictureOCRModel{

    private val model by viewModels<ExportDialogModel>()

    private var dismissPending = false

    // Runs when a single item's selection changes. It recounts the selection, turns select-all on
    // only when every paper is selected (3 of 3 yes, 2 of 3 no), updates the label and invalidates
    // the cached PDF.
    private val adapter by lazy { PaperAdapter6(showColor, papers) {
        val selected = papers.count { it.selected }
        viewBinding.selected.isSelected = (papers.size == selected)
        viewBinding.selectedDes.text = "已选择${selected}张图片"
        model.pdfCanUse = false
    } }

    private lateinit var viewBinding: DialogExportBinding

    override fun getBaseModel(): CoreModel = model

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewBinding = DialogExportBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // all on an empty list returns true, so an empty papers list starts with select-all on.
        viewBinding.selected.isSelected = papers.all { it.selected }
        // The qsy and qsydb views appear only for non-VIP users; tapping qsy opens PayVipActivity.
        if (userVip) {
            viewBinding.qsy.visibility = View.GONE
            viewBinding.qsydb.visibility = View.GONE
        } else {
            viewBinding.qsy.visibility = View.VISIBLE
            viewBinding.qsydb.visibility = View.VISIBLE
        }
        // In note mode the whole wrong-question export row (dcbj, dcct, dcsl, dcan) is hidden.
        if (note) {
            viewBinding.dcbj.visibility = View.GONE
            viewBinding.dcct.visibility = View.GONE
            viewBinding.dcsl.visibility = View.GONE
            viewBinding.dcan.visibility = View.GONE
        } else {
            viewBinding.dcbj.visibility = View.VISIBLE
            viewBinding.dcct.visibility = View.VISIBLE
            viewBinding.dcsl.visibility = View.VISIBLE
            viewBinding.dcan.visibility = View.VISIBLE
        }

        // The timestamp has no year, so names are unique only down to the second within a year.
        // The path is fixed for the dialog's lifetime, and savePdf overwrites the file each time
        // it rebuilds.
        val date = SimpleDateFormat("MMddHHmmss", Locale.CHINA).format(Date())
        model.pdfPath = MyApplication.app.getDownloadsDirectory("【拍拍错题本】$date.pdf")

        // The highlighted tab must agree with the adapter's initial showColor, because exports
        // read adapter.showColor.
        if (showColor) {
            selectTabYT()
        } else {
            selectTabDY()
        }
        viewBinding.content.adapter = adapter
        viewBinding.selectedDes.text = "已选择${papers.count { it.selected }}张图片"
        setCTSL(count)

        // An emission from model.save means the free uses are exhausted, so the hint offers to
        // open the VIP payment screen.
        model.save.observe(viewLifecycleOwner) {
            HintDialog12("免费次数已经使用完毕，请前往VIP充值界面进行充值。",
                sure = {
                    startActivity(Intent(context, PayVipActivity::class.java))
                }).show(childFragmentManager)
        }

        // The PDF is invalidated only when the mode actually changes, so tapping the current tab
        // again keeps the cached file.
        viewBinding.tab.dy.setOnClickListener {
            selectTabDY()
            if (adapter.showColor) {
                model.pdfCanUse = false
            }
            adapter.showColor = false
            adapter.notifyDataSetChanged()
        }

        viewBinding.tab.yt.setOnClickListener {
            selectTabYT()
            if (!adapter.showColor) {
                model.pdfCanUse = false
            }
            adapter.showColor = true
            adapter.notifyDataSetChanged()
        }

        // The state returned by select() is copied onto every paper, then the list, the cache flag
        // and the count label are refreshed.
        viewBinding.selected.setOnClickListener {
            val isSelected = viewBinding.selected.select()
            papers.forEach {
                it.selected = isSelected
            }
            adapter.notifyDataSetChanged()
            model.pdfCanUse = false
            viewBinding.selectedDes.text = "已选择${papers.count { it.selected }}张图片"
        }

        viewBinding.tab.close.setOnClickListener {
            dismiss()
        }

        viewBinding.qsy.setOnClickListener {
            startActivity(Intent(context, PayVipActivity::class.java))
        }

        // On the IO thread, each selected paper's image is passed through binary() and then ocr(),
        // one after another, and the results are collected in selection order. On Main,
        // jsonToWordMultiple builds the document; an empty result path shows the failure toast
        // instead of sharing.
        viewBinding.word.setOnClickListener {
            model.save {
                showLoading()
                GlobalScope.launch(Dispatchers.IO) {
                    //先转换图片再转换word
                    val result = arrayListOf<String>()
                    papers.filter { it.selected }.map {
                        val path = binary(if (adapter.showColor) it.colorPath else it.binaryPath)
                        result.add(ocr(path))
                    }
                    launch(Dispatchers.Main) {
                        LogUtils.error("onResult paths: $result")
                        model.jsonToWordMultiple(result) {
                            if (it.isNotEmpty()) {
                                shareFile(it)
                            } else {
                                ToasterUtils.warning("Word导出失败")
                            }
                        }
                    }
                }
            }
        }


        // savePdf calls the share step only after the file at model.pdfPath is written or found
        // reusable.
        viewBinding.pdf.setOnClickListener {
            model.save {
                savePdf {
                    shareFile(model.pdfPath)
                }
            }
        }

        viewBinding.download.setOnClickListener {
            model.save {
                showLoading()
                GlobalScope.launch(Dispatchers.IO) {
                    var saved = false
                    papers.filter { it.selected }.forEach {
                        // Papers whose file fails to decode are skipped; the success toast shows
                        // once any page is saved.
                        val bitmap = BitmapFactory.decodeFile(if (adapter.showColor) it.colorPath else it.binaryPath)
                        // saved becomes true if at least one decode and album save succeed. Failed
                        // papers are skipped silently.
                        if (bitmap != null &&
                            ImageUtils.save2Album(bitmap, MyApplication.app.getPicturesPath(), Bitmap.CompressFormat.JPEG, true) != null
                        ) saved = true
                    }
                    // The dialog closes and saveListener fires whether or not any image was saved;
                    // only the toast depends on saved.
                    launch(Dispatchers.Main) {
                        hideLoading()
                        if (saved) ToasterUtils.success("保存成功")
                        dismiss()
                        saveListener.invoke()
                    }
                }
            }
        }

        viewBinding.dcan.setOnClickListener {
            if (count == 0) {
                kxctListener.invoke()
            } else {
                dcctListener.invoke()
            }
        }

        viewBinding.print.setOnClickListener {
            model.save {
                savePdf {
                    // PrintPaperAdapter is given the path of the PDF just produced; if the service
                    // lookup is not a PrintManager, nothing happens.
                    val printManager = requireActivity().getSystemService(Context.PRINT_SERVICE)
                    if (printManager is PrintManager) {
                        val printAttributes = PrintAttributes.Builder().build()
                        printManager.print("ppctb_paper_print", PrintPaperAdapter(requireActivity(), model.pdfPath), printAttributes)
                    }
                }
            }
        }

        viewBinding.email.setOnClickListener {
            // On confirm, the same PDF path as the share button is used: build or reuse the PDF,
            // then pass it to shareFile.
            InputDialog3("发送邮件", "", "请输入邮箱号", sure = {
                model.save {
                    savePdf {
                        shareFile(model.pdfPath)
                    }
                }
            }).show(childFragmentManager)
        }


    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared before dismiss() so the close and saveListener happen only once per
        // pending request.
        if (dismissPending) {
            dismissPending = false
            dismiss()
            saveListener.invoke()
        }
    }


    // The DY and YT styling methods mirror each other. The chosen tab gets black bold text and a
    // visible sign; the other gets grey text and an invisible sign, which keeps its layout space.
    private fun selectTabDY() {
        viewBinding.tab.dy.name.setTextColor(Color.BLACK)
        viewBinding.tab.dy.name.paint.isFakeBoldText = true
        viewBinding.tab.dy.sign.visibility = View.VISIBLE

        viewBinding.tab.yt.name.setTextColor("#666666".toColorInt())
        viewBinding.tab.yt.name.paint.isFakeBoldText = false
        viewBinding.tab.yt.sign.visibility = View.INVISIBLE
    }

    private fun selectTabYT() {
        viewBinding.tab.yt.name.setTextColor(Color.BLACK)
        viewBinding.tab.yt.name.paint.isFakeBoldText = true
        viewBinding.tab.yt.sign.visibility = View.VISIBLE

        viewBinding.tab.dy.name.setTextColor("#666666".toColorInt())
        viewBinding.tab.dy.name.paint.isFakeBoldText = false
        viewBinding.tab.dy.sign.visibility = View.INVISIBLE
    }

    private val printPaperWidth
        get() = (720.getDp())

    // Keeps the A4 proportion of 297 by 210. For example, a width of 1440 gives 1440 / 210 * 297 =
    // 2036.57, truncated to 2036.
    private val printPaperHeight
        get() = (printPaperWidth / 210f * 297f).toInt()

    // Produces one PDF page per decodable selected paper and calls success on the main thread.
    // When pdfCanUse is already true, success runs at once without rewriting the file.
    internal fun savePdf(success: () -> Unit) {
        try {
            if (model.pdfCanUse) {
                success()
                return
            }
            showLoading()
            GlobalScope.launch(Dispatchers.IO) {
                // Any earlier export at this path is deleted and a fresh empty file is created
                // before pages are written.
                val file = File(model.pdfPath)
                if (file.exists()) {
                    file.delete()
                }
                file.createNewFile()
                val width = printPaperWidth
                val height = printPaperHeight
                val scale = 1.0f
                // The selection is taken once here, so later taps do not change the pages of this
                // run.
                val selectedPapers = papers.filter { it.selected }
                val total = selectedPapers.size
                val pdfDocument = PdfDocument()
                for (i in 0 until total) {
                    val paper = selectedPapers[i]
                    //第一步画图片,第二步画水印
                    val bitmap = BitmapFactory.decodeFile(if (adapter.showColor) paper.colorPath else paper.binaryPath)
                        ?: continue
                    val pageInfo = PdfDocument.PageInfo.Builder(width, height, total).create()
                    val page = pdfDocument.startPage(pageInfo)
                    val canvas = page.canvas
                    // px and py are the scales that would fill the page width or height. The
                    // smaller one wins so the whole image fits. For example, on a 1440x2036 page,
                    // a 1000x2000 bitmap gives px 1.44 and py 1.018, so ratio is 1.018 and tx =
                    // (1440 - 1018) / 2 = 211. A 2000x1000 bitmap keeps ratio 0.72 and sits at the
                    // top-left with no vertical centering.
                    val px = width * scale / bitmap.width
                    val py = height * scale / bitmap.height
                    // Fit the page using the smaller ratio; center horizontally when height limits
                    var ratio = px
                    var tx = 0f
                    var ty = 0f
                    if (py < px) {
                        tx = (width - bitmap.width * py) / 2
                        ty = 0f
                        ratio = py
                    }
                    val matrix = Matrix()
                    matrix.postScale(ratio, ratio, 0f, 0f)
                    matrix.postTranslate(tx, ty)
                    canvas.drawBitmap(bitmap, matrix, Paint())
                    // For non-VIP users the watermark drawable is drawn with the same scale and
                    // offset as the paper, so it is anchored at the image's top-left corner.
                    if (!userVip) {
                        val watermarkBitmap = ImageUtils.getBitmap(R.drawable.ic_core_print_watermark)
                        val matrix2 = Matrix()
                        matrix2.postScale(ratio, ratio, 0f, 0f)
                        matrix2.postTranslate(tx, ty)
                        canvas.drawBitmap(watermarkBitmap, matrix2, Paint())
                    }
                    pdfDocument.finishPage(page)
                }
                // The document is written to the file before close() releases it.
                FileOutputStream(file).use { pdfDocument.writeTo(it) }
                pdfDocument.close()
                // pdfCanUse is set on Main before success, so the next print, share or email
                // reuses this file until a selection or tab change clears the flag.
                launch(Dispatchers.Main) {
                    model.pdfCanUse = true
                    hideLoading()
                    success()
                }
            }
        } catch (e: Exception) {
            hideLoading()
            ToasterUtils.warning("获取失败,请重试")
        }
    }

    // A count of 0 greys out the count text at 60% alpha black, deselects both views and labels
    // the button for box-selecting questions. Any other count enables them and labels it for
    // exporting. The count label is updated in both cases.
    private fun setCTSL(count: Int) {
        if (count == 0) {
            viewBinding.dcct.setTextColor(0x99000000.toInt())
            viewBinding.dcsl.setTextColor(0x99000000.toInt())
            viewBinding.dcct.isSelected = false
            viewBinding.dcsl.isSelected = false
            viewBinding.dcan.text = "去框选错题"
        } else {
            viewBinding.dcct.setTextColor(Color.BLACK)
            viewBinding.dcsl.setTextColor(Color.BLACK)
            viewBinding.dcct.isSelected = true
            viewBinding.dcsl.isSelected = true
            viewBinding.dcan.text = "去导出错题"
        }
        viewBinding.dcsl.text = "共${count}题"
    }

}
