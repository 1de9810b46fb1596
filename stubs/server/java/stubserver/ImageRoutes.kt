// Part of the stand-in server (stubs/server): not the app's backend, a small local server that
// stands in for it and for the other hosts the app calls. The image and AI services: rectify,
// erase, cut, OCR, question-bank search, solve, correct, oral arithmetic and translate, all
// computed from the uploaded picture (Images) and the stored questions; the answer stream over the
// WebSocket; and the raw image hosts (/recon, /photo, /point, /ocr, /main2, /main3, /qutu, /qutu3).
package stubserver

import com.google.gson.JsonObject
import java.awt.image.BufferedImage
import java.util.UUID

/** What the OCR stand-in read: the stored question the picture is, if any, its lines and ink bands. */
class Reading(val question: Question?, val lines: List<String>, val english: List<String>, val bands: List<Images.Band>) {
    val text: String get() = lines.joinToString("\n")
}

/** The stored question whose picture this is (average hash within 6 bits), or null. */
private fun StubServer.matchStored(img: BufferedImage): Question? {
    val h = Images.hash(img)
    return state.questions.values.flatMap { q -> ids(q.stemImgPath + "," + q.stemOldImgPath).map { q to it } }
        .mapNotNull { (q, url) ->
            val file = fileOf(url) ?: return@mapNotNull null
            val hash = state.hashes.getOrPut(file.name) { Images.hash(Images.decode(file.readBytes())) }
            (q to Images.distance(h, hash)).takeIf { it.second <= 6 }
        }.minByOrNull { it.second }?.first
}

/**
 * The OCR stand-in. A picture of a stored question reads as that question's text; any other
 * picture reads as one line per band of ink, saying how many characters it holds (its width over
 * its height).
 */
fun StubServer.read(img: BufferedImage): Reading {
    val bands = Images.bands(img, 0.008)
    val q = matchStored(img)
    if (q != null) {
        val lines = Docs.plain(q.text()).lines().map { it.trim() }.filter { it.isNotEmpty() }
        return Reading(q, lines, lines.map(::toEnglish), bands)
    }
    val chars = bands.map { maxOf(1, it.box.width / maxOf(1, it.box.height)) }
    return Reading(null, chars.mapIndexed { i, n -> "第${i + 1}行，约${n}个字" },
        chars.mapIndexed { i, n -> "Line ${i + 1}, about $n characters" }, bands)
}

private val glossary = linkedMapOf(
    "计算" to "calculate", "下列" to "the following", "正确" to "correct", "错误" to "wrong", "答案" to "answer",
    "选择" to "choose", "填空" to "fill in the blank", "已知" to "given", "求" to "find", "等于" to "equals",
    "方程" to "equation", "函数" to "function", "三角形" to "triangle", "面积" to "area", "长方形" to "rectangle",
    "周长" to "perimeter", "速度" to "speed", "时间" to "time", "距离" to "distance", "多少" to "how many",
    "题" to "question", "和" to "and", "的" to " ", "是" to " is ", "解" to "solve", "问" to "ask",
    "，" to ", ", "。" to ". ", "？" to "? ", "：" to ": ",
)

/** A word-by-word rendering with the glossary; words it lacks stay as they are. */
private fun toEnglish(text: String): String {
    val out = StringBuilder()
    var i = 0
    while (i < text.length) {
        val hit = glossary.keys.filter { text.startsWith(it, i) }.maxByOrNull { it.length }
        if (hit != null) {
            out.append(glossary[hit])
            i += hit.length
        } else {
            out.append(text[i])
            i++
        }
    }
    return out.toString().replace(Regex(" +"), " ").trim()
}

private fun toChinese(text: String): String {
    var t = text
    glossary.entries.filter { it.value.isNotBlank() && it.value.trim().length > 1 }.sortedByDescending { it.value.length }
        .forEach { (zh, en) -> t = t.replace(Regex("\\b${Regex.escape(en.trim())}\\b", RegexOption.IGNORE_CASE), zh) }
    return t
}

/** An arithmetic item "a op b = written" found in a text. */
private class Sum(val a: Long, val op: Char, val b: Long, val written: String) {
    val value: String? = when (op) {
        '+' -> (a + b).toString()
        '-', '−' -> (a - b).toString()
        '×', 'x', '*' -> (a * b).toString()
        else -> if (b == 0L) null else if (a % b == 0L) (a / b).toString() else "%.2f".format(a.toDouble() / b)
    }
    val right: Boolean get() = value != null && written == value
    val title: String get() = "$a$op$b=$written"
}

private fun sums(text: String) = Regex("(\\d+)\\s*([+\\-−×x*÷/])\\s*(\\d+)\\s*=\\s*(\\d*(?:\\.\\d+)?)").findAll(text)
    .map { Sum(it.groupValues[1].toLong(), it.groupValues[2][0], it.groupValues[3].toLong(), it.groupValues[4]) }.toList()

private fun pos(b: java.awt.Rectangle?, img: BufferedImage): List<Map<String, Int>> {
    val r = b ?: java.awt.Rectangle(0, 0, img.width, img.height)
    return listOf(mapOf("x" to r.x, "y" to r.y), mapOf("x" to r.x + r.width, "y" to r.y),
        mapOf("x" to r.x + r.width, "y" to r.y + r.height), mapOf("x" to r.x, "y" to r.y + r.height))
}

/**
 * The oral-arithmetic stand-in. Sums in the read text are checked for real. A picture without
 * readable sums gets one item per band of ink, made from its measurements: a = ink pixels mod 90
 * + 10, b = band width mod 90 + 10, written answer a+b, one more when the ink count is odd; so
 * the item is marked right exactly when the band's ink count is even.
 */
private fun StubServer.oralItems(img: BufferedImage): List<Pair<Sum, java.awt.Rectangle?>> {
    val r = read(img)
    val found = sums(r.text)
    if (found.isNotEmpty()) return found.mapIndexed { i, s -> s to r.bands.getOrNull(i)?.box }
    return r.bands.map { b ->
        val a = (b.inkCount % 90 + 10).toLong()
        val bb = (b.box.width % 90 + 10).toLong()
        Sum(a, '+', bb, (a + bb + b.inkCount % 2).toString()) to b.box
    }
}

/** The answer to a picture: type 1 solves the question, any other type corrects the homework. */
private fun StubServer.solution(img: BufferedImage, type: Int): String {
    val r = read(img)
    val sb = StringBuilder()
    if (type == 1) {
        sb.append("### 题目\n\n").append(r.lines.joinToString("\n\n").ifEmpty { "（没有识别到文字）" }).append("\n\n### 解答\n\n")
        val q = r.question
        val found = sums(r.text)
        when {
            q != null && (q.stemAnswer.isNotBlank() || q.analysis.isNotBlank()) -> {
                if (q.stemAnswer.isNotBlank()) sb.append("答案：").append(Docs.plain(q.stemAnswer)).append("\n\n")
                if (q.analysis.isNotBlank()) sb.append("解析：").append(Docs.plain(q.analysis)).append("\n\n")
            }
            found.isNotEmpty() -> found.forEach { s -> sb.append("${s.a} ${s.op} ${s.b} = ${s.value ?: "无意义（除数为0）"}\n\n") }
            else -> sb.append("题库中没有找到这道题，暂时无法给出答案。\n\n")
        }
    } else {
        val items = oralItems(img)
        sb.append("### 作业批改\n\n")
        items.forEachIndexed { i, (s, _) ->
            sb.append("${i + 1}. ${s.title} ").append(if (s.right) "✓" else "✗ 正确答案：${s.value ?: "无"}").append("\n\n")
        }
        sb.append("共${items.size}题，做对${items.count { it.first.right }}题。")
    }
    return sb.toString().trim()
}

private fun box(r: java.awt.Rectangle) = "${r.x},${r.y},${r.x + r.width},${r.y},${r.x + r.width},${r.y + r.height},${r.x},${r.y + r.height}"

/** The BaseBean2Result envelope of the cut and erase calls; errorCode 1 when the picture can't be read. */
private fun result2(body: () -> Map<String, Any?>): Raw = try {
    Raw.json(mapOf("errorCode" to 0, "msg" to "成功", "requestId" to UUID.randomUUID().toString()) + body())
} catch (e: Fail) {
    Raw.json(mapOf("errorCode" to 1, "msg" to e.message, "requestId" to UUID.randomUUID().toString()))
}

/** The BaseBeanAli envelope of the rectify2 calls; code 1 when the picture can't be read. */
private fun ali(data: () -> Any): Raw = try {
    Raw.json(mapOf("code" to 0, "message" to "success", "requestId" to UUID.randomUUID().toString(), "data" to data()))
} catch (e: Fail) {
    Raw.json(mapOf("code" to 1, "message" to e.message, "requestId" to UUID.randomUUID().toString()))
}

/** The page of a picture, rectified: cropped to the page's corners. */
private fun page(img: BufferedImage) = Images.crop(img, Images.pageCorners(img))

private fun imageOf(c: Call) = Images.decode(c.file().bytes)

/** Keeps a picture for the image hosts' later calls; its name. */
private fun StubServer.cache(img: BufferedImage): String {
    val up = saveFile(Images.jpeg(img), "jpg")
    state.cached[up.name] = up.file
    return up.name
}

private fun StubServer.cachedImage(name: String?): BufferedImage =
    state.cached[name ?: ""]?.let { Images.decode(it.readBytes()) } ?: throw Fail("图片已过期")

fun StubServer.imageRoutes() {
    // --- Backend image and AI calls (BaseBean unless noted) ---
    post("newPat/ocr/cutQuestionFile") { c ->
        c.user
        result2 {
            val img = imageOf(c)
            val bands = Images.bands(img, 0.06).ifEmpty { listOf(Images.Band(java.awt.Rectangle(0, 0, img.width, img.height), 0)) }
            val regions = bands.map { b ->
                mapOf("boundingBox" to box(b.box), "score" to minOf(0.99, 0.5 + b.inkCount.toDouble() / (b.box.width * b.box.height + 1)),
                    "segment" to "question")
            }
            mapOf("result" to mapOf("regions" to regions, "qRegions" to bands.map { mapOf("boundingBox" to box(it.box), "answerRegions" to emptyList<String>()) },
                "figures" to emptyList<Any>()))
        }
    }
    post("newPat/ocr/eraseFile") { c ->
        c.user
        result2 {
            val img = imageOf(c)
            mapOf("eraseEnhanceImg" to Images.b64(Images.erase(img)), "originalImg" to Images.b64(img), "result" to JsonObject())
        }
    }
    post("newPat/ocr/rectify") { c -> c.user; mapOf("media_id" to Images.b64(page(imageOf(c)))) }
    post("newPat/ocr/rectify2") { c ->
        c.user
        ali { mapOf("media_id" to Images.b64(page(Images.decodeB64(c.json().str("media_id") ?: throw Fail("缺少图片"))))) }
    }
    post("newPat/ocr/rectify2AndErase") { c ->
        c.user
        ali {
            val img = page(Images.decodeB64(c.json().str("media_id") ?: throw Fail("缺少图片")))
            mapOf("code" to 0, "msg" to "success", "data" to mapOf("mediaId" to Images.b64(Images.erase(img))))
        }
    }
    get("newPat/server/oauthToken") { c ->
        val u = c.user
        if (u.cgToken.isEmpty()) u.cgToken = state.token()
        Raw.json(mapOf("errCode" to 0, "errMsg" to "success", "requestId" to UUID.randomUUID().toString(),
            "content" to mapOf("accessToken" to u.cgToken)))
    }
    post("newPat/ocr/oral") { c ->
        c.user
        val img = imageOf(c)
        mapOf("width" to img.width, "height" to img.height, "orgWidth" to img.width, "orgHeight" to img.height,
            "prism_wnum" to 0, "mathsInfo" to oralItems(img).map { (s, b) ->
                mapOf("title" to s.title, "result" to if (s.right) "right" else "wrong", "pos" to pos(b, img))
            })
    }
    post("newPat/ocr/recognition") { c ->
        c.user
        val img = imageOf(c)
        val r = read(img)
        mapOf("content" to r.text, "width" to img.width, "height" to img.height, "orgWidth" to img.width,
            "orgHeight" to img.height, "algo_version" to "stub", "prism_version" to "stub", "prism_wnum" to r.lines.size,
            "figure" to emptyList<Any>(), "prism_wordsInfo" to r.lines.mapIndexed { i, line ->
                val b = r.bands.getOrNull(i)?.box ?: java.awt.Rectangle(0, 0, img.width, img.height)
                mapOf("word" to line, "x" to b.x, "y" to b.y, "width" to b.width, "height" to b.height, "angle" to 0,
                    "direction" to 0, "prob" to 99, "recClassify" to 0, "pos" to pos(b, img))
            })
    }
    post("newPat/ocr/xuekeSearchQuestions") { c ->
        c.user
        val img = imageOf(c)
        val r = read(img)
        state.questions.values.map { q -> q to if (q == r.question) 1.0 else likeness(r.text, q.text()) }
            .filter { it.second > 0.1 }.sortedByDescending { it.second }.take(5).map { (q, sim) ->
                mapOf("id" to q.id, "stem" to "<p>" + Docs.plain(q.text()) + "</p>", "answer" to q.stemAnswer,
                    "explanation" to q.analysis, "similarity" to sim, "kpoint_ids" to ids(q.knowledgeId),
                    "kpoints" to ids(q.knowledgeId).zip(q.knowledgeName.split(',') + List(10) { "" }).map { mapOf("id" to it.first, "name" to it.second) },
                    "type" to listOf(mapOf("id" to q.errorTypeId, "name" to state.labelName(q.errorTypeId))),
                    "type_id" to q.errorTypeId, "course" to listOf(mapOf("id" to q.subjectId, "name" to state.subjectName(q.subjectId))),
                    "course_id" to q.subjectId.toIntOrNull(), "create_date" to q.createTime, "years" to listOf(q.createTime.take(4)))
            }
    }
    post("newPat/ocr/pictureSolution") { c ->
        c.user
        val text = solution(imageOf(c), c.qInt("type", 1))
        mapOf("requestId" to UUID.randomUUID().toString(), "usage" to mapOf("inputTokens" to 0, "outputTokens" to text.length),
            "output" to mapOf("choices" to listOf(mapOf("finishReason" to "stop",
                "message" to mapOf("role" to "assistant", "content" to listOf(mapOf("text" to text)))))))
    }
    post("newPat/ocr/urlStreamSolution") { c ->
        val u = c.user
        val file = fileOf(c.need("fileUrl")) ?: throw Fail("图片不存在")
        socket?.stream(u.studyNo, solution(Images.decode(file.readBytes()), c.qInt("type", 1)))
        mapOf("studyNo" to u.studyNo)
    }
    post("newPat/ocr/streamSolution") { c ->
        val u = c.user
        val studyNo = c.q("studyNo")?.takeIf { it.isNotEmpty() } ?: u.studyNo
        socket?.stream(studyNo, solution(imageOf(c), c.qInt("type", 1)))
        mapOf("studyNo" to studyNo)
    }
    post("newPat/ocr/imgTranslation") { c ->
        c.user
        val (img, r) = try {
            imageOf(c).let { it to read(it) }
        } catch (e: Fail) {
            return@post Raw.json(mapOf("errorCode" to 1, "msg" to e.message))
        }
        val zh = r.lines.any { line -> line.any { Character.UnicodeScript.of(it.code) == Character.UnicodeScript.HAN } }
        Raw.json(mapOf("errorCode" to 0, "msg" to "成功", "requestId" to UUID.randomUUID().toString(),
            "lanFrom" to if (zh) "zh" else "en", "lanTo" to if (zh) "en" else "zh", "orientation" to "0", "textAngle" to "0",
            "resRegions" to r.lines.mapIndexed { i, line ->
                val b = r.bands.getOrNull(i)?.box ?: java.awt.Rectangle(0, 0, img.width, img.height)
                mapOf("boundingBox" to "${b.x},${b.y},${b.width},${b.height}", "context" to line,
                    "tranContent" to if (zh) r.english[i] else toChinese(line), "color" to "#000000", "colors" to listOf("#000000"),
                    "dir" to "h", "lang" to if (zh) "zh" else "en", "lineheight" to b.height, "linesCount" to 1)
            }))
    }

    // --- The raw image hosts (no token, no envelope; base64 JPEGs in the body) ---
    post("recon") { c ->
        val b64 = c.form("b64") ?: ""
        val img = if (b64.isNotBlank()) Images.decodeB64(b64) else cachedImage(c.form("path"))
        val path = c.form("path")?.takeIf { b64.isBlank() && it in state.cached } ?: cache(img)
        val corners = Images.corners(c.form("repoint")) ?: Images.pageCorners(img)
        Raw(Images.b64(Images.crop(img, corners)).toByteArray(), "text/plain",
            mapOf("point" to gson.toJson(corners), "path" to path))
    }
    post("photo") { c ->
        val img = Images.decodeB64(c.form("b64") ?: throw Fail("缺少图片"))
        Raw(Images.b64(Images.binarise(img)).toByteArray(), "text/plain", mapOf("angle" to "0"))
    }
    post("point") { c ->
        val img = Images.decodeB64(c.form("b64") ?: throw Fail("缺少图片"))
        Raw(gson.toJson(Images.pageCorners(img)).toByteArray(), "application/json", mapOf("path" to cache(img)))
    }
    post("ocr") { c ->
        // The recognition result the app parses: the picture's size and one text block per line, boxed by its band.
        val img = Images.decodeB64(c.form("b64") ?: throw Fail("缺少图片"))
        val r = read(img)
        Raw.json(mapOf("urlWidth" to img.width, "urlHeight" to img.height, "items" to r.lines.mapIndexed { i, line ->
            val box = r.bands.getOrNull(i)?.box ?: java.awt.Rectangle(0, 0, img.width, 0)
            mapOf("text" to line, "x" to box.x, "y" to box.y, "width" to box.width, "height" to box.height)
        }))
    }
    for (path in listOf("main2", "main3")) post(path) { c ->
        val img = Images.decodeB64(c.form("b64") ?: throw Fail("缺少图片"))
        Raw.json(mapOf("img_name" to cache(img), "recon_list" to gson.toJson(Images.pageCorners(img))))
    }
    for (path in listOf("qutu", "qutu3")) post(path) { c ->
        val img = cachedImage(c.form("img_name"))
        val pg = Images.crop(img, Images.corners(c.form("repoint")) ?: Images.pageCorners(img))
        val out = linkedMapOf<String, Any>("angle" to 0, "jz" to Images.b64(pg))
        when (c.form("img_type")) {
            "shouxie" -> out["shouxie"] = Images.b64(Images.binarise(Images.erase(pg)))
            "beijing" -> out["beijing"] = Images.b64(Images.whitenBackground(pg))
        }
        Raw.json(out)
    }
}
