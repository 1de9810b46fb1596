// Part of the stand-in server (stubs/server): not the app's backend, a small local server that
// stands in for it and for the other hosts the app calls. The learn tab's study resources (from
// the shipped data set, bought with study points), tutorials, the home screen, the app version and
// the announcement host.
package stubserver

import java.awt.Color
import java.awt.GradientPaint
import java.awt.image.BufferedImage
import java.io.File
import java.time.LocalDate
import java.time.ZoneId
import javax.imageio.ImageIO

private fun StubServer.subjectNameOf(id: String?) = state.subjects.firstOrNull { it.id == id }?.name

/** Resources of [kind] matching the request's filters (subjects matched by name, any stage). */
private fun StubServer.docs(kind: String, c: Call): List<Doc> {
    val subject = c.q("subjectId")?.takeIf { it.isNotEmpty() }?.let { subjectNameOf(it) ?: "?" }
    val grade = c.q("gradeId")?.takeIf { it.isNotEmpty() }
    val edu = c.q("educationId")?.takeIf { it.isNotEmpty() }
    fun f(name: String, value: String) = c.q(name).isNullOrEmpty() || c.q(name) == value
    return Data.docs.filter { d ->
        d.kind == kind && (subject == null || subjectNameOf(d.subjectId) == subject) && (edu == null || d.educationId == edu) &&
            (grade == null || d.gradeId == grade || (kind in setOf("formula", "tips") && state.grades.firstOrNull { it.id == grade }?.educationId == d.educationId)) &&
            f("editionId", d.editionId) && f("localArea", d.areaId)
    }
}

private fun isBuy(u: User, d: Doc) = if (d.id in u.bought) "1" else "0"

private fun StubServer.docList(kind: String, idName: String, c: Call) = docs(kind, c).map { d ->
    linkedMapOf<String, Any>(idName to d.id, "title" to d.title, "isBuy" to isBuy(c.user, d)).apply {
        if (kind == "error") { put("examRequire", d.examRequire); put("diffIndex", d.diffIndex) }
    }
}

/** A resource's PDF, written once into the files folder. */
private fun StubServer.docPdf(c: Call, d: Doc): String {
    val file = File(state.filesDir, "doc-${d.id}.pdf")
    if (!file.exists()) file.writeBytes(Docs.pdf(d.title, listOf(DocItem(d.text))))
    return url(c, file.name)
}

private fun StubServer.details(c: Call, title: String?, kind: String?): Map<String, Any> {
    val u = c.user
    val d = Data.docs.firstOrNull { it.title == title && (kind == null || it.kind == kind) } ?: throw Fail("资料不存在")
    val bought = d.id in u.bought
    return mapOf("isBuy" to isBuy(u, d), "studyPoint" to d.points.toString(), "vipStudyPoint" to d.vipPoints.toString(),
        "isPreview" to if (bought) 1 else 0, "pdfUrl" to docPdf(c, d))
}

private fun StubServer.searchDocs(c: Call, kind: String?) = Data.docs.filter { d ->
    val k = c.q("keywords")?.trim() ?: ""
    (kind == null || d.kind == kind) && k.isNotEmpty() && (k in d.title || d.text.any { k in it })
}.map { mapOf("proId" to it.id, "title" to it.title, "isBuy" to isBuy(c.user, it), "typeId" to Data.kindTypes[it.kind]) }

private fun StubServer.gradesWith(kind: String) = Data.docs.filter { it.kind == kind }.map { it.gradeId }.distinct()
    .mapNotNull { id -> state.grades.firstOrNull { it.id == id } }.map { mapOf("gradeId" to it.id, "gradeName" to it.name, "isUpdate" to 0) }

private fun StubServer.subjectsWith(kind: String) = Data.docs.filter { it.kind == kind }.mapNotNull { d -> state.subjects.firstOrNull { it.id == d.subjectId } }
    .distinctBy { it.name }.map(::subjectJson)

private fun StubServer.educationsWith(kind: String) = Data.docs.filter { it.kind == kind }.map { it.educationId }.distinct().map { edu ->
    mapOf("educationId" to edu, "educationName" to Data.educations[edu], "gradeList" to state.grades.filter { it.educationId == edu && it.userId == null }
        .map { mapOf("gradeId" to it.id, "gradeName" to it.name, "isUpdate" to 0) })
}

/** A picture made once for a banner or a tutorial cover: a two-colour gradient. */
private fun StubServer.picture(name: String, from: Color, to: Color, c: Call): String {
    val file = File(state.filesDir, name)
    if (!file.exists()) {
        val img = BufferedImage(750, 300, BufferedImage.TYPE_INT_RGB)
        img.createGraphics().apply { paint = GradientPaint(0f, 0f, from, 750f, 300f, to); fillRect(0, 0, 750, 300); dispose() }
        ImageIO.write(img, "png", file)
    }
    return url(c, name)
}

private fun StubServer.tutorialPage(c: Call, id: String, title: String, steps: List<String>): String {
    val file = File(state.filesDir, "tutorial-$id.html")
    if (!file.exists()) file.writeBytes(Docs.html(title, steps.mapIndexed { i, s -> DocItem(listOf("${i + 1}. $s")) }))
    return url(c, file.name)
}

fun StubServer.learnRoutes() {
    // --- Study resources ---
    get("api/practice/education/formulaePro") { c -> c.user; educationsWith("formula") }
    get("api/practice/subject/formulaePro") { c -> c.user; subjectsWith("formula") }
    get("api/practice/pro/all") { c -> docList("formula", "proId", c) }
    get("api/practice/MJ/pro/all") { c -> docList("formula", "proId", c) }
    get("api/practice/education/studyScript") { c -> c.user; educationsWith("tips") }
    get("api/practice/subject/studyScript") { c -> c.user; subjectsWith("tips") }
    get("api/practice/study/all") { c -> docList("tips", "scriptId", c) }
    get("api/practice/grade/thinkExpand") { c -> c.user; gradesWith("expand") }
    get("api/practice/subject/thinkExpand") { c -> c.user; subjectsWith("expand") }
    get("api/practice/think/all") { c -> docList("expand", "thinkId", c) }
    get("api/practice/MJ/think/all") { c -> docList("expand", "thinkId", c) }
    get("api/practice/grade/lastRealTopic") { c -> c.user; gradesWith("history") }
    get("api/practice/subject/lastRealTopic") { c -> c.user; subjectsWith("history") }
    get("api/practice/topic/all") { c -> docList("history", "topicId", c) }
    get("api/practice/MJ/topic/all") { c -> docList("history", "topicId", c) }
    get("api/practice/grade/errorProneAlbum") { c -> c.user; gradesWith("error") }
    get("api/practice/subject/errorProneAlbum") { c -> c.user; subjectsWith("error") }
    get("api/practice/edition/errorProneAlbum") { c ->
        c.user
        Data.docs.filter { it.kind == "error" }.map { it.editionId }.distinct()
            .map { mapOf("id" to it, "editionId" to it, "editionName" to Data.editions[it]) }
    }
    get("api/practice/error/all") { c -> docList("error", "proneId", c) }
    get("api/practice/MJ/error/all") { c -> docList("error", "proneId", c) }
    for ((kind, param, paths) in listOf(
        Triple("formula", "proTitle", listOf("api/practice/pro/detail", "api/practice/MJ/pro/detail")),
        Triple("expand", "thinkTitle", listOf("api/practice/think/detail", "api/practice/MJ/think/detail")),
        Triple("tips", "scriptTitle", listOf("api/practice/study/detail")),
        Triple("history", "paperTitle", listOf("api/practice/topic/detail", "api/practice/MJ/topic/detail")),
        Triple("error", "errorTitle", listOf("api/practice/error/detail", "api/practice/MJ/error/detail")),
    )) paths.forEach { path -> get(path) { c -> details(c, c.q(param), kind) } }
    get("api/bank/es/new/paper/detail") { c -> details(c, c.q("paperTitle"), null) }
    get("api/practice/search/all") { c -> searchDocs(c, null) }
    get("api/practice/pro/search") { c -> searchDocs(c, "formula") }
    get("api/practice/think/search") { c -> searchDocs(c, "expand") }
    get("api/practice/study/search") { c -> searchDocs(c, "tips") }
    get("api/practice/topic/search") { c -> searchDocs(c, "history") }
    get("api/practice/error/search") { c -> searchDocs(c, "error") }
    post("api/practice/point/detail") { c ->
        val u = c.user
        val b = c.json()
        val d = Data.docs.firstOrNull { it.id == b.str("courseId") } ?: Data.docs.firstOrNull { it.title == b.str("useName") }
            ?: throw Fail("资料不存在")
        if (d.id !in u.bought) {
            val price = if (u.isVip()) d.vipPoints else d.points
            if (u.studyPoint < price) throw Fail("学点不足，需要${price}学点")
            u.studyPoint -= price
            u.bought.add(d.id)
        }
        mapOf("isBuy" to 1)
    }

    // --- Tutorials ---
    for (path in listOf("api/hand/course/all", "api/hand/course/MJ/all")) post(path) { c ->
        c.user
        Data.tutorials.mapIndexed { i, (id, title, steps) ->
            mapOf("id" to id, "title" to title, "count" to (state.tutorialViews[id] ?: 0).toString(),
                "picture" to picture("tutorial-$id.png", Color(0x4C8BF5), Color(0x7FD3A8 + i * 0x101010), c),
                "url" to tutorialPage(c, id, title, steps))
        }
    }
    get("api/hand/course/addWatchTimes") { c ->
        c.user
        val id = Data.tutorials.firstOrNull { it.first == c.q("id") }?.first ?: throw Fail("教程不存在")
        state.tutorialViews[id] = (state.tutorialViews[id] ?: 0) + 1
        Unit
    }

    // --- Home ---
    get("api/home/banner") { c ->
        c.user
        Data.tutorials.take(2).mapIndexed { i, (id, title, steps) ->
            mapOf("bannerId" to i + 1, "bannerUrl" to picture("banner-${i + 1}.png", Color(0xFF8A3D), Color(0xFFC15E), c),
                "bannerHref" to tutorialPage(c, id, title, steps))
        }
    }
    get("api/home/notice") { c -> c.user; mapOf("content" to Data.homeNotice) }
    get("api/home/recommend") { c ->
        val u = c.user
        val bySubject = state.questionsOf(u).groupingBy { it.subjectId }.eachCount().entries.sortedByDescending { it.value }.map { it.key }
        val ids = bySubject.ifEmpty { (u.shownSubjects[u.gradeId] ?: subjectsOf(u, u.gradeId).map { it.id }) }
        ids.take(3).map { mapOf("id" to it, "des" to state.subjectName(it)) }
    }
    get("api/home/efforts") { c ->
        val u = c.user
        val weekStart = LocalDate.now().let { it.minusDays((it.dayOfWeek.value - 1).toLong()) }
            .atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
        val circles = state.circles.filter { it.id in u.classIds }
        val people = if (circles.isEmpty()) setOf(u.id) else circles.flatMap { it.members }.toSet()
        val n = state.questions.values.count { it.userId in people && it.created >= weekStart }
        mapOf("result" to if (circles.isEmpty()) "本周你整理了${n}道错题" else "本周班级同学共整理了${n}道错题")
    }

    // --- App version and the announcement host ---
    get("api/app/getVersion") { c ->
        val channel = c.q("model")?.lowercase() ?: ""
        // authStatus 1: this channel's release is under store review. An APK is served only for an offered update.
        val up = state.appUpdate
        mapOf("appType" to c.qInt("appType", 1), "appUseSys" to c.qInt("appUseSys", 1),
            "authStatus" to if (channel.isNotEmpty() && channel in state.reviewChannels) 1 else 0,
            "channel" to state.reviewChannels.joinToString(","), "content" to (up?.content ?: Data.versionContent),
            "newVersion" to (up?.versionCode ?: Data.versionCode), "oldVersion" to (up?.versionName ?: Data.versionName),
            "download_Url" to (up?.let { url(c, it.apk) } ?: ""), "enForce" to (up?.enForce ?: 0),
            "id" to "1", "modelType" to channel, "packageSize" to (up?.let { state.uploads[it.apk]?.file?.length()?.toString() } ?: ""),
            "createTime" to "", "updateTime" to "")
    }
    get("yjggbzw.txt") { Raw.text(if (state.announcement.isNotEmpty()) "1" else "0") }
    get("yjgg.txt") { Raw.text(state.announcement, charset("GBK")) }
}
