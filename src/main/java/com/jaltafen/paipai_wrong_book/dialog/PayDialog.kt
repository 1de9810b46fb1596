/*
 * Shows a bottom-sheet dialog for picking a VIP package and paying for it with WeChat or Alipay.
 * The package list from PayDialogModel.type fills four option views and sets the selected package,
 * and refreshPrice then draws the totals. The pay button asks the model for an order, and the
 * model's wxPay or aliPay LiveData emits it and starts the matching SDK. On a successful payment
 * the dialog reloads the user's VIP state through getUserVip, then dismisses and calls
 * listener(true).
 */
package com.jaltafen.paipai_wrong_book.dialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.fragment.app.viewModels
import com.actor.ali_pay.ALiPayUtils
import com.actor.myandroidframework.utils.toaster.ToasterUtils
import com.actor.qq_wechat.WeChatUtils
import com.actor.qq_wechat.WxPayListener
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.container.PayDialogContainer
import com.jaltafen.paipai_wrong_book.model.PayDialogModel
import com.jaltafen.paipai_wrong_book.request.Pay
import com.jaltafen.paipai_wrong_book.web.WebActivity
import com.xulin.display.extension.dp
import com.tencent.mm.opensdk.modelbase.BaseResp
import java.text.NumberFormat

/**
 * listener receives true only after a successful payment and VIP reload, and it is never called
 * from a failure path here.
 */
class PayDialog(
    private val listener: (refresh: Boolean) -> Unit
) : MyBaseDialogFragment(
    height = 1120.dp,
    animStyle = R.style.dialog_up_slip_anim,
    gravity = Gravity.BOTTOM
) {

    /**
     * Returned from getBaseModel so the base dialog works on this same model instance.
     */
    private val model by viewModels<PayDialogModel>()
    override fun getBaseModel(): CoreModel = model

    /**
     * Set when a WeChat order is launched; dealWeChatPayResult acts only while it is true, so a
     * second callback for the same order is ignored.
     */
    private var wxPaying = false

    /**
     * Lazy because requireActivity is only valid once the fragment is attached, and view() hands
     * this same instance to the base class.
     */
    private val container by lazy { PayDialogContainer(requireActivity()) }

    override fun view(): View = container

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        container.close.setOnClickListener { dismiss() }
        model.wxPay.observe(this) {
            wxPaying = true
            // Missing order fields are passed as empty strings rather than skipping the call.
            WeChatUtils.pay(
                it?.partnerid ?: "",
                it?.prepay_id ?: "",
                it?.nonce_str ?: "",
                it?.timestamp ?: "",
                it?.sign ?: "",
                object : WxPayListener {
                    override fun onPaySuccess(baseResp: BaseResp) {
                        dealWeChatPayResult(true)
                    }

                    override fun onPayError(baseResp: BaseResp) {
                        dealWeChatPayResult(false)
                    }
                })
        }
        model.aliPay.observe(this) {
            // Alipay reports success through a callback; on success the VIP state is reloaded
            // before the dialog closes, and on failure the dialog stays open.
            ALiPayUtils.payV2(requireActivity(), it, true) { payResult, isPaySuccess ->
                if (isPaySuccess) {
                    ToasterUtils.success("支付成功")
                    model.getUserVip {
                        dismiss()
                        listener(true)
                    }
                } else {
                    ToasterUtils.warning("支付失败")
                }
            }
        }
        // Each index fills one fixed option view: entries 0, 1 and 2 fill vip1 to vip3, and vip4
        // reads entry 4. A shorter list leaves the later views untouched. Only entry 0 becomes the
        // default selection.
        model.type.observe(this) {
            val size = it.size
            if (size > 0) {
                val type = it[0]
                model.selectedType = type
                refreshPrice()
                // Two fixed fraction digits: a showPackageMoney of 120 for vip1 is divided by 12
                // and shown as 10.00, and the number uses the device locale's separators.
                val format = NumberFormat.getInstance()
                format.maximumFractionDigits = 2
                format.minimumFractionDigits = 2
                container.vip1.text =
                    "${type.packageName}\t\t【${format.format(type.showPackageMoney / 12)}元/月】高性价比、巨划算"
            }
            if (size > 1) {
                val type = it[1]
                val format = NumberFormat.getInstance()
                format.maximumFractionDigits = 2
                format.minimumFractionDigits = 2
                container.vip2.text =
                    "${type.packageName}\t\t【${format.format(type.showPackageMoney)}元/月】比连续包年贵30元/年"
            }
            if (size > 2) {
                val type = it[2]
                val format = NumberFormat.getInstance()
                format.maximumFractionDigits = 2
                format.minimumFractionDigits = 2
                container.vip3.text =
                    "${type.packageName}\t\t【${format.format(type.showPackageMoney)}元/月】仅用一个月"
            }
            if (size > 4) {
                val type = it[4]
                val format = NumberFormat.getInstance()
                format.maximumFractionDigits = 2
                format.minimumFractionDigits = 2
                container.vip4.text =
                    "${type.packageName}\t\t【${format.format(type.showPackageMoney / 12)}元/月】一次付一年"
            }
        }
        // vip1 and vip2 force Alipay by selecting payzfb and hiding the WeChat option; vip3 and
        // vip4 show WeChat again but keep the current pay choice.
        container.vip1.setOnClickListener {
            container.setVipState(true, container.vip1)
            container.setVipState(false, container.vip2)
            container.setVipState(false, container.vip3)
            container.setVipState(false, container.vip4)
            // Re-selecting repeats the work of the type observer, so selectedType and the price
            // follow the tapped option. Nothing changes if the list is null or too short.
            model.type.value?.let {
                if (it.size > 0) {
                    val type = it[0]
                    model.selectedType = type
                    refreshPrice()
                    val format = NumberFormat.getInstance()
                    format.maximumFractionDigits = 2
                    format.minimumFractionDigits = 2
                    container.vip1.text =
                        "${type.packageName}\t\t【${format.format(type.showPackageMoney / 12)}元/月】高性价比、巨划算"
                }
            }
            container.payzfb.callOnClick()
            // INVISIBLE keeps the option's space in the layout, so the views around it do not
            // shift.
            container.paywx.visibility = View.INVISIBLE
        }
        container.vip2.setOnClickListener {
            container.setVipState(false, container.vip1)
            container.setVipState(true, container.vip2)
            container.setVipState(false, container.vip3)
            container.setVipState(false, container.vip4)
            model.type.value?.let {
                if (it.size > 1) {
                    val type = it[1]
                    model.selectedType = type
                    refreshPrice()
                    val format = NumberFormat.getInstance()
                    format.maximumFractionDigits = 2
                    format.minimumFractionDigits = 2
                    container.vip2.text =
                        "${type.packageName}\t\t【${format.format(type.showPackageMoney)}元/月】比连续包年贵30元/年"
                }
            }
            container.payzfb.callOnClick()
            container.paywx.visibility = View.INVISIBLE
        }
        container.vip3.setOnClickListener {
            container.setVipState(false, container.vip1)
            container.setVipState(false, container.vip2)
            container.setVipState(true, container.vip3)
            container.setVipState(false, container.vip4)
            model.type.value?.let {
                if (it.size > 2) {
                    val type = it[2]
                    model.selectedType = type
                    refreshPrice()
                    val format = NumberFormat.getInstance()
                    format.maximumFractionDigits = 2
                    format.minimumFractionDigits = 2
                    container.vip3.text =
                        "${type.packageName}\t\t【${format.format(type.showPackageMoney)}元/月】仅用一个月"
                }
            }
            // Shows WeChat again without selecting it; payzfb stays selected unless the user taps
            // paywx.
            container.paywx.visibility = View.VISIBLE
        }
        container.vip4.setOnClickListener {
            container.setVipState(false, container.vip1)
            container.setVipState(false, container.vip2)
            container.setVipState(false, container.vip3)
            container.setVipState(true, container.vip4)
            model.type.value?.let {
                // Like the type observer, vip4 uses list entry 4, not entry 3.
                if (it.size > 4) {
                    val type = it[4]
                    model.selectedType = type
                    refreshPrice()
                    val format = NumberFormat.getInstance()
                    format.maximumFractionDigits = 2
                    format.minimumFractionDigits = 2
                    container.vip4.text =
                        "${type.packageName}\t\t【${format.format(type.showPackageMoney / 12)}元/月】一次付一年"
                }
            }
            container.paywx.visibility = View.VISIBLE
        }
        // With no package selected, packageType is not 1, so an order is still sent with money 0
        // and an empty id.
        container.ljjh.setOnClickListener {
            val selectedType = model.selectedType
            // packageType 1 goes only through the Alipay monthly path, whatever pay option is
            // selected.
            if (selectedType?.packageType == 1) {
                //自动续费
                model.aliPayMonthly(selectedType.id ?: "")
            } else {
                val money = selectedType?.packageMoney ?: 0
                val typeId = model.selectedType?.id ?: ""
                // WeChat is used only when its option is selected and the app is installed;
                // otherwise a WeChat choice only shows a toast, and Alipay is the fallback when
                // WeChat is not selected.
                if (container.paywx.isSelected) {
                    if (WeChatUtils.isWXAppInstalled()) {
                        model.wxPay(Pay(money, typeId, 0))
                    } else {
                        ToasterUtils.info("请安装最新版本微信")
                    }
                } else {
                    model.aliPay(Pay(money, typeId, 0))
                }
            }
        }
        // paywx and payzfb act as a two-way toggle; the isSelected flags are the only record of
        // the chosen method.
        container.paywx.setOnClickListener {
            container.paywx.isSelected = true
            container.payzfb.isSelected = false
        }
        container.payzfb.setOnClickListener {
            container.payzfb.isSelected = true
            container.paywx.isSelected = false
        }
        container.yhxy.setOnClickListener {
            WebActivity.loadUrl(requireActivity(), "http://app-docs.example/yhxy.html")
        }
        container.yszc.setOnClickListener {
            WebActivity.loadUrl(requireActivity(), "http://app-docs.example/yhys.html")
        }
        container.zdxf.setOnClickListener {
            WebActivity.loadUrl(requireActivity(), "http://app-docs.example/ppxfxy.html")
        }
        // Loads the VIP state when the dialog opens; the empty callback means nothing else runs
        // here.
        model.getUserVip {}
    }

    /**
     * Public so a WeChat result can be passed in from outside as well as from the listener above.
     * It only takes effect while wxPaying is true.
     */
    fun dealWeChatPayResult(isPaySuccess: Boolean) {
        if (wxPaying) {
            // Cleared before the result is handled, so a repeated success cannot reload VIP or
            // call listener twice.
            wxPaying = false
            if (isPaySuccess) {
                ToasterUtils.success("支付成功")
                model.getUserVip {
                    dismiss()
                    listener(true)
                }
            } else {
                ToasterUtils.info("支付失败")
            }
        }
    }

    /**
     * Draws the price for model.selectedType and may be called before any package is selected.
     */
    private fun refreshPrice() {
        // model.hb is divided by 100 and subtracted from the package price; hb 500 takes 5 off, so
        // a showPackageMoney of 128 is shown as 123.
        val i = model.hb / 100
        // The saving is the crossed-out price minus the package price; showLineMoney 199 and
        // showPackageMoney 128 give 71.
        val f = (model.selectedType?.showLineMoney ?: 0f) - (model.selectedType?.showPackageMoney
            ?: 0f)
        val selectedType = model.selectedType
        // A showLineMoney of 0 means no crossed-out price, so the saving is 0. With no selected
        // type both values default to 0 and the saving is also 0.
        container.setPrice(
            (selectedType?.showPackageMoney ?: 0f) - i,
            if (selectedType?.showLineMoney == 0f) 0f else f
        )
    }

}
