/*
 * Builds the "mine" tab: a RecyclerView of fourteen MineItem rows, plus header views for login
 * state, VIP status and welfare. Most row and header click actions go through checkNotLogin()
 * before opening an activity. Rows are rebuilt in onViewCreated, then LiveData observers on the
 * activity-scoped MainActivityModel patch rows by fixed index and call notifyItemChanged.
 * updateUser reads the stored user values imported from the mmkv package and redraws both the list
 * and the header. It runs on every onResume and from several observers, and onResume also asks the
 * model to reload the user when logged in.
 */
package com.jaltafen.paipai_wrong_book.fragment

import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.activity.AboutActivity
import com.jaltafen.paipai_wrong_book.activity.ClassActivity
import com.jaltafen.paipai_wrong_book.activity.ContactActivity
import com.jaltafen.paipai_wrong_book.activity.FeedbackActivity
import com.jaltafen.paipai_wrong_book.activity.MoneyActivity
import com.jaltafen.paipai_wrong_book.activity.OrderActivity
import com.jaltafen.paipai_wrong_book.activity.PayStudyActivity
import com.jaltafen.paipai_wrong_book.activity.PayVipActivity
import com.jaltafen.paipai_wrong_book.activity.PersonalInfoActivity
import com.jaltafen.paipai_wrong_book.activity.SettingActivity
import com.jaltafen.paipai_wrong_book.activity.SubjectManagementActivity
import com.jaltafen.paipai_wrong_book.activity.TJQXBActivity
import com.jaltafen.paipai_wrong_book.activity.TutorialActivity
import com.jaltafen.paipai_wrong_book.activity.WelfareActivity
import com.jaltafen.paipai_wrong_book.adapter.ItemMineFunctionListAdapter
import com.jaltafen.paipai_wrong_book.base.BaseFragment2
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.bean.MineItem
import com.jaltafen.paipai_wrong_book.databinding.FragmentMineBinding
import com.jaltafen.paipai_wrong_book.extension.jumpToMarket
import com.jaltafen.paipai_wrong_book.mmkv.isLogin
import com.jaltafen.paipai_wrong_book.mmkv.reviewMode
import com.jaltafen.paipai_wrong_book.mmkv.userAvatar
import com.jaltafen.paipai_wrong_book.mmkv.userMoney
import com.jaltafen.paipai_wrong_book.mmkv.userName
import com.jaltafen.paipai_wrong_book.mmkv.userNo
import com.jaltafen.paipai_wrong_book.mmkv.userPhone
import com.jaltafen.paipai_wrong_book.mmkv.userStudyPoint
import com.jaltafen.paipai_wrong_book.mmkv.userVip
import com.jaltafen.paipai_wrong_book.mmkv.userVipDay
import com.jaltafen.paipai_wrong_book.model.MainActivityModel
import com.xulin.display.extension.dp
import com.xulin.drawable.RoundRectPictureDrawable
import com.xulin.extension.getDateFormat
import java.util.Calendar
import java.util.Date

class MineFragment : BaseFragment2<FragmentMineBinding>() {
    /**
     * Scoped to the host activity, so the same model instance is shared with the activity and
     * returned to the base class below.
     */
    private val homeModel by activityViewModels<MainActivityModel>()
    override fun getBaseModel(): CoreModel = homeModel
    /**
     * Positions are fixed by the order of the add calls. Observers and updateUser address
     * items[0], [1], [2] and [7] by index, so inserting or reordering rows changes which rows they
     * update.
     */
    private val items = mutableListOf<MineItem>()
    /**
     * The adapter is given this same list, so changing an item's fields only shows once the
     * matching notifyItemChanged call runs.
     */
    private val mAdapter = ItemMineFunctionListAdapter(items)
    /**
     * Lazy because it reads resources, which needs the fragment attached; it is first built when
     * updateUser loads an avatar while logged in.
     */
    private val circleOptions by lazy {
        // 加载中及加载失败共用的占位图
        val loading =
            BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher_rect) // 列表占位图
        // One drawable, with a 12dp corner radius, serves as both the placeholder and the error
        // image.
        val loadingDrawable = RoundRectPictureDrawable(loading, 12f.dp)
        // CenterInside runs before RoundedCorners(12.dp), so the corners are rounded on the
        // already-fitted bitmap.
        RequestOptions().priority(Priority.HIGH)
            .placeholder(loadingDrawable)
            .error(loadingDrawable)
            .transform(
                CenterInside(),
                RoundedCorners(12.dp)
            )
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The fragment instance and its list can outlive its view. Without clearing, a recreated
        // view would append a second set of rows and break the fixed indexes.
        items.clear()
        // 我的错题本VIP
        items.add(MineItem(0,R.drawable.ic_main_mine_vip, "我的错题本VIP", "0天"){
            // Delegates to the "activate now" listener set later in this method; callOnClick runs
            // whatever listener is attached when the row is tapped.
            viewBinding.ivActivateNow.callOnClick()
        })
        // 我的拍拍点
        items.add(MineItem(1,R.drawable.ic_main_mine_coin, "我的拍拍点", "0点") {
            if (!checkNotLogin()){
                startActivity(PayStudyActivity::class.java)
            }

        })
        // 我的余额
        items.add(MineItem(2,R.drawable.ic_main_mine_coin, "我的余额", "0.0元", false) {
            if (!checkNotLogin()){
                startActivity(MoneyActivity::class.java)
            }
        })
        // 我的订单
        items.add(MineItem(3,R.drawable.ic_main_mine_order, "我的订单") {
            if (!checkNotLogin()) {
                startActivity(OrderActivity::class.java)
            }

        })
        // 绑定教师
        items.add(MineItem(4,R.drawable.ic_main_mine_binding, "绑定教师", visible = false) {
            // Hidden row whose only action is checkNotLogin(); its result is ignored.
            checkNotLogin()
        })
        // 科目管理
        items.add(MineItem(5,R.drawable.ic_main_mine_manage, "科目管理") {
            if (!checkNotLogin()) {
                startActivity(SubjectManagementActivity::class.java)
            }
        })
        // 赏个好评
        items.add(MineItem(6,R.drawable.ic_main_mine_sghp, "赏个好评") {
            if (!checkNotLogin()) {
                // Opens the app-store page for this app's own package name.
                mActivity?.jumpToMarket(mActivity!!.packageName)
            }
        })
        // 我的班级圈
        items.add(MineItem(7,R.drawable.ic_main_mine_class, "我的班级圈", visible = false) {
            if (!checkNotLogin()) {
                startActivity(ClassActivity::class.java)
            }
        })
        // 新手教程
        items.add(MineItem(8,R.drawable.ic_main_mine_tutorial, "新手教程", visible = false) {
            if (!checkNotLogin()) {
                startActivity(TutorialActivity::class.java)
            }
        })
        // 联系我们
        items.add(MineItem(9,R.drawable.ic_main_mine_contact, "联系我们") {
            if (!checkNotLogin()) {
                startActivity(ContactActivity::class.java)
            }
        })
        // 意见反馈
        items.add(MineItem(10, R.drawable.ic_main_mine_feedback, "意见反馈") {
            if (!checkNotLogin()) {
                startActivity(FeedbackActivity::class.java)
            }
        })
        // 邀请好友
        items.add(MineItem(11,R.drawable.ic_main_mine_invite, "邀请好友", visible = false){
            if (!checkNotLogin()) {
                startActivity(Intent(mActivity, TJQXBActivity::class.java))
            }
        })
        // 关于我们
        items.add(MineItem(12,R.drawable.ic_main_mine_about, "关于我们") { startActivity(AboutActivity::class.java) })
        // 设置
        items.add(MineItem(13,R.drawable.ic_main_mine_setting, "设置") {
            if (!checkNotLogin()) {
                startActivity(SettingActivity::class.java)
            }
        })

        // Attached only after all fourteen rows exist, so the first layout sees the full list.
        viewBinding.rvFunctions.adapter = mAdapter

        // The emitted user is ignored; updateUser reads the stored values instead.
        homeModel.user.observe(viewLifecycleOwner) {
            updateUser()
        }
        homeModel.qxbVip.observe(viewLifecycleOwner) {
            // The emitted value is ignored in favour of the stored userVipDay; for example 30
            // gives "30天" and a countdown date 30 days after today.
            items[0].subName = "${userVipDay}天"
            mAdapter.notifyItemChanged(0)
            // Set even when the user is not VIP; updateUser only rewrites this text when userVip
            // is true.
            viewBinding.tvVipCountdown.text = "${getOffsetDate2(userVipDay.toInt())}到期"

            updateUser()

        }
        homeModel.ctbVip.observe(viewLifecycleOwner) {
            // updateUser runs right after and overwrites both subName and visible of row 1, so the
            // row ends up showing points with visibility equal to the login state.
            items[1].apply {
                visible = it > 0
                subName = "${it}天"
            }
            mAdapter.notifyItemChanged(1)

            updateUser()
        }
        homeModel.point.observe(viewLifecycleOwner) {
            // Uses the stored userStudyPoint rather than the emitted value.
            items[1].subName = "${userStudyPoint}点"
            mAdapter.notifyItemChanged(1)


        }
        homeModel.money.observe(viewLifecycleOwner) {
            // Uses the stored userMoney rather than the emitted value.
            items[2].subName = "${userMoney}元"
            mAdapter.notifyItemChanged(2)
        }


        // 登录用户信息
        viewBinding.itemUserLogined.setOnClickListener {
            // The header card opens personal info only for a logged-in user.
            if (!checkNotLogin()) {
                startActivity(PersonalInfoActivity::class.java)
            }
        }
        // 快速登录
        viewBinding.stvLogin.setOnClickListener {
            // Called only for what checkNotLogin does when not logged in; the Boolean is ignored.
            checkNotLogin()
        }
        // 立即开通
        viewBinding.ivActivateNow.setOnClickListener {
            if (!checkNotLogin()) {
                // Same target as the renewal link below; both pass mActivity to
                // PayVipActivity.start.
                PayVipActivity.start(mActivity)
            }
        }
        // 立即续费
        viewBinding.tvRenewal.setOnClickListener {
            if (!checkNotLogin()) {
                PayVipActivity.start(mActivity)
            }
        }
        // 推荐抢错薄
        viewBinding.itemRecommendQxb.setOnClickListener { }
        // 拍拍福利
        viewBinding.itemWelfare.setOnClickListener {
            // Welfare opens only for a logged-in user.
            if (!checkNotLogin()) {
                startActivity(WelfareActivity::class.java)
            }
        }

        homeModel.lqhyState.observe(viewLifecycleOwner) {
            // Hides the button only when both statuses equal 1. No branch here makes it visible
            // again.
            if (it.followStatus == 1 && it.followReceiveMemStatus == 1) {
                viewBinding.itemWelfare.button.visibility = View.GONE
            }
        }

        // Starts hidden, and the observer above can only keep it hidden.
        viewBinding.itemWelfare.button.visibility = View.GONE

    }

    /**
     * Rewrites rows 0–2 and 7 from stored values, then switches the header between its logged-in
     * and logged-out views.
     */
    private fun updateUser() {
        items[0].subName = "${userVipDay}天"
        items[1].subName = "${userStudyPoint}点"
        items[2].subName = "${userMoney}元"
        // Row 7 is shown only outside review mode. No notify call here refreshes row 7.
        items[7].visible = !reviewMode // 审核模式下班级圈不可见
        mAdapter.notifyItemChanged(0)
        mAdapter.notifyItemChanged(1)
        mAdapter.notifyItemChanged(2)

        val login = isLogin()

        // INVISIBLE rather than GONE keeps the space of the hidden header layout, so the header
        // height does not jump on login.
        viewBinding.groupLoginInvisibleNotloginVisible.visibility = if (login) View.INVISIBLE else View.VISIBLE
        viewBinding.itemUserLogined.visibility = if (login) View.VISIBLE else View.INVISIBLE
        viewBinding.groupVipGoneNotvipVisible.visibility = if (userVip) View.GONE else View.VISIBLE
        // Applied after the text update, so a logged-out user never sees the points row.
        items[1].visible = login // 登录才显示我的拍拍点
        mAdapter.notifyItemChanged(1)

        if (login) {
            Glide.with(viewBinding.itemUserLogined.avatar).load(userAvatar)
                .apply(circleOptions)
                .into(viewBinding.itemUserLogined.avatar)
            // Falls back to the phone number when the user name is empty.
            viewBinding.itemUserLogined.phone.text = if (userName.isEmpty()) userPhone else userName
            viewBinding.itemUserLogined.tvQxh.text = "拍拍号：" + userNo

            // 用户拍拍福利状态
            homeModel.getLQHYState()
        }

        if (userVip) {
            // userVipDay is converted to Int days from today.
            viewBinding.tvVipCountdown.text = "${getOffsetDate2(userVipDay.toInt())}到期"
        }

    }

    override fun onResume() {
        super.onResume()
        // Redraws at once from stored values before any network refresh.
        updateUser()
        // The server's figures (VIP days, points) after a redeemed card or a purchase.
        if (isLogin()) homeModel.getUser()
    }


    /**
     * 获取结束时间
     *
     * @param offset -天数
     */
    private fun getOffsetDate(offset: Int): String {
        // Formats today plus offset days using getDateFormat with "-" as the separator.
        val format = getDateFormat("-")
        val calendar = Calendar.getInstance()
        calendar.time = Date()
        // DAY_OF_MONTH addition carries into the month and year. A negative offset moves
        // backwards; for example 30 moves the date thirty days ahead across any month end.
        calendar.add(Calendar.DAY_OF_MONTH, offset)
        return format.format(calendar.time)
    }

    /**
     * 获取结束时间
     *
     * @param offset -天数
     */
    private fun getOffsetDate2(offset: Int): String {
        // Like getOffsetDate, but rewrites the separated parts with the year, month and day
        // characters.
        val format = getDateFormat("-")
        val calendar = Calendar.getInstance()
        calendar.time = Date()
        calendar.add(Calendar.DAY_OF_MONTH, offset)
        // Expects exactly three "-"-separated parts, taken as year, month and day in that order.
        val date = format.format(calendar.time).split("-")
        return "${date[0]}年${date[1]}月${date[2]}日"
    }
}
