// Part of the stand-in server (stubs/server): not the app's backend, a small local server that
// stands in for it and for the other hosts the app calls. Accounts: SMS gateway stand-in, login
// (SMS, WeChat binding), WeChat OAuth, profile, grades, subjects, textbooks, knowledge points,
// sign-in days, class circles, feedback, the invitation picture.
package stubserver

import java.awt.Color
import java.awt.Font
import java.awt.image.BufferedImage
import java.io.File
import java.security.MessageDigest
import java.time.LocalDate
import javax.imageio.ImageIO

private val phonePattern = Regex("1\\d{10}")

fun StubServer.loginJson(u: User) = mapOf(
    "accessToken" to u.token, "refreshToken" to u.refreshToken, "userId" to u.id, "realName" to u.realName,
    "userName" to u.phone, "studyNo" to u.studyNo, "avatar" to u.avatar, "gradeId" to u.gradeId,
    "gradeName" to state.gradeName(u.gradeId), "educationId" to u.educationId, "studyPoint" to u.studyPoint,
    "remAmount" to u.remAmount, "newUser" to u.newUser,
)

/** Signs [u] in with a new token; the login answer says whether the account was just made. */
private fun StubServer.signIn(u: User): Map<String, Any> {
    u.token = state.token()
    u.refreshToken = state.token()
    val json = loginJson(u)
    u.newUser = false
    return json
}

/** The SMS gateway stand-in: makes a 4-digit code for the phone and prints it. */
private fun StubServer.sendSms(c: Call): Any {
    val phone = c.json().str("phone")?.trim() ?: ""
    if (!phonePattern.matches(phone)) throw Fail("手机号格式不正确")
    val code = state.code(4)
    state.smsCodes[phone] = code
    println("[stub-server SMS] code for $phone: $code")
    return mapOf("phone" to phone)
}

private fun StubServer.checkSms(phone: String?, code: String?) {
    if (phone.isNullOrEmpty() || !phonePattern.matches(phone)) throw Fail("手机号格式不正确")
    if (code.isNullOrEmpty() || state.smsCodes[phone] != code) throw Fail("验证码错误")
    state.smsCodes.remove(phone)
}

private fun sha(text: String) = MessageDigest.getInstance("SHA-1").digest(text.toByteArray())
    .joinToString("") { "%02x".format(it) }

fun StubServer.gradesJson(u: User) = Data.educations.map { (edu, name) ->
    mapOf("educationId" to edu, "educationName" to name, "gradeList" to state.grades
        .filter { it.educationId == edu && (it.userId == null || it.userId == u.id) }
        .map { mapOf("gradeId" to it.id, "gradeName" to it.name, "isUpdate" to if (it.userId == null) 0 else 1) })
}

/** Every subject of a grade: its stage's own and those the user added to the grade. */
fun StubServer.subjectsOf(u: User, gradeId: String?): List<SubjectItem> {
    val grade = state.grades.firstOrNull { it.id == gradeId }
    val edu = grade?.educationId ?: u.educationId
    return state.subjects.filter {
        (it.userId == null && it.educationId == edu) || (it.userId == u.id && it.gradeId == gradeId)
    }
}

fun subjectJson(s: SubjectItem) = mapOf("subjectId" to s.id, "subjectName" to s.name, "isUpdate" to if (s.userId == null) 0 else 1)

private fun StubServer.userCircles(u: User) = state.circles.filter { it.id in u.classIds }

/** Circles that invite the user: those of the user's school and class not joined or refused. */
private fun StubServer.invites(u: User) = state.circles.filter {
    u.school.isNotEmpty() && it.school == u.school && it.className == u.className &&
        it.id !in u.classIds && it.id !in u.rejectedClassIds
}

private fun StubServer.circle(id: String?) = state.circles.firstOrNull { it.id == id } ?: throw Fail("班级不存在")

fun StubServer.accountRoutes() {
    // --- SMS and login ---
    post("api/user/login/sendSms") { sendSms(it) }
    post("authorize/provider/bind/mobile/sendSms") { sendSms(it) }
    post("api/user/sms/login") { c ->
        val body = c.json()
        val phone = body.str("tel") ?: body.str("phone")
        checkSms(phone, body.str("smsCode") ?: body.str("authCode"))
        signIn(state.userByPhone(phone!!) ?: state.newUser(phone))
    }
    post("api/user/quick/login") {
        // The carrier's one-click token can't be verified without the carrier.
        throw Fail("一键登录不可用，请使用验证码登录")
    }
    post("api/user/wechat/login") { c ->
        val unionid = c.need("unionid")
        val u = state.users.values.firstOrNull { it.unionid == unionid }
        u?.let { signIn(it) } ?: mapOf("userId" to "", "accessToken" to "", "userName" to "", "newUser" to true)
    }
    post("api/user/wechat/bind") { c ->
        val body = c.json()
        val unionid = body.str("openid")?.takeIf { it.isNotEmpty() } ?: throw Fail("缺少微信账号")
        val phone = body.str("phone")
        checkSms(phone, body.str("authCode"))
        val u = state.userByPhone(phone!!) ?: state.newUser(phone)
        state.users.values.filter { it.unionid == unionid }.forEach { it.unionid = null }
        u.unionid = unionid
        signIn(u)
    }

    // --- WeChat OAuth host (answers raw JSON, as WeChat does) ---
    get("sns/oauth2/access_token") { c ->
        val code = c.q("code")
        // Any non-empty code is accepted, even when it is used again, and the appid, secret and
        // grant_type parameters are never read; WeChat checks the app's credentials and accepts
        // each code only once, shortly after it is issued.
        if (code.isNullOrEmpty()) return@get Raw.json(mapOf("errcode" to 40029, "errmsg" to "invalid code"))
        val token = sha("token:$code:${state.token()}")
        // The unionid and openid are derived from the code alone, so each new code yields a new
        // WeChat identity and a fresh login finds no bound account; WeChat gives the same person
        // the same unionid, and the same openid within one app, on every login.
        val unionid = "u" + sha("union:$code").take(27)
        state.wechatTokens[token] = unionid
        Raw.json(mapOf("access_token" to token, "expires_in" to 7200, "refresh_token" to sha("refresh:$token"),
            "openid" to "o" + sha("open:$code").take(27), "scope" to "snsapi_userinfo", "unionid" to unionid))
    }
    get("sns/userinfo") { c ->
        val unionid = state.wechatTokens[c.q("access_token") ?: ""]
            ?: return@get Raw.json(mapOf("errcode" to 40001, "errmsg" to "invalid credential"))
        // This stub accepts any token stored by the access_token route. It answers with a fixed
        // profile: nickname 微信用户, sex 0, an empty head image, and whatever openid the query sends.
        // WeChat instead returns the profile of the person the token was issued for.
        Raw.json(mapOf("openid" to c.q("openid"), "nickname" to "微信用户", "sex" to 0, "headimgurl" to "", "unionid" to unionid))
    }

    // --- Profile ---
    get("api/user/student/extend") { c ->
        val u = c.user
        mapOf("realName" to u.realName, "avatar" to u.avatar, "telephone" to u.phone, "school" to u.school,
            "className" to u.className, "studyPoint" to u.studyPoint, "remAmount" to u.remAmount)
    }
    post("api/user/update/person") { c ->
        val u = c.user
        val b = c.json()
        b.str("gradeId")?.takeIf { it.isNotEmpty() }?.let { g ->
            val grade = state.grades.firstOrNull { it.id == g && (it.userId == null || it.userId == u.id) } ?: throw Fail("年级不存在")
            u.gradeId = grade.id
            u.educationId = grade.educationId
        }
        b.str("educationId")?.takeIf { it.isNotEmpty() && b.str("gradeId").isNullOrEmpty() }?.let { u.educationId = it }
        b.str("school")?.let { u.school = it }
        b.str("className")?.let { u.className = it }
        b.str("realName")?.let { u.realName = it }
        b.str("phone")?.takeIf { it.isNotEmpty() && it != u.phone }?.let { phone ->
            checkSms(phone, b.str("code"))
            if (state.userByPhone(phone) != null) throw Fail("该手机号已注册")
            u.phone = phone
        }
        Unit
    }
    post("api/user/update/avatar") { c ->
        val u = c.user
        val up = saveUpload(c.file())
        if (up.width == 0) throw Fail("不是图片")
        u.avatar = url(c, up.name)
        mapOf("avatar" to u.avatar)
    }
    get("api/user/destroy/account") { c ->
        val u = c.user
        state.users.remove(u.id)
        state.questions.values.removeIf { it.userId == u.id }
        state.papers.values.removeIf { it.userId == u.id }
        state.composed.values.removeIf { it.userId == u.id }
        state.circles.forEach { it.members.remove(u.id) }
        u.token = ""
        Unit
    }
    get("api/user/count/loinTime") { c -> c.user.lastLogin = System.currentTimeMillis(); Unit }

    // --- Grades ---
    get("api/user/fetch/grade") { c -> gradesJson(c.user) }
    get("api/user/fetch/other/grade") { c ->
        state.grades.filter { it.userId == c.user.id }.map { mapOf("gradeId" to it.id, "gradeName" to it.name, "educationId" to it.educationId) }
    }
    post("api/user/grade/add") { c ->
        val u = c.user
        val b = c.json()
        val edu = b.str("educationId")?.takeIf { it in Data.educations } ?: throw Fail("学段不存在")
        val name = b.str("gradeName")?.trim()?.takeIf { it.isNotEmpty() } ?: throw Fail("请输入年级名称")
        if (state.grades.any { it.educationId == edu && it.name == name && (it.userId == null || it.userId == u.id) }) throw Fail("年级已存在")
        val g = GradeItem("g" + state.nextId(), edu, name, u.id)
        state.grades.add(g)
        mapOf("gradeId" to g.id, "gradeName" to g.name)
    }
    post("api/user/grade/edit") { c ->
        val b = c.json()
        val g = state.grades.firstOrNull { it.id == b.str("gradeId") && it.userId == c.user.id } ?: throw Fail("年级不存在")
        g.name = b.str("gradeName")?.trim()?.takeIf { it.isNotEmpty() } ?: throw Fail("请输入年级名称")
        Unit
    }
    get("api/user/grade/delete") { c ->
        val u = c.user
        if (!state.grades.removeIf { it.id == c.q("gradeId") && it.userId == u.id }) throw Fail("年级不存在")
        Unit
    }
    get("api/user/fetch/default/grade") { c ->
        val name = c.q("gradeName")?.trim() ?: ""
        state.grades.any { it.userId == null && it.name == name }
    }
    get("api/user/need/update/state") { c -> c.user.needRecommend = c.qInt("state", 1); Unit }
    get("api/user/need/isCommend") { c -> if (state.questionsOf(c.user).size >= 10) 1 else 0 }
    get("dict/dictionaryData/id/getGradeId") { c ->
        val g = state.grades.firstOrNull { it.id == c.q("gradeId") } ?: throw Fail("年级不存在")
        mapOf("id" to g.id, "gradeName" to g.name, "isUpdate" to if (g.userId == null) 0 else 1,
            "orderBy" to state.grades.indexOf(g), "createTime" to "", "updateTime" to "")
    }
    get("dict/dictionaryData/id/getSubjectId") { c ->
        mapOf("subjectName" to (state.subjects.firstOrNull { it.id == c.q("subjectId") } ?: throw Fail("科目不存在")).name)
    }
    post("mistakes/count/countErrorWordNum") { c ->
        val u = c.user
        val mine = state.questionsOf(u)
        state.grades.filter { it.userId == null || it.userId == u.id }.map { g ->
            mapOf("gradeId" to g.id, "errorNum" to mine.count { it.gradeId == g.id },
                "wordNum" to state.composed.values.count { it.userId == u.id && it.gradeId == g.id })
        }
    }

    // --- Subjects ---
    get("api/user/fetch/subject") { c -> subjectsOf(c.user, c.q("gradeId")).map(::subjectJson) }
    get("api/user/default/show/subject") { c ->
        val u = c.user
        val gradeId = c.q("gradeId") ?: ""
        val all = subjectsOf(u, gradeId)
        val shown = u.shownSubjects[gradeId]
        (if (shown == null) all else shown.mapNotNull { id -> all.firstOrNull { it.id == id } }).map(::subjectJson)
    }
    post("api/user/save/check/subject") { c ->
        val b = c.json()
        val gradeId = b.str("gradeId") ?: throw Fail("缺少年级")
        val all = subjectsOf(c.user, gradeId).map { it.id }
        c.user.shownSubjects[gradeId] = b.getAsJsonArray("subjects")?.mapNotNull { it.asJsonObject.str("id") }
            ?.filter { it in all }?.distinct() ?: emptyList()
        Unit
    }
    post("api/user/add/subject") { c ->
        val u = c.user
        val b = c.json()
        val name = b.str("subjectName")?.trim()?.takeIf { it.isNotEmpty() } ?: throw Fail("请输入科目名称")
        val gradeId = b.str("gradeId")?.takeIf { it.isNotEmpty() } ?: u.gradeId
        val edu = state.grades.firstOrNull { it.id == gradeId }?.educationId ?: b.str("educationId") ?: u.educationId
        if (subjectsOf(u, gradeId).any { it.name == name }) throw Fail("科目已存在")
        val s = SubjectItem("u" + state.nextId(), edu, name, u.id, gradeId)
        state.subjects.add(s)
        u.shownSubjects[gradeId]?.let { u.shownSubjects[gradeId] = it + s.id }
        mapOf("subjectId" to s.id)
    }
    post("api/user/delete/subject") { c ->
        val u = c.user
        val ids = c.json().strings("ids")
        state.subjects.removeIf { it.userId == u.id && it.id in ids }
        u.shownSubjects.replaceAll { _, list -> list.filter { it !in ids } }
        Unit
    }
    get("api/user/update/subject") { c ->
        val s = state.subjects.firstOrNull { it.id == c.q("subjectId") && it.userId == c.user.id } ?: throw Fail("只能修改自己添加的科目")
        s.name = c.need("subjectName").trim()
        Unit
    }
    post("api/book/fetch/books") { c ->
        val u = c.user
        val mine = state.questionsOf(u)
        c.json().strings("subjectId").map { id ->
            mapOf("subjectName" to state.subjectName(id), "subjectId" to id, "totalCount" to mine.count { it.subjectId == id })
        }
    }
    get("api/chapter/edition/all") { Data.editions.map { (id, name) -> mapOf("id" to id, "editionId" to id, "editionName" to name) } }
    get("api/practice/area/lastRealTopic") { Data.areas.map { (id, name) -> mapOf("id" to id, "areaName" to name) } }
    get("api/chapter/all") { c ->
        c.user
        val s = state.subjects.firstOrNull { it.id == c.q("subjectId") } ?: throw Fail("科目不存在")
        Data.points(s)
    }

    // --- Sign-in days ---
    get("newqxb/sign/getSinByDate") { c ->
        val u = c.user
        mapOf("continuous" to continuousDays(u), "count" to u.signDays.size, "isOpenSign" to u.isOpenSign,
            "isSin" to (LocalDate.now().toString() in u.signDays), "retroactiveValue" to RETROACTIVE_POINTS)
    }
    post("newqxb/sign/in") { c ->
        val u = c.user
        val today = LocalDate.now().toString()
        if (today in u.signDays) throw Fail("今天已经签到过了")
        u.signDays.add(today)
        u.studyPoint += 1
        mapOf("count" to u.signDays.size, "signPrompt" to "签到成功，获得1学点", "message" to "已连续签到${continuousDays(u)}天")
    }
    post("newqxb/sign/retroactive") { c ->
        val u = c.user
        val missed = (1..7).map { LocalDate.now().minusDays(it.toLong()).toString() }.firstOrNull { it !in u.signDays }
            ?: throw Fail("近7天没有漏签")
        if (u.studyPoint < RETROACTIVE_POINTS) throw Fail("学点不足，补签需要${RETROACTIVE_POINTS}学点")
        u.studyPoint -= RETROACTIVE_POINTS
        u.signDays.add(missed)
        mapOf("day" to missed, "count" to u.signDays.size, "continuous" to continuousDays(u))
    }
    post("newqxb/sign/signSwitch") { c ->
        c.user.isOpenSign = c.qInt("isOpenSign", 1)
        mapOf("isOpenSign" to c.user.isOpenSign)
    }

    // --- Class circles ---
    get("api/classCircle/get/circleList") { c ->
        val u = c.user
        mapOf("circleList" to userCircles(u).map {
            mapOf("classId" to it.id, "classNo" to it.classNo, "school" to it.school, "gradeName" to it.gradeName,
                "className" to it.className, "circleName" to it.circleName, "roleName" to "学生")
        }, "inviteList" to invites(u).map(::inviteJson))
    }
    get("api/classCircle/invite/classCircle") { c -> invites(c.user).map(::inviteJson) }
    get("api/classCircle/join/classCircle") { c ->
        val u = c.user
        val circle = state.circles.firstOrNull { it.classNo == c.need("classNo") } ?: throw Fail("班级不存在")
        if (circle.id in u.classIds) throw Fail("已在该班级中")
        circle.members.add(u.id)
        u.classIds.add(circle.id)
        Unit
    }
    get("api/classCircle/invite/join/classCircle") { c ->
        val u = c.user
        val circle = circle(c.q("classId"))
        circle.members.add(u.id)
        u.classIds.add(circle.id)
        Unit
    }
    get("api/classCircle/refuse/join/classCircle") { c -> c.user.rejectedClassIds.add(circle(c.q("classId")).id); Unit }
    get("api/classCircle/remove/classCircle") { c ->
        val u = c.user
        val circle = circle(c.q("classId"))
        if (c.q("studyNo").let { !it.isNullOrEmpty() && it != u.studyNo }) throw Fail("只能退出自己所在的班级")
        if (!circle.members.remove(u.id)) throw Fail("不在该班级中")
        u.classIds.remove(circle.id)
        Unit
    }
    get("api/classCircle/get/circleMemberList") { c ->
        val circle = circle(c.q("classId"))
        if (c.user.id !in circle.members) throw Fail("不在该班级中")
        listOf(mapOf("userName" to circle.teacher, "classNo" to circle.classNo, "roleName" to "老师")) +
            circle.members.mapNotNull { state.users[it] }.map {
                mapOf("userName" to it.realName.ifEmpty { it.phone.take(3) + "****" + it.phone.takeLast(4) },
                    "classNo" to circle.classNo, "roleName" to "学生")
            }
    }
    post("api/classCircle/get/classCircleMessageList") { c ->
        userCircles(c.user).flatMap { circle ->
            circle.messages.map { mapOf("classId" to circle.id, "circleName" to circle.circleName, "content" to it) }
        }
    }
    get("api/classCircle/get/teacherLabelSetting") { c ->
        userCircles(c.user).map { mapOf("circleName" to it.circleName, "label" to it.labels) }
    }
    get("api/home/classNotice") { c -> userCircles(c.user).any { it.messages.isNotEmpty() } }

    // --- Feedback ---
    post("api/user/feedbackFile") { c ->
        c.user
        val up = saveUpload(c.file())
        listOf(mapOf("errorCode" to "0", "fileId" to up.name, "url" to url(c, up.name)))
    }
    post("api/user/feedback") { c ->
        val u = c.user
        val content = c.q("content")?.trim()?.takeIf { it.isNotEmpty() } ?: throw Fail("请填写反馈内容")
        val files = ids(c.q("files"))
        files.firstOrNull { it !in state.uploads }?.let { throw Fail("附件不存在: $it") }
        state.feedback.add(Feedback(state.nextId(), u.id, content, c.q("contact") ?: "", files, System.currentTimeMillis()))
        Unit
    }

    // --- Small per-user switches and welfare ---
    get("api/user/ai/isShow") { c -> c.user.personalized }
    get("api/user/ai/update/state") { c -> c.user.personalized = c.qInt("state", 1); Unit }
    get("api/user/judge/firstUp") { c -> state.questionsOf(c.user).isNotEmpty() }
    get("api/user/judge/FiveFirstUp") { c -> state.questionsOf(c.user).size >= 5 }
    get("api/user/limit/customUser") { c -> c.user.isVip() || state.questionsOf(c.user).size < FREE_QUESTIONS }
    get("newqxb/createQrCode") { c -> url(c, invitePicture(c.user).name) }
}

private fun inviteJson(it: ClassCircle) = mapOf("classId" to it.id, "classNo" to it.classNo,
    "title" to "${it.teacher}邀请你加入${it.circleName}", "content" to "${it.school}${it.gradeName}${it.className}")

/**
 * The user's invitation picture (made once): a code pattern of the study number's bits, with the
 * number written under it.
 */
private fun StubServer.invitePicture(u: User): File {
    val file = File(state.filesDir, "invite-${u.studyNo}.png")
    if (file.exists()) return file
    val img = BufferedImage(430, 480, BufferedImage.TYPE_INT_RGB)
    img.createGraphics().apply {
        color = Color.WHITE
        fillRect(0, 0, 430, 480)
        color = Color.BLACK
        val bits = sha("invite:${u.studyNo}").map { it.digitToInt(16) }
        for (i in 0 until 100) if (bits[i % bits.size] shr (i / bits.size) and 1 == 1) fillRect(15 + i % 10 * 40, 15 + i / 10 * 40, 40, 40)
        font = Font(Font.SANS_SERIF, Font.PLAIN, 28)
        drawString("邀请码 ${u.studyNo}", 15, 455)
        dispose()
    }
    ImageIO.write(img, "png", file)
    return file
}

/** Days signed in a row, up to today (or yesterday when today is not signed yet). */
private fun continuousDays(u: User): Int {
    var day = LocalDate.now()
    if (day.toString() !in u.signDays) day = day.minusDays(1)
    var n = 0
    while (day.toString() in u.signDays) {
        n++
        day = day.minusDays(1)
    }
    return n
}

const val RETROACTIVE_POINTS = 5
const val FREE_QUESTIONS = 50
