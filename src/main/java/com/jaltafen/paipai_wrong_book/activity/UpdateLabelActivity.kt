/*
 * Lets the user change labels (grade, subject, source, mastery) for the problems whose ids arrive
 * in the launching intent, and sends the change through UpdateLabelActivityModel. onCreate seeds
 * the model from the intent, then binds four label rows to adapters over the model's lists. Taps
 * and picker-screen results change those lists in place, set the ids on the model, then post to
 * the matching LiveData, whose observers refresh the adapters. The confirm button triggers the
 * update, and its success observer sets a refresh result and closes the screen.
 */
package com.jaltafen.paipai_wrong_book.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.view.get
import androidx.recyclerview.widget.RecyclerView
import com.actor.myandroidframework.utils.toaster.ToasterUtils
import com.google.android.flexbox.FlexboxLayoutManager
import com.jaltafen.paipai_wrong_book.adapter.LabelAdapter2
import com.jaltafen.paipai_wrong_book.base.BaseActivity2
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.bean.Content
import com.jaltafen.paipai_wrong_book.container.UpdateLabelActivityContainer
import com.jaltafen.paipai_wrong_book.model.UpdateLabelActivityModel

/**
 * Views come from the lazily built container; all selection state lives in the view model so it
 * survives configuration changes.
 */
class UpdateLabelActivity : BaseActivity2() {
    lateinit var gradeResult: ActivityResultLauncher<Intent>
    lateinit var subjectResult: ActivityResultLauncher<Intent>      // 科目
    lateinit var sourceResult: ActivityResultLauncher<Intent>       // 来源
    override val container by lazy {
        UpdateLabelActivityContainer(this)
    }
    val model: UpdateLabelActivityModel by viewModels()
    var title = ""
    var titlePicture = ""
    var answer = ""
    var answerPicture = ""
    var remark = ""
    var remarkPicture = ""

    override val statusBarView: View get() {
        return container.statusBar
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra becomes an empty list or empty string rather than null, so the model
        // always gets non-null values before init runs.
        model.problemIds = intent.getStringArrayListExtra("problemIds") ?: ArrayList()
        model.subjectId = intent.getStringExtra("subjectId") ?: ""
        model.init()
        container.back.setOnClickListener { onBackPressed() }

        // Each label row is treated as a ViewGroup whose second child is the list; if that child
        // is not a RecyclerView the row is left unbound.
        val gradeRv = (container.grade as ViewGroup)[1]
        if (gradeRv is RecyclerView) {
            gradeRv.layoutManager = FlexboxLayoutManager(this)
            // This first access builds the lazy adapter, after model.init, so it wraps whatever
            // lists the model holds at this point.
            gradeRv.adapter = gradeAdapter
        }
        val subjectRv = (container.subject as ViewGroup)[1]
        if (subjectRv is RecyclerView) {
            subjectRv.layoutManager = FlexboxLayoutManager(this)
            subjectRv.adapter = subjectAdapter
        }
        val sourceRv = (container.source as ViewGroup)[1]
        if (sourceRv is RecyclerView) {
            sourceRv.layoutManager = FlexboxLayoutManager(this)
            sourceRv.adapter = sourceAdapter
        }
        val masteryRv = (container.mastery as ViewGroup)[1]
        if (masteryRv is RecyclerView) {
            masteryRv.layoutManager = FlexboxLayoutManager(this)
            masteryRv.adapter = masteryAdapter
        }

        //年级
        model.gradeSuccess.observe(this) {
            gradeAdapter.notifyDataSetChanged()
        }
        //科目
        model.subjectSuccess.observe(this) {
            subjectAdapter.notifyDataSetChanged()
        }
        //来源
        model.sourceSuccess.observe(this) {
            sourceAdapter.notifyDataSetChanged()
        }

        model.masterySuccess.observe(this) {
            masteryAdapter.notifyDataSetChanged()
        }
        // RESULT_CANCELED is returned even on success; the caller can learn about the change only
        // from the refresh extra.
        model.updateProblemLabel.observe(this) {
            setResult(RESULT_CANCELED,Intent().putExtra("refresh",true))
            ToasterUtils.success("更新成功")
            onBackPressed()
        }

        // The three launchers are registered here in onCreate, before the activity starts, and the
        // label click handlers below use them later.
        gradeResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            val id = it.data?.getStringExtra("id") ?: ""
            val des = it.data?.getStringExtra("des") ?: ""
            // An empty id, whether from a missing extra or from no data at all, means nothing was
            // picked.
            if (id.isEmpty()) return@registerForActivityResult
            if (id != model.gradeId) {
                model.gradeId = id
                // The picked grade replaces the second-to-last entry and goes to the front, so the
                // list keeps its size and the last entry stays in place. Example: [A, B, C, 切换]
                // becomes [new, A, B, 切换]. This needs at least two entries, or removeAt throws.
                model.grade.removeAt(model.grade.size - 2)
                model.grade.add(0, Content(id, des = des, isSelected = true))
                model.gradeSuccess.value = true
            }
        }
        subjectResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            val id = it.data?.getStringExtra("id") ?: ""
            val des = it.data?.getStringExtra("des") ?: ""
            if (id.isEmpty()) return@registerForActivityResult
            if (id != model.subjectId) {
                model.subjectId = id
                model.subjectName = des
                // The flag stays true only when the picked subject is not already listed. In that
                // case the list is trimmed and the new entry inserted, as for grade.
                var flag = true
                model.subject.forEach {
                    if (id == it.id) {
                        it.isSelected = true
                        flag = false
                    } else
                        it.isSelected = false
                }
                if (flag) {
                    model.subject.removeAt(model.subject.size - 2)
                    model.subject.add(0, Content(id, des = des, isSelected = true))
                }
                model.subjectSuccess.value = true
                // A new subject is followed by checkLabel, as a tap on a subject label is below; a
                // source change is not.
                model.checkLabel()

            }
        }
        sourceResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            val id = it.data?.getStringExtra("id") ?: ""
            val des = it.data?.getStringExtra("des") ?: ""
            if (id.isEmpty()) return@registerForActivityResult
            if (id != model.sourceId) {
                model.sourceId = id
                var flag = true
                // Source follows the same rule: select the entry if it is listed, otherwise swap
                // it in at the front.
                model.source.forEach {
                    if (id == it.id) {
                        it.isSelected = true
                        flag = false
                    } else
                        it.isSelected = false
                }
                if (flag) {
                    model.source.removeAt(model.source.size - 2)
                    model.source.add(0, Content(id, des = des, isSelected = true))
                }
                model.sourceSuccess.value = true
            }
        }

        //确定按钮
        container.sure.setOnClickListener {
            // An empty source id blocks the update with a warning; the other labels are not
            // checked here.
            if (model.sourceId.isEmpty()) {
                ToasterUtils.warning("请选择错题来源")
                return@setOnClickListener
            }
            model.updateProblemLabel()
        }
        // Called once on start, after every observer is attached.
        model.checkLabel()
    }

    private val gradeAdapter by lazy {
        LabelAdapter2(model.grade, object : LabelAdapter2.Listener {
            override fun onLabelClick(label: Content) {
                // Only the label whose text is 切换 opens the grade picker, which gets the current
                // grade id; taps on other grade labels do nothing.
                if (label.des == "切换")
                    gradeResult.launch(Intent(mActivity, GradeActivity::class.java).putExtra("id", model.gradeId))
            }
        })
    }
    private val subjectAdapter by lazy {
        LabelAdapter2(model.subject, object : LabelAdapter2.Listener {
            override fun onLabelClick(label: Content) {
                // The 更多 entry opens the full subject picker; any other tap selects that subject
                // in place, so exactly the tapped id is marked selected.
                if (label.des == "更多") {
                    subjectResult.launch(SubjectActivity.getIntent(mActivity, allSubject = true, id = model.subjectId))
                } else {
                    model.subjectId = label.id
                    model.subjectName = label.des
                    model.subject.forEach {
                        it.isSelected = it.id == label.id
                    }
                    model.subjectSuccess.value = true
                    model.checkLabel()
                }
            }
        })
    }
    private val sourceAdapter by lazy {
        LabelAdapter2(model.source, object : LabelAdapter2.Listener {
            override fun onLabelClick(label: Content) {
                if (label.des == "更多") {
                    // The source picker is given both the current source and the current subject.
                    sourceResult.launch(Intent(mActivity, SourceActivity2::class.java)
                        .putExtra("id", model.sourceId)
                        .putExtra("subjectId", model.subjectId))
                } else {
                    model.sourceId = label.id
                    model.source.forEach {
                        it.isSelected = it.id == label.id
                    }
                    model.sourceSuccess.value = true
                }
            }
        })
    }
    /**
     * Mastery has no picker: a tap only moves the single selection and records its id.
     */
    private val masteryAdapter by lazy {
        LabelAdapter2(model.mastery, object : LabelAdapter2.Listener {
            override fun onLabelClick(label: Content) {
                model.masteryId = label.id
                model.mastery.forEach {
                    it.isSelected = it.id == label.id
                }
                model.masterySuccess.value = true
            }
        })
    }

    /**
     * Gives the base activity the same view model instance this screen uses.
     */
    override val baseModel: CoreModel get() {
        return model
    }

}
