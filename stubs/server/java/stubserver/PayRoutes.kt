// Part of the stand-in server (stubs/server): not the app's backend, a small local server that
// stands in for it and for the other hosts the app calls. VIP and study points: packages, orders
// that are made but never paid here (the billing stand-in answers unpaid; only a test's own
// StubServer.markOrderPaid pays one), recharge cards (made by a test's createRechargeCard), the
// free-use limits and the agent binding.
package stubserver

import java.security.MessageDigest

private fun packageJson(p: Package) = mapOf(
    "id" to p.id, "packageName" to p.name, "packageMoney" to p.money, "lineMoney" to p.lineMoney,
    "cyclePackageMoney" to if (p.packageType == 1) p.money else 0, "memberDay" to p.days, "packageType" to p.packageType,
    "flag" to 2, "appUseSys" to 1, "picUrl" to "", "zsStudyPoints" to p.points, "studyPoint" to p.points,
    "createTime" to "", "updateTime" to "",
)

private fun StubServer.order(c: Call, kind: String, channel: String, packageId: String?, money: Int?, disAmount: Int?): Order {
    val u = c.user
    val list = if (kind == "vip") Data.packages else Data.pointPackages
    val p = list.firstOrNull { it.id == packageId } ?: throw Fail("套餐不存在")
    val dis = (disAmount ?: 0).coerceAtLeast(0)
    val o = Order("PO" + state.nextId(), u.id, kind, p.id, money ?: (p.money - dis), dis, channel, System.currentTimeMillis())
    if (o.money < 0) throw Fail("金额不正确")
    state.orders[o.id] = o
    return o
}

private fun sign(text: String) = MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02X".format(it) }

private fun StubServer.wxPay(o: Order): Map<String, String> {
    val nonce = state.token().take(16)
    val time = (o.created / 1000).toString()
    // The sign is an uppercase hex MD5 of prepay_id, nonce_str and timestamp alone, with no key,
    // unlike WeChat Pay's APP signature, which covers all the request fields sorted by name with
    // the merchant's API key appended.
    return mapOf("appid" to "stub-app", "partnerid" to "stub-merchant", "mch_id" to "stub-merchant", "prepay_id" to o.id,
        "nonce_str" to nonce, "timestamp" to time, "package" to "Sign=WXPay", "trade_type" to "APP",
        "sign" to sign("prepay_id=${o.id}&nonce_str=$nonce&timestamp=$time"), "result_code" to "SUCCESS",
        "return_code" to "SUCCESS", "return_msg" to "OK", "appUseSys" to "1", "userId" to o.userId)
}

/**
 * The sign is an MD5 of the order id and the amount, with no sign_type field, unlike Alipay's
 * app-pay order strings, which carry sign_type and a signature made with the merchant's RSA
 * private key over the sorted fields.
 */
private fun aliOrderInfo(o: Order, name: String, monthly: Boolean) =
    "app_id=stub-app&biz_content={\"out_trade_no\":\"${o.id}\",\"total_amount\":\"${"%.2f".format(o.money / 100.0)}\"," +
        "\"subject\":\"$name\"${if (monthly) ",\"agreement_sign_params\":{\"period_rule_params\":{\"period_type\":\"DAY\",\"period\":366}}" else ""}}" +
        "&method=alipay.trade.app.pay&sign=${sign(o.id + o.money)}"

/** The billing stand-in: the user's last order of [kind] is confirmed only when it was paid. */
private fun StubServer.sure(c: Call, kind: String): Any {
    val u = c.user
    val o = state.orders.values.lastOrNull { it.userId == u.id && it.kind == kind } ?: throw Fail("没有订单")
    if (!o.paid) throw Fail("订单未支付")
    return mapOf("orderId" to o.id, "paid" to true)
}

fun StubServer.vipJson(u: User) = mapOf(
    "state" to u.isVip().toString(), "days" to u.vipDays().toString(),
    "currentNum" to state.questionsOf(u).size.toString(), "totalNum" to FREE_QUESTIONS.toString(),
)

fun StubServer.payRoutes() {
    get("api/member/package/all") { c ->
        c.user
        // packageType 0 asks for every package, 1 for the auto-renewing ones only.
        val type = c.qInt("packageType", 0)
        Data.packages.filter { type == 0 || it.packageType == type }.map(::packageJson)
    }
    get("api/member/ali/init/Alone") { c -> c.user; packageJson(Data.packages.first { it.packageType == 1 }) }
    get("api/member/ali/Alone/isShow") { c ->
        val u = c.user
        Data.packages.any { it.packageType == 1 } && state.orders.values.none { o ->
            o.userId == u.id && o.paid && Data.packages.any { it.id == o.packageId && it.packageType == 1 } && u.isVip()
        }
    }
    get("api/member/privilege/all") { c ->
        c.user
        Data.privileges.map { (name, desc, _) -> mapOf("privilegePicUrl" to "", "privilegeName" to name, "privilegeDesc" to desc) }
    }
    post("api/member/wechat/pay") { c ->
        val b = c.json()
        wxPay(order(c, "vip", "wechat", b.str("packageId"), b.int("money"), b.int("disAmount")))
    }
    post("api/member/ali/pay") { c ->
        val b = c.json()
        val o = order(c, "vip", "alipay", b.str("packageId"), b.int("money"), b.int("disAmount"))
        aliOrderInfo(o, Data.packages.first { it.id == o.packageId }.name, false)
    }
    get("api/member/ali/alone/month") { c ->
        val o = order(c, "vip", "alipay", c.q("packageId"), null, c.q("disAmount")?.toIntOrNull())
        aliOrderInfo(o, Data.packages.first { it.id == o.packageId }.name, true)
    }
    post("api/member/notify") { sure(it, "vip") }
    post("api/member/ali/callback") { sure(it, "vip") }
    get("api/study/point/package/all") { c -> c.user; Data.pointPackages.map(::packageJson) }
    post("api/studyPoint/wechat/pay") { c ->
        val b = c.json()
        wxPay(order(c, "point", "wechat", b.str("packageId"), b.int("money"), b.int("disAmount")))
    }
    post("api/studyPoint/ali/pay") { c ->
        val b = c.json()
        val o = order(c, "point", "alipay", b.str("packageId"), b.int("money"), b.int("disAmount"))
        aliOrderInfo(o, Data.pointPackages.first { it.id == o.packageId }.name, false)
    }
    post("api/studyPoint/notify") { sure(it, "point") }
    post("api/studyPoint/ali/callback") { sure(it, "point") }
    for ((path, kind) in listOf("api/member/tradeOrder/detail" to "vip", "api/studyPoint/tradeOrder/detail" to "point")) get(path) { c ->
        val u = c.user
        state.orders.values.filter { it.userId == u.id && it.kind == kind && it.paid }.sortedByDescending { it.paidAt }.map { o ->
            val p = (Data.packages + Data.pointPackages).first { it.id == o.packageId }
            mapOf("orderId" to o.id, "packageName" to p.name, "createTime" to timeText(o.paidAt), "memberDay" to p.days.toString(),
                "money" to o.money, "studyPoint" to p.points.toString())
        }
    }
    post("newqxb/recharge-card/apply") { c ->
        val u = c.user
        // isUse 1: redeemed now; 0: not redeemed (unknown, or used before: phone = who used it).
        val card = state.cards[c.need("cardCode").trim()]
            ?: return@post mapOf("day" to 0, "isUse" to 0, "phone" to "", "message" to "兑换码不存在，请核对后重新输入")
        if (card.usedBy != null) {
            return@post mapOf("day" to card.days, "isUse" to 0, "phone" to (state.users[card.usedBy]?.phone ?: ""),
                "message" to "该兑换码已被（）使用")
        }
        card.usedBy = u.id
        addVipDays(u, card.days)
        mapOf("day" to card.days, "isUse" to 1, "phone" to u.phone, "message" to "兑换成功，获得${card.days}天会员")
    }
    get("api/user/get/isMember") { c -> vipJson(c.user) }
    get("api/member/vip/isStart") { c -> mapOf("isStart" to !c.user.isVip()) }
    get("api/nonMember/nonMember/isLimit") { c ->
        // VIPs always may; others have a few free uses of each kind (useType).
        val u = c.user
        val type = c.qInt("useType", 0)
        if (u.isVip()) return@get true
        val used = u.uses[type] ?: 0
        if (used >= FREE_USES) return@get false
        u.uses[type] = used + 1
        true
    }
    get("api/follow/get/members/*") { c ->
        // No official account to follow here: the state stays "not followed, gift not claimed".
        if (c.path.substringAfterLast('/') != c.user.phone) throw Fail("手机号不符")
        mapOf("followStatus" to 0, "followReceiveMemStatus" to 0)
    }
    post("newPat/agent/bind") { c ->
        val u = c.user
        val agent = state.users.values.firstOrNull { it.studyNo == c.need("studyNo") } ?: throw Fail("推荐人不存在")
        if (agent.id == u.id) throw Fail("不能绑定自己")
        val paid = state.orders.values.any { it.userId == u.id && it.kind == "vip" && it.paid }
        if (paid) mapOf("content" to "已绑定推荐人${agent.studyNo}", "isPay" to "4") else mapOf("content" to "请先完成会员支付", "isPay" to "1")
    }
    get("newPat/agent/getUser") { c ->
        c.user
        val agent = state.users.values.firstOrNull { it.studyNo == c.need("studyNo") }
        if (agent == null) mapOf("content" to "未找到该推荐人", "isPay" to "0")
        else mapOf("content" to "推荐人：" + agent.realName.ifEmpty { agent.studyNo }, "isPay" to "2")
    }
}

const val FREE_USES = 3
