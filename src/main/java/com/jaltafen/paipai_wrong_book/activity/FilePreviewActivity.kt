/*
 * Shows a paper file in a document reader and lets the user print it or share it once it is
 * bought. The view model takes type, id and title from the launching intent. Its details LiveData
 * drives the mask and the reader. Both action buttons check the model's buy flag and, if it is not
 * set, go through by(). That uses VIP purchase for the expand, formula and tips types and point
 * purchase for every other type. After a successful purchase the original button click is run
 * again so the action continues.
 */
package com.jaltafen.paipai_wrong_book.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.print.PrintAttributes
import android.print.PrintManager
import android.view.View
import androidx.activity.viewModels
import com.actor.myandroidframework.utils.toaster.ToasterUtils
import com.jaltafen.paipai_wrong_book.adapter.PrintPaperAdapter
import com.jaltafen.paipai_wrong_book.base.BaseActivity2
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.container.FilePreviewActivityContainer
import com.jaltafen.paipai_wrong_book.dialog.HintDialog12
import com.jaltafen.paipai_wrong_book.extension.shareFile
import com.jaltafen.paipai_wrong_book.mmkv.userStudyPoint
import com.jaltafen.paipai_wrong_book.mmkv.userVip
import com.jaltafen.paipai_wrong_book.model.FilePreviewActivityModel

class FilePreviewActivity :  BaseActivity2() {

    override val container: FilePreviewActivityContainer by lazy {
        FilePreviewActivityContainer(this)
    }

    val model:FilePreviewActivityModel by viewModels()

    companion object {
        @JvmStatic
        fun start(context: Context, type:String?, id:String, title: String?) {
            context.startActivity(
                Intent(context, FilePreviewActivity::class.java)
                    .putExtra("type", type)
                    .putExtra("id", id)
                    .putExtra("title", title)
            )
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing type becomes "", which falls into the else branches: the VIP badges are hidden
        // and purchase costs points.
        model.type = intent.getStringExtra("type")?:""
        model.id = intent.getStringExtra("id")?:""
        model.title = intent.getStringExtra("title")?:""

        when (model.type) { // 分享时必须要会员才行
            "expand","formula","tips" -> container.printVip.visibility = View.VISIBLE
            else -> container.printVip.visibility = View.GONE
        }

        // These three types must stay the same as the list in by(), or the badge would not match
        // the purchase route actually taken.
        when (model.type) {
            "expand","formula","tips" -> container.downloadVip.visibility = View.VISIBLE
            else  -> container.downloadVip.visibility = View.GONE
        }

        container.title.text = model.title
        container.count.text = userStudyPoint.toString()

        container.back.setOnClickListener { onBackPressed() }
        // Each new details value applies model.mask and reloads the reader from model.fileUlr
        // before the loading indicator is hidden.
        model.details.observe(this) {
            if (model.mask) {
                container.mask.visibility = View.VISIBLE
            } else {
                container.mask.visibility = View.INVISIBLE
            }
            openReader()
            hideLoading()
        }
        container.print.setOnClickListener {
            if (model.buy) {
                // An empty path means the file is not ready yet, so the user is asked to retry
                // instead of printing.
                if (model.path.isEmpty()) {
                    ToasterUtils.info("资源下载中，请稍后重试")
                } else {
                    val printManager: Any? = getSystemService(Context.PRINT_SERVICE)
                    // getSystemService may return null or another type, and in that case printing
                    // is silently skipped.
                    if (printManager is PrintManager) {
                        val printAttributes = PrintAttributes.Builder().build()
                        printManager.print(
                            "ppctb_paper_print",
                            PrintPaperAdapter(mActivity, model.path),
                            printAttributes
                        )
                    }
                }
            } else {
                by(true)
            }
        }
        container.download.setOnClickListener {
            if (model.buy) {
                if (model.path.isEmpty()) {
                    ToasterUtils.info("资源下载中，请稍后重试")
                } else {
                    shareFile(this,model.path)
                }
            } else {
                by(false)
            }
        }
        // The details request is made after the observer and listeners are set, so its result is
        // handled by the code above.
        model.getDetails()
    }

    override val statusBarView: View? get() = container.statusBar

    override val baseModel: CoreModel get() = model


    /**
     * The print flag only decides which button is clicked again after a successful purchase.
     */
    private fun by(print:Boolean) {
        when (model.type) {
            "expand","formula","tips" -> byVip(print)
            else -> byPoint(print)
        }

    }

    @SuppressLint("SetTextI18n")
    private fun byPoint(print:Boolean) {
        // Points are spent only if the user confirms the dialog showing model.point.
        HintDialog12("打印此试卷需要${model.point}拍拍点", sure = {
            model.buy {
                if (it) {
                    container.mask.visibility = View.INVISIBLE
                    container.count.text = userStudyPoint.toString()
                    // Clicking the button again sends control back through the print or download
                    // listener, which checks buy and path again.
                    if (print) container.print.callOnClick() else container.download.callOnClick()
                } else {
                    ToasterUtils.warning("购买失败")
                }
            }
        }).show(supportFragmentManager)
    }

    private fun byVip(print:Boolean) {
        if (userVip) {
            model.buy {
                if (it) {
                    container.mask.visibility = View.INVISIBLE
                    container.count.text = userStudyPoint.toString()
                    if (print) container.print.callOnClick() else container.download.callOnClick()
                } else {
                    ToasterUtils.warning("购买失败")
                }
            }
        } else {
            // Users without VIP are sent to the VIP page with no purchase made, so they must press
            // the button again afterwards.
            startActivity(Intent(mActivity, PayVipActivity::class.java))
        }
    }

    private fun openReader() {
        container.reader.loadDocumentUrl(model.fileUlr)
    }

}
