package com.jaltafen.paipai_wrong_book.jobs

import com.jaltafen.paipai_wrong_book.Host
import com.jaltafen.paipai_wrong_book.TestServer
import com.jaltafen.paipai_wrong_book.activity.SplashActivity
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.Question
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class Explore15 {
    private val server = TestServer.server
    private val host = Host()

    @After
    fun tearDown() = host.close()

    private fun picture(w: Int, h: Int): String {
        val img = BufferedImage(w, h, BufferedImage.TYPE_INT_RGB)
        val g = img.createGraphics(); g.color = java.awt.Color.WHITE; g.fillRect(0, 0, w, h); g.color = java.awt.Color.BLACK; g.drawLine(0, 0, w, h); g.dispose()
        val out = ByteArrayOutputStream(); ImageIO.write(img, "png", out)
        val up = synchronized(server.state) { server.saveFile(out.toByteArray(), "png") }
        return server.baseUrl + "/files/" + up.name
    }

    @Test
    fun explore() {
        val phone = "13900000015"
        val u = synchronized(server.state) { server.state.userByPhone(phone) ?: server.state.newUser(phone) }
        u.gradeId = "21"; u.educationId = "2"; u.newUser = false
        for (i in 1..3) {
            val pic = picture(200, 100 + i)
            val old = picture(200, 100 + i)
            synchronized(server.state) {
                val q = Question(server.state.nextId(), u.id)
                q.subjectId = "202"; q.gradeId = "21"; q.stemTitle = ""; q.isShow = 1
                q.stemImgPath = pic; q.stemImgWidth = "200"; q.stemImgHeight = "${100 + i}"
                q.stemOldImgPath = old; q.stemOldImgWidth = "200"; q.stemOldImgHeight = "${100 + i}"
                q.stemNo = i; q.created = System.currentTimeMillis() - i * 1000; q.createTime = "2024-05-0$i 10:00:00"
                q.errorSourceId = "s11"; q.masterLevelId = "m2"; q.knowledgeId = "k202-1-1"; q.knowledgeName = "有理数运算"
                server.state.questions[q.id] = q
            }
        }
        com.jaltafen.paipai_wrong_book.mmkv.reviewMode = false
        host.loginAs(phone)
        host.launch(SplashActivity::class.java)
        host.click("数学")
        println("TOP: " + host.top.javaClass.simpleName + " " + host.texts())
        host.click("题号:1")
        println("DETAIL: " + host.top.javaClass.simpleName + " " + host.texts())
        host.clickId(com.jaltafen.paipai_wrong_book.R.id.ll_answer)
        println("SUPP: " + host.top.javaClass.simpleName + " " + host.texts())
        host.type(0, "答案是3")
        println("SUPP2: " + host.top.javaClass.simpleName + " " + host.texts())
        host.back()
        println("BACK: " + host.top.javaClass.simpleName + " " + host.texts())
        host.click("保存")
        host.settle()
        println("SAVED: " + host.top.javaClass.simpleName + " " + host.texts())
        val q = server.state.questions.values.first { it.stemNo == 1 && it.userId == u.id }
        println("SERVER: answer=" + q.stemAnswer + " img=" + q.stemImgPath + " old=" + q.stemOldImgPath + " show=" + q.isShow + "/" + q.oldStemIsShow)
    }
}
