/*
 * Demo screen that wires several widgets, dialogs and the picture selector to fixed sample data.
 * onCreate sets up the back button, a label showing reviewMode, an SVG loaded through GlideApp
 * into iv, and a list of ten sample GetPaperItem rows built from pics2. onViewClicked then sends
 * each button to one action: toggling reviewMode, loading str2 or str3 into webView, showing or
 * hiding loading indicators, or opening grade dialogs, GradeActivity2 or the image picker.
 * reviewMode is a top-level mutable property, so btn4 changes state outside this activity and then
 * redraws tv1 to match.
 */
package com.jaltafen.paipai_wrong_book.activity

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import com.actor.myandroidframework.utils.toaster.ToasterUtils
import com.actor.picture_selector.utils.PictureSelectorUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.adapter.ContentAdapter17
import com.jaltafen.paipai_wrong_book.base.BaseActivity
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.databinding.ActivityTestBinding
import com.jaltafen.paipai_wrong_book.dialog.GifLoadingDialog2
import com.jaltafen.paipai_wrong_book.dialog.GradeAdultDialog
import com.jaltafen.paipai_wrong_book.dialog.GradeNormalDialog
import com.jaltafen.paipai_wrong_book.mmkv.reviewMode
import com.jaltafen.paipai_wrong_book.mmkv.userGradeSelected
import com.jaltafen.paipai_wrong_book.model.TakeAndAnswerActivityModel
import com.jaltafen.paipai_wrong_book.response.GetPaper.GetPaperItem
import com.jaltafen.paipai_wrong_book.utils.TextActionModeCallback
import com.jaltafen.paipai_wrong_book.utils.svg.GlideApp

@Suppress("UNCHECKED_CAST")
class TestActivity : BaseActivity<ActivityTestBinding>() {

    private val pics: Array<String> = arrayOf(
        "/storage/emulated/0/Pictures/微信截图_20231020110324.png",
        "/storage/emulated/0/Pictures/214905265062602_看图王.jpg",
        "/storage/emulated/0/Pictures/long picture.png"
    )

    /**
     * Only the first three URLs are read, joined in onCreate into each row's picsWrong.
     */
    private val pics2: Array<String> = arrayOf(
        "https://img.xkw.com/dksih/QBM/2019/9/11/2288320222158848/2288520528273408/STEM/a74da45c-a304-431f-8e29-c83fea28c67c.png",
        "https://img.xkw.com/dksih/QBM/2020/6/18/2487252989247488/2492511001083904/STEM/b979593f-f231-4c93-bdb8-fa28ad6ddada.png",
        "https://img.xkw.com/dksih/QBM/2020/6/18/2487252989247488/2492511001083904/STEM/dc44fea7-5ca8-4bb9-9cc6-1bfb75776536.png",
        "https://img.xkw.com/dksih/QBM/2020/6/18/2487252989247488/2492511001083904/STEM/ed66fa11-dfd4-42a7-ab36-3614302083a9.png",
        "https://img.xkw.com/dksih/QBM/2020/6/18/2487252989247488/2492511001083904/STEM/f9b69c54-aa85-4e70-bc4d-b0590c08aa28.png",
    )

    /**
     * The \$ escapes keep Kotlin from reading $ as a string template, so the $...$ delimiters
     * around the formula reach webView.setContent literally.
     */
    private val str2 = "若点D在反比例函数\$y=\\frac{k}{x}（{x＜0}）\$的图像上求k的值\n\n由题意得：AC⊥OF，则∠DAO+∠OAD=90°，又∵∠BOD=90°∴∠BAD+∠OAD=9"
    private val str3 =
        "这是一张显示了数学问题及其答案的图片。由于我无法直接查看或解析图像中的文本，因此不能提供对具体答案的评估。\n" +
                "        不过我可以告诉你如何解决这类几何证明和计算的问题：\n" +
                "        对于(1)，你需要根据题目中给定的角度（∠B=45°, ∠C=60°）来确定角AC'D与角度关系，并利用折叠后三角形相似性或者全等性的性质求出∠C'DB。\n" +
                "        对于(2) ，你可以使用已知条件CD = AB + BD 和 AD 平分∠BAC 来构建直角三角形ADC 或者ADB 的边长比例关系，然后通过面积公式 \$S_{△ABD}=\\frac{1}{2}\\cdot|AD|\\cdot|BD|$ 求得面积。\n" +
                "        对于(3)，你可能需要先找出所有未知量之间的关系，例如 CD、BC 等长度的关系式，然后再结合所给信息如∠C=24°进行推理得出结果。\n" +
                "        如果你有具体的步骤或疑问，请详细描述以便我能更准确地帮助你检查答案或提供建议。\n" +
                "        然后利用勾股定理求出BD的长度：\$\\sqrt{A{C^2} - C{D^2}} = \\sqrt{{4^2}-{2^2}}\$ "

    companion object {
        /**
         * Lets Java callers write TestActivity.start(context) without going through Companion.
         */
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, TestActivity::class.java))
        }
    }

    /**
     * viewModels() creates the model lazily on first access and scopes it to this activity.
     */
    private val model: TakeAndAnswerActivityModel by viewModels()
    /**
     * Hands the same model to BaseActivity under its CoreModel type.
     */
    override val baseModel: CoreModel get() {
        return model
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewBinding.ivBack.setOnClickListener {
            finish()
        }

        // The custom selection callback is installed only on API 23 and above; older devices keep
        // the default text selection menu.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val textActionModeCallback = TextActionModeCallback(null)
            viewBinding.tv1.customSelectionActionModeCallback = textActionModeCallback
        }
        // Shows the value read at creation; btn4 rewrites this label after each toggle.
        viewBinding.tv1.text = "审核模式: ${reviewMode}"

        GlideApp.with(this)
            .load("https://img.xkw.com/dksih/formula/06826707d4de8eac45cd1ee9e43f9846.svg")
            .into(viewBinding.iv)

        val recyclerView = viewBinding.recyclerView

        val list = ArrayList<GetPaperItem>()
        // Produces one comma-separated string of three URLs, which every row shares.
        val pics2Str = "${pics2[0]},${pics2[1]},${pics2[2]}"
        // 0..9 is inclusive, giving ten rows; i % 2 alternates answerStatus, so i = 3 gives 1 and
        // i = 4 gives 0.
        for (i in 0..9) {
            val item = GetPaperItem(picsWrong = pics2Str, answerStatus = i % 2)
            item.stemTitleShow =
                SpanUtils.with(null).append("题目内容啊 啊啊 啊啊题目内容啊啊啊啊啊啊啊题目内容啊啊啊啊啊啊啊题目内容啊啊啊啊啊啊啊题目内容啊啊啊啊啊啊啊题目内容啊啊啊啊啊啊啊题目内容啊啊啊啊啊")
                    .create()
            list.add(item)
        }

        val adapter = ContentAdapter17(object : ContentAdapter17.Listener {
            override fun onContentClick(paper: GetPaperItem) {
                ToastUtils.showShort("时间地方搜大飞机搜到覅哦就")
            }
        })
        // The adapter is attached first and then filled, so setList refreshes a RecyclerView that
        // is already bound.
        recyclerView.adapter = adapter
        adapter.setList(list)
    }


    override fun onViewClicked(view: View) {
        when (view.id) {
            R.id.btn4 -> {
                // Reads the value once so that the stored value and the toast both use the same
                // negation.
                val oldReviewMode = reviewMode
                reviewMode = !oldReviewMode
                ToasterUtils.warning("reviewMode: " + !oldReviewMode)
                viewBinding.tv1.text = "审核模式: ${reviewMode}"

                // Each toggle also replaces the web view content with str2.
                viewBinding.webView.setContent(str2)
            }

            R.id.btn5 -> {
                viewBinding.webView.setContent(str3)
                showLoading()
            }

            R.id.btn6 -> {
                // Hides the loading indicator that btn5 may have shown before opening the GIF
                // dialog.
                hideLoading()
                GifLoadingDialog2(mActivity).show()
            }

            R.id.btn3 -> {
                startActivity(Intent(mActivity, GradeActivity2::class.java))

            }

            R.id.btn2 -> {
                // When no grade is selected, an empty id is passed; the selection callback does
                // nothing.
                GradeNormalDialog(
                    userGradeSelected?.id ?: "", true, true, true
                ) {

                }.show(supportFragmentManager)
            }

            R.id.btn1 -> {
                GradeAdultDialog(userGradeSelected?.id ?: "") {

                }.show(supportFragmentManager)
            }

            R.id.btn_select_picture -> {
                // Both result callbacks are empty, so a picked image or a cancel has no effect on
                // this screen.
                PictureSelectorUtils.create(this, null).selectImage(false)
                    .forResult(object : OnResultCallbackListener<LocalMedia?> {
                        override fun onResult(result: ArrayList<LocalMedia?>?) {
                        }

                        override fun onCancel() {
                        }
                    })
            }
        }
    }
}
