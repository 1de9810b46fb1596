/*
 * Drives a rewards screen that combines a daily sign-in tracker with a list of task cards.
 * onCreate fills every card, hides six of the eight, wires the click handlers, registers the
 * signState observer and only then asks the model for the current sign-in state. The sign button
 * does nothing until that state has arrived and the observer selects it. Each go2Sign call sends a
 * sign-in request and redraws the same day markers as the observer. onResume asks the model for
 * the user again so the profile card's button matches the stored profile.
 */
package com.jaltafen.paipai_wrong_book.activity

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import com.actor.myandroidframework.utils.toaster.ToasterUtils
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.base.BaseActivity
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.databinding.ActivityWelfareBinding
import com.jaltafen.paipai_wrong_book.dialog.SignSuccessDialog
import com.jaltafen.paipai_wrong_book.mmkv.getUserCompleteInformation
import com.jaltafen.paipai_wrong_book.model.WelfareActivityModel
import com.jaltafen.paipai_wrong_book.utils.WeChatUtils1

class WelfareActivity : BaseActivity<ActivityWelfareBinding>() {
    private val model: WelfareActivityModel by viewModels()
    /**
     * Starts at 10 and is overwritten whenever signState emits, falling back to 10 again when that
     * field is null.
     */
    private var retroactiveValue = 10

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each card gets an icon, a title, a reward label, a caption and a button label in the
        // same order; only visibility and click handling differ afterwards.
        viewBinding.person.apply {
            icon.setBackgroundResource(R.drawable.ic_mine_welfare_person)
            des.text = "完善个人资料"
            desBlue.text = "+100点数"
            content.text = "完成任务后，自动发送"
            setButtonText("去完善")
        }
        viewBinding.good.apply {
            icon.setBackgroundResource(R.drawable.ic_mine_welfare_good)
            des.text = "赏个好评"
            desBlue.text = "+100点数"
            content.text = "应用市场好评，获赠精美礼品"
            setButtonText("去好评")
        }
        viewBinding.icvAdd1ErrorTopic.apply {
            icon.setBackgroundResource(R.drawable.ic_mine_welfare_add1_error_topic)
            des.text = "录入1道错题"
            desBlue.text = "+1天VIP"
            content.text = "完成任务后，自动发送"
            setButtonText("去录入")
        }
        viewBinding.icvBuyEasyErrorPaper.apply {
            icon.setBackgroundResource(R.drawable.ic_mine_welfare_buy_easy_error_paper)
            des.text = "购买易错专辑或试卷"
            desBlue.text = "+1天VIP"
            content.text = "完成任务后，自动发送"
            setButtonText("去购买")
        }
        viewBinding.icvFocusWechatGzh.apply {
            icon.setBackgroundResource(R.drawable.ic_mine_welfare_wechat)
            des.text = "关注微信公众号"
            desBlue.text = "+100点数"
            content.text = "完成任务后，自动发送"
            setButtonText("去关注")
        }
        viewBinding.icvOpenNotification.apply {
            icon.setBackgroundResource(R.drawable.icon_bell_yellow)
            des.text = "打开消息通知"
            desBlue.text = "+100点数"
            content.text = "完成任务后，自动发送"
            setButtonText("去打开")
        }
        viewBinding.icvTakePaper.apply {
            icon.setBackgroundResource(R.drawable.icon_camera_crown)
            des.text = "拍一张卷子"
            desBlue.text = "+100点数"
            content.text = "完成任务后，自动发送"
            setButtonText("去拍摄")
        }
        viewBinding.icvMakePaper.apply {
            icon.setBackgroundResource(R.drawable.icon_stack_books_red)
            des.text = "完成一次组卷"
            desBlue.text = "+1天VIP"
            content.text = "完成任务后，自动发送"
            setButtonText("去组卷")
        }

        // Only person and icvFocusWechatGzh stay visible; good still gets a click listener below,
        // but it cannot be tapped while hidden.
        viewBinding.good.visibility = View.GONE
        viewBinding.icvAdd1ErrorTopic.visibility = View.GONE
        viewBinding.icvBuyEasyErrorPaper.visibility = View.GONE
        viewBinding.icvOpenNotification.visibility = View.GONE
        viewBinding.icvTakePaper.visibility = View.GONE
        viewBinding.icvMakePaper.visibility = View.GONE



        viewBinding.ivBack.setOnClickListener {
            onBackPressed()
        }

        // The first emission selects stvSign, which arms the click guard below; a null count is
        // drawn as zero signed days.
        model.signState.observe(this) {
            retroactiveValue = it.retroactiveValue ?: 10
            refreshSignCount(it.count ?: 0)
            viewBinding.stvSign.isSelected = true
        }

        viewBinding.stvSign.setOnClickListener {
            // Taps before signState has emitted are ignored, so no sign-in request is sent before
            // the current state is known.
            if (it.isSelected) {
                go2Sign()
            }
        }


        viewBinding.person.button.setOnClickListener {
            // Opens PersonalInfoActivity only when getUserCompleteInformation returns false; once
            // the profile is complete, a tap does nothing.
            if (getUserCompleteInformation().not()) {
                startActivity(Intent(this, PersonalInfoActivity::class.java))
            }
        }

        viewBinding.good.button.setOnClickListener {
            jumpToMarket()
        }

        viewBinding.icvFocusWechatGzh.button.setOnClickListener {
            WeChatUtils1.openWXApp("拍拍错题本")
        }

        // Called after the observer is registered, so the fetched state reaches the handler above.
        model.getSinByDate()
    }

    override fun onResume() {
        super.onResume()


        // Runs on every resume, so the button is refreshed when the user returns from
        // PersonalInfoActivity; true restores "去完善", false switches to "已完善" with the extra flag.
        model.getUser{
            if (it) {
                viewBinding.person.setButtonText("去完善")
            } else {
                viewBinding.person.setButtonText("已完善",true)
            }
        }


    }

    /**
     * Hands the base class the same view-model instance that this activity observes.
     */
    override val baseModel: CoreModel get() {
        return model
    }

    private fun jumpToMarket() {
        if (Build.BRAND == "samsung") {
            goToSamsungMarket(packageName)
        } else {
            val uri = Uri.parse("market://details?id=$packageName")
            val goToMarket = Intent(Intent.ACTION_VIEW, uri)
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            try {
                startActivity(goToMarket)
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Returns whether an activity was started, but jumpToMarket ignores that result.
     */
    private fun goToSamsungMarket(packageName: String): Boolean {
        val uri = Uri.parse("http://www.samsungapps.com/appquery/appDetail.as?appId=$packageName")
        val intent = Intent(Intent.ACTION_VIEW, uri)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return try {
            startActivity(intent)
            true
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
            false
        }
    }

    /**
     * The thresholds stack, so a count of 6 selects the day-1 and day-5 markers and leaves day 7
     * and day 10 unselected.
     */
    private fun refreshSignCount(count: Int) {
        viewBinding.tvSignCount.text = "已累计签到： ${count}天"
        viewBinding.ivSignDay1.isSelected = count >= 1
        viewBinding.ivSignDay5.isSelected = count >= 5
        viewBinding.ivSignDay7.isSelected = count >= 7
        viewBinding.ivSignDay10.isSelected = count >= 10
    }

    private fun go2Sign() {
        // Redraws the count first; a null or empty signPrompt is treated as a failed sign-in and
        // shows the server message if there is one, otherwise the prompt is shown in a dialog.
        model.signIn {
            refreshSignCount(it.count ?: 0)
            if (it.signPrompt.isNullOrEmpty()) {
                it.message?.let { it1 -> ToasterUtils.warning(it1) }
            } else {
                //签到成功
                SignSuccessDialog(it.signPrompt).show(supportFragmentManager)
            }

        }
    }
}
