/*
 * Shows five contact rows, each filled with a label, a value and an icon. Tapping any of the first
 * four rows runs the assistant row's handler, which opens WeChat with the account id. Tapping the
 * email row copies the address and shows a toast.
 */
package com.jaltafen.paipai_wrong_book.activity

import android.os.Bundle
import com.actor.myandroidframework.utils.toaster.ToasterUtils
import com.blankj.utilcode.util.ClipboardUtils
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.base.BaseActivity
import com.jaltafen.paipai_wrong_book.databinding.ActivityContactBinding
import com.jaltafen.paipai_wrong_book.utils.WeChatUtils1

class ContactActivity : BaseActivity<ActivityContactBinding>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewBinding.ivBack.setOnClickListener {
            onBackPressed()
        }

        // Each row binding exposes des, content and icon views, filled here in code.
        viewBinding.assistant.des.text = "拍拍助理"
        viewBinding.assistant.content.text = "微信：demo_wechat_id"
        viewBinding.assistant.icon.setBackgroundResource(R.drawable.ic_mine_contact_assistant)
        viewBinding.cooperate.des.text = "商务合作"
        viewBinding.cooperate.content.text = "微信：demo_wechat_id"
        viewBinding.cooperate.icon.setBackgroundResource(R.drawable.ic_mine_contact_cooperate)
        viewBinding.complaint.des.text = "用户投诉"
        viewBinding.complaint.content.text = "微信：demo_wechat_id"
        viewBinding.complaint.icon.setBackgroundResource(R.drawable.ic_mine_contact_complaint)
        viewBinding.customization.des.text = "学校信息化教学定制"
        viewBinding.customization.content.text = "demo_wechat_id"
        viewBinding.customization.icon.setBackgroundResource(R.drawable.ic_mine_contact_teaching_customization)
        viewBinding.email.des.text = "邮箱"
        viewBinding.email.content.text = "service@mail.example"
        viewBinding.email.icon.setBackgroundResource(R.drawable.ic_mine_contact_email)

        viewBinding.assistant.setOnClickListener {
            // The id passed here is a separate literal from the displayed text, so changing the
            // account means editing both.
            WeChatUtils1.openWXApp("demo_wechat_id")
        }

        viewBinding.cooperate.setOnClickListener {
            // Delegating through callOnClick means any change to the assistant handler applies to
            // this row and the two below.
            viewBinding.assistant.callOnClick()
        }

        viewBinding.complaint.setOnClickListener {
            viewBinding.assistant.callOnClick()
        }

        viewBinding.customization.setOnClickListener {
            viewBinding.assistant.callOnClick()
        }

        viewBinding.email.setOnClickListener {
            // Copies the same address shown in the email row, so the two literals must stay in
            // step.
            ClipboardUtils.copyText("service@mail.example")
            ToasterUtils.success("已复制到粘贴板")
        }


    }

}
