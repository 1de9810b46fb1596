/*
 * Shows one paper's details. It copies the title and name from the launching intent into the view
 * model, and it refills the list from model.paper each time paperSuccess fires. Its buttons open
 * the print, restructuring, correcting or statistics screens. An isCorrect flag is read in
 * onCreate and again in onNewIntent. That flag sets both the main button's label and the screen
 * the button opens. The details request runs last, after the observer is attached.
 */
package com.jaltafen.paipai_wrong_book.activity

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import com.jaltafen.paipai_wrong_book.adapter.ContentAdapter17
import com.jaltafen.paipai_wrong_book.base.BaseActivity
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.databinding.ActivityPaperDetailBinding
import com.jaltafen.paipai_wrong_book.model.PaperDetailActivityModel
import com.jaltafen.paipai_wrong_book.response.GetPaper
import java.io.Serializable

class PaperDetailActivity :
    BaseActivity<ActivityPaperDetailBinding>() {

    /**
     * The viewModels delegate creates this activity-scoped model lazily, on first access.
     */
    private val model by viewModels<PaperDetailActivityModel>()

    /**
     * BaseActivity receives the same view model instance through the CoreModel type.
     */
    override val baseModel: CoreModel get() = model

    /**
     * Tells whether the paper has already been corrected; it picks both the main button's text and
     * its destination.
     */
    private var isCorrect = false

    private val mAdapter =
        ContentAdapter17(object : ContentAdapter17.Listener {

            override fun onContentClick(paper: GetPaper.GetPaperItem) {
                // Item clicks are not handled.
            }

        })

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // On reuse, the flag is taken from the new intent; a null intent or a missing extra both
        // give false.
        isCorrect = intent?.getBooleanExtra("isCorrect", false) ?: false
        if (isCorrect) {
            viewBinding.stvButton.text = "查看批改结果"
        } else {
            viewBinding.stvButton.text = "批改试卷"
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Missing extras become empty strings, so the model never holds null here.
        model.title = intent.getStringExtra("title") ?: ""
        model.name = intent.getStringExtra("name") ?: ""

        viewBinding.tvTitle.text = model.title

        isCorrect = intent.getBooleanExtra("isCorrect", false)
        if (isCorrect) {
            viewBinding.stvButton.text = "查看批改结果"
        } else {
            viewBinding.stvButton.text = "批改试卷"
        }

        viewBinding.ivBack.setOnClickListener {
            onBackPressed()
        }

        viewBinding.recyclerView.adapter = mAdapter
        // The emitted value is ignored; each emission reloads the whole list from model.paper.
        model.paperSuccess.observe(this) {
            mAdapter.setList(model.paper)
        }

        viewBinding.tvPrint.setOnClickListener {
            PrintActivity.start(mActivity, paperName = model.title)
        }
        viewBinding.tvRePaper.setOnClickListener {
            // subjectId is read from the model; this activity never sets it.
            startActivity(
                Intent(this, RestructuringActivity::class.java)
                    .putExtra("title", model.title)
                    .putExtra("name", model.name)
                    .putExtra("subjectId", model.subjectId)
            )
        }
        viewBinding.stvButton.setOnClickListener {
            if (isCorrect) {
                // Each item's paperId goes out in list order, with null turned into "", as a
                // Serializable list.
                startActivity(
                    Intent(this, StatisticsActivity2::class.java)
                        .putExtra("ids", model.paper.map { it.paperId.orEmpty() } as Serializable)
                        .putExtra("title", model.title)
                )
            } else {
                startActivity(
                    Intent(this, CorrectingActivity::class.java)
                        .putExtra("title", model.title)
                )
            }
        }

        // Runs after the observer is registered, so the list is rendered when paperSuccess emits.
        model.getDetails()
    }

}
