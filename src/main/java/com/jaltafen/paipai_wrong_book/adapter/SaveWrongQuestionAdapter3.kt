/*
 * Builds pager pages for a list of search results: one SaveWrongQuestion2Fragment per result, then
 * a recognition page and an original-image page. A null list gives count 2, leaving just those two
 * trailing pages.
 */
package com.jaltafen.paipai_wrong_book.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.actor.myandroidframework.adapter_viewpager.BaseFragmentStatePagerAdapter
import com.jaltafen.paipai_wrong_book.fragment.SaveWrongQuestion2Fragment
import com.jaltafen.paipai_wrong_book.fragment.SaveWrongQuestion3Fragment
import com.jaltafen.paipai_wrong_book.fragment.SaveWrongQuestion4Fragment
import com.jaltafen.paipai_wrong_book.response.NewPatOcrXuekeSearchQuestionsBean

import java.util.ArrayList

class SaveWrongQuestionAdapter3(fm: FragmentManager, private val datas: ArrayList<NewPatOcrXuekeSearchQuestionsBean>?, private val colorImgPath: String?, private val binaryImgPath: String?) : BaseFragmentStatePagerAdapter(fm, (datas?.size ?: 0) + 2) {
    
    override fun getPageTitle(position: Int): CharSequence {
        return when (position) {
            // For example, with 2 results count is 4, and the titles are 1, 2, recognition,
            // original image.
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
                // No text is passed here, so the recognition page gets only the image paths.
                SaveWrongQuestion3Fragment.newInstance(position, null,colorImgPath,binaryImgPath)
            }
            else -> {
                // Every result page receives the full list together with its own position.
                SaveWrongQuestion2Fragment.newInstance(position, datas)
            }
        }
    }
}
