// Part of the stand-in server (stubs/server): not the app's backend, a small local server that
// stands in for it and for the other hosts the app calls. Labels, wrong questions (add, list with
// filters and paging, detail, update, delete, counts, similar ones), question-bank search over the
// stored questions, and the statistics computed from them.
package stubserver

import com.google.gson.JsonObject
import java.time.LocalDate
import java.time.ZoneId

/**
 * The label groups for a subject as the app parses them (response.Label): a bare array of the five
 * groups in order (source, mastery, reason, custom, type), each {id, content, contentAlias,
 * isUpdate, children}; built-in labels plus the user's, the source labels nested.
 */
private fun StubServer.labelTree(u: User, subjectId: String?): List<Map<String, Any?>> {
    val visible = state.labels.filter { it.userId == null || (it.userId == u.id && (it.subjectId == null || it.subjectId == subjectId)) }
    fun node(l: LabelItem): Map<String, Any?> {
        val children = visible.filter { it.parentId == l.id }
        return mapOf("id" to l.id, "content" to l.content, "contentAlias" to l.group, "isUpdate" to if (l.userId != null) 1 else 0,
            "children" to if (children.isEmpty()) null else children.map { node(it) })
    }
    return Data.groups.map { (group, name) ->
        mapOf("id" to group, "content" to name, "contentAlias" to group, "isUpdate" to 0,
            "children" to visible.filter { it.group == group && it.parentId == group }.map { node(it) })
    }
}

/** Words of a text for likeness: its CJK characters' bigrams and its latin/digit words. */
private fun grams(text: String): Set<String> {
    val plain = text.replace(Regex("<[^>]*>"), " ").lowercase()
    val set = HashSet<String>()
    Regex("[a-z0-9]+").findAll(plain).forEach { set.add(it.value) }
    val cjk = plain.filter { Character.UnicodeScript.of(it.code) == Character.UnicodeScript.HAN }
    cjk.windowed(2).forEach { set.add(it) }
    if (cjk.length == 1) set.add(cjk)
    return set
}

/** Likeness of two texts, 0..1 (Jaccard of their grams). */
fun likeness(a: String, b: String): Double {
    val x = grams(a)
    val y = grams(b)
    if (x.isEmpty() || y.isEmpty()) return 0.0
    return x.intersect(y).size.toDouble() / x.union(y).size
}

/** Stored questions like [q] (any user's, same subject), best first: knowledge point, type and text. */
fun StubServer.similarTo(q: Question, limit: Int = 5): List<Question> = state.questions.values
    .filter { it.id != q.id && it.subjectId == q.subjectId && it.text() != q.text() }
    .map { o ->
        o to (likeness(q.text(), o.text()) * 5 +
            (if (q.knowledgeId.isNotEmpty() && o.knowledgeId == q.knowledgeId) 3 else 0) +
            (if (q.errorTypeId.isNotEmpty() && o.errorTypeId == q.errorTypeId) 1 else 0))
    }
    .sortedWith(compareByDescending<Pair<Question, Double>> { it.second }.thenByDescending { it.first.created })
    .take(limit).map { it.first }

/** A question as an item of a paper or a similar-question list (GetPaper). */
fun StubServer.paperItem(q: Question, paperId: String? = null, state: Int? = null, no: Int? = null): JsonObject =
    this.state.questionJson(q).apply {
        addProperty("content", q.text())
        paperId?.let { addProperty("paperId", it); addProperty("examId", it) }
        state?.let { addProperty("state", it) }
        no?.let { addProperty("stemNo", it) }
    }

private fun countMatches(values: List<String>, n: Int): Boolean {
    val wanted = values.filter { it.isNotEmpty() }
    if (wanted.isEmpty() || "-1" in wanted) return true
    return wanted.any { v -> if (v == "6") n > 5 else v.toIntOrNull() == n }
}

/** The wrong-question filters the list screens send (query or JSON body), applied to [list]. */
private fun StubServer.filter(list: List<Question>, get: (String) -> String?, getList: (String) -> List<String>): List<Question> {
    fun ok(value: String, filter: String?) = filter.isNullOrEmpty() || value in ids(filter)
    val from = dateBound(get("startDate"), false)
    val to = dateBound(get("endDate"), true)
    val source = get("source")
    val sources = if (source.isNullOrEmpty()) emptySet() else
        ids(source).flatMap { s -> listOf(s) + state.labels.filter { it.parentId == s }.map { it.id } }.toSet()
    val knowledge = get("knowledge")
    val sorted = list.filter { q ->
        ok(q.subjectId, get("subjectId")) && (from == null || q.created >= from) && (to == null || q.created <= to) &&
            ok(q.masterLevelId, get("mastery")) && (sources.isEmpty() || q.errorSourceId in sources) &&
            ok(q.errorReasonId, get("errorReason")) && ok(q.errorTypeId, get("topicType")) && ok(q.customId, get("custom")) &&
            (knowledge.isNullOrEmpty() || q.knowledgeId == knowledge || q.knowledgeName == knowledge) &&
            countMatches(getList("rightCount"), q.rightNum) && countMatches(getList("errorCount"), q.wrongNum)
    }.sortedBy { it.created }
    return if (get("order") == "0") sorted else sorted.reversed()
}

private fun StubServer.own(u: User, stemId: String?): Question =
    state.questions[stemId ?: ""]?.takeIf { it.userId == u.id } ?: throw Fail("错题不存在")

private fun StubServer.knowledgeNameOf(subjectId: String, id: String): String {
    val s = state.subjects.firstOrNull { it.id == subjectId } ?: return ""
    return Data.points(s).firstOrNull { it["id"] == id }?.get("knowledgeName") ?: ""
}

/** A new question of [u], numbered, after the free-quota and subject checks. */
private fun StubServer.newQuestion(u: User, subjectId: String?, gradeId: String?): Question {
    if (!u.isVip() && state.questionsOf(u).size >= FREE_QUESTIONS) throw Fail("免费录题额度已用完，开通会员后可继续录题")
    val subject = state.subjects.firstOrNull { it.id == subjectId && (it.userId == null || it.userId == u.id) }
        ?: throw Fail("请选择科目")
    val q = Question(state.nextId(), u.id)
    val now = System.currentTimeMillis()
    q.subjectId = subject.id
    q.gradeId = gradeId?.takeIf { it.isNotEmpty() } ?: u.gradeId
    q.stemNo = (state.questionsOf(u).maxOfOrNull { it.stemNo } ?: 0) + 1
    q.created = now
    q.createTime = timeText(now)
    q.updateTime = q.createTime
    return q
}

private fun StubServer.save(q: Question) {
    if (q.text().isBlank() && q.stemImgPath.isBlank() && q.stemOldImgPath.isBlank()) throw Fail("题目内容不能为空")
    if (q.knowledgeName.isEmpty() && q.knowledgeId.isNotEmpty()) q.knowledgeName = knowledgeNameOf(q.subjectId, q.knowledgeId)
    q.updateTime = timeText(System.currentTimeMillis())
    state.questions[q.id] = q
}

/** Statistics of [u]'s questions created between [from] and [to] (the user's grade; one subject when given). */
private fun StubServer.stats(u: User, from: Long, to: Long, subjectId: String?): MutableMap<String, Any?> {
    val qs = state.questionsOf(u).filter {
        (u.gradeId.isEmpty() || it.gradeId == u.gradeId) && (subjectId.isNullOrEmpty() || it.subjectId == subjectId)
    }
    val mine = qs.map { it.id }.toSet()
    val made = qs.filter { it.created in from..to }
    fun events(kind: String) = state.events.count { it.userId == u.id && it.kind == kind && it.time in from..to && it.stemId in mine }
    return linkedMapOf(
        "gradeId" to u.gradeId, "subjectId" to subjectId,
        "errorStemNum" to made.size, "errorStemViewNum" to events("view"), "similarStemNum" to events("similar"),
        "hardKeyNum" to made.map { it.knowledgeId }.filter { it.isNotEmpty() }.toSet().size,
        "noUnderNum" to made.count { it.masterLevelId == "m1" || it.masterLevelId.isEmpty() },
        "littleUnderNum" to made.count { it.masterLevelId == "m2" },
        "baseUnderNum" to made.count { it.masterLevelId == "m3" },
        "fullUnderNum" to made.count { it.masterLevelId == "m4" },
    )
}

private fun millis(day: LocalDate) = day.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()

private fun StubServer.monthStats(c: Call, subjectId: String?): MutableMap<String, Any?> {
    val now = LocalDate.now()
    val first = LocalDate.of(c.qInt("year", now.year), c.qInt("month", now.monthValue).coerceIn(1, 12), 1)
    return stats(c.user, millis(first), millis(first.plusMonths(1)) - 1, subjectId)
}

private fun StubServer.yearStats(c: Call, subjectId: String?): MutableMap<String, Any?> {
    val year = LocalDate.now().year
    val map = stats(c.user, millis(LocalDate.of(year, 1, 1)), millis(LocalDate.of(year + 1, 1, 1)) - 1, subjectId)
    map["hardKeyList"] = (1..12).map { m ->
        val first = LocalDate.of(year, m, 1)
        mapOf("year" to year, "month" to m,
            "hardKeyNum" to stats(c.user, millis(first), millis(first.plusMonths(1)) - 1, subjectId)["hardKeyNum"])
    }
    return map
}

/** A page in the PageHelper form the knowledge and weakness screens read (page is 1-based). */
fun pageHelper(all: List<Any>, page: Int, size: Int): Map<String, Any> {
    val p = page.coerceAtLeast(1)
    val s = size.coerceAtLeast(1)
    val pages = (all.size + s - 1) / s
    val list = all.page(p - 1, s)
    // navigatepageNums lists every page from 1 to pages, unlike PageHelper's PageInfo, which keeps
    // only a window of navigatePages (8) numbers around the current page once there are more pages
    // than that; with 20 pages, this gives 20 numbers where PageInfo gives 8.
    return mapOf("list" to list, "pageNum" to p, "pageSize" to s, "size" to list.size, "total" to all.size, "pages" to pages,
        "startRow" to if (list.isEmpty()) 0 else (p - 1) * s + 1, "endRow" to (p - 1) * s + list.size,
        "prePage" to (p - 1).coerceAtLeast(0), "nextPage" to if (p < pages) p + 1 else 0,
        "isFirstPage" to (p == 1), "isLastPage" to (p >= pages), "hasPreviousPage" to (p > 1), "hasNextPage" to (p < pages),
        "navigatePages" to 8, "navigatepageNums" to (1..pages).toList(), "navigateFirstPage" to if (pages > 0) 1 else 0,
        "navigateLastPage" to pages)
}

fun StubServer.questionRoutes() {
    // --- Labels ---
    get("v2/api/errorSource/error/all") { c -> labelTree(c.user, c.q("subjectId")) }
    post("api/errorSource/add") { c ->
        val u = c.user
        val b = c.json()
        val content = b.str("content")?.trim()?.takeIf { it.isNotEmpty() } ?: throw Fail("请输入标签名称")
        val parent = b.str("parentId")?.takeIf { it.isNotEmpty() }
            ?: Data.groups.entries.firstOrNull { it.key == b.str("contentAlias") || it.value == b.str("contentAlias") }?.key
            ?: throw Fail("缺少标签分组")
        val group = state.labelGroup(parent) ?: throw Fail("标签分组不存在")
        // With an id: the user's label of that id, renamed (EditActivity2).
        b.str("id")?.takeIf { it.isNotEmpty() }?.let { id ->
            val i = state.labels.indexOfFirst { it.id == id && it.userId == u.id }
            if (i < 0) throw Fail("系统标签不能修改")
            val old = state.labels[i]
            state.labels[i] = LabelItem(old.id, old.group, old.parentId, content, old.subjectId, old.userId)
            return@post mapOf("id" to id, "content" to content)
        }
        val subjectId = b.str("subjectId")?.takeIf { it.isNotEmpty() }
        if (state.labels.any { it.parentId == parent && it.content == content && (it.userId == null || it.userId == u.id) &&
                (it.subjectId == null || it.subjectId == subjectId) }) throw Fail("标签已存在")
        val l = LabelItem("l" + state.nextId(), group, parent, content, subjectId, u.id)
        state.labels.add(l)
        mapOf("id" to l.id, "content" to l.content)
    }

    // --- Adding, changing and deleting questions ---
    post("api/book/upload/question") { c ->
        val u = c.user
        val b = c.json()
        val q = newQuestion(u, b.str("subjectId"), b.str("gradeId"))
        q.stemTitle = b.str("problemText") ?: ""
        q.stemImgPath = b.str("problemBinaryPicture") ?: ""
        q.stemImgWidth = b.str("problemBinaryPictureWidth") ?: ""
        q.stemImgHeight = b.str("problemBinaryPictureHeight") ?: ""
        q.stemOldImgPath = b.str("problemColorPicture") ?: ""
        q.stemOldImgWidth = b.str("problemColorPictureWidth") ?: ""
        q.stemOldImgHeight = b.str("problemColorPictureHeight") ?: ""
        q.oldStemIsShow = b.int("problemShowColor") ?: 2
        q.stemAnswer = b.str("answerText") ?: ""
        q.answerImgPath = b.str("answerBinaryPicture") ?: ""
        q.answerImgWidth = b.str("answerBinaryPictureWidth") ?: ""
        q.answerImgHeight = b.str("answerBinaryPictureHeight") ?: ""
        q.answerOldImgPath = b.str("answerColorPicture") ?: ""
        q.answerOldImgWidth = b.str("answerColorPictureWidth") ?: ""
        q.answerOldImgHeight = b.str("answerColorPictureHeight") ?: ""
        q.oldAnswerIsShow = b.int("answerShowColor") ?: 2
        q.remark = b.str("remarkText") ?: ""
        q.remarkImgPath = b.str("remarkBinaryPicture") ?: ""
        q.remarkImgWidth = b.str("remarkBinaryPictureWidth") ?: ""
        q.remarkImgHeight = b.str("remarkBinaryPictureHeight") ?: ""
        q.remarkOldImgPath = b.str("remarkColorPicture") ?: ""
        q.remarkOldImgWidth = b.str("remarkColorPictureWidth") ?: ""
        q.remarkOldImgHeight = b.str("remarkColorPictureHeight") ?: ""
        q.oldRemarkIsShow = b.int("remarkShowColor") ?: 2
        q.isLike = b.int("problemLike") ?: 0
        q.errorSourceId = b.str("sourceId") ?: ""
        q.masterLevelId = b.str("masteryId") ?: ""
        q.knowledgeId = b.str("knowledgeId")?.takeIf { it.isNotEmpty() } ?: b.str("pointId") ?: ""
        q.errorReasonId = b.str("reasonId") ?: ""
        q.errorTypeId = b.str("typeId") ?: ""
        q.customId = b.str("customId") ?: ""
        q.teacherLabelId = b.str("classId") ?: ""
        q.isShow = b.int("problemShow") ?: 1
        save(q)
        mapOf("errorQuestionStemId" to q.id)
    }
    post("newPat/question/add") { c ->
        val u = c.user
        val b = c.json()
        val q = newQuestion(u, b.str("subjectId"), b.str("gradeId"))
        q.isShow = b.int("isShow") ?: 1
        q.masterLevelId = b.str("masterLevelId") ?: ""
        q.errorReasonId = b.str("errorReasonId") ?: ""
        q.errorTypeId = b.str("errorTypeId") ?: ""
        q.errorSourceId = b.str("errorSourceId") ?: ""
        q.qid = b.str("qid") ?: ""
        q.content = b.str("content") ?: ""
        q.stemTitle = q.content
        q.stemImgPath = b.str("stemImgId") ?: ""
        q.stemImgWidth = b.str("stemImgWidth") ?: ""
        q.stemImgHeight = b.str("stemImgHeight") ?: ""
        q.stemOldImgPath = b.str("stemOldImgId") ?: ""
        q.stemOldImgWidth = b.str("stemOldImgWidth") ?: ""
        q.stemOldImgHeight = b.str("stemOldImgHeight") ?: ""
        q.oldStemIsShow = if (q.isShow == 1 && q.stemOldImgPath.isNotEmpty()) 1 else 2
        q.customId = b.str("customId") ?: ""
        q.analysis = b.str("analysis") ?: ""
        q.stemAnswer = b.str("answer") ?: ""
        val kl = b.getAsJsonArray("knowledgeList")?.mapNotNull { it.takeIf { e -> e.isJsonObject }?.asJsonObject }
        q.knowledgeId = kl?.mapNotNull { it.str("id") }?.joinToString(",")?.takeIf { it.isNotEmpty() } ?: b.str("knowledge") ?: ""
        q.knowledgeName = kl?.mapNotNull { it.str("name") }?.joinToString(",") ?: ""
        q.remark = b.str("remark") ?: ""
        q.answerOldImgPath = b.str("answerOldImgId") ?: ""
        q.answerImgWidth = b.str("answerImgWidth") ?: ""
        q.answerImgHeight = b.str("answerImgHeight") ?: ""
        q.remarkImgPath = b.str("remarkImgPath") ?: ""
        q.remarkImgWidth = b.str("remarkImgWidth") ?: ""
        q.remarkImgHeight = b.str("remarkImgHeight") ?: ""
        q.teacherLabelId = b.str("teacherLabelId") ?: ""
        save(q)
        mapOf("errorQuestionStemId" to q.id, "subjectId" to q.subjectId, "subjectName" to state.subjectName(q.subjectId),
            "totalCount" to state.questionsOf(u).count { it.subjectId == q.subjectId })
    }
    post("api/book/update/questions") { c ->
        val b = c.json()
        val q = own(c.user, b.str("stemId"))
        fun s(name: String) = b.str(name)
        s("gradeId")?.takeIf { it.isNotEmpty() }?.let { q.gradeId = it }
        s("subjectId")?.takeIf { it.isNotEmpty() }?.let { q.subjectId = it }
        s("stemTitle")?.let { q.stemTitle = it }
        s("stemImgPath")?.let { q.stemImgPath = it }
        s("stemImgWidth")?.let { q.stemImgWidth = it }
        s("stemImgHeight")?.let { q.stemImgHeight = it }
        s("stemOldImgPath")?.let { q.stemOldImgPath = it }
        s("stemOldImgWidth")?.let { q.stemOldImgWidth = it }
        s("stemOldImgHeight")?.let { q.stemOldImgHeight = it }
        b.int("oldStemIsShow")?.let { q.oldStemIsShow = it }
        s("stemAnswer")?.let { q.stemAnswer = it }
        s("answerImgPath")?.let { q.answerImgPath = it }
        s("answerImgWidth")?.let { q.answerImgWidth = it }
        s("answerImgHeight")?.let { q.answerImgHeight = it }
        s("answerOldImgPath")?.let { q.answerOldImgPath = it }
        s("answerOldImgWidth")?.let { q.answerOldImgWidth = it }
        s("answerOldImgHeight")?.let { q.answerOldImgHeight = it }
        b.int("oldAnswerIsShow")?.let { q.oldAnswerIsShow = it }
        s("remark")?.let { q.remark = it }
        s("remarkImgPath")?.let { q.remarkImgPath = it }
        s("remarkImgWidth")?.let { q.remarkImgWidth = it }
        s("remarkImgHeight")?.let { q.remarkImgHeight = it }
        s("remarkOldImgPath")?.let { q.remarkOldImgPath = it }
        s("remarkOldImgWidth")?.let { q.remarkOldImgWidth = it }
        s("remarkOldImgHeight")?.let { q.remarkOldImgHeight = it }
        b.int("oldRemarkIsShow")?.let { q.oldRemarkIsShow = it }
        s("errorSourceId")?.let { q.errorSourceId = it }
        s("masterLevelId")?.let { q.masterLevelId = it }
        s("knowledgeId")?.let { if (it != q.knowledgeId) q.knowledgeName = ""; q.knowledgeId = it }
        s("errorReasonId")?.let { q.errorReasonId = it }
        s("errorTypeId")?.let { q.errorTypeId = it }
        s("customId")?.let { q.customId = it }
        b.int("isShow")?.let { q.isShow = it }
        save(q)
        Unit
    }
    post("api/book/update/questions/label") { c ->
        val u = c.user
        val b = c.json()
        val list = b.strings("problemIds").map { own(u, it) }
        list.forEach { q ->
            b.str("sourceId")?.takeIf { it.isNotEmpty() }?.let { q.errorSourceId = it }
            b.str("masteryId")?.takeIf { it.isNotEmpty() }?.let { q.masterLevelId = it }
            b.str("gradeId")?.takeIf { it.isNotEmpty() }?.let { q.gradeId = it }
            b.str("subjectId")?.takeIf { it.isNotEmpty() }?.let { q.subjectId = it }
            save(q)
        }
        Unit
    }
    post("api/book/delete/question") { c ->
        val u = c.user
        val list = c.json().strings("ids")
        if (list.isEmpty()) throw Fail("请选择要删除的错题")
        list.forEach { own(u, it) }
        list.forEach { state.questions.remove(it) }
        Unit
    }
    post("api/book/update/rightCount") { c ->
        val b = c.json()
        own(c.user, b.str("id")).rightNum = (b.int("rightCount") ?: throw Fail("缺少次数")).coerceAtLeast(0)
        Unit
    }
    post("api/book/update/errorCount") { c ->
        val b = c.json()
        own(c.user, b.str("id")).wrongNum = (b.int("errorCount") ?: throw Fail("缺少次数")).coerceAtLeast(0)
        Unit
    }

    // --- Reading questions ---
    get("api/book/fetch/question/detail") { c ->
        val q = own(c.user, c.q("stemId"))
        state.events.add(Event(c.user.id, "view", q.id, System.currentTimeMillis()))
        state.questionJson(q)
    }
    get("api/book/fetch/question/list") { c ->
        filter(state.questionsOf(c.user), { c.q(it) }, { c.qs(it) }).page(c.qInt("page", 0), 10).map { state.questionJson(it) }
    }
    post("newPat/question/homeLike") { c ->
        val b = c.json()
        filter(state.questionsOf(c.user), { b.str(it) }, { b.strings(it) })
            .page((b.int("page") ?: 1) - 1, HOME_LIKE_PAGE).map { q ->
                state.questionJson(q).apply { similarTo(q, 1).firstOrNull()?.let { addProperty("secId", it.knowledgeId) } }
            }
    }
    get("api/book/fetch/similar/question") { c ->
        val q = own(c.user, c.q("stemId"))
        state.events.add(Event(c.user.id, "similar", q.id, System.currentTimeMillis()))
        similarTo(q).map { paperItem(it) }
    }
    get("api/bank/es/review/similarStem/recommend") { c ->
        c.user
        val secId = c.q("secId") ?: ""
        state.questions.values.filter { (c.q("subjectId").isNullOrEmpty() || it.subjectId == c.q("subjectId")) &&
            (secId.isEmpty() || it.knowledgeId == secId) }.sortedByDescending { it.created }.take(5).map { paperItem(it) }
    }
    post("api/bank/es/search/problem") { c ->
        c.user
        val text = c.json().str("content") ?: throw Fail("缺少题目文字")
        state.questions.values.map { it to likeness(text, it.text()) }.filter { it.second >= 0.2 }
            .sortedByDescending { it.second }.take(5).map { (q, _) ->
                mapOf("path" to q.stemImgPath, "content" to q.text(), "answer" to q.stemAnswer, "secId" to q.knowledgeId,
                    "stemStyle" to state.labelName(q.errorTypeId))
            }
    }
    post("newPat/question/repeat") { c ->
        val title = c.need("stemTitle")
        state.questionsOf(c.user).filter { likeness(title, it.text()) >= 0.8 || it.text() == title }.map { state.questionJson(it) }
    }
    get("newPat/question/getKnowledge") { c ->
        val k = c.q("knowledge") ?: ""
        val list = state.questionsOf(c.user).filter { q ->
            (c.q("subjectId").isNullOrEmpty() || q.subjectId == c.q("subjectId")) &&
                (c.q("gradeId").isNullOrEmpty() || q.gradeId == c.q("gradeId")) &&
                (k.isEmpty() || k in ids(q.knowledgeId) || k in ids(q.knowledgeName))
        }.sortedByDescending { it.created }.map { state.questionJson(it) }
        pageHelper(list, c.qInt("page", 1), c.qInt("size", 10))
    }
    get("newPat/question/getWeakness") { c ->
        val qs = state.questionsOf(c.user).filter { q ->
            (c.q("subjectId").isNullOrEmpty() || q.subjectId == c.q("subjectId")) &&
                (c.q("gradeId").isNullOrEmpty() || q.gradeId == c.q("gradeId"))
        }
        val counts = LinkedHashMap<String, Pair<String, Int>>()
        qs.forEach { q ->
            val kIds = ids(q.knowledgeId)
            val names = q.knowledgeName.split(',')
            kIds.forEachIndexed { i, k ->
                val name = names.getOrNull(i)?.takeIf { it.isNotEmpty() } ?: knowledgeNameOf(q.subjectId, k).ifEmpty { k }
                counts[k] = name to ((counts[k]?.second ?: 0) + 1)
            }
        }
        val list = counts.entries.sortedByDescending { it.value.second }
            // "knowledge" is what the app shows and sends back to getKnowledge: the point's name.
            .map { mapOf("knowledge" to it.value.first, "name" to it.value.first, "count" to it.value.second) }
        pageHelper(list, c.qInt("page", 1), c.qInt("size", 10))
    }

    // --- Statistics ---
    get("api/statistics/month") { c ->
        monthStats(c, null).filterKeys { it in setOf("errorStemNum", "errorStemViewNum", "similarStemNum") }
    }
    get("api/statistics/month/grade") { c -> monthStats(c, null) }
    get("api/statistics/month/subject") { c -> monthStats(c, c.need("subjectId")) }
    get("api/statistics/year/grade") { c -> yearStats(c, null) }
    get("api/statistics/year/subject") { c -> yearStats(c, c.need("subjectId")) }
}

const val HOME_LIKE_PAGE = 3
