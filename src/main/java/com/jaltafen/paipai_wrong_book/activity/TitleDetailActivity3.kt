/*
 * Shows one saved wrong problem in a ViewPager2 that holds a single page, and lets the user change
 * screen orientation, open help, delete the problem, or change its grade and subject. onCreate
 * reads the stem id, sets up observers and click listeners, then asks the model to load the
 * problem. When the problem arrives, the observer picks the page fragment from the problem's
 * source and refreshes the pager, whose adapter reads the shared fragments list. Changing grade
 * and subject ends by clicking the save button, which hands the save to the current page fragment.
 */
package com.jaltafen.paipai_wrong_book.activity

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.Gravity
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.actor.myandroidframework.utils.LogUtils
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.adapter.ContentAdapter35
import com.jaltafen.paipai_wrong_book.base.BaseActivity
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.bean.Content23
import com.jaltafen.paipai_wrong_book.databinding.ActivityTitleDetail3Binding
import com.jaltafen.paipai_wrong_book.dialog.HelpDialog
import com.jaltafen.paipai_wrong_book.dialog.HintDialog15
import com.jaltafen.paipai_wrong_book.dialog.SelectDialog3
import com.jaltafen.paipai_wrong_book.fragment.ProblemAIFragment
import com.jaltafen.paipai_wrong_book.fragment.ProblemNormalFragment
import com.jaltafen.paipai_wrong_book.model.TitleDetailActivity3Model
import com.jaltafen.paipai_wrong_book.popup.MorePopup
import com.welvalor.wrongbook.core.extension.blockQuickClicks
import com.xulin.display.extension.dp

class TitleDetailActivity3 : BaseActivity<ActivityTitleDetail3Binding>() {

    /**
     * Holds the orientation flag, stem id, grade id and subject id, and exposes the problem and
     * deletion results as observable values.
     */
    val model: TitleDetailActivity3Model by viewModels<TitleDetailActivity3Model>()

    /**
     * Backing list for the pager adapter; after each problem update it holds exactly one fragment.
     */
    val fragments = arrayListOf<Fragment>()

    override fun getScreenOrientation(): Int {
        // A true flag means landscape and false means portrait, the same mapping the screen button
        // uses.
        return if (model.screenOrientation) ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    override val baseModel: CoreModel get() = model

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing extra becomes an empty string, so the model never sees a null stem id.
        model.stemId = intent.getStringExtra("stemId") ?: ""

        fragments.clear()
        initListener()

        // The problem observer and pager adapter are both set up in initListener just above, so
        // the result has somewhere to go.
        model.problem()

        // The icon shows the orientation a tap will switch to: portrait shows the horizontal icon.
        if (!model.screenOrientation) {
            viewBinding.screen.setImageResource(R.drawable.ic_core_screen_horizontal)
        } else {
            viewBinding.screen.setImageResource(R.drawable.ic_core_screen_vertical)
        }
    }

    private fun initListener() {
        model.deletePaper.observe(this) {
            // A finished deletion closes the screen.
            onBackPressed()
        }

        // A null or empty gradeId keeps the current value, while subjectId is always replaced,
        // with null becoming an empty string.
        model.problem.observe(this) { it ->
            it.gradeId?.let { gradeId ->
                if (gradeId.isNotEmpty())
                    model.gradeId = gradeId
            }
            model.subjectId = it.subjectId ?: ""

            // Each update replaces the page rather than adding one, so the pager never shows more
            // than one problem.
            fragments.clear()
            // Problems from this one fixed source id get the AI layout; every other source gets
            // the normal one.
            if (it.sourceId == "7aae732a627340a688a02ce331111111") {
                fragments.add(ProblemAIFragment())
            } else {
                fragments.add(ProblemNormalFragment())
            }

            // The adapter reads fragments.size live, so it must be told the list changed.
            viewBinding.viewPager2.adapter?.notifyDataSetChanged()
        }

        viewBinding.apply {
            ivBack.setOnClickListener {
                onBackPressed()
            }

            screen.setOnClickListener {
                if (blockQuickClicks()) return@setOnClickListener

                // The flag is flipped together with requestedOrientation and the icon so all three
                // stay in step.
                if (model.screenOrientation) {
                    model.screenOrientation = false
                    this@TitleDetailActivity3.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    screen.setImageResource(R.drawable.ic_core_screen_horizontal)
                } else {
                    model.screenOrientation = true
                    this@TitleDetailActivity3.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    screen.setImageResource(R.drawable.ic_core_screen_vertical)
                }
            }

            help.setOnClickListener {
                HelpDialog(2).show(this@TitleDetailActivity3.supportFragmentManager)

            }

            viewPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    LogUtils.error("onPageSelected: position ${position}")
                }
            })

            // Pages come straight from the fragments list; createFragment returns the instance
            // already built, not a new one.
            viewPager2.adapter = object : ContentAdapter35(mActivity) {
                override fun getItemCount(): Int {
                    return fragments.size
                }

                override fun createFragment(position: Int): Fragment {
                    return fragments[position]
                }
            }

            // Local handle to the save button, used by the grade and subject dialog below to start
            // a save.
            val save = this.save

            more.setOnClickListener { view ->
                // 获取view的屏幕坐标
                val location = IntArray(2)
                view.getLocationOnScreen(location)
                val x = location[0]
                // The popup is placed 190.dp above the top edge of the more button, aligned with
                // its left edge.
                val y = location[1] - 190.dp


                // The entries are matched by their text in the when block below, so renaming one
                // means changing both places.
                val more = arrayListOf<Content23>(
                    Content23("0", "删除错题", false),
                    Content23("0", "修改年级学科", false),
                )

                MorePopup(more, this@TitleDetailActivity3.mActivity) {
                    when (it.name) {
                        "删除错题" -> {
                            // Deletion only runs after confirmation, and its result reaches the
                            // deletePaper observer, which closes the screen.
                            HintDialog15(
                                title = "确认删除错题吗？",
                                sure = {
                                    model.deletePaper()
                                }
                            ).show(this@TitleDetailActivity3.supportFragmentManager)
                        }
                        "修改年级学科" -> {
                            SelectDialog3(model.gradeId, model.subjectId) {
                                // The dialog returns grade and subject joined by a comma, for
                                // example "3,7" gives gradeId "3" and subjectId "7".
                                it.split(",").let {
                                    model.gradeId = it[0]
                                    model.subjectId = it[1]
                                    // Clicking save runs the save listener below, so the new grade
                                    // and subject are saved through the page fragment.
                                    save.callOnClick()
                                }
                            }.show(this@TitleDetailActivity3.supportFragmentManager)
                        }
                    }
                }.showAtLocation(view, Gravity.TOP or Gravity.START, x, y)
            }

            save.setOnClickListener {
                // Only the first page is saved, preferring the one the pager restored after
                // rotation; nothing is saved until the problem arrives.
                val fragment = supportFragmentManager.fragments.firstOrNull { it is ProblemNormalFragment || it is ProblemAIFragment }
                    ?: fragments.getOrNull(0) ?: return@setOnClickListener
                // Loading is shown before the fragment's save starts.
                model.showLoading()

                // The two fragment types have separate save methods, so each type needs its own
                // check.
                if (fragment is ProblemNormalFragment) {

                    fragment.save()
                }
                if (fragment is ProblemAIFragment) {

                    fragment.save()
                }
            }
        }
    }

    fun delete() {

    }

    fun save(id: String, name: String) {

    }
}
