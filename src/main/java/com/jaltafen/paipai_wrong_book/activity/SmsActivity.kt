/*
 * Sign-in screen offering an 11-digit phone number, WeChat login or, optionally, a quick exit. The
 * selected state of tvSelect acts as the agreement flag that both login buttons check first. If it
 * is not set, showHint sets it and replays the same click. The phone path launches CodeActivity
 * for a result and goes back only on a success flag. WeChat login hands its code to the model,
 * whose login LiveData drives navigation.
 */
package com.jaltafen.paipai_wrong_book.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import com.actor.myandroidframework.utils.toaster.ToasterUtils
import com.actor.qq_wechat.WeChatUtils
import com.blankj.utilcode.util.ActivityUtils
import com.jaltafen.paipai_wrong_book.base.BaseActivity
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.databinding.ActivitySmsBinding
import com.jaltafen.paipai_wrong_book.dialog.HintDialog5
import com.jaltafen.paipai_wrong_book.model.SmsActivityModel
import com.jaltafen.paipai_wrong_book.web.WebDialog2

class SmsActivity : BaseActivity<ActivitySmsBinding>() {
    companion object {
        @JvmStatic
        fun start(context: Context,isQuickLoginEnable:Boolean=true){
            context.startActivity(Intent(context, SmsActivity::class.java).putExtra("quick",isQuickLoginEnable))
        }
    }

    private val model by viewModels<SmsActivityModel>()
    /**
     * Defaults to true when the extra is absent, so an Intent built without start() still shows
     * tvQuick.
     */
    private val quick by lazy { intent.getBooleanExtra("quick",true) }

    override val baseModel: CoreModel get() = model
    /**
     * Assigned in onCreate, because result launchers must be registered before the activity is
     * started.
     */
    private lateinit var codeResult:ActivityResultLauncher<Intent>

    /**
     * The first callback sets the agreement flag and the second clears it, so closing the dialog
     * can untick the box.
     */
    private fun showAgreement(url:String){
        WebDialog2(url,{
            viewBinding.tvSelect.isSelected=true
        },{
            viewBinding.tvSelect.isSelected=false
        }).show(supportFragmentManager)
    }

    /**
     * Confirming marks the agreement first, so the replayed click in `sure` passes the check
     * instead of reopening this dialog.
     */
    private fun showHint(sure:()->Unit){
        HintDialog5(
            {viewBinding.tvSelect.isSelected=true;sure()}
        ) { url -> showAgreement(url) }.show(supportFragmentManager)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (quick){
            viewBinding.tvQuick.visibility=View.VISIBLE
        }else{
            viewBinding.tvQuick.visibility=View.GONE
        }
        viewBinding.ivBack.setOnClickListener{onBackPressed()}
        // Bypasses this activity's own back handling
        viewBinding.tvQuick.setOnClickListener { super.onBackPressed() }
        viewBinding.etPhone.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s:CharSequence?,start:Int,count:Int,after:Int) {}
            override fun onTextChanged(s:CharSequence?,start:Int,before:Int,count:Int) {}
            override fun afterTextChanged(s:Editable?) {
                // Only changes the button's look, for example 10 digits gives false. The click
                // handler checks the length again on its own.
                viewBinding.stvSure.isSelected=s!=null&&s.length==11
            }
        })
        codeResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // A cancelled result usually has null data, which gives null == true, so this screen
            // stays open.
            if (it.data?.getBooleanExtra("success",false)==true) onBackPressed()
        }
        viewBinding.tvSelect.setOnClickListener {
            it.isSelected=!it.isSelected
        }
        viewBinding.tvAgreement.setOnClickListener {
            showAgreement("http://agreements.example/yhxy.html")
        }
        viewBinding.tvPrivacy.setOnClickListener {
            showAgreement("http://agreements.example/yhys.html")
        }
        viewBinding.tvChildPrivacy.setOnClickListener {
            showAgreement("http://agreements.example/etys.html")
        }
        viewBinding.stvSure.setOnClickListener {
            val phone=viewBinding.etPhone.text.toString()
            if (phone.length!=11){
                ToasterUtils.info("请输入正确的手机号")
            }else{
                if (!viewBinding.tvSelect.isSelected){
                    // Replays this same click after consent, then goes on to CodeActivity with the
                    // phone extra.
                    showHint { viewBinding.stvSure.callOnClick() }
                }else{
                    codeResult.launch(Intent(this,CodeActivity::class.java).putExtra("phone",phone))
                }
            }
        }
        viewBinding.ivWechat.setOnClickListener {
            if (WeChatUtils.isWXAppInstalled()){
                if (!viewBinding.tvSelect.isSelected){
                    showHint { viewBinding.ivWechat.callOnClick() }
                }else{
                    // The callback's code is passed straight to the model, which emits the outcome
                    // through model.login.
                    WeChatUtils.login("snsapi_userinfo","wechat_login"){
                        model.wechatLogin(it.code)
                    }
                }
            }else{
                ToasterUtils.info("请安装最新版本微信")
            }

        }
        model.login.observe(this) {
            // Runs for every emitted value, before the zero check below.
            model.weChatLoginNext(mActivity,it)
            if (it==0){
                // A value of 0 clears the whole activity stack before MainActivity opens, so back
                // cannot return to sign-in.
                ActivityUtils.finishAllActivities()
                MainActivity.startActivity(mActivity)
            }
        }
    }
}
