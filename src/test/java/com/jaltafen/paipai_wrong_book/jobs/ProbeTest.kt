package com.jaltafen.paipai_wrong_book.jobs

import com.jaltafen.paipai_wrong_book.Host
import com.jaltafen.paipai_wrong_book.TestServer
import com.jaltafen.paipai_wrong_book.activity.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProbeTest {
    private val server = TestServer.server
    private val host = Host()

    private fun show(what: String) {
        println("== $what → ${host.top.javaClass.simpleName}")
        host.windows().forEach { println("   [" + host.textsOf(it).joinToString(" | ") + "]") }
    }

    @Test
    fun probe() {
        host.pastFirstLaunch()
        host.launch(MainActivity::class.java)
        show("logged out")
        host.close()
        host.loginAs("13800000001")
        host.launch(MainActivity::class.java)
        show("logged in")
        println("grade: " + com.jaltafen.paipai_wrong_book.mmkv.userGradeSelected?.des)
        println("subjects: " + com.jaltafen.paipai_wrong_book.mmkv.userSubject?.contents?.map { it.des + ":" + it.count + ":" + it.isSelected })
        host.clickId(com.jaltafen.paipai_wrong_book.R.id.tv_grade)
        show("grade dialog")
    }
}
