package com.jaltafen.paipai_wrong_book.activity

import android.os.Bundle
import androidx.activity.viewModels
import com.actor.myandroidframework.utils.toaster.ToasterUtils
import com.jaltafen.paipai_wrong_book.base.BaseActivity
import com.jaltafen.paipai_wrong_book.databinding.ActivityAboutBinding
import com.jaltafen.paipai_wrong_book.dialog.UpdateDialog
import com.jaltafen.paipai_wrong_book.global.MyApplication
import com.jaltafen.paipai_wrong_book.mmkv.appUpdateVersionCode
import com.jaltafen.paipai_wrong_book.model.AboutActivityModel
import com.jaltafen.paipai_wrong_book.web.WebActivity
import com.xulin.display.extension.dp
import com.xulin.drawable.CircleDrawable
import com.xulin.extension.appVersionCode
import com.xulin.extension.appVersionName

class AboutActivity : BaseActivity<ActivityAboutBinding>(){

    /**
     * Activity-scoped view model, created lazily on first access.
     */
    private val model:AboutActivityModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding.tvVersion.text = "版本 ${appVersionName}"
        viewBinding.tvChannel.text = MyApplication.brand
        viewBinding.copyright.des.text = "版权所有"
        viewBinding.copyright.content.text = "示例企业"

        viewBinding.agreement.des.text = "用户服务协议"
        viewBinding.agreement.setOnClickListener {
            WebActivity.loadUrl(mActivity , "http://legal.example/yhxy.html")
        }

        viewBinding.privacy.des.text = "用户隐私协议"
        viewBinding.privacy.setOnClickListener {
            WebActivity.loadUrl(mActivity , "http://legal.example/yhys.html")
        }

        viewBinding.childPrivacy.des.text = "儿童隐私协议"
        viewBinding.childPrivacy.setOnClickListener {
            WebActivity.loadUrl(mActivity , "http://legal.example/etys.html")
        }

        viewBinding.update.des.text = "检查更新"
        viewBinding.update.setOnClickListener {
            // Read at click time, so a newer stored value is honored even though the label below
            // was set once. Example: stored 12, installed 10 opens the dialog; 10 and 10 gives the
            // toast.
            if(appUpdateVersionCode > appVersionCode){
                UpdateDialog().show(supportFragmentManager)
            }else{
                ToasterUtils.success("已是最新版本")
            }

        }

        viewBinding.log.des.text = "上报日志"
        viewBinding.log.setOnClickListener {
            // The loading state is dismissed only by the model.log observer below or by the back
            // button.
            showLoading()
            model.log()
        }

        viewBinding.ivBack.setOnClickListener {
            // Hides loading first in case a log report is still pending when the user leaves.
            hideLoading()
            onBackPressed()
        }

        // Observer is tied to this activity's lifecycle, so it is not called after the activity is
        // destroyed.
        model.log.observe(this){
            hideLoading()
            ToasterUtils.success("上报日志成功")
        }

        if(appUpdateVersionCode > appVersionCode){
            viewBinding.update.content.apply {
                text = "点击更新版本"
                val circleDrawable = CircleDrawable(0xFFFF0000.toInt())
                compoundDrawablePadding = 10.dp
                // setCompoundDrawables uses the drawable's own bounds, so without this call the
                // circle would have no size.
                circleDrawable.setBounds(0, 0, 12.dp, 12.dp)
                setCompoundDrawables(
                    circleDrawable,
                    null,
                    null,
                    null
                )
            }
        }else{
            viewBinding.update.content.apply {
                this.text = "已是最新版本"
                // Clearing all four slots removes any indicator, leaving the row as plain text.
                this.setCompoundDrawables(
                    null,
                    null,
                    null,
                    null
                )
            }
        }
    }

}
