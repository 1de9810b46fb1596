/*
 * Shows the VIP purchase screen: the user's storage and VIP details, the package types, a monthly
 * auto-renew offer and the choice between WeChat Pay and Alipay. onCreate copies the launch extras
 * into the view model, registers observers on its LiveData and only then starts the requests that
 * fill them. Payment observers hand the server's order data to the WeChat or Alipay SDK. A
 * successful payment reloads the user's VIP data and may bind a proxy user. The selected package
 * lives in model.selectedType, and the wxPaying flag links a WeChat launch to its callback.
 */
package com.jaltafen.paipai_wrong_book.activity

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import com.actor.ali_pay.ALiPayUtils
import com.actor.myandroidframework.utils.toaster.ToasterUtils
import com.actor.qq_wechat.WeChatUtils
import com.actor.qq_wechat.WxPayListener
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.request.RequestOptions
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.adapter.PrivilegeAdapter
import com.jaltafen.paipai_wrong_book.adapter.TypeAdapter
import com.jaltafen.paipai_wrong_book.base.BaseActivity
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.databinding.ActivityPayVipBinding
import com.jaltafen.paipai_wrong_book.dialog.HintDialog10
import com.jaltafen.paipai_wrong_book.mmkv.userAvatar
import com.jaltafen.paipai_wrong_book.mmkv.userName
import com.jaltafen.paipai_wrong_book.mmkv.userNo
import com.jaltafen.paipai_wrong_book.mmkv.userPhone
import com.jaltafen.paipai_wrong_book.mmkv.userStudyPoint
import com.jaltafen.paipai_wrong_book.mmkv.userVipDay
import com.jaltafen.paipai_wrong_book.model.PayVipActivityModel
import com.jaltafen.paipai_wrong_book.request.Pay
import com.jaltafen.paipai_wrong_book.web.WebDialog
import com.welvalor.wrongbook.core.extension.select
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.xulin.drawable.CirclePictureDrawable
import java.text.NumberFormat

class PayVipActivity : BaseActivity<ActivityPayVipBinding>() {

    /**
     * Scoped to this activity through viewModels(), so it survives configuration changes.
     */
    private val model: PayVipActivityModel by viewModels()

    /**
     * Built on first use, when resources are available; the same circular launcher-icon drawable
     * serves as both placeholder and error image.
     */
    private val circleOptions by lazy {
        val drawable = CirclePictureDrawable(BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher_rect))
        RequestOptions().priority(Priority.HIGH).placeholder(drawable).error(drawable).circleCrop()
    }

    companion object {

        /**
         * Extras default to hb 0 and a null userProxyId; onCreate reads them back under the same
         * keys.
         */
        @JvmStatic
        fun start(context: Context, hb: Int = 0, userProxyId: String? = null) {
            context.startActivity(
                Intent(context, PayVipActivity::class.java)
                    .putExtra("hb", hb)
                    .putExtra("userProxyId", userProxyId)
            )
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Read before any observer fires, because refreshSure subtracts a value derived from hb
        // and bindProxy needs userProxyId.
        model.hb = intent.getIntExtra("hb", 0)
        model.userProxyId = intent.getStringExtra("userProxyId")
        viewBinding.ivBack.setOnClickListener { onBackPressed() }

        // Missing order fields become empty strings. wxPaying is raised before the SDK call so
        // that dealWeChatPayResult accepts the callback.
        model.wxPay.observe(this) {
            wxPaying = true
            WeChatUtils.pay(
                it?.partnerid ?: "", it?.prepay_id ?: "", it?.nonce_str ?: "", it?.timestamp ?: "", it?.sign ?: "",
                object : WxPayListener {
                    override fun onPaySuccess(baseResp: BaseResp) = dealWeChatPayResult(true)
                    override fun onPayError(baseResp: BaseResp) = dealWeChatPayResult(false)
                }
            )
        }
        // The Alipay callback reports success as a boolean and follows the same success path as
        // WeChat.
        model.aliPay.observe(this) { msg ->
            ALiPayUtils.payV2(this, msg, true) { _, state ->
                if (state) {
                    rechargeState = true
                    ToasterUtils.success("支付成功")
                    model.getUserVip { updateUser() }
                    bindProxy()
                } else {
                    ToasterUtils.warning("支付失败")
                }
            }
        }

        viewBinding.vipType.contact.setOnClickListener { startActivity(Intent(this, ContactActivity::class.java)) }

        model.type.observe(this) {
            refreshSure()
            // A new adapter is built for each emission; a tap stores the type and recomputes the
            // button price and the pay-way visibility.
            viewBinding.vipType.recyclerView.adapter = TypeAdapter(it) { type ->
                model.selectedType = type
                refreshSure()
            }
            // Closes the loading shown at the end of onCreate, so the spinner stays until the
            // package types arrive.
            hideLoading()
        }
        model.monthly.observe(this) {
            // Ratio of package to list price on a ten-point scale with exactly two decimals, e.g.
            // 18 over 30 gives "6.00"; a zero list price gives an empty string instead of
            // dividing.
            val discount = it.showPackageMoney.toDouble().let { packageMoney ->
                val lineMoney = it.showLineMoney.toDouble()
                if (lineMoney == 0.0) "" else NumberFormat.getInstance().run {
                    maximumFractionDigits = 2
                    minimumFractionDigits = 2
                    format(packageMoney / lineMoney * 10)
                }
            }
            viewBinding.monthlyPay.setInfo(
                NumberFormat.getInstance().run {
                    maximumFractionDigits = 2
                    minimumFractionDigits = 0
                    format(it.showPackageMoney)
                },
                NumberFormat.getInstance().run {
                    maximumFractionDigits = 2
                    minimumFractionDigits = 0
                    format(it.showLineMoney)
                },
                NumberFormat.getInstance().run {
                    maximumFractionDigits = 2
                    minimumFractionDigits = 0
                    format(it.showCyclePackageMoney)
                },
                discount
            )
        }
        model.showMonthly.observe(this) {
            // A true value hides the monthly card and false shows it.
            if (it) viewBinding.monthlyPay.visibility = View.GONE else viewBinding.monthlyPay.visibility = View.VISIBLE
        }
        // The two pay-way selectors act as a radio pair, with one selected and the other cleared.
        viewBinding.payWay.ali.setOnClickListener {
            viewBinding.payWay.ali.selector.isSelected = true
            viewBinding.payWay.wx.selector.isSelected = false
        }
        viewBinding.payWay.wx.setOnClickListener {
            viewBinding.payWay.wx.selector.isSelected = true
            viewBinding.payWay.ali.selector.isSelected = false
        }
        viewBinding.monthlyPay.selector.setOnClickListener { it.select() }
        // Tapping the hint text forwards to the selector so both toggle the same state.
        viewBinding.monthlyPay.selectorHint.setOnClickListener { viewBinding.monthlyPay.selector.callOnClick() }
        viewBinding.monthlyPay.pay.setOnClickListener {
            // Paying needs the auto-renew agreement selected. Otherwise the dialog's confirm
            // selects it and clicks pay again, which then takes this branch.
            if (viewBinding.monthlyPay.selector.isSelected) {
                model.aliPayMonthly()
            } else {
                HintDialog10("自动续费协议", "http://pay-agreement.example/ppxfxy.html", {
                    viewBinding.monthlyPay.selector.isSelected = true
                    viewBinding.monthlyPay.pay.callOnClick()
                }, onUrlClick = { text ->
                    WebDialog(text, confirm = {
                        viewBinding.monthlyPay.selector.isSelected = true
                    }, notAgree = { viewBinding.monthlyPay.selector.isSelected = false })
                        .show(supportFragmentManager)
                }).show(supportFragmentManager)
            }
        }

        viewBinding.tvAuthCode.setOnClickListener { startActivity(Intent(mActivity, AuthCodeTopUpActivity::class.java)) }
        viewBinding.stvSure.setOnClickListener {
            // Type 1 packages go through the monthly Alipay flow with the package id; all others
            // first show the payment-agreement dialog.
            if(model.selectedType?.packageType==1){
                if (viewBinding.monthlyPay.selector.isSelected) {
                    model.aliPayMonthly(model.selectedType?.id ?:"")
                } else {
                    HintDialog10("自动续费协议", "http://pay-agreement.example/ppxfxy.html", {
                        viewBinding.monthlyPay.selector.isSelected = true
                        viewBinding.stvSure.callOnClick()
                    }, onUrlClick = { text ->
                        WebDialog(text, confirm = {
                            viewBinding.monthlyPay.selector.isSelected = true
                        }, notAgree = { viewBinding.monthlyPay.selector.isSelected = false })
                            .show(supportFragmentManager)
                    }).show(supportFragmentManager)
                }

            }else{
                 HintDialog10("用户付费协议", "http://pay-agreement.example/ffxy.html", {
                    // The first Pay argument is the package's packageMoney, despite the local
                    // name.
                    val id = model.selectedType?.packageMoney ?: 0
                    val packageId = model.selectedType?.id ?:""
                    // Any state other than WeChat selected, including neither selected, falls
                    // through to Alipay.
                    if(viewBinding.payWay.wx.selector.isSelected){
                        if(WeChatUtils.isWXAppInstalled()){
                            model.wxPay(Pay(id,packageId,0))
                        }else{
                            ToasterUtils.info("请安装最新版本微信")
                        }
                    } else {
                        model.aliPay(Pay(id,packageId,0))
                    }
                },onUrlClick = {text->
                    WebDialog(text,{},{}).show(supportFragmentManager)
                }).show(supportFragmentManager)
            }
        }
        // The requests start only after every observer is registered, so no emission goes
        // unhandled.
        model.getLQHYState()
        showLoading()
        model.getVipPrivilege { viewBinding.recyclerViewPrivilege.adapter = PrivilegeAdapter(it) }
        model.getVipMonthly()
        model.getUserVip { updateUser() }

    }

    private var wxPaying = false

    /**
     * The flag makes only the first callback per launched payment count; later or unexpected
     * callbacks are ignored.
     */
    private fun dealWeChatPayResult(isPaySuccess: Boolean) {
        if (wxPaying) {
            wxPaying = false
            if (isPaySuccess) {
                rechargeState = true
                ToasterUtils.success("支付成功")
                model.getUserVip { updateUser() }
                bindProxy()
            } else ToasterUtils.info("支付失败")
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    /**
     * Exposes the view model to BaseActivity as its shared model.
     */
    override val baseModel: CoreModel get() = model

    private fun updateUser() {
        // Nothing here hides the hint again, so once shown it stays visible.
        if (model.count >= 10) viewBinding.vipType.hint.visibility = View.VISIBLE
        viewBinding.tvStorage.text = "${model.count}M/${model.sum}M"
        // A zero total is passed as 0 of 1 rather than count of zero.
        if (model.sum == 0) viewBinding.storageProgress.setContent(0, 1)
        else viewBinding.storageProgress.setContent(model.count, model.sum)
        Glide.with(mActivity).load(userAvatar).apply(circleOptions).into(viewBinding.ivAvatar)
        viewBinding.tvUserId.text = "ID:${userNo}"
        viewBinding.tvDay.text = "${userVipDay}天"
        viewBinding.tvPoint.text = "${userStudyPoint}点"
        // Falls back to the phone number when no user name is stored.
        viewBinding.tvName.text = if (userName.isEmpty()) userPhone else userName
    }

    private var rechargeState = false

    /**
     * Refreshes from stored user values each time the screen returns to the foreground, e.g. after
     * another activity closes.
     */
    override fun onResume() {
        super.onResume()
        updateUser()
    }

    private fun refreshSure() {
        // Integer division, so hb 250 gives 2. For a 30.0 package the button reads "¥28.0".
        val red = model.hb / 100
        viewBinding.stvSure.text = "¥${(model.selectedType?.showPackageMoney ?: 0f) - red}     确认支付"
        // Saving is list price minus package price, but only when the list price is non-zero; with
        // no selection both sides are 0. Example: list 50, package 30, red 2 shows "已优惠22.0元".
        val discount = (model.selectedType?.showLineMoney ?: 0f) -
                (model.selectedType?.showPackageMoney ?: 0f).run { if (model.selectedType?.showLineMoney != 0f) this else 0f }
        viewBinding.money.text = "已优惠${discount + red}元"
        // Monthly packages can only be paid through Alipay
        if(model.selectedType?.packageType==1){
            viewBinding.payWay.wx.visibility = View.GONE
            // Clicking Alipay also clears the WeChat selector, so the hidden option cannot stay
            // selected.
            viewBinding.payWay.ali.callOnClick()
        }else{
            viewBinding.payWay.wx.visibility = View.VISIBLE
        }
    }

    private fun bindProxy(){
        val userProxyId = model.userProxyId
        // Binding happens only when a proxy id was passed at launch.
        if (userProxyId.isNullOrEmpty()) return
        model.newPatAgentBind(userProxyId){
            it?.run {
                // A result of "4" closes the screen; any other non-null result shows its content
                // as a warning, and a null result is ignored.
                if (isPay == "4"){
                    finish()
                }else{
                    ToasterUtils.warning(content)
                }
            }
        }
    }

}
