/*
 * Shows a centered hint card whose text comes from the "content" extra, and closes when the
 * backdrop or either button is tapped. The companion object opens the screen from the application
 * context, and check limits how often a given action may run.
 */
package com.jaltafen.paipai_wrong_book.activity

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import androidx.appcompat.widget.LinearLayoutCompat
import com.jaltafen.paipai_wrong_book.base.BaseActivity2
import com.jaltafen.paipai_wrong_book.container.HintActivityContainer
import com.jaltafen.paipai_wrong_book.global.MyApplication
import com.xulin.display.extension.getDp
import com.xulin.extension.setLayoutParams

class HintActivity : BaseActivity2() {
    val content by lazy {
        HintActivityContainer(this).apply {
            this.text.text = intent.getStringExtra("content") ?: ""
        }
    }

    /**
     * Full-screen vertical layout that centers the card at 520 by 300 dp. Its own click listener
     * lets a tap outside the card close the screen.
     */
    override val container by lazy {
        LinearLayoutCompat(this).apply {
            this.orientation = LinearLayoutCompat.VERTICAL
            this.gravity = Gravity.CENTER
            this.addView(content)
            content.setLayoutParams(520.getDp(), 300.getDp())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(container)
        container.setOnClickListener {
            finish()
        }
        content.cancel.setOnClickListener {
            finish()
        }
        content.sure.setOnClickListener {
            finish()
        }
    }

    companion object {
        /**
         * Time in milliseconds of the last accepted check call. It starts at 0, so the first call
         * always passes.
         */
        var time = 0L
        fun check(open: () -> Unit) {
            System.currentTimeMillis().run {
                // Runs open only if more than 1000 ms have passed. With the last run at 5000, a
                // call at 5800 is dropped and one at 6100 runs.
                if ((this - time) > 1000) {
                    time = this
                    open()
                }
            }
        }

        fun open(content: String) {
            MyApplication.app.run {
                startActivity(Intent(this, HintActivity::class.java).putExtra("content", content).apply {
                    // Starting an activity from the application context, which is not an Activity,
                    // requires FLAG_ACTIVITY_NEW_TASK.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                })
            }
        }
    }
}
