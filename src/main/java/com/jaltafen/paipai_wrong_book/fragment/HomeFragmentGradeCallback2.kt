/*
 * Grade callback: stores the picked Content as the model's grade, then refreshes the fragment
 * through updateUser().
 */
package com.jaltafen.paipai_wrong_book.fragment

import com.jaltafen.paipai_wrong_book.bean.Content

class HomeFragmentGradeCallback2(val homeFragment: HomeFragment):(Content)->Unit{
    override fun invoke(p1: Content) {
        homeFragment.homeFragmentModel.grade = p1
        homeFragment.updateUser()
    }
}
