package com.jaltafen.paipai_wrong_book

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubserver.StubServer
import java.io.File
import java.time.Duration

/**
 * The stand-in server, started once per Robolectric sandbox (tests with their own shadows get a sandbox, and
 * so a TestServer, of their own); the app's settings point at it.
 */
object TestServer {
    val server: StubServer by lazy { StubServer().start().also { point(it) } }

    /** Points the app's settings (JVM-wide) at this sandbox's server; each Host does, as another sandbox may have moved them. */
    fun point(to: StubServer = server) {
        System.setProperty("paipai.server", to.baseUrl)
        System.setProperty("paipai.hosts", to.baseUrl)
        System.setProperty("paipai.socket", to.socketUrl)
    }
}

/**
 * Plays the host's part for the app under Robolectric, as a launcher and the system would: starts
 * the activities the app asks for, hands results back, brings back the screen below when one
 * finishes, and lets the app's background work and timers run. Intents for other apps are only
 * recorded in [external].
 */
class Host {
    private class Entry(val controller: ActivityController<out Activity>, val intent: Intent)

    private val stack = ArrayList<Entry>()
    val external = ArrayList<Intent>()
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()

    init {
        TestServer.point()
        // FileProvider keeps each authority's roots for the process; every test has new app folders.
        androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }
            .let { (it.get(null) as MutableMap<*, *>).clear() }
        // The app's double-tap guard keeps its last click in a static field; the clock starts over in every test,
        // so an earlier test's click could block this test's first one.
        Class.forName("com.welvalor.wrongbook.core.extension.ViewExtensionKt").getDeclaredField("lastClickTime")
            .apply { isAccessible = true }.set(null, null)
    }

    val top: Activity get() = stack.last().controller.get()
    val activities: List<Activity> get() = stack.map { it.controller.get() }

    fun launch(intent: Intent): Host {
        push(intent)
        return settle()
    }

    fun launch(cls: Class<out Activity>): Host = launch(Intent(app, cls))

    private fun push(intent: Intent) {
        val name = intent.component?.className
        if (name == null || !name.startsWith(app.packageName) && !isOwnClass(name)) {
            external += intent
            return
        }
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(name) as Class<out Activity>
        if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) {
            while (stack.isNotEmpty()) destroy(stack.removeAt(stack.size - 1))
        }
        val existing = stack.indexOfLast { it.controller.get().javaClass == cls && !it.controller.get().isFinishing }
        val singleTask = cls.simpleName == "MainActivity" || cls.simpleName == "ImportActivity2" ||
            runCatching { app.packageManager.getActivityInfo(intent.component!!, 0).launchMode }.getOrNull() == android.content.pm.ActivityInfo.LAUNCH_SINGLE_TASK
        if (existing >= 0 && (singleTask || intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0)) {
            while (stack.size > existing + 1) destroy(stack.removeAt(stack.size - 1))
            stack[existing].controller.newIntent(intent).resume()
            return
        }
        stack.lastOrNull()?.controller?.pause()?.stop()
        stack += Entry(Robolectric.buildActivity(cls, intent).setup(), intent)
    }

    private fun isOwnClass(name: String) = name.startsWith("com.jaltafen.paipai_wrong_book")

    private fun destroy(entry: Entry) {
        val c = entry.controller
        if (!c.get().isDestroyed) {
            try {
                c.pause().stop().destroy()
            } catch (e: IllegalStateException) {
                c.destroy()
            }
        }
    }

    /** Moves the started and finished activities on, until nothing changes. Returns whether anything did. */
    private fun step(): Boolean {
        var changed = false
        while (true) {
            val started = shadowOf(app).nextStartedActivity ?: break
            push(started)
            changed = true
        }
        for (i in stack.indices.reversed()) {
            val entry = stack[i]
            val activity = entry.controller.get()
            if (activity.isFinishing || activity.isDestroyed) {
                stack.removeAt(i)
                val wasTop = i == stack.size
                destroy(entry)
                if (wasTop && stack.isNotEmpty()) {
                    val below = stack.last()
                    // Hands the result back when the screen below started this one for a result.
                    val shadow = shadowOf(activity)
                    runCatching { shadowOf(below.controller.get()).receiveResult(entry.intent, shadow.resultCode, shadow.resultIntent) }
                    below.controller.restart().resume()
                }
                changed = true
            }
        }
        return changed
    }

    /**
     * Runs the main looper, with its clock following real time, while background work (network,
     * pictures) finishes; returns once nothing has happened for [quietMs] or after [timeoutMs].
     */
    fun settle(timeoutMs: Long = 8000, quietMs: Long = 400): Host {
        val looper = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + timeoutMs
        var quietSince = System.currentTimeMillis()
        while (System.currentTimeMillis() < end) {
            val busy = !looper.isIdle
            looper.idleFor(Duration.ofMillis(50))
            val changed = step()
            if (busy || changed) quietSince = System.currentTimeMillis()
            if (System.currentTimeMillis() - quietSince >= quietMs && stack.isNotEmpty()) break
            Thread.sleep(20)
        }
        return this
    }

    /** Waits (running the looper) until [condition] holds; fails after [timeoutMs]. */
    fun waitFor(what: String, timeoutMs: Long = 30000, condition: () -> Boolean): Host {
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what; screen: ${top.javaClass.simpleName} ${texts()}" }
            settle(200, 100)
        }
        return this
    }

    /** The app's windows, bottom to top (activities and dialogs). */
    fun windows(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        val field = global.getDeclaredField("mViews").apply { isAccessible = true }
        @Suppress("UNCHECKED_CAST")
        val views = (field.get(instance) as List<View>).filter { it.isShown }.toMutableList()
        // An activity's own window lies below its dialogs, also those shown before it was added (in onCreate).
        for (base in views.filter { (it.layoutParams as? WindowManager.LayoutParams)?.type == WindowManager.LayoutParams.TYPE_BASE_APPLICATION }) {
            val token = (base.layoutParams as WindowManager.LayoutParams).token ?: continue
            val first = views.indexOfFirst { (it.layoutParams as? WindowManager.LayoutParams)?.token == token }
            if (first < views.indexOf(base)) {
                views.remove(base)
                views.add(first, base)
            }
        }
        return views
    }

    /** The texts shown on the top window (the last dialog, else the top activity). */
    fun texts(all: Boolean = false): List<String> =
        (if (all) windows() else listOfNotNull(windows().lastOrNull())).flatMap { textsOf(it) }

    /** Whether some window shows a text holding [text]. */
    fun shows(text: String): Boolean = texts(all = true).any { it.contains(text) }

    fun textsOf(window: View): List<String> = ArrayList<String>().also { collect(window, it) }

    private fun collect(view: View, out: MutableList<String>) {
        if (!view.isShown) return
        if (view is TextView) {
            val text = view.text?.toString().orEmpty().ifEmpty { view.hint?.toString().orEmpty() }
            if (text.isNotBlank()) out += text.trim()
        } else if (!view.contentDescription.isNullOrBlank()) {
            out += view.contentDescription.toString() // a word drawn over an image
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), out)
    }

    /** The shown views, top window first, that [match]. */
    fun find(match: (View) -> Boolean): List<View> {
        val out = ArrayList<View>()
        fun walk(v: View) {
            if (!v.isShown) return
            if (match(v)) out += v
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        windows().reversed().forEach { walk(it) }
        return out
    }

    fun viewWithText(text: String): View =
        find { if (it is TextView) it.text?.toString()?.trim() == text else it.contentDescription?.toString() == text }.firstOrNull()
            ?: find { it is TextView && it.text?.toString()?.contains(text) == true }.firstOrNull()
            ?: throw AssertionError("no \"$text\" on ${top.javaClass.simpleName}: ${texts(true)}")

    /**
     * Clicks the view showing [text] (a text, or a word drawn over an image; or its clickable parent, or else the
     * clickable view the text is laid over), then lets the app react.
     */
    fun click(text: String): Host = click(viewWithText(text))

    fun click(view: View): Host {
        var v: View? = view
        while (v != null && !v.isClickable) v = v.parent as? View
        (v ?: under(view) ?: view).performClick()
        return settle()
    }

    /** The topmost clickable view in [view]'s window whose bounds hold [view]'s centre. */
    private fun under(view: View): View? {
        val (x, y) = IntArray(2).also { view.getLocationOnScreen(it) }.let { it[0] + view.width / 2 to it[1] + view.height / 2 }
        return find { it.isClickable && it.rootView == view.rootView && IntArray(2).also { p -> it.getLocationOnScreen(p) }
            .let { p -> x >= p[0] && x < p[0] + it.width && y >= p[1] && y < p[1] + it.height } }.lastOrNull()
    }

    fun clickId(id: Int): Host = click(find { it.id == id }.firstOrNull() ?: throw AssertionError("no view ${idName(id)} on ${top.javaClass.simpleName}"))

    /** Types [text] into the edit field with [id] (or, with id 0, the first edit field shown). */
    fun type(id: Int, text: String): Host {
        val field = find { it is EditText && (id == 0 || it.id == id) }.firstOrNull() as EditText?
            ?: throw AssertionError("no edit field ${idName(id)} on ${top.javaClass.simpleName}")
        field.requestFocus()
        field.setText(text)
        return settle()
    }

    fun back(): Host {
        top.onBackPressed()
        return settle()
    }

    private fun idName(id: Int) = if (id == 0) "" else runCatching { app.resources.getResourceEntryName(id) }.getOrDefault(id.toString())

    /** Draws the top window into a PNG file. */
    fun screenshot(file: File) {
        val root = windows().lastOrNull() ?: return
        val w = root.width.coerceAtLeast(1)
        val h = root.height.coerceAtLeast(1)
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /**
     * Logs in with [phone] the way a user does (the SMS code screen, with the code the server's SMS
     * stand-in made), then closes the screens: the app stays logged in.
     */
    fun loginAs(phone: String): Host {
        pastFirstLaunch()
        launch(Intent(app, com.jaltafen.paipai_wrong_book.activity.CodeActivity::class.java).putExtra("phone", phone))
        waitFor("the SMS code for $phone") { TestServer.server.smsCode(phone) != null }
        type(0, TestServer.server.smsCode(phone)!!)
        waitFor("login") { com.jaltafen.paipai_wrong_book.mmkv.isLogin() && top !is com.jaltafen.paipai_wrong_book.activity.CodeActivity }
        close()
        return this
    }

    /**
     * The state the first launch leaves (consent given, this version recorded), so that a test can
     * start at a later screen: a first MainActivity would otherwise log out as after an upgrade.
     */
    fun pastFirstLaunch(): Host {
        com.jaltafen.paipai_wrong_book.mmkv.setFirst(false)
        com.jaltafen.paipai_wrong_book.mmkv.appVersionCode = com.blankj.utilcode.util.AppUtils.getAppVersionCode().toLong()
        return this
    }

    /** Recreates the top screen, as the system does after a configuration change or ending the process. */
    fun recreate(): Host {
        stack.last().controller.recreate()
        return settle()
    }

    /** Ends every screen still open (between tests). */
    fun close() {
        while (stack.isNotEmpty()) destroy(stack.removeAt(stack.size - 1))
    }
}
