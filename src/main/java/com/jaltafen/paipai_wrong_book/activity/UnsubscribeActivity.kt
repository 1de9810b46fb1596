/*
 * Lets a user delete their account behind two checks: the typed text must exactly match the text
 * shown on screen, and then a dialog must be confirmed. Only the dialog's callback asks the view
 * model to unsubscribe. When the model's `unsubscribe` data emits, the screen logs out locally,
 * closes every activity and opens login.
 */
package com.jaltafen.paipai_wrong_book.activity

import android.os.Bundle
import androidx.activity.viewModels
import com.actor.myandroidframework.utils.toaster.ToasterUtils
import com.blankj.utilcode.util.ActivityUtils
import com.jaltafen.paipai_wrong_book.base.BaseActivity
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.databinding.ActivityUnsubscribeBinding
import com.jaltafen.paipai_wrong_book.dialog.HintDialog15
import com.jaltafen.paipai_wrong_book.mmkv.exitLogin
import com.jaltafen.paipai_wrong_book.model.UnsubscribeActivityModel

class UnsubscribeActivity : BaseActivity<ActivityUnsubscribeBinding>() {
    private val model: UnsubscribeActivityModel by viewModels()
    override val baseModel: CoreModel get() = model

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding.ivBack.setOnClickListener {
            onBackPressed()
        }

        viewBinding.stvSure.setOnClickListener {
            // Plain string equality, so case and whitespace must match; on a mismatch the tap does
            // nothing and shows no message.
            if (viewBinding.setInput.text.toString() == viewBinding.tvNeedInput.text.toString()) {
                HintDialog15(
                    "是否确定注销账号",
                    "该操作不可逆，\n注销后当前账号下所有数据将被删除",
                    "取消",
                    "注销",
                    {
                        // This runs as the dialog's callback, so deletion starts only from inside
                        // the dialog.
                        model.unsubscribeUser()
                    }
                ).show(supportFragmentManager)
            }
        }

        model.unsubscribe.observe(this) {
            exitLogin()
            ToasterUtils.success("账号注销成功")
            // Activities are finished before login starts, so the new login screen is not closed
            // along with them.
            ActivityUtils.finishAllActivities()
            LoginActivity.start(this@UnsubscribeActivity)
        }
    }
}
