/*
 * Uses the same page layout as SaveWrongQuestionAdapter, driven by a NewPatOcrOcrQuestion2Bean.
 * Question pages use SaveWrongQuestion1Fragment with the whole questions list, and the recognition
 * page is created with null text, so it receives only the two image paths.
 */
package com.jaltafen.paipai_wrong_book.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.actor.myandroidframework.adapter_viewpager.BaseFragmentStatePagerAdapter
import com.jaltafen.paipai_wrong_book.fragment.SaveWrongQuestion1Fragment
import com.jaltafen.paipai_wrong_book.fragment.SaveWrongQuestion3Fragment
import com.jaltafen.paipai_wrong_book.fragment.SaveWrongQuestion4Fragment
import com.jaltafen.paipai_wrong_book.response.NewPatOcrOcrQuestion2Bean

class SaveWrongQuestionAdapter2(fm: FragmentManager, private val data: NewPatOcrOcrQuestion2Bean?, private val colorImgPath: String?, private val binaryImgPath: String?) : BaseFragmentStatePagerAdapter(fm, (data?.questions?.size ?: 0) + 2) {
    
    override fun getPageTitle(position: Int): CharSequence {
        return when (position) {
            // Titles count from the end: count - 1 is the original image, count - 2 is the
            // recognition page, and every earlier page shows its 1-based number.
            count - 1 -> {
                "原图"
            }
            count - 2 -> {
                "识别"
            }
            else -> {
                (position + 1).toString()
            }
        }
    }

    override fun getItem(position: Int): Fragment {
        return when (position) {
            count - 1 -> {
                // Both image paths may be null; they are forwarded unchanged.
                SaveWrongQuestion4Fragment.newInstance(position, colorImgPath, binaryImgPath)
            }
            count - 2 -> {
                data?.ocr
                SaveWrongQuestion3Fragment.newInstance(position, null,colorImgPath,binaryImgPath)
            }
            else -> {
                SaveWrongQuestion1Fragment.newInstance(position, data?.questions)
            }
        }
    }
}
