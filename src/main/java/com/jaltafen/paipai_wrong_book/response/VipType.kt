/*
 * Holds a list of VIP package entries as a plain ArrayList whose overrides add no behaviour of
 * their own. Each entry keeps the nullable response values and adds mutable fields for displayed
 * prices and selection.
 */
package com.jaltafen.paipai_wrong_book.response

import java.util.ArrayList

/**
 * Each override below only forwards to the ArrayList version, so lookups and removals behave
 * exactly as in ArrayList.
 */
class VipType : ArrayList<VipType.VipTypeItem>(){
    override val size: Int
        get() = super.size
    override fun contains(element: VipTypeItem): Boolean {
        return super.contains(element)
    }

    override fun indexOf(element: VipTypeItem): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: VipTypeItem): Int {
        return super.lastIndexOf(element)
    }

    override fun remove(element: VipTypeItem): Boolean {
        return super.remove(element)
    }

    override fun removeAt(index: Int): VipTypeItem {
        return super.removeAt(index)
    }

    data class VipTypeItem(
        val appUseSys: Int?,
        val createTime: String?,
        val cyclePackageMoney: Int?,
        val flag: Int?,
        val id: String?,
        val lineMoney: Int?,
        val memberDay: Int?,
        val packageMoney: Int?,
        val packageName: String?,
        val packageType: Int?,
        val picUrl: String?,
        val updateTime: String?,
        val zsStudyPoints: Int?
    ){
        /**
         * These body fields fall outside the data class's equals, hashCode and copy, so entries
         * differing only in price display or selection still match in contains, indexOf and
         * remove.
         */
        var showPackageMoney: Float =0f
        var showLineMoney: Float = 0f
        var showCyclePackageMoney: Float = 0f
        var isSelect: Boolean = false
    }
}
