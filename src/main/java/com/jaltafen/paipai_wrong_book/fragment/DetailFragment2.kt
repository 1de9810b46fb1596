/*
 * Shows one question record in three stacked sections (question, answer and remark), each with
 * text and up to three pictures, and lets the user edit them. All data lives in a view model
 * shared with the host activity, so this fragment holds only views and listeners. Click,
 * long-press and delete handlers change the model's parallel lists in place, then call refresh(),
 * which binds the lists back into the views. Editors opened through the three result launchers
 * hand their data back through result callbacks. A freshly taken question picture comes in through
 * supplementPath, which onResume reads.
 */
package com.jaltafen.paipai_wrong_book.fragment

import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.text.HtmlCompat
import androidx.core.text.toHtml
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.activityViewModels
import com.actor.myandroidframework.utils.toaster.ToasterUtils
import com.jaltafen.paipai_wrong_book.activity.CameraActivity
import com.jaltafen.paipai_wrong_book.activity.EditActivity5
import com.jaltafen.paipai_wrong_book.activity.SupplementActivity
import com.jaltafen.paipai_wrong_book.base.BaseFragment
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.dialog.HintDialog12
import com.jaltafen.paipai_wrong_book.extension.setPath
import com.jaltafen.paipai_wrong_book.mmkv.supplementPath
import com.jaltafen.paipai_wrong_book.model.TitleDetailActivity3Model
import com.jaltafen.paipai_wrong_book.view.ItemAnswerView
import com.jaltafen.paipai_wrong_book.view.ItemContentView55
import com.jaltafen.paipai_wrong_book.view.ItemRemarkView
import com.jaltafen.paipai_wrong_book.view.LongPressView
import com.xulin.display.extension.dp
import com.xulin.drawable.RoundRectDrawable
import java.io.Serializable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class DetailFragment2 : BaseFragment() {

    /**
     * Scoped to the activity, so the same instance is seen by the host activity and outlives view
     * recreation; every list and flag this fragment reads or writes belongs to it.
     */
    internal val model by activityViewModels<TitleDetailActivity3Model>()

    /**
     * Hands BaseFragment the same shared instance, so the base class and this fragment work on one
     * model.
     */
    override val baseModel: CoreModel get() {
        return model
    }

    /**
     * Built once per fragment instance, on first access, with the activity as context;
     * requireActivity() throws if this is touched while the fragment is detached.
     */
    internal val content by lazy { ItemContentView55(requireActivity()) }

    private val answer by lazy { ItemAnswerView(requireActivity()) }

    private val remark by lazy { ItemRemarkView(requireActivity()) }

    /**
     * Assigned near the end of onViewCreated. That is before the fragment reaches STARTED, which
     * registerForActivityResult requires. The click handlers that launch them only run after
     * onViewCreated returns, so the lateinit fields are set by then.
     */
    private lateinit var problemResult: ActivityResultLauncher<Intent>
    private lateinit var answerResult: ActivityResultLauncher<Intent>
    private lateinit var noteResult: ActivityResultLauncher<Intent>

    /**
     * Builds the layout in code: a vertical LinearLayoutCompat holding the question, answer and
     * remark views in that order, inside a NestedScrollView.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val ll = LinearLayoutCompat(requireActivity()).apply {
            orientation = LinearLayoutCompat.VERTICAL
        }
        ll.addView(content)
        ll.addView(answer)
        ll.addView(remark)
        // With clipToPadding off, the 210dp bottom padding adds empty scrollable space below the
        // remark section, and the children can still draw into the padded area while scrolling.
        return NestedScrollView(requireActivity()).apply {
            overScrollMode = View.OVER_SCROLL_NEVER
            clipToPadding = false
            setPadding(0, 0, 0, 210.dp)
            addView(ll)
            (ll.layoutParams as? FrameLayout.LayoutParams)?.apply {
                width = FrameLayout.LayoutParams.MATCH_PARENT
                height = FrameLayout.LayoutParams.WRAP_CONTENT
            }
            setBackgroundColor(0xfff0f0f0.toInt())
        }
    }

    /**
     * Wires every listener, then registers the three result launchers. Observers are tied to
     * viewLifecycleOwner, so they are dropped when the view is destroyed. Any emission of problem
     * or rotate redraws all three sections.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        model.problem.observe(viewLifecycleOwner) {
            refresh()
        }
        model.rotate.observe(viewLifecycleOwner) {
            refresh()
        }

        // The edited-picture tab. It sets picture mode (isShow 1) with edited pictures, highlights
        // this tab, greys the other two, hides the text view and rebinds the pictures. refresh()
        // calls this handler through callOnClick to restore the mode. For that reason it calls
        // refreshContent and not refresh, which would loop back into itself.
        content.write.setOnClickListener {
            model.isShow = 1

            model.showOldProblemPicture = false

            content.write.setTextColor(0xffffffff.toInt())
            // write and text get mirror-image radius arrays, while source between them only gets a
            // flat background colour.
            content.write.background = RoundRectDrawable(0xff296cd6.toInt(),
                floatArrayOf(26f.dp, 26f.dp, 0f, 0f, 0f, 0f, 26f.dp, 26f.dp)
            )
            content.source.setTextColor(0xff666666.toInt())
            content.source.setBackgroundColor(0xffeaeaea.toInt())
            content.text.setTextColor(0xff666666.toInt())
            content.text.background = RoundRectDrawable(0xffcccccc.toInt(),
                floatArrayOf(0f, 0f, 26f.dp, 26f.dp, 26f.dp, 26f.dp, 0f, 0f)
            )
            content.content.isVisible = false
            refreshContent()
        }
        // The original-picture tab: the same picture mode, but with showOldProblemPicture set, so
        // refreshContent binds oldTitlePictures in place of titlePictures.
        content.source.setOnClickListener {
            model.isShow = 1

            model.showOldProblemPicture = true

            content.write.setTextColor(0xff666666.toInt())
            content.write.background = RoundRectDrawable(0xffcccccc.toInt(),
                floatArrayOf(26f.dp, 26f.dp, 0f, 0f, 0f, 0f, 26f.dp, 26f.dp)
            )
            content.source.setTextColor(0xffffffff.toInt())
            content.source.setBackgroundColor(0xff296cd6.toInt())
            content.text.setTextColor(0xff666666.toInt())
            content.text.background = RoundRectDrawable(0xffcccccc.toInt(),
                floatArrayOf(0f, 0f, 26f.dp, 26f.dp, 26f.dp, 26f.dp, 0f, 0f)
            )
            content.content.isVisible = false
            refreshContent()
        }
        // The text tab: it sets isShow to 2 and leaves showOldProblemPicture alone, so going back
        // to picture mode shows the picture set used last. It hides every picture, rotate and
        // delete view of the question section, and does not rebind anything.
        content.text.setOnClickListener {
            model.isShow = 2

            content.write.setTextColor(0xff666666.toInt())
            content.write.background = RoundRectDrawable(0xffcccccc.toInt(),
                floatArrayOf(26f.dp, 26f.dp, 0f, 0f, 0f, 0f, 26f.dp, 26f.dp)
            )
            content.source.setTextColor(0xff666666.toInt())
            content.source.setBackgroundColor(0xffeaeaea.toInt())
            content.text.setTextColor(0xffffffff.toInt())
            content.text.background = RoundRectDrawable(0xff296cd6.toInt(),
                floatArrayOf(0f, 0f, 26f.dp, 26f.dp, 26f.dp, 26f.dp, 0f, 0f)
            )
            content.content.isVisible = true
            // refreshContent always makes rotate visible. refresh() runs refreshContent before
            // this handler, so in text mode this line hides it again. Swapping that order would
            // leave the first rotate control showing over the text.
            content.rotate.isGone = true
            content.picture.isGone = true
            content.delete.isGone = true
            content.rotate2.isGone = true
            content.picture2.isGone = true
            content.delete2.isGone = true
            content.rotate3.isGone = true
            content.picture3.isGone = true
            content.delete3.isGone = true
        }
        content.picture.setOnClickListener {
        }
        // Opens the text editor with the edited picture paths (an ArrayList, hence Serializable)
        // and the title as HTML, or an empty string when there is no title. problemResult receives
        // the edited text.
        content.content.setOnClickListener {
            problemResult.launch(
                Intent(requireActivity(), EditActivity5::class.java)
                    .putExtra("path", model.titlePaths as Serializable)
                    .putExtra("content", model.title?.toHtml() ?: "")
            )
        }
        // Allows a new question picture only while there are fewer than three, matching the three
        // picture slots; otherwise it shows a warning toast. No launcher is used; onResume takes
        // the new picture from supplementPath. Nothing happens if mActivity is null.
        content.capture.setOnClickListener {
            if (model.titlePaths.size < 3) mActivity?.let { CameraActivity.start(it, isSupplement = true, isCanSwitchMode = false) }
            else ToasterUtils.warning("原题图片暂时最多只支持三张")
        }
        answer.picture.setOnClickListener {
        }
        // Opens the shared supplement editor for the answer section with its label, picture mode
        // flag, both picture lists, degrees and the answer as HTML. answerResult writes the
        // returned lists back.
        answer.capture.setOnClickListener {
            answerResult.launch(
                SupplementActivity.getIntent(
                    mActivity,
                    "答案",
                    model.showOldAnswerPicture,
                    model.oldAnswerPictures,
                    model.answerPictures,
                    model.oldAnswerPictures,
                    model.answerPictures,
                    model.degreeAnswer,
                    model.answer?.toHtml()
                )
            )
        }
        // Tapping the description opens the same editor as the capture button.
        answer.des.setOnClickListener {
            answer.capture.callOnClick()
        }
        remark.picture.setOnClickListener {
        }
        // The remark counterpart of the answer editor launch; noteResult handles the returned
        // data.
        remark.capture.setOnClickListener {
            noteResult.launch(
                SupplementActivity.getIntent(
                    mActivity,
                    "备注",
                    model.showOldRemarkPicture,
                    model.oldRemarkPictures,
                    model.remarkPictures,
                    model.oldRemarkPictures,
                    model.remarkPictures,
                    model.degreeRemark,
                    model.remark?.toHtml()
                )
            )
        }
        remark.des.setOnClickListener {
            remark.capture.callOnClick()
        }

        // Deleting the first question picture is refused while only one picture is left, so the
        // section keeps at least one. On confirm, index 0 is removed from all six parallel lists
        // so they stay aligned. refresh() then shifts the rest up: with three pictures, the old
        // second one moves into slot one, the old third into slot two, and slot three is hidden.
        content.delete.setOnClickListener {
            if (model.titlePaths.size < 2) {
                ToasterUtils.warning("最少保留一张图片")
                return@setOnClickListener
            }
            HintDialog12("是否确认删除?", sure = {
                model.titlePictureHeight.removeAt(0)
                model.oldTitlePictures.removeAt(0)
                model.oldTitlePaths.removeAt(0)
                model.titlePictures.removeAt(0)
                model.titlePaths.removeAt(0)
                model.degree.removeAt(0)
                refresh()
            }).show(childFragmentManager)
        }
        // refreshContent shows delete2 only when there are at least two pictures, so index 1
        // exists when the button can be tapped. The same six lists are trimmed together.
        content.delete2.setOnClickListener {
            HintDialog12("是否确认删除?", sure = {
                model.titlePictureHeight.removeAt(1)
                model.oldTitlePictures.removeAt(1)
                model.oldTitlePaths.removeAt(1)
                model.titlePictures.removeAt(1)
                model.titlePaths.removeAt(1)
                model.degree.removeAt(1)
                refresh()
            }).show(childFragmentManager)
        }
        // Visible only with three pictures, so index 2 is valid; removing it leaves slots one and
        // two unchanged.
        content.delete3.setOnClickListener {
            HintDialog12("是否确认删除?", sure = {
                model.titlePictureHeight.removeAt(2)
                model.oldTitlePictures.removeAt(2)
                model.oldTitlePaths.removeAt(2)
                model.titlePictures.removeAt(2)
                model.titlePaths.removeAt(2)
                model.degree.removeAt(2)
                refresh()
            }).show(childFragmentManager)
        }
        // Rotation controls for question picture 0. A tap rotates by 90 degrees. A long press
        // starts a rotation job in the model, and release cancels the job stored in
        // rotateRightLaunch or rotateLeftLaunch and clears it, so the next press starts fresh. No
        // refresh callback is passed; the question section redraws when model.rotate or
        // model.problem emits.
        content.rotate.apply {
            rotate.setOnClickListener {
                model.rotate(0, 90f)
            }
            rotateRight.setLongClickListener(object : LongPressView.OnLongClickListener {
                override fun rotateStart() {
                    model.rotateRight(0)
                }

                override fun rotateEnd() {
                    model.rotateRightLaunch?.cancel()
                    model.rotateRightLaunch = null
                }
            })
            rotateLeft.setLongClickListener(object : LongPressView.OnLongClickListener {
                override fun rotateStart() {
                    model.rotateLeft(0)
                }

                override fun rotateEnd() {
                    model.rotateLeftLaunch?.cancel()
                    model.rotateLeftLaunch = null
                }
            })
        }
        // The same controls for question picture 1. All three slots share the single
        // rotateRightLaunch and rotateLeftLaunch fields, so only one long-press job per direction
        // is tracked at a time.
        content.rotate2.apply {
            rotate.setOnClickListener {
                model.rotate(1, 90f)
            }
            rotateRight.setLongClickListener(object : LongPressView.OnLongClickListener {
                override fun rotateStart() {
                    model.rotateRight(1)
                }

                override fun rotateEnd() {
                    model.rotateRightLaunch?.cancel()
                    model.rotateRightLaunch = null
                }
            })
            rotateLeft.setLongClickListener(object : LongPressView.OnLongClickListener {
                override fun rotateStart() {
                    model.rotateLeft(1)
                }

                override fun rotateEnd() {
                    model.rotateLeftLaunch?.cancel()
                    model.rotateLeftLaunch = null
                }
            })
        }
        // The same controls for question picture 2.
        content.rotate3.apply {
            rotate.setOnClickListener {
                model.rotate(2, 90f)
            }
            rotateRight.setLongClickListener(object : LongPressView.OnLongClickListener {
                override fun rotateStart() {
                    model.rotateRight(2)
                }

                override fun rotateEnd() {
                    model.rotateRightLaunch?.cancel()
                    model.rotateRightLaunch = null
                }
            })
            rotateLeft.setLongClickListener(object : LongPressView.OnLongClickListener {
                override fun rotateStart() {
                    model.rotateLeft(2)
                }

                override fun rotateEnd() {
                    model.rotateLeftLaunch?.cancel()
                    model.rotateLeftLaunch = null
                }
            })
        }
        // refreshAnswer never hides answer.rotate, so this control stays on screen even with no
        // answer pictures, when index 0 does not exist. Every action here is therefore guarded by
        // answer.picture being visible, which is true only when at least one answer picture
        // exists. The callback redraws after the model rotates.
        answer.rotate.apply {
            rotate.setOnClickListener {
                if(answer.picture.isVisible)model.rotateAnswer(0, 90) { refresh() }
            }
            rotateRight.setLongClickListener(object : LongPressView.OnLongClickListener {
                override fun rotateStart() {
                    if(answer.picture.isVisible)model.rotateAnswerRight(0) { refresh() }
                }

                override fun rotateEnd() {
                    if(answer.picture.isVisible) {
                        model.rotateAnswerRightLaunch?.cancel()
                        model.rotateAnswerRightLaunch = null
                    }
                }
            })
            rotateLeft.setLongClickListener(object : LongPressView.OnLongClickListener {
                override fun rotateStart() {
                    if(answer.picture.isVisible)model.rotateAnswerLeft(0) { refresh() }
                }

                override fun rotateEnd() {
                    if(answer.picture.isVisible) {
                        model.rotateAnswerLeftLaunch?.cancel()
                        model.rotateAnswerLeftLaunch = null
                    }
                }
            })
        }
        // rotate2 is visible only with two or more answer pictures, so index 1 exists and no
        // visibility guard is needed.
        answer.rotate2.apply {
            rotate.setOnClickListener {
                model.rotateAnswer(1, 90) { refresh() }
            }
            rotateRight.setLongClickListener(object : LongPressView.OnLongClickListener {
                override fun rotateStart() {
                    model.rotateAnswerRight(1) { refresh() }
                }

                override fun rotateEnd() {
                    model.rotateAnswerRightLaunch?.cancel()
                    model.rotateAnswerRightLaunch = null
                }
            })
            rotateLeft.setLongClickListener(object : LongPressView.OnLongClickListener {
                override fun rotateStart() {
                    model.rotateAnswerLeft(1) { refresh() }
                }

                override fun rotateEnd() {
                    model.rotateAnswerLeftLaunch?.cancel()
                    model.rotateAnswerLeftLaunch = null
                }
            })
        }
        // Visible only with three answer pictures, so index 2 is valid whenever this can be
        // tapped.
        answer.rotate3.apply {
            rotate.setOnClickListener {
                model.rotateAnswer(2, 90) { refresh() }
            }
            rotateRight.setLongClickListener(object : LongPressView.OnLongClickListener {
                override fun rotateStart() {
                    model.rotateAnswerRight(2) { refresh() }
                }

                override fun rotateEnd() {
                    model.rotateAnswerRightLaunch?.cancel()
                    model.rotateAnswerRightLaunch = null
                }
            })
            rotateLeft.setLongClickListener(object : LongPressView.OnLongClickListener {
                override fun rotateStart() {
                    model.rotateAnswerLeft(2) { refresh() }
                }

                override fun rotateEnd() {
                    model.rotateAnswerLeftLaunch?.cancel()
                    model.rotateAnswerLeftLaunch = null
                }
            })
        }
        // Removes answer picture 0 from the five answer lists at the same index after
        // confirmation. There is no height list for answers, and no lower limit, so the answer can
        // drop to zero pictures; refreshAnswer then hides every answer picture row.
        answer.delete.setOnClickListener {
            deleteHint {
                model.oldAnswerPictures.removeAt(0)
                model.answerPictures.removeAt(0)
                model.oldAnswerPaths.removeAt(0)
                model.answerPaths.removeAt(0)
                model.degreeAnswer.removeAt(0)
                refresh()
            }
        }
        // Index 1 exists because delete2 is shown only with two or more answer pictures.
        answer.delete2.setOnClickListener {
            deleteHint {
                model.oldAnswerPictures.removeAt(1)
                model.answerPictures.removeAt(1)
                model.oldAnswerPaths.removeAt(1)
                model.answerPaths.removeAt(1)
                model.degreeAnswer.removeAt(1)
                refresh()
            }
        }
        // Index 2 exists because delete3 is shown only with three answer pictures.
        answer.delete3.setOnClickListener {
            deleteHint {
                model.oldAnswerPictures.removeAt(2)
                model.answerPictures.removeAt(2)
                model.oldAnswerPaths.removeAt(2)
                model.answerPaths.removeAt(2)
                model.degreeAnswer.removeAt(2)
                refresh()
            }
        }

        // Same guard as the first answer rotate control: refreshRemark never hides remark.rotate,
        // so each action checks that remark.picture is visible, which is true only when at least
        // one remark picture exists.
        remark.rotate.apply {
            rotate.setOnClickListener {
                if(remark.picture.isVisible)model.rotateRemark(0, 90) { refresh() }
            }
            rotateRight.setLongClickListener(object : LongPressView.OnLongClickListener {
                override fun rotateStart() {
                    if(remark.picture.isVisible)model.rotateRemarkRight(0) { refresh() }
                }

                override fun rotateEnd() {
                    if(remark.picture.isVisible) {
                        model.rotateRemarkRightLaunch?.cancel()
                        model.rotateRemarkRightLaunch = null
                    }
                }
            })
            rotateLeft.setLongClickListener(object : LongPressView.OnLongClickListener {
                override fun rotateStart() {
                    if(remark.picture.isVisible)model.rotateRemarkLeft(0) { refresh() }
                }

                override fun rotateEnd() {
                    if(remark.picture.isVisible) {
                        model.rotateRemarkLeftLaunch?.cancel()
                        model.rotateRemarkLeftLaunch = null
                    }
                }
            })
        }
        // Visible only with two or more remark pictures, so index 1 is valid.
        remark.rotate2.apply {
            rotate.setOnClickListener {
                model.rotateRemark(1, 90) { refresh() }
            }
            rotateRight.setLongClickListener(object : LongPressView.OnLongClickListener {
                override fun rotateStart() {
                    model.rotateRemarkRight(1) { refresh() }
                }

                override fun rotateEnd() {
                    model.rotateRemarkRightLaunch?.cancel()
                    model.rotateRemarkRightLaunch = null
                }
            })
            rotateLeft.setLongClickListener(object : LongPressView.OnLongClickListener {
                override fun rotateStart() {
                    model.rotateRemarkLeft(1) { refresh() }
                }

                override fun rotateEnd() {
                    model.rotateRemarkLeftLaunch?.cancel()
                    model.rotateRemarkLeftLaunch = null
                }
            })
        }
        // Visible only with three remark pictures, so index 2 is valid.
        remark.rotate3.apply {
            rotate.setOnClickListener {
                model.rotateRemark(2, 90) { refresh() }
            }
            rotateRight.setLongClickListener(object : LongPressView.OnLongClickListener {
                override fun rotateStart() {
                    model.rotateRemarkRight(2) { refresh() }
                }

                override fun rotateEnd() {
                    model.rotateRemarkRightLaunch?.cancel()
                    model.rotateRemarkRightLaunch = null
                }
            })
            rotateLeft.setLongClickListener(object : LongPressView.OnLongClickListener {
                override fun rotateStart() {
                    model.rotateRemarkLeft(2) { refresh() }
                }

                override fun rotateEnd() {
                    model.rotateRemarkLeftLaunch?.cancel()
                    model.rotateRemarkLeftLaunch = null
                }
            })
        }
        // Removes remark picture 0 from the five parallel remark lists after confirmation; the
        // remark may end with no pictures.
        remark.delete.setOnClickListener {
            deleteHint {
                model.oldRemarkPictures.removeAt(0)
                model.remarkPictures.removeAt(0)
                model.oldRemarkPaths.removeAt(0)
                model.remarkPaths.removeAt(0)
                model.degreeRemark.removeAt(0)
                refresh()
            }
        }
        // Index 1 is valid because this button is shown only with two or more remark pictures.
        remark.delete2.setOnClickListener {
            deleteHint {
                model.oldRemarkPictures.removeAt(1)
                model.remarkPictures.removeAt(1)
                model.oldRemarkPaths.removeAt(1)
                model.remarkPaths.removeAt(1)
                model.degreeRemark.removeAt(1)
                refresh()
            }
        }
        // Index 2 is valid because this button is shown only with three remark pictures.
        remark.delete3.setOnClickListener {
            deleteHint {
                model.oldRemarkPictures.removeAt(2)
                model.remarkPictures.removeAt(2)
                model.oldRemarkPaths.removeAt(2)
                model.remarkPaths.removeAt(2)
                model.degreeRemark.removeAt(2)
                refresh()
            }
        }

        // Only the text comes back from the editor; the picture lists are not read from this
        // result. A result with no data, or no "content" extra, leaves the title unchanged.
        problemResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            val data = it.data ?: return@registerForActivityResult
            val text = data.getStringExtra("content") ?: return@registerForActivityResult
            // parse the returned html off the main thread, then redraw on the ui thread
            GlobalScope.launch(Dispatchers.IO) {
                model.title = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY)
                // model.title has already been stored at this point. If the activity is gone, only
                // the redraw is skipped, and the new title appears on the next refresh.
                mActivity?.runOnUiThread { refresh() }
            }
        }
        // Replaces all five answer lists wholesale from the returned extras. A missing list
        // becomes empty, and a missing showOld flag counts as true. The lists are replaced before
        // the content check, so a result without content still changes the pictures and leaves the
        // text as it was.
        answerResult =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { ac ->
                val data: Intent = ac.data ?: return@registerForActivityResult

                model.showOldAnswerPicture = data.getBooleanExtra("showOld", true)
                model.oldAnswerPaths = data.getStringArrayListExtra("oldPath") ?: arrayListOf()
                model.answerPaths = data.getStringArrayListExtra("path") ?: arrayListOf()
                model.oldAnswerPictures = data.getStringArrayListExtra("oldPicture") ?: arrayListOf()
                model.answerPictures = data.getStringArrayListExtra("picture") ?: arrayListOf()
                model.degreeAnswer = data.getIntegerArrayListExtra("degree") ?: arrayListOf()
                val content = data.getStringExtra("content") ?: return@registerForActivityResult
                GlobalScope.launch(Dispatchers.IO) {
                    model.answer = HtmlCompat.fromHtml(content, HtmlCompat.FROM_HTML_MODE_LEGACY)
                    mActivity?.runOnUiThread { refresh() }
                }
            }
        // The remark counterpart of answerResult: it replaces the same five kinds of list for the
        // remark, then parses the returned HTML off the main thread and redraws.
        noteResult =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { ac ->
                val data: Intent = ac.data ?: return@registerForActivityResult

                model.showOldRemarkPicture = data.getBooleanExtra("showOld", true)
                model.oldRemarkPaths = data.getStringArrayListExtra("oldPath") ?: arrayListOf()
                model.remarkPaths = data.getStringArrayListExtra("path") ?: arrayListOf()
                model.oldRemarkPictures = data.getStringArrayListExtra("oldPicture") ?: arrayListOf()
                model.remarkPictures = data.getStringArrayListExtra("picture") ?: arrayListOf()
                model.degreeRemark = data.getIntegerArrayListExtra("degree") ?: arrayListOf()
                val content = data.getStringExtra("content") ?: return@registerForActivityResult
                GlobalScope.launch(Dispatchers.IO) {
                    model.remark = HtmlCompat.fromHtml(content, HtmlCompat.FROM_HTML_MODE_LEGACY)
                    mActivity?.runOnUiThread { refresh() }
                }
            }
    }

    /**
     * Runs each time the fragment comes back to the foreground, including on return from the
     * editors and the camera, and always ends by redrawing everything.
     */
    override fun onResume() {
        super.onResume()

        // "originalPath,editedPath" of a picture just taken for the title
        val supplement = supplementPath
        if (supplement.isNotEmpty()) {
            // Cleared before use, so the same picture is not added again on the next resume.
            supplementPath = ""
            // Index 0 is the original picture and index 1 the edited one. Both index 0 lists get
            // path[0], and both edited lists get path[1].
            val path = supplement.split(",")
            val bm = BitmapFactory.decodeFile(path[0])
            val width = bm.width
            val height = bm.height
            // The stored height scales the picture to a 720dp width while keeping its aspect
            // ratio. For a 1000×2000 bitmap, 720dp × 2000 / 1000 gives the pixel value of 1440dp.
            model.titlePictureHeight.add((720f.dp * height / width).toInt())
            model.oldTitlePictures.add(path[0])
            model.oldTitlePaths.add(path[0])
            model.titlePictures.add(path[1])
            model.titlePaths.add(path[1])
            // A new picture starts unrotated; degree holds one entry per question picture, like
            // the other five lists.
            model.degree.add(0f)
            // Setting the LiveData makes the rotate observer redraw, in addition to the refresh
            // below.
            model.rotate.value = 0
        }
        refresh()
    }

    /**
     * Redraws all three sections from the model. refreshContent runs first, then the click on the
     * matching tab reapplies the display mode. In picture mode that click runs refreshContent a
     * second time; in text mode it hides the picture views that refreshContent just made visible.
     * The answer and remark sections have no mode and are rebound last.
     */
    internal fun refresh() {
        refreshContent()

        // 1: picture mode (edited or original pictures), otherwise text mode
        if (model.isShow == 1) {
            if (model.showOldProblemPicture) content.source.callOnClick()
            else content.write.callOnClick()
        } else {
            content.text.callOnClick()
        }

        refreshAnswer()
        refreshRemark()
    }

    /**
     * Binds the title text and up to three pictures, taking original or edited paths by
     * showOldProblemPicture. Both branches test the size of titlePictures, so oldTitlePictures
     * must stay the same length; onResume and the delete handlers keep them in step. With a count
     * above three, no when branch matches and visibility is left as it was.
     */
    private fun refreshContent() {
        content.content.setText(model.title)

        if (model.showOldProblemPicture) {
            if (model.titlePictures.size > 0) {
                content.picture.setPath(model.oldTitlePictures[0])
            }
            if (model.titlePictures.size > 1) {
                content.picture2.setPath(model.oldTitlePictures[1])
            }
            if (model.titlePictures.size > 2) {
                content.picture3.setPath(model.oldTitlePictures[2])
            }
        } else {
            if (model.titlePictures.size > 0) {
                content.picture.setPath(model.titlePictures[0])
            }
            if (model.titlePictures.size > 1) {
                content.picture2.setPath(model.titlePictures[1])
            }
            if (model.titlePictures.size > 2) {
                content.picture3.setPath(model.titlePictures[2])
            }
        }
        // The first rotate control is shown even with zero pictures; its model calls then get
        // index 0.
        content.rotate.isVisible = true
        when (model.titlePictures.size) {
            0 -> {
                content.picture.isGone = true
                content.delete.isGone = true
                content.rotate2.isGone = true
                content.picture2.isGone = true
                content.delete2.isGone = true
                content.rotate3.isGone = true
                content.picture3.isGone = true
                content.delete3.isGone = true
            }
            1 -> {
                content.picture.isVisible = true
                content.delete.isVisible = true
                content.rotate2.isGone = true
                content.picture2.isGone = true
                content.delete2.isGone = true
                content.rotate3.isGone = true
                content.picture3.isGone = true
                content.delete3.isGone = true
            }
            2 -> {
                content.picture.isVisible = true
                content.delete.isVisible = true
                content.rotate2.isVisible = true
                content.picture2.isVisible = true
                content.delete2.isVisible = true
                content.rotate3.isGone = true
                content.picture3.isGone = true
                content.delete3.isGone = true
            }
            3 -> {
                content.picture.isVisible = true
                content.delete.isVisible = true
                content.rotate2.isVisible = true
                content.picture2.isVisible = true
                content.delete2.isVisible = true
                content.rotate3.isVisible = true
                content.picture3.isVisible = true
                content.delete3.isVisible = true
            }
        }
    }

    /**
     * The same binding as refreshContent for the answer text and pictures. The sizes come from
     * answerPictures, and oldAnswerPictures is indexed by them. answer.rotate is never set here,
     * which is why its handlers check answer.picture first.
     */
    private fun refreshAnswer() {
        answer.content.setText(model.answer)
        if (model.showOldAnswerPicture) {
            if (model.answerPictures.size > 0) {
                answer.picture.setPath(model.oldAnswerPictures[0])
            }
            if (model.answerPictures.size > 1) {
                answer.picture2.setPath(model.oldAnswerPictures[1])
            }
            if (model.answerPictures.size > 2) {
                answer.picture3.setPath(model.oldAnswerPictures[2])
            }
        } else {
            if (model.answerPictures.size > 0) {
                answer.picture.setPath(model.answerPictures[0])
            }
            if (model.answerPictures.size > 1) {
                answer.picture2.setPath(model.answerPictures[1])
            }
            if (model.answerPictures.size > 2) {
                answer.picture3.setPath(model.answerPictures[2])
            }
        }
        when (model.answerPictures.size) {
            0 -> {
                answer.picture.isGone = true
                answer.delete.isGone = true
                answer.rotate2.isGone = true
                answer.picture2.isGone = true
                answer.delete2.isGone = true
                answer.rotate3.isGone = true
                answer.picture3.isGone = true
                answer.delete3.isGone = true
            }
            1 -> {
                answer.picture.isVisible = true
                answer.delete.isVisible = true
                answer.rotate2.isGone = true
                answer.picture2.isGone = true
                answer.delete2.isGone = true
                answer.rotate3.isGone = true
                answer.picture3.isGone = true
                answer.delete3.isGone = true
            }
            2 -> {
                answer.picture.isVisible = true
                answer.delete.isVisible = true
                answer.rotate2.isVisible = true
                answer.picture2.isVisible = true
                answer.delete2.isVisible = true
                answer.rotate3.isGone = true
                answer.picture3.isGone = true
                answer.delete3.isGone = true
            }
            3 -> {
                answer.picture.isVisible = true
                answer.delete.isVisible = true
                answer.rotate2.isVisible = true
                answer.picture2.isVisible = true
                answer.delete2.isVisible = true
                answer.rotate3.isVisible = true
                answer.picture3.isVisible = true
                answer.delete3.isVisible = true
            }
        }
    }

    /**
     * The same binding for the remark section, keyed on remarkPictures. remark.rotate is likewise
     * left alone, so its handlers check remark.picture.
     */
    private fun refreshRemark() {
        remark.content.setText(model.remark)
        if (model.showOldRemarkPicture) {
            if (model.remarkPictures.size > 0) {
                remark.picture.setPath(model.oldRemarkPictures[0])
            }
            if (model.remarkPictures.size > 1) {
                remark.picture2.setPath(model.oldRemarkPictures[1])
            }
            if (model.remarkPictures.size > 2) {
                remark.picture3.setPath(model.oldRemarkPictures[2])
            }
        } else {
            if (model.remarkPictures.size > 0) {
                remark.picture.setPath(model.remarkPictures[0])
            }
            if (model.remarkPictures.size > 1) {
                remark.picture2.setPath(model.remarkPictures[1])
            }
            if (model.remarkPictures.size > 2) {
                remark.picture3.setPath(model.remarkPictures[2])
            }
        }
        when (model.remarkPictures.size) {
            0 -> {
                remark.picture.isGone = true
                remark.delete.isGone = true
                remark.rotate2.isGone = true
                remark.picture2.isGone = true
                remark.delete2.isGone = true
                remark.rotate3.isGone = true
                remark.picture3.isGone = true
                remark.delete3.isGone = true
            }
            1 -> {
                remark.picture.isVisible = true
                remark.delete.isVisible = true
                remark.rotate2.isGone = true
                remark.picture2.isGone = true
                remark.delete2.isGone = true
                remark.rotate3.isGone = true
                remark.picture3.isGone = true
                remark.delete3.isGone = true
            }
            2 -> {
                remark.picture.isVisible = true
                remark.delete.isVisible = true
                remark.rotate2.isVisible = true
                remark.picture2.isVisible = true
                remark.delete2.isVisible = true
                remark.rotate3.isGone = true
                remark.picture3.isGone = true
                remark.delete3.isGone = true
            }
            3 -> {
                remark.picture.isVisible = true
                remark.delete.isVisible = true
                remark.rotate2.isVisible = true
                remark.picture2.isVisible = true
                remark.delete2.isVisible = true
                remark.rotate3.isVisible = true
                remark.picture3.isVisible = true
                remark.delete3.isVisible = true
            }
        }
    }

    /**
     * Runs delete only when the user confirms the dialog; cancelling changes nothing. The dialog
     * is shown through childFragmentManager, so it is attached to this fragment and not to the
     * activity.
     */
    private fun deleteHint(delete: () -> Unit) {
        HintDialog12("是否确认删除?", sure = {
            delete()
        }).show(childFragmentManager)
    }
}
