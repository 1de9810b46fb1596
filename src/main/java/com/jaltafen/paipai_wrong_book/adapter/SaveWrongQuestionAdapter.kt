/*
 * Builds pager pages for one OCR result: a page per question, then a recognition page, then an
 * original-image page last. The base count is the question total plus two, and both methods locate
 * the last two pages relative to count.
 */
package com.jaltafen.paipai_wrong_book.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.actor.myandroidframework.adapter_viewpager.BaseFragmentStatePagerAdapter
import com.jaltafen.paipai_wrong_book.fragment.SaveWrongQuestion0Fragment
import com.jaltafen.paipai_wrong_book.fragment.SaveWrongQuestion3Fragment
import com.jaltafen.paipai_wrong_book.fragment.SaveWrongQuestion4Fragment
import com.jaltafen.paipai_wrong_book.response.NewPatOcrOcrQuestionBean

class SaveWrongQuestionAdapter(fm: FragmentManager, private val data: NewPatOcrOcrQuestionBean?, private val colorImgPath: String?, private val binaryImgPath: String?) : BaseFragmentStatePagerAdapter(fm, (data?.questions?.size ?: 0) + 2) {
    
    override fun getPageTitle(position: Int): CharSequence {
        return when (position) {
            // Example: with 3 questions count is 5, so positions 0 to 2 are titled 1 to 3,
            // position 3 is recognition and position 4 is the original image. With null data only
            // these two pages exist.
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
                SaveWrongQuestion4Fragment.newInstance(position, colorImgPath, binaryImgPath)
            }
            count - 2 -> {
                SaveWrongQuestion3Fragment.newInstance(position, data?.text, colorImgPath, binaryImgPath)
            }
            else -> {
                SaveWrongQuestion0Fragment.newInstance(position, data?.questions)
            }
        }
    }
}
