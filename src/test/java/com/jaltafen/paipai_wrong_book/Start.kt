package com.jaltafen.paipai_wrong_book

import com.jaltafen.paipai_wrong_book.activity.SplashActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The app's start (README): launches SplashActivity under Robolectric, its host here, as a launcher
 * would, with the stand-in server running, then does the steps given in -Dsteps, separated by ';':
 *   click <text>        clicks the view showing that text
 *   type <id> <text>    types into the edit field with that id (an R.id name; - for the first field);
 *                       the text @sms types the code the SMS stand-in sent to the text typed before (a phone)
 *   back                presses back
 *   wait <seconds>      lets the app run
 * After the launch and after each step it prints the screen (its activity and texts) and saves a
 * screenshot in target/start/. The camera and album permissions are granted. Not part of the test
 * run (pom.xml leaves it out).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class Start {

    @Test
    fun start() {
        TestServer.server
        com.jaltafen.paipai_wrong_book.jobs.Capture.grantPermissions()
        val host = Host().launch(SplashActivity::class.java)
        val out = File("target/start").apply { deleteRecursively(); mkdirs() }
        show(host, out, 0, "launch")
        val steps = System.getProperty("steps").orEmpty().split(';').map { it.trim() }.filter { it.isNotEmpty() }
        var typed = ""
        steps.forEachIndexed { i, step ->
            val words = step.split(Regex("\\s+"), limit = 3)
            when (words[0]) {
                "click" -> host.click(step.substringAfter(' ').trim())
                "type" -> host.type(if (words[1] == "-") 0 else idOf(host, words[1]), words.getOrElse(2) { "" }
                    .let { if (it == "@sms") TestServer.server.smsCode(typed)!! else it.also { typed = it } })
                "back" -> host.back()
                "wait" -> host.settle(timeoutMs = (words[1].toDouble() * 1000).toLong(), quietMs = Long.MAX_VALUE)
                else -> error("unknown step: $step")
            }
            show(host, out, i + 1, step)
        }
    }

    private fun idOf(host: Host, name: String) =
        host.top.resources.getIdentifier(name, "id", host.top.packageName).also { require(it != 0) { "no id $name" } }

    private fun show(host: Host, out: File, index: Int, step: String) {
        val file = File(out, "%02d.png".format(index))
        host.screenshot(file)
        println("== $index. $step → ${host.activities.lastOrNull()?.javaClass?.simpleName ?: "(app closed)"}")
        host.windows().forEach { window -> println("   [" + host.textsOf(window).joinToString(" | ") + "]") }
        host.external.forEach { println("   handed to another app: $it") }
        host.external.clear()
        println("   screenshot: ${file.path}")
    }
}
