// Part of the stand-in server (stubs/server): not the app's backend, a small local server that
// stands in for it and for the other hosts the app calls. The small data set it ships: grades,
// subjects, textbooks, knowledge points, label trees, study resources, tutorials, VIP packages,
// class circles, the app version and the announcement texts.
package stubserver

/** A study resource of the learn tab. kind: formula, expand, tips, history, error. */
class Doc(val id: String, val kind: String, val title: String, val educationId: String, val gradeId: String,
          val subjectId: String, val editionId: String, val areaId: String, val points: Int, val vipPoints: Int,
          val examRequire: Int, val diffIndex: Int, val text: List<String>)

class Package(val id: String, val name: String, val money: Int, val lineMoney: Int, val days: Int,
              val packageType: Int, val points: Int)

object Data {
    /** The adult stage's id: the one the app's grade screens send when they add a custom grade. */
    const val ADULT = "c8e03bf8c02c4ebeac62c923e0fc3bd5"

    /** Education stages; the last is the adult one. */
    val educations = linkedMapOf("1" to "小学", "2" to "初中", "3" to "高中", ADULT to "成人")

    private val gradeNames = mapOf(
        "1" to listOf("一年级", "二年级", "三年级", "四年级", "五年级", "六年级"),
        "2" to listOf("七年级", "八年级", "九年级"),
        "3" to listOf("高一", "高二", "高三"),
        ADULT to listOf("大学", "考研", "驾考"),
    )

    private val subjectNames = mapOf(
        "1" to listOf("语文", "数学", "英语", "科学"),
        "2" to listOf("语文", "数学", "英语", "物理", "化学", "生物", "历史", "地理", "道德与法治"),
        "3" to listOf("语文", "数学", "英语", "物理", "化学", "生物", "历史", "地理", "政治"),
        ADULT to listOf("高等数学", "英语", "科目一", "科目四"),
    )

    /** The short number of a stage in grade and subject ids (the adult stage is 4). */
    private fun stageNo(edu: String) = educations.keys.indexOf(edu) + 1

    fun grades() = gradeNames.flatMap { (edu, names) ->
        names.mapIndexed { i, n -> GradeItem("${stageNo(edu)}${i + 1}", edu, n) }
    }

    fun subjects() = subjectNames.flatMap { (edu, names) ->
        names.mapIndexed { i, n -> SubjectItem("${stageNo(edu)}${(i + 1).toString().padStart(2, '0')}", edu, n) }
    }

    val editions = linkedMapOf("1" to "人教版", "2" to "北师大版", "3" to "苏教版")
    val areas = linkedMapOf("1" to "北京", "2" to "上海", "3" to "广东", "4" to "江苏")

    /** Label groups: id → name, in the order getLabelBySubject hands them to its listeners. */
    val groups = linkedMapOf(
        "source" to "错题来源", "mastery" to "掌握程度", "reason" to "错误原因", "custom" to "自定义标签", "type" to "题型",
    )

    fun labels(): List<LabelItem> {
        val list = ArrayList<LabelItem>()
        fun add(id: String, group: String, parent: String, content: String) = list.add(LabelItem(id, group, parent, content))
        mapOf("作业" to listOf("课堂作业", "家庭作业"), "考试" to listOf("单元测试", "期中考试", "期末考试"),
            "练习册" to listOf("同步练习", "课外辅导书")).entries.forEachIndexed { i, (top, children) ->
            add("s${i + 1}", "source", "source", top)
            children.forEachIndexed { j, c -> add("s${i + 1}${j + 1}", "source", "s${i + 1}", c) }
        }
        // Mastery, lowest first: the statistics count them as no/little/base/full understanding.
        listOf("不会", "略懂", "基本掌握", "熟练掌握").forEachIndexed { i, n -> add("m${i + 1}", "mastery", "mastery", n) }
        listOf("概念不清", "审题不清", "计算错误", "粗心大意", "方法不当").forEachIndexed { i, n -> add("r${i + 1}", "reason", "reason", n) }
        listOf("重点", "易错", "待复习").forEachIndexed { i, n -> add("c${i + 1}", "custom", "custom", n) }
        listOf("选择题", "填空题", "判断题", "计算题", "解答题").forEachIndexed { i, n -> add("t${i + 1}", "type", "type", n) }
        return list
    }

    /** Chapters and their knowledge points, by subject name (others get a generic unit). */
    private val chapters = mapOf(
        "数学" to linkedMapOf("数与代数" to listOf("有理数运算", "整式的加减", "一元一次方程"),
            "图形与几何" to listOf("三角形", "四边形"), "统计与概率" to listOf("数据的收集与整理")),
        "语文" to linkedMapOf("基础知识" to listOf("字音字形", "词语运用"), "阅读" to listOf("现代文阅读", "古诗文阅读"),
            "写作" to listOf("记叙文")),
        "英语" to linkedMapOf("词汇" to listOf("单词拼写"), "语法" to listOf("时态", "从句"), "阅读" to listOf("阅读理解")),
        "物理" to linkedMapOf("力学" to listOf("力与运动", "压强"), "电学" to listOf("电路", "欧姆定律")),
        "化学" to linkedMapOf("物质构成" to listOf("原子与分子"), "化学反应" to listOf("化学方程式")),
    )

    /** Knowledge points of a subject as a flat tree: chapters (parentId "") and their points. */
    fun points(subject: SubjectItem): List<Map<String, String>> {
        val tree = chapters[subject.name] ?: linkedMapOf("第一单元" to listOf("基础概念", "综合运用"))
        val list = ArrayList<Map<String, String>>()
        tree.entries.forEachIndexed { i, (chapter, points) ->
            val cid = "k${subject.id}-${i + 1}"
            list.add(mapOf("id" to cid, "knowledgeName" to chapter, "parentId" to "", "subjectId" to subject.id,
                "educationId" to subject.educationId))
            points.forEachIndexed { j, p ->
                list.add(mapOf("id" to "$cid-${j + 1}", "knowledgeName" to p, "parentId" to cid, "subjectId" to subject.id,
                    "educationId" to subject.educationId))
            }
        }
        return list
    }

    val docs = listOf(
        Doc("f1", "formula", "初中数学乘法公式", "2", "22", "202", "1", "", 5, 3, 4, 3, listOf(
            "平方差公式：(a+b)(a-b)=a²-b²", "完全平方公式：(a±b)²=a²±2ab+b²", "立方和公式：a³+b³=(a+b)(a²-ab+b²)")),
        Doc("f2", "formula", "高中物理运动学公式", "3", "31", "304", "1", "", 5, 3, 4, 3, listOf(
            "速度公式：v=v₀+at", "位移公式：x=v₀t+½at²", "速度位移关系：v²-v₀²=2ax")),
        Doc("f3", "formula", "小学数学面积公式", "1", "15", "102", "1", "", 3, 2, 3, 2, listOf(
            "长方形面积=长×宽", "三角形面积=底×高÷2", "圆的面积=πr²")),
        Doc("e1", "expand", "一元一次方程的应用题思路", "2", "21", "202", "1", "", 8, 5, 4, 4, listOf(
            "审题：找出题中的等量关系。", "设元：用字母表示未知数。", "列方程、解方程并检验。")),
        Doc("e2", "expand", "鸡兔同笼的多种解法", "1", "14", "102", "1", "", 6, 4, 3, 3, listOf(
            "假设法：先假设全是鸡，再用腿数之差求兔。", "方程法：设兔 x 只，列方程求解。")),
        Doc("t1", "tips", "数学计算题不丢分的五个习惯", "2", "22", "202", "1", "", 4, 2, 3, 2, listOf(
            "草稿分区书写。", "运算顺序先看清。", "符号单独检查一遍。", "结果代回验算。", "单位不要漏写。")),
        Doc("t2", "tips", "英语阅读理解答题技巧", "3", "32", "303", "1", "", 4, 2, 3, 3, listOf(
            "先读题干再读文章。", "定位关键词。", "注意转折词后的信息。")),
        Doc("h1", "history", "2023年北京中考数学真题", "2", "23", "202", "1", "1", 10, 6, 5, 4, listOf(
            "一、选择题（共8题）", "二、填空题（共8题）", "三、解答题（共12题）")),
        Doc("h2", "history", "2023年广东中考物理真题", "2", "23", "204", "1", "3", 10, 6, 5, 4, listOf(
            "一、单项选择题", "二、填空题", "三、作图题", "四、实验题", "五、计算题")),
        Doc("p1", "error", "七年级数学易错题专辑：有理数", "2", "21", "202", "1", "", 6, 3, 4, 3, listOf(
            "易错点一：绝对值的意义。", "易错点二：乘方的符号。", "易错点三：运算顺序。")),
        Doc("p2", "error", "八年级物理易错题专辑：压强", "2", "22", "204", "2", "", 6, 3, 4, 4, listOf(
            "易错点一：受力面积的判断。", "易错点二：液体压强与深度。")),
    )

    /** typeId of each kind in the search results: the order of the learn tab's entries. */
    val kindTypes = mapOf("formula" to 0, "expand" to 1, "tips" to 2, "history" to 3, "error" to 4)

    val tutorials = listOf(
        Triple("v1", "如何拍照录入错题", listOf("打开相机，对准题目拍照。", "框选题目区域，保存到错题本。")),
        Triple("v2", "如何组卷并打印", listOf("在错题本中勾选题目。", "点击组卷，输入试卷名称。", "在试卷页导出 PDF 或 Word 打印。")),
        Triple("v3", "如何查看学情报告", listOf("首页点击学情报告。", "按月或按年查看错题统计和薄弱知识点。")),
    )

    /** In the order the quick-buy sheet reads them: its tiles are entries 0, 1, 2 and 4. */
    val packages = listOf(
        Package("vip3", "连续包年", 8800, 21600, 366, 1, 0),
        Package("vip4", "连续包月", 1000, 1800, 31, 1, 0),
        Package("vip1", "月度会员", 1800, 3000, 31, 0, 0),
        Package("vip5", "季度会员", 4500, 9000, 92, 0, 0),
        Package("vip2", "年度会员", 9800, 21600, 366, 0, 0),
    )

    val pointPackages = listOf(
        Package("pt1", "10学点", 100, 100, 0, 0, 10),
        Package("pt2", "60学点", 500, 600, 0, 0, 60),
    )

    val privileges = listOf(
        Triple("无限录题", "错题数量不受免费额度限制", "vip-unlimited"),
        Triple("试卷导出", "组卷后导出 PDF、Word 不限次数", "vip-export"),
        Triple("学习资料", "学习资料会员价", "vip-docs"),
    )

    fun circles() = listOf(
        ClassCircle("c1", "100001", "七年级一班错题圈", "实验中学", "七年级", "一班", "王老师",
            listOf(mapOf("id" to "tl1", "labelName" to "本周必做", "parentId" to "", "orderBy" to 1),
                mapOf("id" to "tl2", "labelName" to "期中复习", "parentId" to "", "orderBy" to 2),
                mapOf("id" to "tl21", "labelName" to "第一章", "parentId" to "tl2", "orderBy" to 1)),
            listOf("请大家本周把数学错题整理进错题本。")),
        ClassCircle("c2", "100002", "八年级二班错题圈", "实验中学", "八年级", "二班", "李老师",
            listOf(mapOf("id" to "tl3", "labelName" to "物理重点", "parentId" to "", "orderBy" to 1)),
            listOf("周五前提交物理错题。")),
    )

    /**
     * App version: versionCode, version name, what changed, and the channels whose release is
     * under app-store review (the app shows its review-mode copies there): none.
     */
    const val versionCode = "105"
    const val versionName = "1.0.5"
    const val versionContent = "修复已知问题，提升稳定性。"
    val reviewChannels = emptyList<String>()

    /** The home notice. */
    const val homeNotice = "每天整理三道错题，坚持一个月，薄弱知识点一目了然。"
}
