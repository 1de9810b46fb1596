/*
 * Shows three groups of selectable labels (reason, type, custom) for the subject named in the
 * intent extras, and hands the chosen ids back to the caller. Each group is a flexbox RecyclerView
 * whose adapter is given a list held by the view model. A click edits the items of that list in
 * place and then posts to a LiveData, whose observer refreshes the matching adapter. Pressing sure
 * asks the model to save. The model's saveLabel signal then puts the reason, topic type and custom
 * ids into the result intent and closes the screen.
 */
package com.jaltafen.paipai_wrong_book.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.view.get
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayoutManager
import com.jaltafen.paipai_wrong_book.adapter.LabelAdapter3
import com.jaltafen.paipai_wrong_book.base.BaseActivity2
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.bean.Content
import com.jaltafen.paipai_wrong_book.container.MoreActivityContainer
import com.jaltafen.paipai_wrong_book.model.MoreActivityModel

class MoreActivity : BaseActivity2() {
    /**
     * Built lazily on first access, which happens in onCreate after super.onCreate has run.
     */
    private val moreContainer by lazy { MoreActivityContainer(this) }

    val model: MoreActivityModel by viewModels()

    /**
     * It is given model.reason; the click handler edits that list's items in place and then
     * signals reasonSuccess so the observer set up in onCreate redraws the list.
     */
    private val reasonAdapter by lazy {
        LabelAdapter3(model.reason, object : LabelAdapter3.Listener {
            override fun onLabelClick(label: Content) {
                // "全部" selects only itself; any other label toggles and clears the first ("全部") item
                if (label.des == "全部") {
                    model.reason.forEach { it.isSelected = false }
                    label.isSelected = true
                } else {
                    // Index 0 is taken to be the "全部" entry. Example: with only 全部 selected,
                    // tapping label A clears 全部 and selects A; tapping A again deselects it,
                    // leaving no label selected.
                    model.reason[0].isSelected = false
                    label.isSelected = !label.isSelected
                }
                // Setting true again still reaches the observer, because LiveData setValue
                // dispatches even when the value is unchanged.
                model.reasonSuccess.value = true
            }

            override fun onLabelLongPress(label: Content) {
            }

        })
    }

    /**
     * Same selection scheme as reasonAdapter, applied to model.topicType and signalled through
     * topicTypeSuccess.
     */
    private val typeAdapter by lazy {
        LabelAdapter3(model.topicType, object : LabelAdapter3.Listener {
            override fun onLabelClick(label: Content) {
                // "全部" selects only itself; any other label toggles and clears the first ("全部") item
                if (label.des == "全部") {
                    model.topicType.forEach { it.isSelected = false }
                    label.isSelected = true
                } else {
                    model.topicType[0].isSelected = false
                    label.isSelected = !label.isSelected
                }
                model.topicTypeSuccess.value = true
            }

            override fun onLabelLongPress(label: Content) {
            }

        })
    }

    /**
     * Same selection scheme again, over model.custom and signalled through customSuccess.
     */
    private val customAdapter by lazy {
        LabelAdapter3(model.custom, object : LabelAdapter3.Listener {
            override fun onLabelClick(label: Content) {
                // "全部" selects only itself; any other label toggles and clears the first ("全部") item
                if (label.des == "全部") {
                    model.custom.forEach { it.isSelected = false }
                    label.isSelected = true
                } else {
                    model.custom[0].isSelected = false
                    label.isSelected = !label.isSelected
                }
                model.customSuccess.value = true
            }

            override fun onLabelLongPress(label: Content) {

            }

        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing extras become empty strings, so the model never receives null for the subject id
        // or name.
        model.subjectId = intent.getStringExtra("subjectId") ?: ""
        model.subjectName = intent.getStringExtra("subjectName") ?: ""
        moreContainer.run {
            back.setOnClickListener { onBackPressed() }
            (reason[1] as? RecyclerView)?.run {
                layoutManager = FlexboxLayoutManager(mActivity)
                adapter = reasonAdapter
            }
            (type[1] as? RecyclerView)?.run {
                layoutManager = FlexboxLayoutManager(mActivity)
                adapter = typeAdapter
            }
            (custom[1] as? RecyclerView)?.run {
                layoutManager = FlexboxLayoutManager(mActivity)
                adapter = customAdapter
            }
        }
        model.apply {
            reasonSuccess.observe(this@MoreActivity) {
                reasonAdapter.notifyDataSetChanged()
            }
            topicTypeSuccess.observe(this@MoreActivity) {
                typeAdapter.notifyDataSetChanged()
            }
            customSuccess.observe(this@MoreActivity) {
                customAdapter.notifyDataSetChanged()
            }
            // Each id is turned into a string, so the caller reads them as strings under the keys
            // reason, topicType and custom.
            saveLabel.observe(this@MoreActivity) {
                setResult(RESULT_CANCELED, Intent().putExtra("reason", reasonId.toString())
                    .putExtra("topicType", topicTypeId.toString())
                    .putExtra("custom", customId.toString()))
                onBackPressed()
            }
        }
        // A tap only asks the model to save; the screen closes in the saveLabel observer above,
        // once the model posts to it.
        moreContainer.sure.setOnClickListener {
            model.saveLabel()
        }
        // Runs only after every observer above is registered.
        model.checkLabel()
    }

    /**
     * These overrides hand the base class its status bar view, model and root container.
     */
    override val statusBarView: View get() = moreContainer.statusBar

    override val baseModel: CoreModel get() = model

    override val container: View get() = moreContainer

}
