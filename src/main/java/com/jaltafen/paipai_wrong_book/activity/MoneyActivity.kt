/*
 * Shows the user's balance and gives contact options. The balance is read from local storage
 * through getUserMoney, not from the model. onCreate starts two model requests and redraws when
 * getUser reports back. onResume redraws again, so the figure updates each time the screen returns
 * to the foreground.
 */
package com.jaltafen.paipai_wrong_book.activity

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import com.actor.myandroidframework.utils.toaster.ToasterUtils
import com.blankj.utilcode.util.ClipboardUtils
import com.jaltafen.paipai_wrong_book.base.BaseActivity2
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.container.MoneyActivityContainer
import com.jaltafen.paipai_wrong_book.mmkv.getUserMoney
import com.jaltafen.paipai_wrong_book.model.MoneyActivityModel
import com.jaltafen.paipai_wrong_book.utils.WeChatUtils1

class MoneyActivity : BaseActivity2() {

    /**
     * Lazy, so container, statusBarView and the click setup all use one instance.
     */
    private val memberContainer by lazy { MoneyActivityContainer(this) }
    override val container: View get() {
        return memberContainer
    }

    private val model: MoneyActivityModel by viewModels()
    override val baseModel: CoreModel get() {
        return model
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        memberContainer.back.setOnClickListener {
            onBackPressed()
        }

        val content = memberContainer.content
        // Hands off to WeChatUtils1.gotoOfficialService; nothing on this screen waits for a result
        // from it.
        content.payALI.setOnClickListener {
            WeChatUtils1.gotoOfficialService()
        }
        content.studyType.setOnClickListener {
            // Both copy buttons put a fixed string on the clipboard and confirm with the same
            // toast.
            ClipboardUtils.copyText("sample_official_account")
            ToasterUtils.success("已复制到粘贴板")
        }
        content.studyType2.setOnClickListener {
            ClipboardUtils.copyText("010-000000")
            ToasterUtils.success("已复制到粘贴板")
        }

        // Loading is shown before both requests start; only getUser's callback redraws the
        // balance.
        showLoading()
        model.getStudyType()
        model.getUser {
            refresh()
        }
    }

    /**
     * Reads storage on every call and appends the 元 suffix, so a stored value of 12.5 shows as
     * 12.5元.
     */
    private fun refresh() {
        memberContainer.content.studyPoint.text = "${getUserMoney()}元"
    }

    override fun onResume() {
        super.onResume()
        // onResume also runs right after onCreate, so the stored balance shows before getUser
        // finishes and is redrawn when it does.
        refresh()
    }

    override val statusBarView: View get() {
        return memberContainer.statusBar
    }

}
