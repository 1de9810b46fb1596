/*
 * Drives the home screen: taps on header icons, feature tiles and section links open other screens
 * or dialogs, or call methods on the host activity, and most of them pass through a
 * checkNotLogin() gate first. A HomeFragmentModel holds the data. updateUser() runs on every
 * onResume and after a grade is picked, and it asks the model to fetch efforts, notices, subjects,
 * statistics and papers. The LiveData observers set up in onViewCreated then push those results
 * into the views. Many handlers act only when the host is a MainActivity, and the subject list,
 * wrong-paper group and statistics group follow login state and loaded data.
 */
package com.jaltafen.paipai_wrong_book.fragment

import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.actor.myandroidframework.utils.ConfigUtils
import com.actor.myandroidframework.utils.LogUtils
import com.actor.myandroidframework.utils.toaster.ToasterUtils
import com.actor.myandroidframework.widget.BaseItemDecoration
import com.blankj.utilcode.util.BarUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.request.RequestOptions
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.activity.Hold1Against3Activity
import com.jaltafen.paipai_wrong_book.activity.MainActivity
import com.jaltafen.paipai_wrong_book.activity.PayVipActivity
import com.jaltafen.paipai_wrong_book.activity.PersonalInfoActivity
import com.jaltafen.paipai_wrong_book.activity.PrintSelectActivity
import com.jaltafen.paipai_wrong_book.activity.StatisticsActivity
import com.jaltafen.paipai_wrong_book.activity.SubjectManagementActivity
import com.jaltafen.paipai_wrong_book.activity.TestActivity
import com.jaltafen.paipai_wrong_book.activity.WrongProblemActivity
import com.jaltafen.paipai_wrong_book.adapter.HomeRv2Adapter
import com.jaltafen.paipai_wrong_book.adapter.HomeRv3Adapter
import com.jaltafen.paipai_wrong_book.adapter.SubjectAdapter3
import com.jaltafen.paipai_wrong_book.base.BaseFragment2
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.bean.Content
import com.jaltafen.paipai_wrong_book.databinding.FragmentHomeBinding
import com.jaltafen.paipai_wrong_book.dialog.GradeNormalDialog
import com.jaltafen.paipai_wrong_book.dialog.VideoPlayerDialog
import com.jaltafen.paipai_wrong_book.extension.dp
import com.jaltafen.paipai_wrong_book.mmkv.isLogin
import com.jaltafen.paipai_wrong_book.mmkv.isUserIsComment
import com.jaltafen.paipai_wrong_book.mmkv.reviewMode
import com.jaltafen.paipai_wrong_book.mmkv.userAvatar
import com.jaltafen.paipai_wrong_book.mmkv.userGradeSelected
import com.jaltafen.paipai_wrong_book.mmkv.userName
import com.jaltafen.paipai_wrong_book.mmkv.userPhone
import com.jaltafen.paipai_wrong_book.mmkv.userSubject
import com.jaltafen.paipai_wrong_book.mmkv.userVip
import com.jaltafen.paipai_wrong_book.model.HomeFragmentModel
import com.jaltafen.paipai_wrong_book.utils.WeChatUtils1
import com.xulin.drawable.CirclePictureDrawable

class HomeFragment : BaseFragment2<FragmentHomeBinding>() {

    /**
     * Scoped to this fragment; internal so the grade callback classes in this package can set its
     * grade and then call updateUser().
     */
    internal val homeFragmentModel by viewModels<HomeFragmentModel>()


    /**
     * Tapping any wrong-paper item behaves like tapping the section's "more" link, which asks a
     * MainActivity host to switch to its paper fragment.
     */
    private val mAdapter3: HomeRv3Adapter by lazy {
        HomeRv3Adapter().apply {
            setOnItemClickListener { baseQuickAdapter, view, i ->
                viewBinding.tvCtjMore.callOnClick()
            }
        }
    }

    /**
     * Built lazily over the model's subject list, so the notifyDataSetChanged() in the
     * subjectSuccess observer shows whatever the model has put there. An entry with an empty id
     * opens subject management. A subject whose count is the string "0" shows the host's camera
     * hint instead of an empty list. Any other subject opens its wrong problems by id and
     * description.
     */
    private val subjectAdapter by lazy {
        SubjectAdapter3(
            homeFragmentModel.subject
        ) {
            if (checkNotLogin()) return@SubjectAdapter3
            if (it.id == "") {
                startActivity(Intent(mActivity, SubjectManagementActivity::class.java))
            } else if (it.count == "0") {
                if (mActivity is MainActivity)
                    (mActivity as MainActivity).showCameraHint()
            } else {
                WrongProblemActivity.start(mActivity, it.id, it.des)
            }
        }
    }


    /**
     * Created once, on first use: the launcher bitmap wrapped in a circular drawable serves as
     * both placeholder and error image. circleCrop() rounds the loaded avatar too, and its return
     * value becomes the lazy value.
     */
    private val circleOptions by lazy {
        val bitmap = BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher_rect)
        val drawable = CirclePictureDrawable(bitmap)
        val options =
            RequestOptions().priority(Priority.HIGH).placeholder(drawable)
                .error(drawable)
        options.circleCrop()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applied to the host activity, so the header can draw under the status bar.
        BarUtils.transparentStatusBar(mActivity)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewBinding.apply {
            ivHead.setOnClickListener {
                // In debug builds the avatar opens the test screen instead of personal info, and
                // it skips the login check.
                if (ConfigUtils.IS_APP_DEBUG) {
                    TestActivity.start(mActivity)
                } else {
                    if (checkNotLogin()) return@setOnClickListener
                    PersonalInfoActivity.start(mActivity)
                }
            }
            ivVip.setOnClickListener {
                if (checkNotLogin()) return@setOnClickListener
                PayVipActivity.start(mActivity)
            }
            ivHelp.setOnClickListener {
                if (checkNotLogin()) return@setOnClickListener
                VideoPlayerDialog(5).show(childFragmentManager)
            }
            ivContact.setOnClickListener {
                if (mActivity is MainActivity)
                    WeChatUtils1.gotoOfficialService()
            }
            ivScan.setOnClickListener {
                if (checkNotLogin()) return@setOnClickListener
                if (mActivity is MainActivity)
                    (mActivity as MainActivity).openQR()
            }
            ivPpctb.setOnClickListener {
                if (checkNotLogin()) return@setOnClickListener
            }
            // These permission tiles differ only in the code passed to checkPermission; this tile
            // and the next also pass true.
            ivSsdt.setOnClickListener {
                if (checkNotLogin()) return@setOnClickListener
                if (mActivity is MainActivity)
                    (mActivity as MainActivity).checkPermission(
                        10, true
                    )
            }
            ivZypg.setOnClickListener {
                if (checkNotLogin()) return@setOnClickListener
                if (mActivity is MainActivity)
                    (mActivity as MainActivity).checkPermission(
                        11, true
                    )
            }
            ivPct.setOnClickListener {
                if (checkNotLogin()) return@setOnClickListener
                if (mActivity is MainActivity)
                    (mActivity as MainActivity).checkPermission(
                        0
                    )
            }
            ivPsj.setOnClickListener {
                if (checkNotLogin()) return@setOnClickListener
                if (mActivity is MainActivity)
                    (mActivity as MainActivity).checkPermission(
                        5
                    )
            }
            ivKspg.setOnClickListener {
                if (checkNotLogin()) return@setOnClickListener
                if (mActivity is MainActivity)
                    (mActivity as MainActivity).checkPermission(
                        9
                    )
            }
            ivHold1Against3.setOnClickListener {
                if (checkNotLogin()) return@setOnClickListener
                startActivity(Hold1Against3Activity::class.java)
            }
            ivZjdy.setOnClickListener {
                if (checkNotLogin()) return@setOnClickListener
                // total number of wrong questions over all subjects
                val result = userSubject?.contents?.let {
                    var result: Int = 0
                    for (content in it) {
                        result += content.count.toInt()
                    }
                    result
                } ?: return@setOnClickListener
                // A null subject or content list ends the handler with nothing shown. Example:
                // counts "2", "0", "3" sum to 5, so print selection opens; if every count is "0"
                // the camera hint shows instead.
                if (result > 0) {
                    startActivity(PrintSelectActivity::class.java)
                } else {
                    if (mActivity is MainActivity)
                        (mActivity as MainActivity).showCameraHint()
                }
            }
            tvGrade.setOnClickListener {
                showGradeDialog()
            }
            tvCtjMore.setOnClickListener {
                if (mActivity is MainActivity)
                    (mActivity as MainActivity).go2PaperFragment(true)
            }
            tvArrowDes.setOnClickListener {
                if (checkNotLogin()) return@setOnClickListener
                // Toggles between a three-column grid (selected) and a single horizontal row (not
                // selected), and updates the label to match.
                it.isSelected = !it.isSelected
                if (it.isSelected) {
                    tvArrowDes.text = "收起"
                    recyclerView1.layoutManager = GridLayoutManager(mActivity, 3)
                } else {
                    tvArrowDes.text = "展开"
                    recyclerView1.layoutManager =
                        LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false)
                }
            }

            tvTbjjMore.setOnClickListener {
                if (checkNotLogin()) return@setOnClickListener
                ToasterUtils.warning("同步讲解 -> 更多")
            }

            tvXqbgMore.setOnClickListener {
                if (checkNotLogin()) return@setOnClickListener
                // A statistics report needs a grade, so without a grade id the tap warns and opens
                // the grade dialog through tvGrade's own handler.
                if (userGradeSelected?.id.isNullOrEmpty()) {
                    ToasterUtils.warning("请设置年级")
                    tvGrade.callOnClick()
                } else {
                    StatisticsActivity.start(mActivity)
                }
            }

            // The three counter views all route to the "more" link, so they share its login and
            // grade checks.
            tvXqbgCtlr.setOnClickListener {
                tvXqbgMore.callOnClick()
            }
            tvXqbgYczsd.setOnClickListener {
                tvXqbgMore.callOnClick()
            }
            tvXqbgLstxl.setOnClickListener {
                tvXqbgMore.callOnClick()
            }

            recyclerView1.adapter = subjectAdapter
            recyclerView3.addItemDecoration(BaseItemDecoration(18.dp, 19.dp))
            recyclerView3.adapter = mAdapter3
            recyclerView2.addItemDecoration(BaseItemDecoration(18.dp, 19.dp))
            recyclerView2.adapter = HomeRv2Adapter()

            homeFragmentModel.efforts.observe(viewLifecycleOwner) {
            }
            homeFragmentModel.monthStatistics.observe(viewLifecycleOwner) {
                // Counts missing from the month statistics show as "0" rather than "null".
                viewBinding.tvXqbgCtlr.text = it.errorStemNum?.toString() ?: "0"
                viewBinding.tvXqbgYczsd.text = it.errorStemViewNum?.toString() ?: "0"
                viewBinding.tvXqbgLstxl.text = it.similarStemNum?.toString() ?: "0"
            }
            homeFragmentModel.subjectSuccess.observe(viewLifecycleOwner) {
                // Refreshes the subject adapter after the model updates its list, then clears the
                // loading state.
                subjectAdapter.notifyDataSetChanged()
                hideLoading()
            }

            // Starts in the selected state, so the first tap on the arrow switches the subject
            // list to the horizontal row.
            tvArrowDes.isSelected = true
            tvArrowDes.text = "收起"
        }

    }

    override fun onResume() {
        super.onResume()
        updateUser()
    }

    internal fun updateUser() {
        viewBinding.apply {
            // Review mode swaps the two permission tiles for the ivKspg tile, and normal mode does
            // the reverse.
            if (reviewMode) {
                ivSsdt.visibility = View.GONE
                ivZypg.visibility = View.GONE
                ivKspg.visibility = View.VISIBLE
            } else {
                ivSsdt.visibility = View.VISIBLE
                ivZypg.visibility = View.VISIBLE
                ivKspg.visibility = View.GONE
            }

            // Reloaded on every call, so an avatar changed elsewhere shows up on resume;
            // circleOptions supplies the round placeholder.
            Glide.with(mActivity)
                .load(userAvatar)
                .apply(circleOptions)
                .into(ivHead)

            if (isLogin) {
                homeFragmentModel.getEfforts()
                homeFragmentModel.getClassNotice()
                // getSubject runs only from the callback of getSubjectWrongTopic, so the subject
                // list loads after the wrong-topic request has answered.
                homeFragmentModel.getSubjectWrongTopic {
                    homeFragmentModel.getSubject()
                }
                homeFragmentModel.getRecommend()
                homeFragmentModel.getMonthStatistics()
                homeFragmentModel.getPaper()
                // without a nick name, show the phone number with its middle digits hidden
                tvNickName.text = (userName.ifEmpty {
                    // Requiring length > 7 keeps substring(7) in range. Example: "12345678901"
                    // becomes "123****8901", and "12345678" becomes "123****8". An empty or
                    // shorter phone gives null.
                    if (userPhone.isNotEmpty() && userPhone.length > 7) {
                        val startStr = userPhone.substring(0, 3)
                        val endStr = userPhone.substring(7, userPhone.length)
                        "${startStr}****$endStr"
                    } else {
                        null
                    }
                })

                Glide.with(mActivity)
                    .load(if (userVip) R.drawable.icon_crown_gold else R.drawable.icon_crown_gray)
                    .into(ivVip)
                // Falls back to an empty Content so grade is never null; an empty description
                // shows the set-grade prompt.
                homeFragmentModel.grade = userGradeSelected ?: Content()
                tvGrade.text = homeFragmentModel.grade.des.ifEmpty {
                    "请设置年级"
                }
                groupStatistics.visibility = View.VISIBLE
                // Visibility of the wrong-paper group is left to getWrongPaper, which sets it once
                // the paper list arrives.
                getWrongPaper()
            } else {
                // Logged out, subjects still load, the crown is grey, the grade label invites
                // login, and both data groups are hidden.
                homeFragmentModel.getSubject()
                Glide.with(mActivity)
                    .load(R.drawable.icon_crown_gray)
                    .into(ivVip)
                tvGrade.text = "点击登录"
                groupWrongPaper.visibility = View.GONE
                groupStatistics.visibility = View.GONE
            }
        }
    }

    /**
     * Returns early when checkNotLogin() reports true. Otherwise it opens the grade dialog
     * preselected with the current grade id; a pick stores the grade and reruns updateUser(),
     * which updates the label and fetches again.
     */
    fun showGradeDialog() {
        if (checkNotLogin()) return
        LogUtils.error("isUserIsComment(): ${isUserIsComment}")
        GradeNormalDialog(
            gradeId = homeFragmentModel.grade.id,
            isFilter = true,
            isUserIsComment = true,
            callback = {
                homeFragmentModel.grade = it
                updateUser()
            }
        ).show(childFragmentManager)
    }

    private fun getWrongPaper() {
        // Fills the wrong-paper list from the response content and shows the group only when the
        // adapter ends up with items.
        homeFragmentModel.getPaper({
            mAdapter3.setList(it?.content)
            viewBinding.groupWrongPaper.visibility =
                if (mAdapter3.data.isEmpty()) View.GONE else View.VISIBLE
        })
    }

    /**
     * Gives the base class this fragment's HomeFragmentModel.
     */
    override fun getBaseModel(): CoreModel = homeFragmentModel
}
