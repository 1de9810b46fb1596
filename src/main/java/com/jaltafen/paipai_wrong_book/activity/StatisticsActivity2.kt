/*
 * Shows a paper's result statistics and sends the user on to correcting or back to the paper
 * detail. onCreate reads the title, ids and home flag from the intent into the model and the
 * activity, wires the buttons, then asks the model for statistics. When statisticsRefresh fires,
 * the three counters are copied from the model into their text views and the five-column result
 * grid is redrawn from model.problems. Every path into correcting goes through gotoCorrecting,
 * which closes this screen; back either pops normally or opens the paper detail, depending on
 * home.
 */
package com.jaltafen.paipai_wrong_book.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.jaltafen.paipai_wrong_book.adapter.ResultAdapter
import com.jaltafen.paipai_wrong_book.base.BaseActivity2
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.container.StatisticsActivity2Container
import com.jaltafen.paipai_wrong_book.model.StatisticsActivity2Model

class StatisticsActivity2:BaseActivity2() {

    private val layout by lazy { StatisticsActivity2Container(this) }
    private val model:StatisticsActivity2Model by viewModels()
    /**
     * Set from the "home" extra; it decides where back goes and is forwarded unchanged to
     * correcting.
     */
    private var home = false

    override val statusBarView: View get() {
        return layout.statusBar
    }

    override val baseModel: CoreModel get() {
        return model
    }

    override val container: View get() {
        return layout
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        model.title = intent.getStringExtra("title")?:""
        model.ids = intent.getStringArrayListExtra("ids")?: arrayListOf()
        home = intent.getBooleanExtra("home",false)
        layout.back.setOnClickListener { onBackPressed() }
        // Each refresh rewrites all three counters and redraws the grid, so the model must have
        // updated those values before it posts.
        model.statisticsRefresh.observe(this) {
            layout.wait.text = model.wait.toString()
            layout.correct.text = model.correct.toString()
            layout.wrong.text = model.wrong.toString()
            layout.content.adapter?.notifyDataSetChanged()
        }
        layout.cancel.setOnClickListener { onBackPressed() }
        // Confirming starts correcting at index 0, the first problem.
        layout.sure.setOnClickListener { gotoCorrecting(0) }
        layout.content.layoutManager = GridLayoutManager(this,5)
        // A tap on a grid cell passes that cell's index to correcting.
        layout.content.adapter = ResultAdapter(model.problems){gotoCorrecting(it) }
        // Called last, after the observer, the layout manager and the adapter are in place.
        model.getStatistics()
    }

    override fun onBackPressed() {
        if(home) super.onBackPressed()
        else startActivity(Intent(this, PaperDetailActivity::class.java)
            .putExtra("isCorrect",model.wait==0)
            .putExtra("home", home))
    }

    private fun gotoCorrecting(index:Int) {
        startActivity(Intent(this, CorrectingActivity::class.java)
            .putExtra("title",model.title)
            .putExtra("index", index)
            .putExtra("home", home))
        // Closing here keeps this screen out of the back stack once correcting starts.
        finish()
    }

}
