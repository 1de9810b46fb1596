/*
 * Shows monthly and yearly statistics as two pages of a ViewPager, with a month tab and a year
 * tab. The tabs' selected state stays in step with the visible page in both directions. Swiping
 * updates the tabs through onPageSelected. Tapping a tab sets the selection itself and then moves
 * the pager. Other screens open it through the static start().
 */
package com.jaltafen.paipai_wrong_book.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.actor.myandroidframework.adapter_viewpager.BaseFragmentPagerAdapter
import com.jaltafen.paipai_wrong_book.base.BaseActivity
import com.jaltafen.paipai_wrong_book.databinding.ActivityStatisticsBinding
import com.jaltafen.paipai_wrong_book.fragment.MonthFragment
import com.jaltafen.paipai_wrong_book.fragment.YearFragment

class StatisticsActivity: BaseActivity<ActivityStatisticsBinding>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The pager starts on page 0 and onPageSelected does not fire for that initial page, so
        // the month tab is preselected here.
        viewBinding.stvMonth.isSelected = true

        // The page count is fixed at 2; position 0 builds a MonthFragment and any other position a
        // YearFragment.
        viewBinding.viewPager.adapter = object : BaseFragmentPagerAdapter(supportFragmentManager, 2) {
            override fun getItem(position: Int): Fragment {
                return if (position == 0) MonthFragment() else YearFragment()
            }
        }

        viewBinding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                // Both states derive from the one position, so exactly one tab is selected after
                // any swipe.
                viewBinding.stvMonth.isSelected = position == 0
                viewBinding.stvYear.isSelected = position != 0
            }

            override fun onPageScrollStateChanged(state: Int) {

            }

        })

        viewBinding.ivBack.setOnClickListener {
            onBackPressed()
        }

        viewBinding.stvMonth.setOnClickListener {
            viewBinding.stvMonth.isSelected = true
            viewBinding.stvYear.isSelected = false
            // Selection is set directly because changing currentItem only fires onPageSelected
            // when the page actually changes; tapping the already visible tab gets no callback.
            viewBinding.viewPager.currentItem = 0
        }

        viewBinding.stvYear.setOnClickListener {
            viewBinding.stvYear.isSelected = true
            viewBinding.stvMonth.isSelected = false
            viewBinding.viewPager.currentItem = 1
        }

    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            // Plain intent with no extras; the activity needs nothing passed in to start.
            context.startActivity(Intent(context, StatisticsActivity::class.java))
        }
    }

}
