package com.jaltafen.paipai_wrong_book.utils

import com.jaltafen.paipai_wrong_book.BuildConfig
import com.jaltafen.paipai_wrong_book.mmkv.userGradeNotReview

object Global {

    /**
     * The backend's base URL, without a trailing slash (model/ServerModel.kt appends it). Read
     * from the JVM system property `paipai.server` on every access, so a run or a test can point
     * the app at another server; http://127.0.0.1:8080 when it is not set.
     */
    val BASE_URL: String
        get() = System.getProperty("paipai.server", "http://127.0.0.1:8080")!!.trimEnd('/')

    /**
     * The origin (scheme://host:port) of the server standing in for the other hosts the app
     * calls: the image services and the announcement host. Read from the JVM system property
     * `paipai.hosts` on every access; http://127.0.0.1:8080 when it is not set.
     */
    val HOSTS: String
        get() = System.getProperty("paipai.hosts", "http://127.0.0.1:8080")!!.trimEnd('/')

    /**
     * The origin of the WebSocket host that streams answers, from the system property
     * `paipai.socket`; ws://127.0.0.1:8201 when it is not set.
     */
    val SOCKET: String
        get() = System.getProperty("paipai.socket", "ws://127.0.0.1:8201")!!.trimEnd('/')

    /**
     * [url] (a literal URL of another host in the code) with its scheme, host and port swapped
     * for the setting's origin: [SOCKET] for a ws:// URL, [HOSTS] otherwise. Path and query stay.
     */
    fun host(url: String): String {
        val rest = url.substringAfter("://")
        val path = rest.indexOf('/').let { if (it < 0) "" else rest.substring(it) }
        return (if (url.startsWith("ws")) SOCKET else HOSTS) + path
    }

    /**
     * FileProvider authority for the paper files (PDF, Word, pictures) the app shares. It is the
     * same provider as common.Global.APP_FILE_PROVIDER: one FileProvider serves both.
     */
    const val PAPER_FILE_PROVIDER = BuildConfig.APPLICATION_ID + ".fileprovider"

    /**
     * Camera mode → its name, indexed by the mode number (the `mode` extra of CameraActivity).
     * The names are also MMKV keys (first-use help) and are compared with each other, so every
     * entry must be different. Modes 1, 3, 4, 6 and 7 are legacy modes with no shown name.
     */
    val MODE_NAMES: List<String> = listOf(
        "拍错题",
        "模式1",
        "多题",
        "模式3",
        "模式4",
        "拍试卷",
        "模式6",
        "模式7",
        "拍照翻译",
        "口算检查",
        "试题解答",
        "作业批改",
    )

    /**
     * Phone numbers of app-store review accounts: signed in with one of them, the app is always
     * in review mode (mmkv getReviewMode()). None are known.
     */
    val CHECKERS: List<String> = emptyList()

    /**
     * The icon of a subject, as a string Glide loads. The "add" entries ("", "添加", "添加科目")
     * get the app's add icon; there are no per-subject icons, so a subject gets "" (no picture,
     * its name is shown beside it).
     */
    fun getSubjectIcon(name: String): String =
        if (name.isEmpty() || name.startsWith("添加")) {
            "android.resource://${BuildConfig.APPLICATION_ID}/drawable/ic_core_circle_add"
        } else {
            ""
        }

    /**
     * Whether an education stage is the adult one. The server lists it last, and the app keeps
     * it last in the stored full grade tree (userGradeNotReview), ending with the local "自定义"
     * entry; the review tree holds only this group. False when no tree is stored yet.
     */
    fun isAdultEducationId(educationId: String?): Boolean {
        if (educationId.isNullOrEmpty()) return false
        return userGradeNotReview?.contents?.lastOrNull()?.id == educationId
    }

    /**
     * Whether a selected grade belongs to a school (not the adult) stage of the stored full grade
     * tree. False when the grade is empty or not found, since then it can't be told.
     */
    fun isUserNotAdult(gradeId: String?): Boolean {
        if (gradeId.isNullOrEmpty()) return false
        val groups = userGradeNotReview?.contents ?: return false
        val group = groups.firstOrNull { g -> g.childs?.any { it.id == gradeId } == true } ?: return false
        return !isAdultEducationId(group.id)
    }
}
