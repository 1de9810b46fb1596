/*
 * Shows one or more problems taken from the launching intent, each in its own ProblemFragment
 * paged by a ViewPager2, and lets the user step through them, delete them and upload them.
 * initIntent fills model.problems either from a single "problem" extra or from every border entry
 * of the "papers" list. initData then builds one fragment per problem in the same order, so
 * fragments and model.problems act as parallel lists that share model.problemIndex. The navigation
 * buttons and delete keep problemIndex, the pager page and the SaveAllView counter in step. Before
 * each upload, the current fragment's edits are written back through refreshProblemData, and
 * initGrade can hold the upload until a grade is chosen.
 */
package com.jaltafen.paipai_wrong_book.activity

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.actor.myandroidframework.utils.LogUtils
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.adapter.ContentAdapter35
import com.jaltafen.paipai_wrong_book.base.BaseActivity2
import com.jaltafen.paipai_wrong_book.base.BaseFragment
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.bean.Paper5
import com.jaltafen.paipai_wrong_book.bean.Problem2
import com.jaltafen.paipai_wrong_book.container.TitleDetailActivityContainer
import com.jaltafen.paipai_wrong_book.dialog.GradeNormalDialog
import com.jaltafen.paipai_wrong_book.dialog.HelpDialog
import com.jaltafen.paipai_wrong_book.dialog.HintDialog15
import com.jaltafen.paipai_wrong_book.fragment.ProblemFragment
import com.jaltafen.paipai_wrong_book.mmkv.userGradeSelected
import com.jaltafen.paipai_wrong_book.model.TitleDetailActivityModel
import com.jaltafen.paipai_wrong_book.view.SaveAllView
import com.welvalor.wrongbook.core.extension.blockQuickClicks
import com.welvalor.wrongbook.core.extension.select
import com.xulin.display.extension.dp
import com.xulin.drawable.RoundRectDrawable

class TitleDetailActivity : BaseActivity2() {

    /**
     * Built on first access; statusBarView and container return this same instance, so every
     * lookup shares one view tree.
     */
    val titleContainer: TitleDetailActivityContainer by lazy {
        TitleDetailActivityContainer(this)
    }
    private val model: TitleDetailActivityModel by viewModels()

    /**
     * Position i holds the fragment for model.problems[i]; the pager adapter, delete and
     * refreshProblemData all depend on this alignment.
     */
    val fragments = arrayListOf<BaseFragment>()

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        // A missing extra becomes an empty string, and the picture goes to the fragment at the
        // current index; this needs fragments to be non-empty with problemIndex in range.
        val sourcePath = intent?.getStringExtra("sourcePath") ?: ""
        val jigsawPath = intent?.getStringExtra("path") ?: ""

        val problemFragment = fragments[model.problemIndex]
        if (problemFragment is ProblemFragment) {
            problemFragment.addProblemPicture(sourcePath, jigsawPath)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // initIntent must run before initData, because the fragments are built from
        // model.problems. The clear makes sure the list is rebuilt from empty.
        initIntent(intent)

        fragments.clear()
        initData()
        initListener()
        refreshView()

        // The icon shows the orientation a tap would switch to: portrait shows the horizontal
        // icon, and the click handler swaps it the same way.
        if (!model.screenOrientation) {
            titleContainer.screen.setImageResource(R.drawable.ic_core_screen_horizontal)
        } else {
            titleContainer.screen.setImageResource(R.drawable.ic_core_screen_vertical)
        }
    }

    override fun getScreenOrientation(): Int {
        // screenOrientation false maps to portrait and true to landscape, the same mapping the
        // screen button uses.
        return if (!model.screenOrientation) {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else {
            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
    }

    override val statusBarView: View get() {
        return titleContainer.statusBar
    }

    override val baseModel: CoreModel get() {
        return model
    }

    override val container: View get() {
        return titleContainer
    }

    private fun refreshView() {
        val c = titleContainer
        // With two or more problems the single save button is hidden and the counter shows
        // problemIndex+1 over the count; for example, index 1 of 3 problems gives "2/3". The
        // previous arrow is grey only on the first page, the next arrow is grey only on the last
        // page, and save turns solid blue on the last page.
        if (model.problems.size > 1) {
            c.save.isGone = true
            c.saveAll.apply {
                index = model.problemIndex + 1
                sum = model.problems.size
                jd.text = "${index}/${sum}"
                jd.background = RoundRectDrawable(0xff0360fd.toInt(), 12f.dp)
                if (sum == 1) {
                    syt.setTextColor(0xff666666.toInt())
                    xyt.setTextColor(0xff666666.toInt())
                    save.backgroundPaint.color = 0xff0360fd.toInt()
                    save.invalidate()
                } else {
                    syt.setTextColor(if (index == 1) 0xff666666.toInt() else 0xff0360fd.toInt())
                    xyt.setTextColor(if (index == sum) 0xff666666.toInt() else 0xff0360fd.toInt())
                    // Save is only recoloured on the last page; on other pages it keeps whatever
                    // colour it already has.
                    if (index == sum) {
                        save.backgroundPaint.color = 0xff0360fd.toInt()
                        save.invalidate()
                    }
                }
            }
            c.saveAll.isVisible = true
        } else {
            c.saveAll.isGone = true
            c.save.isVisible = true
        }
    }

    private fun initData() {
        // One fragment per problem, appended in list order, which keeps fragments aligned with
        // model.problems.
        model.problems.forEach {
            fragments.add(ProblemFragment(it))
        }
    }

    private fun initListener() {
        model.addSuccess.observe(this) { it ->
            if (model.mode == 0) {
                SuccessActivity.start(this@TitleDetailActivity, model.problem.subjectId, model.problem.subjectName)
            }
            finish()
        }

        titleContainer.back.setOnClickListener {
            onBackPressed()
        }
        titleContainer.screen.setOnClickListener {
            // blockQuickClicks returning true swallows a rapid repeat tap, so the orientation
            // can't flip twice in one burst.
            if (blockQuickClicks()) {
                return@setOnClickListener
            }
            if (model.screenOrientation) {
                model.screenOrientation = false
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                titleContainer.screen.setImageResource(R.drawable.ic_core_screen_horizontal)
            } else {
                model.screenOrientation = true
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                titleContainer.screen.setImageResource(R.drawable.ic_core_screen_vertical)
            }
        }
        titleContainer.help.setOnClickListener {
            val helpDialog = HelpDialog(2)
            helpDialog.show(supportFragmentManager)
        }
        titleContainer.viewPager2.apply {
            // The callback only logs; the page is driven by the buttons setting currentItem, not
            // the other way round.
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)

                    LogUtils.error("onPageSelected: position $position")
                }
            })
            // The adapter reads the live fragments list, so any removal has to be followed by
            // notifyDataSetChanged, as delete does.
            adapter = object : ContentAdapter35(mActivity) {
                override fun getItemCount(): Int {
                    return fragments.size
                }

                override fun createFragment(position: Int): Fragment {
                    return fragments[position]
                }
            }
        }

        titleContainer.save.setOnClickListener {
            // refreshProblemData reads fragments[problemIndex], so it must run before the index is
            // reset to 0 and the upload starts.
            if (initGrade()) return@setOnClickListener
            refreshProblemData()
            model.problemIndex = 0
            model.uploadColorProblem()

        }

        titleContainer.saveAll.apply {
            syt.setOnClickListener {
                // Does nothing on the first page. For example, going back from 3/3 gives 2/3 with
                // both arrows blue.
                if (model.problemIndex == 0) {
                    return@setOnClickListener
                }
                refreshProblemData()
                model.problemIndex--

                index = model.problemIndex + 1
                jd.text = "${index}/${sum}"
                this.requestLayout()
                // 色块
                jd.background = RoundRectDrawable(0xff0360fd.toInt(), 12f.dp)
                if (sum == 1) {
                    syt.setTextColor(0xff666666.toInt())
                    xyt.setTextColor(0xff666666.toInt())
                } else {
                    if (index == 1) {
                        syt.setTextColor(0xff666666.toInt())
                        xyt.setTextColor(0xff0360fd.toInt())
                    } else {
                        syt.setTextColor(0xff0360fd.toInt())
                        xyt.setTextColor(0xff0360fd.toInt())
                    }
                }
                // Stepping back always leaves the last page, so save goes back to the light
                // colour.
                save.backgroundPaint.color = 0xff8cb7ff.toInt()

                save.invalidate()
                // 跳转fragment
                titleContainer.viewPager2.currentItem = model.problemIndex
            }

            xyt.setOnClickListener {
                // Does nothing on the last page. For example, going forward from 2/3 to 3/3 turns
                // next grey and save solid blue.
                if (model.problemIndex + 1 == model.problems.size) {
                    return@setOnClickListener
                }
                // The page being left saves its edits before the index moves.
                refreshProblemData()
                model.problemIndex++

                index = model.problemIndex + 1
                jd.text = "${index}/${sum}"
                this.requestLayout()
                // 色块
                jd.background = RoundRectDrawable(0xff0360fd.toInt(), 12f.dp)
                if (sum == 1) {
                    syt.setTextColor(0xff666666.toInt())
                    xyt.setTextColor(0xff666666.toInt())
                } else {
                    if (index == sum) {
                        syt.setTextColor(0xff0360fd.toInt())
                        xyt.setTextColor(0xff666666.toInt())
                    } else {
                        syt.setTextColor(0xff0360fd.toInt())
                        xyt.setTextColor(0xff0360fd.toInt())
                    }
                }
                if (index == sum) {
                    save.backgroundPaint.color = 0xff0360fd.toInt()
                    save.invalidate()
                }

                // 跳转fragment
                titleContainer.viewPager2.currentItem = model.problemIndex
            }

            saveAllSelected.setOnClickListener {
                refreshProblemData()
                // The selection only changes when the current problem's classId is empty;
                // otherwise the tap just writes back the current fragment's edits.
                if (model.problems[model.problemIndex].classId.isEmpty()) {
                    saveAllSelected.select()
                    refreshState(titleContainer.saveAll)
                }
            }

            save.setOnClickListener {
                // Acts only on the last page or while save-all is selected; taps on other pages
                // are ignored.
                if (index == sum || titleContainer.saveAll.saveAllSelected.isSelected) {
                    if (initGrade()) return@setOnClickListener
                    refreshProblemData()
                    model.problemIndex = 0
                    model.uploadColorProblem()
                }
            }
        }
    }

    private fun refreshState(saveAll: SaveAllView) {
        // When selected, the navigation is hidden, the hint is shown and save is solid blue.
        // Otherwise the navigation comes back and save is light unless the counter is already on
        // the last page.
        if (saveAll.saveAllSelected.isSelected) {
            saveAll.syt.isGone = true
            saveAll.xyt.isGone = true
            saveAll.jd.isGone = true
            saveAll.jdbj.isGone = true
            saveAll.hint.isVisible = true
            saveAll.save.backgroundPaint.color = 0xFF0360FD.toInt()
            saveAll.save.invalidate()
        } else {
            saveAll.hint.isGone = true
            saveAll.syt.isVisible = true
            saveAll.xyt.isVisible = true
            saveAll.jd.isVisible = true
            saveAll.jdbj.isVisible = true
            saveAll.save.backgroundPaint.color = 0xff8cb7ff.toInt()
            if (saveAll.index == saveAll.sum) {
                saveAll.save.backgroundPaint.color = 0xFF0360FD.toInt()
            }
            saveAll.save.invalidate()
        }
    }

    fun delete() {
        val hintDialog = HintDialog15("删除", "确认删除题目吗？", "确认", "取消") {
            // Both lists lose the same position, which keeps them aligned. If the last item was
            // deleted the index steps back; for example, 3 problems at index 2 become 2 problems
            // at index 1.
            fragments.removeAt(model.problemIndex)
            model.problems.removeAt(model.problemIndex)
            titleContainer.viewPager2.adapter?.notifyDataSetChanged()
            if (model.problemIndex > 0 && model.problemIndex >= model.problems.size) {
                model.problemIndex--
            }
            // An empty list closes the screen before refreshView, which would otherwise read
            // counts from no problems.
            if (model.problems.size == 0) {
                finish()
                return@HintDialog15
            }
            refreshView()
            titleContainer.saveAll.requestLayout()
        }
        hintDialog.show(supportFragmentManager)
    }


    private fun refreshProblemData() {
        // Only the fragment at the current index writes its edits back into its problem.
        val problemFragment = fragments[model.problemIndex]
        if (problemFragment is ProblemFragment) {
            problemFragment.refreshProblemData()
        }
    }

    override fun onBackPressed() {
        // Back always opens MainActivity and closes this screen, whatever is on the back stack.
        startActivity(Intent(this@TitleDetailActivity, MainActivity::class.java))
        finish()
    }

    fun save(id: String, name: String) {
        // Moves problemIndex forward by one without changing the pager page or the counter.
        model.problemIndex++
    }

    private fun initIntent(it: Intent) {
        // mode defaults to 0 when the extra is absent, which is the value that opens
        // SuccessActivity after an upload.
        model.mode = it.getIntExtra("mode", 0)
        // On API 33 and above the typed getter is used; older releases use the untyped, deprecated
        // form.
        val problem = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            it.getParcelableExtra("problem", Problem2::class.java)
        } else {
            @Suppress("DEPRECATION")
            it.getParcelableExtra("problem")
        }
        model.problems.clear()
        if (problem == null) {
            val papers = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelableArrayListExtra("papers", Paper5::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelableArrayListExtra("papers")
            }
            // Every border bean's problem is appended in paper order, and model.problem is set to
            // the first problem. If neither extra is present, problems stays empty and
            // model.problem is left unchanged.
            papers?.let { value ->
                for (paper in value) {
                    for (bean in paper.border) {
                        model.problems.add(bean.problem)
                    }
                    if (model.problems.isNotEmpty()) {
                        model.problem = model.problems[0]
                    }
                }
            }
        } else {
            model.problems.add(problem)
            model.problem = model.problems[0]
        }
    }

    // 選年級
    private fun initGrade(): Boolean {
        // Returns true when no grade is stored. In that case the dialog's callback writes the
        // chosen grade into model.problem and runs the upload itself, so callers must stop. It
        // returns false when they may upload directly.
        val gradeId = userGradeSelected?.id
        return if (gradeId.isNullOrEmpty()) {
            val gradeDialog = GradeNormalDialog("", false, false, true) {
                model.problem.gradeId = userGradeSelected?.id ?: ""
                // 保存已修改未保存的題目
                refreshProblemData()
                model.problemIndex = 0
                model.uploadColorProblem()
            }
            gradeDialog.show(supportFragmentManager)
            true
        } else {
            false
        }
    }

    fun unSaveAll() {
        // Clears the save-all choice and brings the page navigation back through refreshState.
        titleContainer.saveAll.saveAllSelected.isSelected = false
        refreshState(titleContainer.saveAll)
    }
}
