/*
 * Lets the user choose which subjects belong to a grade, using two flexbox lists: the selected
 * subjects and all subjects. Both lists are held in the view model and redrawn whenever the
 * model's refresh LiveData fire. A tap either moves a subject between the lists or opens an input
 * dialog for a new subject, and a long press opens an editor for subjects that can be changed.
 * Subjects reload for the current grade id on every resume, and the screen closes only after the
 * model reports that the save finished.
 */
package com.jaltafen.paipai_wrong_book.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import com.actor.myandroidframework.utils.toaster.ToasterUtils
import com.google.android.flexbox.FlexboxLayoutManager
import com.jaltafen.paipai_wrong_book.adapter.SubjectAdapter2
import com.jaltafen.paipai_wrong_book.base.BaseActivity2
import com.jaltafen.paipai_wrong_book.bean.Content
import com.jaltafen.paipai_wrong_book.container.SubjectManagementActivityContainer
import com.jaltafen.paipai_wrong_book.dialog.HelpDialog
import com.jaltafen.paipai_wrong_book.dialog.InputDialog2
import com.jaltafen.paipai_wrong_book.mmkv.userGradeSelected
import com.jaltafen.paipai_wrong_book.model.SubjectManagementActivityModel
import com.jaltafen.paipai_wrong_book.request.AddSubject2

class SubjectManagementActivity : BaseActivity2(), SubjectAdapter2.Listener {

    companion object {
        @JvmStatic
        fun getIntent(context: Context, gradeId: String?): Intent {
            // The grade id travels under the "gradeId" extra, which onCreate reads back.
            return Intent(context, SubjectManagementActivity::class.java).putExtra("gradeId", gradeId)
        }
    }

    val model: SubjectManagementActivityModel by viewModels()
    private val subjectContainer by lazy { SubjectManagementActivityContainer(this) }
    /**
     * Defaults to the stored selected grade's id, or an empty string when no grade is stored.
     */
    private var gradeId = userGradeSelected?.id ?: ""
    private lateinit var resultLauncher: ActivityResultLauncher<Intent>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra keeps the stored default, so passing null to getIntent acts as if no
        // grade was given.
        gradeId = intent.getStringExtra("gradeId") ?: gradeId
        subjectContainer.back.setOnClickListener {
            onBackPressed()
        }
        subjectContainer.help.setOnClickListener {
            HelpDialog(3).show(supportFragmentManager)
        }
        // Each adapter wraps the model's list itself, so a refresh only needs to redraw and
        // ignores the posted value.
        model.selectedRefresh.observe(this) {
            subjectContainer.selectedContent.adapter?.notifyDataSetChanged()
        }
        model.allRefresh.observe(this) {
            subjectContainer.allContent.adapter?.notifyDataSetChanged()
        }
        model.add.observe(this) {
            ToasterUtils.info("科目添加成功")
        }
        // Leaving waits for the model's save signal instead of happening on the confirm tap.
        model.save.observe(this) {
            onBackPressed()
        }
        subjectContainer.sure.setOnClickListener {
            model.save(gradeId)
        }
        subjectContainer.selectedContent.layoutManager = FlexboxLayoutManager(this)
        subjectContainer.selectedContent.adapter = SubjectAdapter2(model.selected, this)
        subjectContainer.allContent.layoutManager = FlexboxLayoutManager(this)
        subjectContainer.allContent.adapter = SubjectAdapter2(model.all, this)
        // Registered in onCreate so the launcher exists before the activity starts, as the result
        // API requires.
        resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            it.data?.getBooleanExtra("delete", false)

        }
    }

    override val statusBarView get() = subjectContainer.statusBar

    override val baseModel get() = model

    override val container get() = subjectContainer

    override fun onResume() {
        super.onResume()
        // Reloading here also picks up edits made in the editor after returning from it.
        model.getSubject(gradeId)
    }

    override fun onSubjectSingleTapUpClick(subject: Content) {
        // The "添加" entry asks for the name of a new subject
        if (subject.des == "添加") {
            InputDialog2(
                "",
                "请输入科目名称",
                keyboard = true,
                listener = {
                    model.add(AddSubject2(it, gradeId))
                }
            ).show(supportFragmentManager)
        } else {
            // Both lists refresh because the all list shows each subject's selected flag. A newly
            // selected subject is appended to the end of the selected list.
            if (subject.isSelected) {
                model.selected.remove(subject)
                model.selectedRefresh.value = true

                subject.isSelected = false
                model.allRefresh.value = true
            } else {
                subject.isSelected = true
                model.selected.add(subject)
                model.selectedRefresh.value = true

                model.allRefresh.value = true
            }
        }
    }

    override fun onSubjectLongPressClick(subject: Content) {
        if (subject.des != "添加") {
            // Only updatable subjects open the editor with their id and name; the others get a
            // toast instead.
            if (subject.isUpdate) {
                resultLauncher.launch(
                    Intent(this, EditActivity4::class.java)
                        .putExtra("subjectId", subject.id)
                        .putExtra("name", subject.des)
                )
            } else {
                ToasterUtils.info("系统科目不能修改")
            }
        }
    }
}
