package com.jaltafen.paipai_wrong_book.jobs

import com.jaltafen.paipai_wrong_book.Host
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.TestServer
import com.jaltafen.paipai_wrong_book.activity.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class Explore12 {
    val host = Host()
    var n = 0
    fun show(step: String) {
        val file = File("target/explore/%02d.png".format(n++))
        runCatching { host.screenshot(file) }
        println("== $step → ${host.activities.lastOrNull()?.javaClass?.simpleName}")
        host.windows().forEach { w -> println("   [" + host.textsOf(w).joinToString(" | ") + "]") }
        host.external.forEach { println("   external: $it") }
    }
    fun step(name: String, f: () -> Unit) {
        try { f() } catch (e: Throwable) { println("!! $name failed: $e"); e.printStackTrace(System.out) }
        show(name)
    }

    @Test
    fun explore() {
        val server = TestServer.server
        server.log = true
        org.robolectric.shadows.ShadowLog.stream = System.out
        host.loginAs("13800000015")
        Capture.grantPermissions()
        host.launch(MainActivity::class.java)
        show("main")
        step("camera") { host.clickId(R.id.space_camera) }
        step("help close") { host.click("立即体验") }
        step("pick") { Capture.pickInAlbum(host, Capture.picture("q1")) }
        step("wait") { host.settle(4000) }
        step("sure") { host.clickId(R.id.stv_sure) }
        step("wait") { host.settle(4000) }
        step("add") { host.click("加入错题本") }
        step("wait") { host.settle(5000) }
        step("save") { host.click("保存") }
        step("view") { host.click("查看错题") }
        step("wait") { host.settle(3000) }
        println(server.state.questions.values.map { com.google.gson.Gson().toJson(it) })
    }
}
