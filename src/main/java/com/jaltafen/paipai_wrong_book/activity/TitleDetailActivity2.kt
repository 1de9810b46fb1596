/*
 * Shows one problem's pictures under two tabs, a detail fragment and a label fragment, and
 * switches the screen between portrait and landscape. onCreate reads the stem id, wires the
 * orientation toggle, the picture previews, the tab handlers and the shared bottom button, then
 * calls model.problem(). Each emission of problem refreshes the pictures and shows the detail tab
 * first. The bottom button's text records which tab is active: "下一步" moves on to the label tab,
 * and any other text calls label.sure(). Fragments are found by their class-name tag, so ones the
 * system has already restored are reused, and currentFragment tracks the one on screen.
 */
package com.jaltafen.paipai_wrong_book.activity

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.text.toHtml
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.base.BaseActivity2
import com.jaltafen.paipai_wrong_book.base.BaseFragment
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.container.TitleDetailActivity2Container
import com.jaltafen.paipai_wrong_book.extension.setPath
import com.jaltafen.paipai_wrong_book.fragment.DetailFragment2
import com.jaltafen.paipai_wrong_book.fragment.LabelFragment2
import com.jaltafen.paipai_wrong_book.model.TitleDetailActivity2Model
import com.welvalor.wrongbook.core.extension.select

class TitleDetailActivity2 : BaseActivity2() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra leaves stemId as an empty string.
        model.stemId = intent.getStringExtra("stemId") ?: ""
        container.run {
            // The orientation flag lives in the viewModels() model, so the toggle's state still
            // matches after the activity is recreated.
            screen.isSelected = model.screenOrientation
            // The bottom button is hidden in landscape but still takes up its space.
            if (model.screenOrientation) {
                sure.visibility = View.INVISIBLE
            } else {
                sure.visibility = View.VISIBLE
            }
            back.setOnClickListener {
                onBackPressed()
            }
            screen.setOnClickListener {
                val screenOrientation: Int
                // The Boolean returned by select() picks both the stored flag and the orientation
                // to request.
                screen.select().let {
                    if (it) {
                        model.screenOrientation = true
                        screenOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    } else {
                        model.screenOrientation = false
                        screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    }
                }
                // Applying the orientation here uses the same flag that getScreenOrientation maps.
                requestedOrientation = screenOrientation
            }
        }
        model.run {
            // showFirstFragment returns early once a fragment is added, so a repeated emission
            // does not add the detail fragment again.
            problem.observe(this@TitleDetailActivity2) {
                refreshPicture()
                showFirstFragment(this@TitleDetailActivity2.detail)
            }
            rotate.observe(this@TitleDetailActivity2) {
                refreshPicture()
            }
        }
        container.content.run {
            picture.setOnClickListener {
                // Index 0, 1 and 2 match the three picture slots that refreshPicture shows for
                // one, two or three pictures.
                PreviewActivity2.loadPicture(this@TitleDetailActivity2, model.oldTitlePictures[0])
            }
            picture2.setOnClickListener {
                PreviewActivity2.loadPicture(this@TitleDetailActivity2, model.oldTitlePictures[1])
            }
            picture3.setOnClickListener {
                PreviewActivity2.loadPicture(this@TitleDetailActivity2, model.oldTitlePictures[2])
            }
            detail.setOnClickListener {
                // Colour literals are ARGB Longs because 0xff… is out of Int range, and toInt()
                // keeps the bit pattern, for example 0xff296CD6 gives an opaque blue.
                this.detail.setTextColor(0xff296CD6.toInt())
                this.label.setTextColor(0xff666666.toInt())
                detailLine.setBackgroundColor(0xff296CD6.toInt())
                labelLine.setBackgroundColor(0xffcccccc.toInt())
                showFragment(this@TitleDetailActivity2.detail)
                // This text is the state that the bottom button's handler tests.
                container.sure.text = "下一步"
            }
            label.setOnClickListener {
                this.detail.setTextColor(0xff666666.toInt())
                this.label.setTextColor(0xff296CD6.toInt())
                detailLine.setBackgroundColor(0xffcccccc.toInt())
                labelLine.setBackgroundColor(0xff296CD6.toInt())
                // The label fragment gets fresh copies of the model's values each time its tab
                // opens, with null Spanned values sent as "".
                this@TitleDetailActivity2.label.stemId = model.stemId
                this@TitleDetailActivity2.label.title = model.title?.toHtml() ?: ""
                this@TitleDetailActivity2.label.answer = model.answer?.toHtml() ?: ""
                this@TitleDetailActivity2.label.remark = model.remark?.toHtml() ?: ""
                showFragment(this@TitleDetailActivity2.label)
                container.sure.text = "完成"
            }
        }
        container.sure.setOnClickListener {
            // While the detail tab is active, the button runs the label tab handler, so the label
            // fields are filled before that tab is shown.
            if (container.sure.text == "下一步") {
                container.content.label.callOnClick()
            } else {
                label.sure()
            }
        }
        model.problem()
    }

    /**
     * Gives the same flag-to-orientation mapping as the toggle in onCreate.
     */
    override fun getScreenOrientation(): Int {
        if (model.screenOrientation) {
            return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        } else {
            return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    override val statusBarView: View get() {
        return container.statusBar
    }

    override val baseModel: CoreModel get() {
        return model
    }

    override val container: TitleDetailActivity2Container by lazy {
        TitleDetailActivity2Container(this)
    }

    /**
     * Survives configuration changes, which keeps stemId, the orientation flag and the loaded
     * problem after a rotation.
     */
    val model: TitleDetailActivity2Model by viewModels()

    /**
     * Reuses a fragment that the fragment manager restored under its class-name tag, and builds a
     * new one only when none is found.
     */
    private val detail: DetailFragment2 by lazy {
        supportFragmentManager.findFragmentByTag(DetailFragment2::class.java.name) as? DetailFragment2 ?: DetailFragment2()
    }

    private val label: LabelFragment2 by lazy {
        supportFragmentManager.findFragmentByTag(LabelFragment2::class.java.name) as? LabelFragment2 ?: LabelFragment2()
    }

    /**
     * Stays unset until a fragment is first added, which is why both show methods check
     * isInitialized before reading it.
     */
    private lateinit var currentFragment: BaseFragment

    /**
     * 第一次加载的fragment
     */
    private fun showFirstFragment(fragment: BaseFragment) {
        try {
            // Fragments already added, by a tab tap or by the system, are kept; the one not hidden is current.
            if (detail.isAdded || label.isAdded) {
                // After recreation with the label tab on screen, for example, label becomes
                // current and the click handler restores the tab colours and the "完成" text.
                if (!::currentFragment.isInitialized) currentFragment = if (label.isAdded && !label.isHidden) label else detail
                if (currentFragment === label) container.content.label.callOnClick()
                return
            }
            currentFragment = fragment
            supportFragmentManager.beginTransaction().run {
                add(R.id.content, currentFragment, currentFragment.javaClass.name)
                commitAllowingStateLoss()
            }
            // Runs the add at once, so isAdded is already true when showFragment next checks it.
            supportFragmentManager.executePendingTransactions()
        } catch (e: Exception) {
        }
    }

    /**
     * 切换fragment
     */
    private fun showFragment(fragment: BaseFragment) {
        try {
            if (!::currentFragment.isInitialized) {
                // Before any fragment is added, the tapped tab's fragment is added as the first one.
                if (!detail.isAdded && !label.isAdded) {
                    showFirstFragment(fragment)
                    return
                }
                // Fragments exist but currentFragment is unset, so the visible one is picked the
                // same way as in showFirstFragment.
                currentFragment = if (label.isAdded && !label.isHidden) label else detail
            }
            // Tapping the tab that is already shown commits nothing.
            if (fragment.isVisible) return
            supportFragmentManager.beginTransaction().run {
                // The old fragment must be hidden before currentFragment is reassigned, or the
                // wrong one would stay visible.
                hide(currentFragment)
                currentFragment = fragment
                if (currentFragment.isAdded) {
                    show(currentFragment)
                } else {
                    add(R.id.content, currentFragment, currentFragment.javaClass.name)
                }
                commitAllowingStateLoss()
            }
            supportFragmentManager.executePendingTransactions()
        } catch (e: Exception) {
        }
    }

    fun refreshPicture() {
        // A size of 0 or more than 3 matches no branch and leaves every picture view's visibility
        // unchanged.
        when (model.titlePictures.size) {
            1 -> {
                container.content.picture.visibility = View.VISIBLE
                container.content.pictureLook.visibility = View.VISIBLE
                container.content.picture2.visibility = View.GONE
                container.content.picture2Look.visibility = View.INVISIBLE
                container.content.picture3.visibility = View.GONE
                container.content.picture3Look.visibility = View.INVISIBLE
            }
            2 -> {
                container.content.picture.visibility = View.VISIBLE
                container.content.pictureLook.visibility = View.VISIBLE
                container.content.picture2.visibility = View.VISIBLE
                container.content.picture2Look.visibility = View.VISIBLE
                container.content.picture3.visibility = View.GONE
                container.content.picture3Look.visibility = View.INVISIBLE
            }
            3 -> {
                container.content.picture.visibility = View.VISIBLE
                container.content.pictureLook.visibility = View.VISIBLE
                container.content.picture2.visibility = View.VISIBLE
                container.content.picture2Look.visibility = View.VISIBLE
                container.content.picture3.visibility = View.VISIBLE
                container.content.picture3Look.visibility = View.VISIBLE
            }
        }
        // Each slot takes its height from titlePictureHeight and its path from oldTitlePictures at
        // the same index, while the count comes from titlePictures.
        if (model.titlePictures.size > 0) {
            container.content.pictureHeight = model.titlePictureHeight[0].toInt()
            container.content.picture.setPath(model.oldTitlePictures[0])
        }
        if (model.titlePictures.size > 1) {
            container.content.picture2Height = model.titlePictureHeight[1].toInt()
            container.content.picture2.setPath(model.oldTitlePictures[1])
        }
        if (model.titlePictures.size > 2) {
            container.content.picture3Height = model.titlePictureHeight[2].toInt()
            container.content.picture3.setPath(model.oldTitlePictures[2])
        }
    }
}
