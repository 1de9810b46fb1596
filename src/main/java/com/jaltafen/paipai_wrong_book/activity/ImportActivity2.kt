/*
 * Imports a file sent to the app through an intent and opens it as a paper. onCreate and
 * onNewIntent run the same gate: on first launch they hand off to SplashActivity and close,
 * otherwise they open LoginActivity when logged out or call save(intent) when logged in. The first
 * flag links these entry points to onResume, so that only a later resume retries the import. save
 * routes Word documents through model.word before navigating, while other data Uris go straight to
 * Goto.byUriGotoPaper. Observing model.save shows the VIP dialog whenever it emits.
 */
package com.jaltafen.paipai_wrong_book.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.viewModels
import com.actor.myandroidframework.utils.LogUtils
import com.actor.myandroidframework.utils.toaster.ToasterUtils
import com.jaltafen.paipai_wrong_book.base.BaseActivity2
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.dialog.HintDialog12
import com.jaltafen.paipai_wrong_book.mmkv.isFirst
import com.jaltafen.paipai_wrong_book.mmkv.isLogin
import com.jaltafen.paipai_wrong_book.model.ListActivityModel
import com.jaltafen.paipai_wrong_book.utils.Goto

class ImportActivity2 : BaseActivity2() {

    /**
     * Also returned as baseModel, so BaseActivity2 and this activity share one ListActivityModel.
     */
    internal val model: ListActivityModel by viewModels()

    /**
     * True means the next onResume is the one right after intent handling and must be ignored.
     */
    private var first = true

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        LogUtils.error("onNewIntent ImportActivity app: ")
        intent ?: return
        // Stored so that later resumes retry this file, not the first one.
        setIntent(intent)
        // Re-armed so the resume that follows this new intent does not run the import a second
        // time.
        first = true
        if (isFirst()) {
            startActivity(Intent(this, SplashActivity::class.java))
            finish()
            return
        }
        if (checkLogin()) {
            save(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogUtils.error("onCreate ImportActivity app: ")
        if (isFirst()) {
            startActivity(Intent(this, SplashActivity::class.java))
            finish()
            return
        }

        // Free quota used up: offer the VIP page or close
        model.save.observe(this) {
            HintDialog12(
                "免费次数已经使用完毕，请前往VIP充值界面进行充值。",
                sure = {
                    startActivity(Intent(mActivity, PayVipActivity::class.java))
                },
                cancel = {
                    finish()
                }
            ).show(supportFragmentManager)
        }

        if (checkLogin()) {
            save(intent)
        }
    }

    override fun onResume() {
        super.onResume()
        LogUtils.error("onResume ImportActivity app: first $first")
        // The first resume directly follows onCreate or onNewIntent, which has already handled the
        // intent, so it is skipped. Later resumes, such as returning from the login screen, retry
        // the import or close when still logged out.
        if (first) {
            first = false
            return
        }
        if (isLogin()) {
            save(intent)
        } else {
            finish()
        }
    }

    override val baseModel: CoreModel get() {
        return model
    }

    /**
     * When logged out, opens LoginActivity and returns false; the import then happens in onResume
     * after the user comes back, or the activity finishes if they are still logged out.
     */
    private fun checkLogin(): Boolean {
        return if (!isLogin()) {
            startActivity(Intent(this, LoginActivity::class.java))
            false
        } else {
            true
        }
    }

    private fun save(intent: Intent) {
        LogUtils.error("save: ")
        model.save {
            val uri: Uri? = intent.data
            // Only logged; the branch below depends on intent.data alone, so a share carrying just
            // EXTRA_STREAM falls into the warning case.
            val imageUri = intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)
            LogUtils.error("save: uri $uri -- imageUri $imageUri")
            when {
                uri != null -> {
                    val scheme = uri.scheme
                    val host = uri.host
                    val port = uri.port
                    val path = uri.path
                    val query = uri.query
                    val action = intent.action
                    val type = intent.type
                    LogUtils.error("save: scheme $scheme --\n host $host --\n port $port")
                    LogUtils.error("save: path $path --\n query $query --\n action $action --\n type $type")
                    // The resolver's type is checked first and the intent's declared type second,
                    // and a match on either is enough. For example, a .doc whose intent type is
                    // null but whose resolver reports application/msword still takes the Word
                    // path.
                    if (isWord(contentResolver.getType(uri)) || isWord(intent.type)) {
                        model.save {
                            model.word(uri) {
                                Goto.byUriGotoPaper(this@ImportActivity2, this)
                            }
                        }
                    } else {
                        Goto.byUriGotoPaper(this, uri)
                    }
                }
                else -> {
                    ToasterUtils.warning("暂时仅支持PDF和图片文件导入试卷")
                    finish()
                }
            }
        }
        LogUtils.error("save: ------------------------------------")
    }

    /**
     * Matches exactly the .docx and .doc MIME strings; null, any other type or a value with
     * parameters appended gives false.
     */
    internal fun isWord(type: String?): Boolean {
        return type == "application/vnd.openxmlformats-officedocument.wordprocessingml.document"
                || type == "application/msword"
    }
}
