// Part of the stand-in server (stubs/server): not the app's backend, a small local server that
// stands in for it and for the other hosts the app calls. Uploads, photographed papers, papers
// composed from wrong questions (detail, print layout, HTML/PDF/Word files, correcting), the print
// settings and the file converters.
package stubserver

import com.google.gson.JsonObject

private fun uploadJson(s: StubServer, c: Call): Map<String, String> {
    c.user
    val up = s.saveUpload(c.file())
    return mapOf("url" to s.url(c, up.name), "width" to up.width.toString(), "height" to up.height.toString())
}

private fun paperDetailJson(s: StubServer, p: ScanPaper) = mapOf(
    "id" to p.id, "gradeId" to p.gradeId, "gradeName" to s.state.gradeName(p.gradeId), "subjectId" to p.subjectId,
    "subjectName" to s.state.subjectName(p.subjectId), "paperName" to p.paperName, "paperPath" to p.paperPath,
    "paperWidth" to p.paperWidth, "paperHeight" to p.paperHeight, "oldPaperPath" to p.oldPaperPath,
    "oldPaperWidth" to p.oldPaperWidth, "oldPaperHeight" to p.oldPaperHeight, "oldPaperIsShow" to p.oldPaperIsShow,
    "takeType" to p.takeType, "createTime" to timeText(p.created), "updateTime" to timeText(p.updated),
    "userId" to p.userId, "paperNo" to p.id,
)

private fun StubServer.composedByName(u: User, name: String?): ComposedPaper =
    state.composed.values.firstOrNull { it.userId == u.id && it.name == name } ?: throw Fail("试卷不存在")

/** The questions of a composed paper that still exist, in order. */
private fun StubServer.questionsOf(p: ComposedPaper): List<Question> =
    p.all().mapNotNull { key -> state.questions[key.removePrefix("q")] }

private fun StubServer.composedItem(p: ComposedPaper) = mapOf(
    "id" to p.id, "paperName" to p.name, "gradeName" to state.gradeName(p.gradeId), "subjectName" to state.subjectName(p.subjectId),
    "checkNoNum" to questionsOf(p).count { p.states[it.id] == null }, "createTime" to timeText(p.created),
    "rightNum" to p.states.values.count { it == 1 }, "wrongNum" to p.states.values.count { it == 2 }, "makeType" to 3,
    "count" to questionsOf(p).size,
)

/** Pictures of a comma-separated URL list that this server stores. */
private fun StubServer.images(urls: String) = ids(urls).mapNotNull { url -> fileOf(url)?.let { it to url } }

/** The blocks of a composed paper for a file: number and text, pictures, labels and answers when asked. */
private fun StubServer.docItems(qs: List<Question>, label: Boolean, answer: Boolean): List<DocItem> = qs.mapIndexed { i, q ->
    val lines = ArrayList<String>()
    val stem = Docs.plain(q.text())
    lines.add("${i + 1}. " + stem.ifEmpty { "（见图）" })
    val pics = if (q.isShow == 2 && stem.isNotEmpty()) emptyList() else images(stemPictures(q))
    if (label) {
        lines.add(listOf("来源" to state.labelName(q.errorSourceId), "知识点" to q.knowledgeName,
            "掌握程度" to state.labelName(q.masterLevelId), "错因" to state.labelName(q.errorReasonId))
            .filter { it.second.isNotEmpty() }.joinToString("  ") { "${it.first}：${it.second}" })
    }
    val answers = if (answer) {
        lines.add("答案：" + Docs.plain(q.stemAnswer).ifEmpty { if (q.answerImgPath.isEmpty() && q.answerOldImgPath.isEmpty()) "无" else "见图" })
        images(q.answerOldImgPath.takeIf { q.oldAnswerIsShow == 1 && it.isNotEmpty() } ?: q.answerImgPath)
    } else emptyList()
    DocItem(lines.filter { it.isNotEmpty() }, pics + answers)
}

private fun stemPictures(q: Question) = q.stemOldImgPath.takeIf { q.oldStemIsShow == 1 && it.isNotEmpty() }
    ?: q.stemImgPath.ifEmpty { q.stemOldImgPath }

/** Writes a file of the paper's questions and hands back its public URL. */
private fun StubServer.paperFile(c: Call, kind: String, title: String, items: List<DocItem>): String {
    val bytes = when (kind) {
        "html" -> Docs.html(title, items)
        "pdf" -> Docs.pdf(title, items)
        else -> Docs.docx(title, items)
    }
    return url(c, saveFile(bytes, kind).name)
}

/** A paper to print: the layout switches and one title per question (Paper2). */
private fun StubServer.printJson(u: User, p: ComposedPaper, label: Boolean, answer: Boolean) = mapOf(
    "model" to if (u.isVip()) 1 else 0, "pageSize" to 1, "answerShow" to if (answer) 1 else 0, "answerShowPlace" to 1,
    "oldImgShow" to 1, "errorSourceShow" to if (label) 1 else 0, "knowledgeShow" to if (label) 1 else 0,
    "masterLevelShow" to if (label) 1 else 0, "numberShow" to 1, "stemSize" to 14,
    "titles" to questionsOf(p).map { q ->
        mapOf("title" to q.text(), "imgTitle" to if (q.isShow == 2 && q.text().isNotEmpty()) "" else stemPictures(q),
            "examTitleListAd" to if (q.text().trim().startsWith("{")) "1" else "0",
            "answer" to q.stemAnswer, "answerImgPath" to (q.answerOldImgPath.takeIf { q.oldAnswerIsShow == 1 && it.isNotEmpty() } ?: q.answerImgPath),
            "createDate" to q.createTime.take(10), "sourceName" to state.labelName(q.errorSourceId), "knowledgeName" to q.knowledgeName,
            "masterName" to state.labelName(q.masterLevelId), "reasonName" to state.labelName(q.errorReasonId))
    },
)

/** The paper named by the request's body (Paper) or query, with its label/answer switches. */
private class PaperAsk(val name: String, val label: Boolean, val answer: Boolean)

private fun ask(c: Call, fromBody: Boolean): PaperAsk {
    val b = if (fromBody) c.json() else JsonObject()
    fun v(n: String) = if (fromBody) b.str(n) else c.q(n)
    return PaperAsk(v("paperName") ?: throw Fail("缺少试卷名称"), v("label") == "1", v("answer") == "1")
}

fun StubServer.paperRoutes() {
    // --- Uploads (served back without the token) ---
    post("api/book/upload/error/image") { uploadJson(this, it) }
    post("api/book/upload/error/remark") { uploadJson(this, it) }
    post("api/book/upload/error/answer") { uploadJson(this, it) }
    post("newPat/file/uploadFile") { uploadJson(this, it) }
    post("newPat/file/upload") { c ->
        c.user
        val up = saveUpload(c.file())
        mapOf("errorCode" to "0", "fileId" to up.name, "url" to url(c, up.name))
    }

    // --- Photographed papers ---
    post("api/take/newPaper/add") { c ->
        val u = c.user
        val b = c.json()
        val p = b.str("id")?.takeIf { it.isNotEmpty() }?.let { id ->
            state.papers[id]?.takeIf { it.userId == u.id } ?: throw Fail("试卷不存在")
        } ?: ScanPaper(state.nextId(), u.id).apply { created = System.currentTimeMillis() }
        p.paperName = b.str("paperName")?.trim()?.takeIf { it.isNotEmpty() } ?: throw Fail("请输入试卷名称")
        p.paperPath = b.str("paperPath")?.takeIf { it.isNotEmpty() } ?: throw Fail("试卷没有图片")
        p.gradeId = b.str("gradeId")?.takeIf { it.isNotEmpty() } ?: u.gradeId
        p.subjectId = b.str("subjectId") ?: ""
        p.paperWidth = b.str("paperWidth") ?: ""
        p.paperHeight = b.str("paperHeight") ?: ""
        p.oldPaperPath = b.str("oldPaperPath") ?: ""
        p.oldPaperWidth = b.str("oldPaperWidth") ?: ""
        p.oldPaperHeight = b.str("oldPaperHeight") ?: ""
        p.oldPaperIsShow = b.int("oldPaperIsShow") ?: 2
        p.takeType = b.int("takeType") ?: 0
        p.updated = System.currentTimeMillis()
        state.papers[p.id] = p
        mapOf("id" to p.id)
    }
    post("api/take/newPaper/list") { c ->
        val u = c.user
        val b = c.json()
        val from = dateBound(b.str("startDate"), false)
        val to = dateBound(b.str("endDate"), true)
        val subjects = b.strings("subjectId").filter { it.isNotEmpty() }
        state.papers.values.filter {
            it.userId == u.id && (b.str("gradeId").isNullOrEmpty() || it.gradeId == b.str("gradeId")) &&
                (subjects.isEmpty() || it.subjectId in subjects) && (from == null || it.created >= from) && (to == null || it.created <= to)
        }.sortedByDescending { it.created }.page(b.int("page") ?: 0, b.int("pageSize") ?: 10).map {
            mapOf("id" to it.id, "paperName" to it.paperName, "createTime" to timeText(it.created), "paperPath" to it.paperPath,
                "oldPaperPath" to it.oldPaperPath, "oldPaperIsShow" to it.oldPaperIsShow, "gradeId" to it.gradeId, "subjectId" to it.subjectId)
        }
    }
    get("api/take/newPaper/detail") { c ->
        paperDetailJson(this, state.papers[c.q("paperId") ?: ""]?.takeIf { it.userId == c.user.id } ?: throw Fail("试卷不存在"))
    }
    post("api/take/newPaper/delete") { c ->
        val u = c.user
        val list = c.json().strings("ids")
        if (list.isEmpty() || list.any { state.papers[it]?.userId != u.id }) throw Fail("试卷不存在")
        list.forEach { state.papers.remove(it) }
        Unit
    }

    // --- Papers composed from wrong questions ---
    post("api/user/error/question/combination") { c ->
        val u = c.user
        val b = c.json()
        val name = (b.str("paperName") ?: b.str("title"))?.trim()?.takeIf { it.isNotEmpty() } ?: throw Fail("请输入试卷名称")
        if (state.composed.values.any { it.userId == u.id && it.name == name }) throw Fail("试卷名称已存在")
        val stems = ids(b.str("ids"))
        stems.forEach { id -> if (state.questions[id]?.userId != u.id) throw Fail("错题不存在: $id") }
        val keys = ids(b.str("keys")).filter { state.questions.containsKey(it.removePrefix("q")) }
        if (stems.isEmpty() && keys.isEmpty()) throw Fail("请选择题目")
        val first = state.questions[(stems + keys).first().removePrefix("q")]!!
        val p = ComposedPaper(state.nextId(), u.id, name, b.str("subjectId")?.takeIf { it.isNotEmpty() } ?: first.subjectId,
            first.gradeId.ifEmpty { u.gradeId }, stems, keys, System.currentTimeMillis())
        state.composed[p.id] = p
        mapOf("id" to p.id, "paperName" to p.name)
    }
    post("api/user/error/question/paper/list") { c ->
        val u = c.user
        val b = c.json()
        val from = dateBound(b.str("startTime"), false)
        val to = dateBound(b.str("endTime"), true)
        val subjects = b.strings("subjectIds").filter { it.isNotEmpty() }
        val list = state.composed.values.filter { p ->
            val pending = questionsOf(p).count { p.states[it.id] == null }
            p.userId == u.id && (b.str("paperName").isNullOrEmpty() || b.str("paperName")!! in p.name) &&
                (b.str("gradeId").isNullOrEmpty() || p.gradeId == b.str("gradeId")) &&
                (subjects.isEmpty() || p.subjectId in subjects) && (from == null || p.created >= from) && (to == null || p.created <= to) &&
                when (b.str("examStatus")) { "1" -> pending == 0; "2" -> pending > 0; else -> true } &&
                (b.str("examMode").isNullOrEmpty() || b.str("examMode") == "3")
        }.sortedByDescending { it.created }
        mapOf("content" to list.page(b.int("pageNum") ?: 0, b.int("pageSize") ?: 10).map { composedItem(it) },
            "totalElements" to list.size)
    }
    post("api/user/error/question/paper/delete") { c ->
        val u = c.user
        val names = ids(c.q("paperName"))
        if (names.isEmpty()) throw Fail("请选择试卷")
        val papers = names.map { composedByName(u, it) }
        papers.forEach { state.composed.remove(it.id) }
        Unit
    }
    for (path in listOf("api/user/fetch/one/paper", "api/bank/es/fetch/one/paper")) post(path) { c ->
        val p = composedByName(c.user, c.q("paperName"))
        questionsOf(p).mapIndexed { i, q -> paperItem(q, p.id, p.states[q.id], i + 1) }
    }
    get("api/user/append/html") { c ->
        val a = ask(c, false)
        printJson(c.user, composedByName(c.user, a.name), a.label, a.answer)
    }
    post("api/bank/es/append/html") { c ->
        val a = ask(c, true)
        printJson(c.user, composedByName(c.user, a.name), a.label, a.answer)
    }
    for ((path, kind) in listOf("api/user/save/html" to "html", "api/user/save/pdf" to "pdf", "api/user/save/word" to "docx")) {
        post(path) { c ->
            val a = ask(c, true)
            val p = composedByName(c.user, a.name)
            paperFile(c, kind, p.name, docItems(questionsOf(p), a.label, a.answer))
        }
    }
    post("api/user/append/word/post") { c ->
        val a = ask(c, false)
        val p = composedByName(c.user, a.name)
        val chosen = c.jsonElement().takeIf { it.isJsonArray }?.asJsonArray?.map { it.asInt }?.toSet() ?: emptySet()
        val qs = questionsOf(p).filterIndexed { i, _ -> chosen.isEmpty() || i in chosen }
        paperFile(c, "docx", p.name, docItems(qs, a.label, a.answer))
    }
    get("api/user/append/word") { c ->
        val a = ask(c, false)
        val p = composedByName(c.user, a.name)
        paperFile(c, "docx", p.name, docItems(questionsOf(p), a.label, a.answer))
    }
    get("api/book/check/paper") { c ->
        val u = c.user
        val p = state.composed[c.q("paperId") ?: c.q("examId") ?: ""]?.takeIf { it.userId == u.id } ?: throw Fail("试卷不存在")
        val q = questionsOf(p).firstOrNull { it.id == c.q("stemId") } ?: throw Fail("题目不在试卷中")
        when (val s = c.q("status")?.toIntOrNull()) {
            null -> p.states.remove(q.id)
            1, 2 -> p.states[q.id] = s
            else -> throw Fail("状态只能是1或2")
        }
        Unit
    }
    post("api/book/check/result") { c ->
        val u = c.user
        val b = c.json()
        val p = (b.str("paperId")?.let { state.composed[it] } ?: b.str("paperName")?.let { n -> state.composed.values.firstOrNull { it.name == n && it.userId == u.id } })
            ?.takeIf { it.userId == u.id } ?: throw Fail("试卷不存在")
        val states = questionsOf(p).map { p.states[it.id] ?: 0 }
        mapOf("wait" to states.count { it == 0 }, "correct" to states.count { it == 1 }, "wrong" to states.count { it == 2 }, "problems" to states)
    }
    get("api/home/paper") { c ->
        state.composed.values.filter { it.userId == c.user.id }.groupBy { it.subjectId }
            .map { (s, list) -> mapOf("subjectId" to s, "total" to list.size, "subjectName" to state.subjectName(s)) }
    }

    // --- Print settings ---
    get("api/print/power/get/all") { c -> c.user.print }
    post("api/print/power/add/power") { c ->
        val u = c.user
        val b = c.json()
        if (b.int("model") == 1 && !u.isVip()) throw Fail("高级模板仅限会员使用")
        for (key in u.print.keys.toList()) b.int(key)?.let { u.print[key] = it }
        Unit
    }

    // --- Converters ---
    post("api/user/jsonToword") { c ->
        c.user
        val e = c.jsonElement()
        paperFile(c, "docx", "错题", listOf(DocItem(Docs.jsonStrings(e), Docs.jsonUrls(e).mapNotNull { u -> fileOf(u)?.let { it to u } })))
    }
    post("api/user/jsonTowordMultiple") { c ->
        c.user
        val list = c.jsonElement().takeIf { it.isJsonArray }?.asJsonArray ?: throw Fail("请选择题目")
        paperFile(c, "docx", "错题", list.mapIndexed { i, e ->
            DocItem(Docs.jsonStrings(e).mapIndexed { j, t -> if (j == 0) "${i + 1}. $t" else t },
                Docs.jsonUrls(e).mapNotNull { u -> fileOf(u)?.let { it to u } })
        })
    }
    post("api/user/pdfToWord") { c ->
        c.user
        val part = c.file()
        if (!String(part.bytes.take(5).toByteArray(), Charsets.ISO_8859_1).startsWith("%PDF")) throw Fail("不是 PDF 文件")
        val name = part.filename?.substringBeforeLast('.') ?: "文档"
        paperFile(c, "docx", name, listOf(DocItem(Docs.pdfText(part.bytes).ifEmpty { listOf("（PDF 中没有可提取的文字）") })))
    }
    post("api/user/wordToPdf") { c ->
        c.user
        val part = c.file()
        val name = part.filename?.substringBeforeLast('.') ?: "文档"
        paperFile(c, "pdf", name, listOf(DocItem(Docs.docxText(part.bytes))))
    }
}
