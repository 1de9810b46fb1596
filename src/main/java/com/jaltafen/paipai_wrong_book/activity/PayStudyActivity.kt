/*
 * Lets the user buy 拍拍点 packages. The model's package list is copied into types and rows at
 * matching indices, and the rows are shown for picking. Confirm first shows the agreement dialog,
 * then builds a Pay from the selected package and asks the model for either a WeChat or an Alipay
 * order. The model answers through the wxPay and aliPay observables, which hand the order to the
 * matching SDK. A successful payment is confirmed back to the model, and the user is reloaded so
 * the balance line is redrawn.
 */
package com.jaltafen.paipai_wrong_book.activity

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import com.actor.ali_pay.ALiPayUtils
import com.actor.myandroidframework.utils.toaster.ToasterUtils
import com.actor.qq_wechat.WeChatUtils
import com.actor.qq_wechat.WxPayListener
import com.jaltafen.paipai_wrong_book.adapter.TextbookAdapter
import com.jaltafen.paipai_wrong_book.base.BaseActivity2
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.bean.Content
import com.jaltafen.paipai_wrong_book.container.PayStudyActivityContainer
import com.jaltafen.paipai_wrong_book.dialog.HintDialog10
import com.jaltafen.paipai_wrong_book.mmkv.userStudyPoint
import com.jaltafen.paipai_wrong_book.model.MoneyActivityModel
import com.jaltafen.paipai_wrong_book.request.Pay
import com.jaltafen.paipai_wrong_book.response.StudyType
import com.jaltafen.paipai_wrong_book.web.WebDialog
import com.tencent.mm.opensdk.modelbase.BaseResp

/**
 * 我的拍拍点：余额和拍拍点套餐，选一个套餐用支付宝或微信购买（付费协议每次先确认），
 * 付款成功后刷新余额。
 */
class PayStudyActivity : BaseActivity2(), TextbookAdapter.Listener {

    override val container by lazy { PayStudyActivityContainer(this) }
    override val statusBarView: View get() = container.statusBar
    private val model: MoneyActivityModel by viewModels()
    override val baseModel: CoreModel get() = model

    /**
     * types and rows always have the same size and order. onTextbookClick depends on this to turn
     * a tapped row into its package.
     */
    private val types = ArrayList<StudyType.StudyTypeItem>()
    private val rows = ArrayList<Content>()
    private var selectedType: StudyType.StudyTypeItem? = null

    /**
     * Only the answer to this screen's own WeChat payment is acted on, once.
     */
    private var wxPaying = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        container.back.setOnClickListener { onBackPressed() }
        container.payWay.ali.setOnClickListener {
            container.payWay.ali.selector.isSelected = true
            container.payWay.wx.selector.isSelected = false
        }
        container.payWay.wx.setOnClickListener {
            container.payWay.wx.selector.isSelected = true
            container.payWay.ali.selector.isSelected = false
        }

        model.type.observe(this) {
            types.clear()
            rows.clear()
            it.forEach { item ->
                types.add(item)
                // packageMoney is divided by 100 for display, so 990 shows "¥9.9". When
                // packageName is null the label falls back to the point count, so 30 gives "30点".
                val price = (item.packageMoney ?: 0) / 100f
                rows.add(Content(item.id.orEmpty(), des = "${item.packageName ?: "${item.studyPoint ?: 0}点"}    ¥$price"))
            }
            // The first package starts selected.
            rows.firstOrNull()?.isSelected = true
            selectedType = types.firstOrNull()
            container.type.adapter = TextbookAdapter(rows, this)
        }

        model.wxPay.observe(this) {
            // The flag is set just before WeChat is called. The listener below then acts on only
            // the first answer, and it ignores any answer that arrives when the flag is clear.
            wxPaying = true
            WeChatUtils.pay(
                it?.partnerid ?: "", it?.prepay_id ?: "", it?.nonce_str ?: "", it?.timestamp ?: "", it?.sign ?: "",
                object : WxPayListener {
                    override fun onPaySuccess(baseResp: BaseResp) {
                        if (!wxPaying) return
                        wxPaying = false
                        // The purchase is confirmed to the model before the balance is reloaded in
                        // paid().
                        model.wxVipPaySure()
                        paid()
                    }

                    override fun onPayError(baseResp: BaseResp) {
                        if (!wxPaying) return
                        wxPaying = false
                        ToasterUtils.info("支付失败")
                    }
                }
            )
        }
        model.aliPay.observe(this) {
            // The order string from the model goes straight to Alipay. A failure only shows a
            // toast.
            ALiPayUtils.payV2(this, it, true) { _, isPaySuccess ->
                if (isPaySuccess) {
                    model.aliVipPaySure()
                    paid()
                } else {
                    ToasterUtils.warning("支付失败")
                }
            }
        }

        container.sure.setOnClickListener {
            // A local copy lets the click lambda and the dialog callback use a non-null package.
            val type = selectedType
            if (type == null) {
                ToasterUtils.info("请选择套餐")
                return@setOnClickListener
            }
            // The payment agreement is accepted before every order, as for VIP.
            HintDialog10("用户付费协议", "http://pay-agreement.example/ffxy.html", {
                // The Pay is built from the package selected when confirm is tapped. packageMoney
                // falls back to 0 and id falls back to "".
                val pay = Pay(type.packageMoney ?: 0, type.id.orEmpty(), 0)
                // WeChat is used only when its selector is selected. In every other case,
                // including when neither selector is selected, Alipay is used.
                if (container.payWay.wx.selector.isSelected) {
                    if (WeChatUtils.isWXAppInstalled()) {
                        model.wxPay(pay)
                    } else {
                        ToasterUtils.info("请安装最新版本微信")
                    }
                } else {
                    model.aliPay(pay)
                }
            }, onUrlClick = { url ->
                WebDialog(url, {}, {}).show(supportFragmentManager)
            }).show(supportFragmentManager)
        }

        // The stored balance shows at once. getUser refreshes it again once the user reloads.
        refresh()
        showLoading()
        model.getStudyType()
        // Hides the loading when done.
        model.getUser { refresh() }
    }

    override fun onTextbookClick(textbook: Content) {
        // The row is matched by identity. An unknown row gives index -1, so getOrNull returns null
        // and confirm then asks the user to choose a package.
        selectedType = types.getOrNull(rows.indexOfFirst { it === textbook })
    }

    private fun paid() {
        ToasterUtils.success("支付成功")
        model.getUser { refresh() }
    }

    private fun refresh() {
        // The balance comes from the stored userStudyPoint, not from the model, so it is only as
        // current as the last stored user.
        container.studyPoint.text = "拍拍点余额：${userStudyPoint}点"
    }
}
