// Part of the stand-in server (stubs/server): not the app's backend, a small local server that
// stands in for it and for the other hosts the app calls. Its state, kept in memory.
package stubserver

import com.google.gson.JsonObject
import java.io.File
import java.security.SecureRandom
import java.util.TreeSet

class User(val id: String, var phone: String, val studyNo: String) {
    var token = ""
    var refreshToken = ""
    var realName = ""
    var avatar = ""
    var school = ""
    var className = ""
    var gradeId = ""
    var educationId = ""
    var studyPoint = 0
    var remAmount = 0f
    var vipUntil = 0L
    var newUser = true
    var unionid: String? = null
    var needRecommend = 1
    var personalized = 1
    var isOpenSign = 1
    var lastLogin = 0L
    var cgToken = ""
    val signDays = TreeSet<String>()
    val uses = HashMap<Int, Int>()
    val bought = HashSet<String>()
    val shownSubjects = HashMap<String, List<String>>()
    val classIds = LinkedHashSet<String>()
    val rejectedClassIds = HashSet<String>()
    /** The print switches (SelectedSetting's fields): model 2 the normal template, 1 shows a part. */
    val print = linkedMapOf("model" to 2, "pageSize" to 1, "answerShow" to 1, "answerShowPlace" to 0, "oldImgShow" to 0,
        "errorSourceShow" to 1, "knowledgeShow" to 1, "masterLevelShow" to 1, "numberShow" to 1, "stemSize" to 0)

    fun isVip() = vipUntil > System.currentTimeMillis()
    fun vipDays() = if (isVip()) ((vipUntil - System.currentTimeMillis() + 86_399_999L) / 86_400_000L).toInt() else 0
}

class GradeItem(val id: String, val educationId: String, var name: String, val userId: String? = null)
class SubjectItem(val id: String, val educationId: String, var name: String, val userId: String? = null, val gradeId: String? = null)

/** A label of a group (source, mastery, reason, custom, type); parentId is the group or a label. */
class LabelItem(val id: String, val group: String, val parentId: String, val content: String,
                val subjectId: String? = null, val userId: String? = null)

/** A stored wrong question; the property names are the JSON keys the app reads. */
class Question(val id: String, val userId: String) {
    val stemId = id
    var stemNo = 0
    var gradeId = ""
    var subjectId = ""
    var stemTitle = ""
    var content = ""
    var stemImgPath = ""
    var stemImgWidth = ""
    var stemImgHeight = ""
    var stemOldImgPath = ""
    var stemOldImgWidth = ""
    var stemOldImgHeight = ""
    var oldStemIsShow = 2
    var stemAnswer = ""
    var analysis = ""
    var answerImgPath = ""
    var answerImgWidth = ""
    var answerImgHeight = ""
    var answerOldImgPath = ""
    var answerOldImgWidth = ""
    var answerOldImgHeight = ""
    var oldAnswerIsShow = 2
    var remark = ""
    var remarkImgPath = ""
    var remarkImgWidth = ""
    var remarkImgHeight = ""
    var remarkOldImgPath = ""
    var remarkOldImgWidth = ""
    var remarkOldImgHeight = ""
    var oldRemarkIsShow = 2
    var isShow = 1
    var isLike = 0
    var errorSourceId = ""
    var masterLevelId = ""
    var knowledgeId = ""
    var knowledgeName = ""
    var errorReasonId = ""
    var errorTypeId = ""
    var customId = ""
    var teacherLabelId = ""
    var qid = ""
    var rightNum = 0
    var wrongNum = 1
    var createTime = ""
    var updateTime = ""
    @Transient var created = 0L

    /** The question text: the stem text, or the recognised content. */
    fun text() = stemTitle.ifBlank { content }
}

/** A photographed paper (CoreApi.addPaper); paths are comma-separated, one per page. */
class ScanPaper(val id: String, val userId: String) {
    var gradeId = ""
    var subjectId = ""
    var paperName = ""
    var paperPath = ""
    var paperWidth = ""
    var paperHeight = ""
    var oldPaperPath = ""
    var oldPaperWidth = ""
    var oldPaperHeight = ""
    var oldPaperIsShow = 2
    var takeType = 0
    var created = 0L
    var updated = 0L
}

/** A paper composed from wrong questions (ids) and similar questions (keys). */
class ComposedPaper(val id: String, val userId: String, val name: String, val subjectId: String, val gradeId: String,
                    val stemIds: List<String>, val keys: List<String>, val created: Long) {
    /** stemId → 1 right, 2 wrong. */
    val states = HashMap<String, Int>()
    fun all() = stemIds + keys.filter { it !in stemIds }
}

class Order(val id: String, val userId: String, val kind: String, val packageId: String, val money: Int,
            val disAmount: Int, val channel: String, val created: Long) {
    var paid = false
    var paidAt = 0L
}

class Card(val code: String, val days: Int) {
    var usedBy: String? = null
}

class Feedback(val id: String, val userId: String, val content: String, val contact: String, val files: List<String>, val time: Long)

class ClassCircle(val id: String, val classNo: String, val circleName: String, val school: String, val gradeName: String,
                  val className: String, val teacher: String, val labels: List<Map<String, Any>>, val messages: List<String>) {
    val members = LinkedHashSet<String>()
}

/** Something a user did with a question at a time: "view" (opened it), "similar" (asked for similar). */
class Event(val userId: String, val kind: String, val stemId: String, val time: Long)

class Upload(val name: String, val file: File, val width: Int, val height: Int)

/** A newer release the version check offers; [apk] is the name of its served APK file. */
class AppUpdate(val versionCode: String, val versionName: String, val content: String, val apk: String, val enForce: Int)

/** Everything the server keeps; every call runs with this object locked. */
class State(val dataDir: File) {
    private var lastId = 1000L
    private val random = SecureRandom()

    /**
     * The emergency announcement of the announcement host: while it is not empty the flag file
     * says "1" and the app shows it on start (closing it closes the app). Empty unless a test
     * sets it.
     */
    var announcement = ""
    /** A newer release the version check offers (StubServer.offerUpdate); none unless a test sets one. */
    var appUpdate: AppUpdate? = null
    /** The channels whose release is under store review; none unless a test adds one. */
    val reviewChannels = ArrayList<String>(Data.reviewChannels)
    val users = LinkedHashMap<String, User>()
    val smsCodes = HashMap<String, String>()
    val grades = ArrayList<GradeItem>(Data.grades())
    val subjects = ArrayList<SubjectItem>(Data.subjects())
    val labels = ArrayList<LabelItem>(Data.labels())
    val questions = LinkedHashMap<String, Question>()
    val papers = LinkedHashMap<String, ScanPaper>()
    val composed = LinkedHashMap<String, ComposedPaper>()
    val orders = LinkedHashMap<String, Order>()
    val cards = LinkedHashMap<String, Card>()
    val feedback = ArrayList<Feedback>()
    val circles = ArrayList<ClassCircle>(Data.circles())
    val events = ArrayList<Event>()
    val uploads = LinkedHashMap<String, Upload>()
    val tutorialViews = HashMap<String, Int>()
    val wechatTokens = HashMap<String, String>()
    /** Average hashes of stored pictures, by file name. */
    val hashes = HashMap<String, Long>()
    /** Pictures the image hosts keep between calls (img_name / path), by name. */
    val cached = HashMap<String, java.io.File>()
    val filesDir = File(dataDir, "files").apply { mkdirs() }

    fun nextId(): String = (++lastId).toString()
    fun code(digits: Int): String = (1..digits).joinToString("") { random.nextInt(10).toString() }
    fun token(): String = (1..32).joinToString("") { "0123456789abcdef"[random.nextInt(16)].toString() }

    fun userByPhone(phone: String) = users.values.firstOrNull { it.phone == phone }

    fun newUser(phone: String): User {
        val id = nextId()
        val user = User(id, phone, "8" + id.padStart(7, '0'))
        users[id] = user
        return user
    }

    fun questionsOf(user: User) = questions.values.filter { it.userId == user.id }
    fun gradeName(id: String?) = grades.firstOrNull { it.id == id }?.name ?: ""
    fun subjectName(id: String?) = subjects.firstOrNull { it.id == id }?.name ?: ""
    fun labelName(id: String?) = if (id.isNullOrEmpty()) "" else labels.firstOrNull { it.id == id }?.content ?: ""
    fun isVip(user: User) = user.isVip()

    /** The label group of a label id, or the group itself. */
    fun labelGroup(id: String): String? =
        Data.groups.keys.firstOrNull { it == id } ?: labels.firstOrNull { it.id == id }?.group

    /** A question as the app reads it: its fields plus the names of its labels. */
    fun questionJson(q: Question): JsonObject = (gson.toJsonTree(q) as JsonObject).apply {
        addProperty("content", q.text())
        addProperty("sourceId", q.errorSourceId)
        addProperty("errorSource", labelName(q.errorSourceId))
        addProperty("masterLevel", labelName(q.masterLevelId))
        addProperty("errorReason", q.errorReasonId)
        addProperty("errorReasonName", labelName(q.errorReasonId))
        addProperty("errorType", labelName(q.errorTypeId))
        addProperty("custom", labelName(q.customId))
        addProperty("knowledge", q.knowledgeId)
        addProperty("answer", q.stemAnswer)
        addProperty("subjectName", subjectName(q.subjectId))
        addProperty("gradeName", gradeName(q.gradeId))
        addProperty("isDelete", 0)
        addProperty("secId", q.knowledgeId)
        addProperty("qkey", "q" + q.id)
        // The counts as the app's question classes read them (String, or Any shown as text).
        addProperty("rightNum", q.rightNum.toString())
        addProperty("wrongNum", q.wrongNum.toString())
    }

    fun store(upload: Upload) {
        uploads[upload.name] = upload
    }
}
