/*
 * Walks the rows of the Mine tab and the screens they open, checking each against the shared
 * TestServer's user record and against outside effects: the clipboard, intents in host.external,
 * Robolectric's toasts and the Album media-store provider defined at the end. mine() is the usual
 * entry point: it logs in or only passes the first launch, starts from SplashActivity and waits
 * for home before opening the tab, and row() then scrolls the function list so a row is laid out
 * before it is clicked or judged hidden. Tests that change global mmkv values (reviewMode,
 * appUpdateVersionCode) restore them in finally blocks. Server records are read under
 * synchronized(server.state).
 */
package com.jaltafen.paipai_wrong_book.jobs

import android.Manifest
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.content.IntentFilter
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.provider.Settings
import android.view.ViewGroup
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.jaltafen.paipai_wrong_book.Host
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.TestServer
import com.jaltafen.paipai_wrong_book.activity.AboutActivity
import com.jaltafen.paipai_wrong_book.activity.ClassActivity
import com.jaltafen.paipai_wrong_book.activity.ContactActivity
import com.jaltafen.paipai_wrong_book.activity.FeedbackActivity
import com.jaltafen.paipai_wrong_book.activity.MainActivity
import com.jaltafen.paipai_wrong_book.activity.MemberActivity
import com.jaltafen.paipai_wrong_book.activity.PayVipActivity
import com.jaltafen.paipai_wrong_book.activity.PersonalInfoActivity
import com.jaltafen.paipai_wrong_book.activity.PrintSettingActivity
import com.jaltafen.paipai_wrong_book.activity.QXActivity
import com.jaltafen.paipai_wrong_book.activity.SettingActivity
import com.jaltafen.paipai_wrong_book.activity.SplashActivity
import com.jaltafen.paipai_wrong_book.activity.TJQXBActivity
import com.jaltafen.paipai_wrong_book.activity.TutorialActivity
import com.jaltafen.paipai_wrong_book.activity.WelfareActivity
import com.jaltafen.paipai_wrong_book.adapter.ItemMineFunctionListAdapter
import com.jaltafen.paipai_wrong_book.dialog.UpdateDialog
import com.jaltafen.paipai_wrong_book.mmkv.appUpdateVersionCode
import com.jaltafen.paipai_wrong_book.mmkv.reviewMode
import com.jaltafen.paipai_wrong_book.view.ItemContentView18
import com.jaltafen.paipai_wrong_book.web.WebActivity
import com.jaltafen.paipai_wrong_book.web.WebVideoActivity
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.entity.LocalMedia
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubserver.User
import java.awt.image.BufferedImage
import java.io.File
import java.time.LocalDate
import javax.imageio.ImageIO

/**
 * The rows of the Mine tab: class circle, welfare, rating, contact, feedback, about,
 * settings, tutorials and inviting friends.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class MineJobsTest {
    private val server = TestServer.server
    private val host = Host()
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()

    @After
    fun tearDown() = host.close()

    /** Logs [phone] in (or only passes the first launch), starts the app and opens the Mine tab. */
    private fun mine(phone: String?): Host {
        // loginAs runs before the launch so the app starts up as logged in.
        if (phone != null) host.loginAs(phone) else host.pastFirstLaunch()
        return host.launch(SplashActivity::class.java).waitFor("home") { host.top is MainActivity }.click("我的")
    }

    /** The Mine tab's row [name], scrolled to as a user would; null when nothing is drawn there. */
    private fun row(name: String): android.view.View? {
        val list = host.find { it.id == R.id.rv_functions }.single() as RecyclerView
        // The position comes from the adapter's data, and scrolling to it gets the row bound
        // before it is read.
        val position = (list.adapter as ItemMineFunctionListAdapter).data.indexOfFirst { it.name == name }
        list.scrollToPosition(position)
        host.settle()
        // A row laid out with zero height counts as hidden, the same as one with no bound holder.
        return list.findViewHolderForAdapterPosition(position)?.itemView?.takeIf { it.height > 0 }
    }

    /**
     * A missing row fails the test with its name instead of a null click.
     */
    private fun clickRow(name: String): Host = host.click(row(name) ?: throw AssertionError("no row $name"))

    private fun user(phone: String): User = synchronized(server.state) { server.state.userByPhone(phone)!! }

    private fun toast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

    private fun clipboard(): String =
        (app.getSystemService(ClipboardManager::class.java)).primaryClip!!.getItemAt(0).text.toString()

    /** Puts a WeChat app on the device: its package with a launcher screen. */
    private fun installWeChat() {
        // A launcher activity in WeChat's package, so intents that launch WeChat resolve.
        val launcher = ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI")
        shadowOf(app.packageManager).apply {
            addActivityIfNotPresent(launcher)
            addIntentFilterForActivity(launcher, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        }
    }

    // --- 48. Class circle ---

    @Test
    fun classCircleJoinByIdAcceptAnInvitationSeeMembersAndLeave() {
        val phone = "13800000481"
        host.loginAs(phone)
        // The server invites users of the circle's school and class.
        synchronized(server.state) { user(phone).apply { school = "实验中学"; className = "二班" } }
        mine(null)
        clickRow("我的班级圈")
        assertTrue(host.top is ClassActivity)
        // The list of circles is empty, but an invitation for the user's school and class is
        // shown.
        assertTrue(host.texts().containsAll(listOf("暂无班级圈", "李老师邀请你加入八年级二班错题圈")))

        // Joins a circle by typing its id.
        host.click((host.top as ClassActivity).container.add).type(0, "100001").click("确定")
        host.waitFor("the joined circle") { "七年级一班错题圈" in host.texts() }
        // "加入" accepts the invitation.
        host.click("加入")
        host.waitFor("the accepted invitation") { "八年级二班错题圈" in host.texts() }
        assertFalse(host.texts().any { it.contains("邀请你加入") })
        // c1 is the circle joined by id and c2 the invited one; leaving c1 later leaves only c2.
        assertEquals(setOf("c1", "c2"), user(phone).classIds)

        host.click("七年级一班错题圈")
        assertTrue(host.top is MemberActivity)
        host.waitFor("the members") { "王老师" in host.texts() }
        // The user's own phone appears masked in the member list.
        assertTrue(host.texts().contains("138****0481"))
        host.click("退出")
        // The confirm text names the circle and its id.
        assertTrue(host.texts().any { it.contains("退出圈七年级一班（圈ID：100001）") })
        host.click("确定").waitFor("the circle list") { host.top is ClassActivity && "七年级一班错题圈" !in host.texts() }
        assertEquals(setOf("c2"), user(phone).classIds)
    }

    @Test
    fun classCircleRefusesAnEmptyOrUnknownIdAndRejectsAnInvitation() {
        val phone = "13800000482"
        host.loginAs(phone)
        synchronized(server.state) { user(phone).apply { school = "实验中学"; className = "一班" } }
        host.launch(ClassActivity::class.java)
        host.click((host.top as ClassActivity).container.add).click("确定")
        // An empty id is refused with a toast.
        assertEquals("请输入圈ID", toast())
        host.type(0, "999999").click("确定")
        host.waitFor("the server's refusal") { toast() == "班级不存在" }
        assertTrue(user(phone).classIds.isEmpty())

        host.click("拒绝").waitFor("the invitation gone") { host.texts().none { it.contains("邀请你加入") } }
        // Rejecting records c1 in rejectedClassIds and leaves classIds empty.
        assertEquals(setOf("c1"), user(phone).rejectedClassIds)
        assertTrue(user(phone).classIds.isEmpty())
    }

    @Test
    fun mineRowsTheCodeHidesStayHiddenAndReviewModeHidesTheClassCircle() {
        mine("13800000483")
        // These rows are drawn for a logged-in user.
        assertTrue(listOf("我的班级圈", "赏个好评", "联系我们", "意见反馈", "设置").all { row(it) != null })
        // These rows have nothing drawn for them.
        assertTrue(listOf("新手教程", "邀请好友", "我的余额").all { row(it) == null })
        host.close()
        // The tab is reopened with review mode on; finally turns it off again even if the
        // assertion fails.
        reviewMode = true
        try {
            host.launch(MainActivity::class.java).click("我的")
            assertEquals(null, row("我的班级圈"))
        } finally {
            reviewMode = false
        }
    }

    // --- 49. Welfare ---

    @Test
    fun welfareSignsInOnceADayAndOffersTheProfileAndWeChatTasks() {
        val phone = "13800000491"
        mine(phone).click("拍拍福利")
        assertTrue(host.top is WelfareActivity)
        // The server reports no sign-ins yet, and the first day's mark is not selected.
        host.waitFor("the sign state") { "已累计签到： 0天" in host.texts() }
        assertFalse(host.find { it.id == R.id.iv_sign_day1 }.single().isSelected)

        // Signing in earns 1 study point.
        host.click("签到").waitFor("the sign-in prompt") { host.texts().any { it.contains("签到成功，获得1学点") } }
        host.click("领取")
        assertTrue("已累计签到： 1天" in host.texts())
        assertTrue(host.find { it.id == R.id.iv_sign_day1 }.single().isSelected)
        assertFalse(host.find { it.id == R.id.iv_sign_day5 }.single().isSelected)
        // The server records today's date in ISO form (yyyy-MM-dd).
        assertEquals(setOf(LocalDate.now().toString()), user(phone).signDays)
        assertEquals(1, user(phone).studyPoint)

        // A second sign-in the same day is refused by the server.
        host.click("签到").waitFor("the refusal") { toast() == "今天已经签到过了" }
        // The refused sign-in adds no day.
        assertEquals(1, user(phone).signDays.size)

        host.click("去完善")
        assertTrue(host.top is PersonalInfoActivity)
        host.back()

        // Without WeChat the official-account task says so; with it, the name is copied and WeChat opens.
        host.click("去关注")
        assertEquals("您还未安装微信客户端", toast())
        installWeChat()
        host.click("去关注")
        // Only the end of the copied name is checked.
        assertTrue(clipboard().endsWith("错题本"))
        // The last intent targets WeChat's package.
        assertEquals("com.tencent.mm", host.external.last().component?.packageName)
    }

    @Test
    fun welfareProfileTaskIsDoneWhenTheProfileIsComplete() {
        val phone = "13800000492"
        host.loginAs(phone)
        // Name, avatar and school filled in on the server, so the welfare screen shows the profile
        // task as done.
        synchronized(server.state) { user(phone).apply { realName = "小明"; avatar = "a.png"; school = "实验中学" } }
        host.launch(WelfareActivity::class.java).waitFor("the profile state") { "已完善" in host.texts() }
        // Clicking the finished task leaves WelfareActivity on top.
        host.click("已完善")
        assertTrue(host.top is WelfareActivity)
    }

    // --- 50. Rate the app ---

    @Test
    fun rateTheAppOpensTheStorePageOfThisApp() {
        mine("13800000501")
        clickRow("赏个好评")
        val market = host.external.single()
        assertEquals(Intent.ACTION_VIEW, market.action)
        // A market URI with this app's own package name.
        assertEquals("market://details?id=${app.packageName}", market.dataString)
    }

    // --- 51. Contact us ---

    @Test
    fun contactRowsOpenWeChatAndTheEmailRowCopiesTheAddress() {
        installWeChat()
        mine("13800000511")
        clickRow("联系我们")
        assertTrue(host.top is ContactActivity)
        host.click("商务合作")
        // "商务合作" copies an id and opens WeChat.
        assertEquals("demo_wechat_id", clipboard())
        assertEquals("com.tencent.mm", host.external.single().component?.packageName)
        host.click("邮箱")
        assertEquals("service@mail.example", clipboard())
        assertEquals("已复制到粘贴板", toast())
        // Copying the email sends no second intent: host.external still holds only the WeChat one.
        assertEquals(1, host.external.size)
    }

    // --- 52. Feedback ---

    private fun picture(name: String): File = File(app.cacheDir, name).also {
        // A real 40 × 30 RGB PNG in the cache, so an uploaded file can be compared by length.
        ImageIO.write(BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", it)
    }

    /**
     * The recycler view's last child is the add tile, and its first child is what gets clicked.
     */
    private fun addTile() = host.top.findViewById<RecyclerView>(R.id.recycler_view).let {
        (it.getChildAt(it.childCount - 1) as ViewGroup).getChildAt(0)
    }

    @Test
    fun feedbackUploadsEachPictureThenSendsTheText() {
        val phone = "13800000521"
        // With the permission granted, the gallery opens at once instead of first explaining the
        // permission.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        mine(phone)
        clickRow("意见反馈")
        assertTrue(host.top is FeedbackActivity)
        host.type(R.id.set_content, "错题打印时图片太小").type(R.id.set_contact, "qq 12345")
        // The counter shows the 9 characters typed, of at most 200.
        assertTrue("9/200" in host.texts())

        // The gallery (PictureSelector) opens; the user picks two pictures there.
        host.click(addTile())
        // The picker activity from com.luck.picture.lib was started.
        assertTrue(host.external.last().component!!.className.startsWith("com.luck.picture.lib"))
        val picked = listOf(picture("a.png"), picture("b.png")).map { f ->
            LocalMedia().apply { path = f.path; realPath = f.path; mimeType = "image/png" }
        }
        // Calls the picker's result listener directly with both files, as if the user had
        // confirmed the choice.
        SelectorProviders.getInstance().selectorConfig.onResultCallListener.onResult(ArrayList(picked))
        host.settle()

        host.click("确定").waitFor("the feedback sent") { host.top !is FeedbackActivity }
        assertEquals("意见反馈成功", toast())
        // The feedback record that belongs to this user.
        val sent = synchronized(server.state) { server.state.feedback.single { it.userId == user(phone).id } }
        assertEquals("错题打印时图片太小", sent.content)
        assertEquals("qq 12345", sent.contact)
        assertEquals(2, sent.files.size)
        // Both pictures were uploaded before the text was sent, and the first upload has the same
        // length as the first picture.
        assertEquals(File(picked[0].realPath).length(), server.state.uploads[sent.files[0]]!!.file.length())
    }

    @Test
    fun feedbackRefusesAnEmptyTextAndAsksBeforeThePictureGallery() {
        val phone = "13800000522"
        host.loginAs(phone)
        // Text of only spaces counts as empty.
        host.launch(FeedbackActivity::class.java).type(R.id.set_content, "   ").click("确定")
        assertEquals("请输入意见反馈", toast())
        assertTrue(host.top is FeedbackActivity)
        assertTrue(synchronized(server.state) { server.state.feedback.none { it.userId == user(phone).id } })

        // Without the permission, the picture tile first explains why it is needed.
        host.click(addTile())
        // Without the permission, a dialog explains it first and no gallery intent is sent.
        assertTrue(host.texts().any { it.contains("请求存储权限用于选取图片") })
        assertTrue(host.external.isEmpty())
    }

    // --- 53. About ---

    @Test
    fun aboutShowsTheVersionOpensTheAgreementsAndReportsTheLog() {
        mine(null)
        clickRow("关于我们")
        assertTrue(host.top is AboutActivity)
        // The version text shown on the About screen.
        assertTrue("版本 1.0.5" in host.texts())
        host.click("用户隐私协议")
        assertTrue(host.top is WebActivity)
        // The privacy agreement opens in WebActivity, and the WebView loads its page.
        assertEquals("http://legal.example/yhys.html", shadowOf(host.find { it is WebView }.single() as WebView).lastLoadedUrl)
        host.back()

        // Reporting the log ends with a success toast.
        host.click("上报日志").waitFor("the log report") { toast() == "上报日志成功" }
    }

    @Test
    fun aboutOffersTheUpdateWhenTheServerHasANewerVersion() {
        host.pastFirstLaunch()
        // A stored update version the About screen treats as newer; finally resets it to 0.
        appUpdateVersionCode = 106
        try {
            host.launch(AboutActivity::class.java)
            assertTrue("点击更新版本" in host.texts())
            host.click("检查更新")
            assertTrue(host.top is AboutActivity)
            // The update dialog opens as a fragment over AboutActivity rather than as a new
            // screen.
            assertTrue((host.top as AboutActivity).supportFragmentManager.fragments.any { it is UpdateDialog })
        } finally {
            appUpdateVersionCode = 0
        }
    }

    // --- 54. Settings and permissions ---

    private fun switchRow(index: Int) = host.find { it is ItemContentView18 }[index] as ItemContentView18

    @Test
    fun settingsStoreThePersonalisedSwitchAndThePrintSettings() {
        val phone = "13800000541"
        mine(phone)
        clickRow("设置")
        assertTrue(host.top is SettingActivity)
        host.click("权限设置")
        assertTrue(host.top is QXActivity)
        // Switching off row 1, the personalised switch, stores personalized = 0 on the server.
        host.click(switchRow(1).off).waitFor("the switch stored") { user(phone).personalized == 0 }.settle()
        host.click(switchRow(0).off)
        // Row 0 does not store a value; it opens the system's notification settings for the app.
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, host.external.single().action)
        // Opened again, the switch shows what the server stored.
        host.back().click("权限设置")
        assertFalse(switchRow(1).on.currentTextColor == android.graphics.Color.WHITE)
        host.back()

        host.click("打印设置")
        assertTrue(host.top is PrintSettingActivity)
        // The print screen's first switch stores answerShow = 0 on the server.
        host.click(switchRow(0).off).waitFor("the print setting stored") { user(phone).print["answerShow"] == 0 }
    }

    @Test
    fun theVipPrintTemplateNeedsMembership() {
        val phone = "13800000542"
        host.loginAs(phone)
        host.launch(PrintSettingActivity::class.java).click("高级模式")
        // Without VIP, "高级模式" opens PayVipActivity.
        assertTrue(host.top is PayVipActivity)
        // The server's print model reads 2 after the refused tap.
        assertEquals(2, user(phone).print["model"])
    }

    // --- 55. Tutorials ---

    @Test
    fun tutorialsListTheServersVideosPlayOneAndCountTheView() {
        host.loginAs("13800000551")
        host.launch(TutorialActivity::class.java).waitFor("the tutorials") { "如何组卷并打印" in host.texts() }
        host.click("如何组卷并打印")
        assertTrue(host.top is WebVideoActivity)
        assertTrue(shadowOf(host.find { it is WebView }.single() as WebView).lastLoadedUrl.contains("tutorial-v2.html"))
        // Opening the video raises the server's view count for v2 to 1.
        host.waitFor("the view counted") { synchronized(server.state) { server.state.tutorialViews["v2"] } == 1 }
    }

    // --- 56. Invite friends ---

    @Test
    fun inviteSharesAndSavesTheServersInvitationPicture() {
        val phone = "13800000561"
        host.loginAs(phone)
        host.launch(TJQXBActivity::class.java)
        host.waitFor("the invitation picture") {
            // The click sits inside the condition, so each check tries the share again until the
            // server's picture has arrived and an intent goes out.
            host.clickId(R.id.iv_wechat)
            host.external.isNotEmpty()
        }
        val share = host.external.single()
        assertEquals(Intent.ACTION_SEND, share.action)
        // The share is aimed at WeChat's package.
        assertEquals("com.tencent.mm", share.`package`)
        val stream = share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        val bytes = app.contentResolver.openInputStream(stream)!!.use { it.readBytes() }
        // The shared bytes equal the server's invite picture for this user's study number.
        assertTrue(bytes.contentEquals(File(server.state.filesDir, "invite-${user(phone).studyNo}.png").readBytes()))
        // Registers Album under the "media" authority, MediaStore's own, so saving to the album
        // reaches it.
        val album = Robolectric.setupContentProvider(Album::class.java, "media")
        host.clickId(R.id.iv_download).waitFor("the picture saved") { toast() == "保存成功" }
        // Saving wrote exactly one non-empty file.
        assertTrue(album.files.single().length() > 0)
    }

    /** The system's media store, the host's part: a picture saved to the album lands in a file. */
    class Album : ContentProvider() {
        /**
         * A file's index in this list is the row id that insert returns for it.
         */
        val files = ArrayList<File>()
        override fun onCreate() = true
        override fun insert(uri: Uri, values: ContentValues?): Uri {
            val dir = File(context!!.getExternalFilesDir(null), "album").apply { mkdirs() }
            // Named after DISPLAY_NAME, or "<count>.jpg" when none is given, so the first unnamed
            // insert becomes "0.jpg".
            files += File(dir, values?.getAsString(MediaStore.MediaColumns.DISPLAY_NAME) ?: "${files.size}.jpg")
            // The id is the new file's index: the first insert gets 0, which file() maps back to
            // the same entry.
            return ContentUris.withAppendedId(uri, files.size - 1L)
        }
        private fun file(uri: Uri) = files[ContentUris.parseId(uri).toInt()]
        /**
         * Opens the file for the id in the URI with the mode the caller asked for.
         */
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.parseMode(mode))
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, order: String?) =
            MatrixCursor(arrayOf(MediaStore.MediaColumns.DATA)).apply { addRow(arrayOf(file(uri).path)) }
        /**
         * update reports one row changed and delete none; neither changes any file.
         */
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 1
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun getType(uri: Uri) = "image/jpeg"
    }
}
