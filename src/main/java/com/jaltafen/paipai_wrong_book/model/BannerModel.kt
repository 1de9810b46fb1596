/*
 * Loads home banners from the API, keeps them in a list, and drives an auto-scrolling carousel
 * position. getBanner maps the response into Banner items and passes them to checkUpdate, which
 * replaces the list and signals bannerRefresh only when the size or any id changes. startScroll
 * advances bannerIndex every three seconds, copies it wrapped to the banner count into
 * indicatorIndex, and signals indicatorRefresh on the main thread. A content change cancels
 * scrolling, and it stays stopped until startScroll is called again.
 */
package com.jaltafen.paipai_wrong_book.model

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.jaltafen.paipai_wrong_book.api.MainApi
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.bean.Banner
import com.jaltafen.paipai_wrong_book.network.RetrofitClient
import com.jaltafen.paipai_wrong_book.network.get
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class BannerModel(application: Application) : CoreModel(application) {

    private val api by lazy { RetrofitClient.instance.create(MainApi::class.java) }

    val indicatorRefresh = MutableLiveData<Boolean>()
    var indicatorIndex : Int = 0
        set(value) {
            // Wraps the value into 0 until bannerCount - 1: with 3 banners, 301 becomes 1, and
            // with no banners it stays 0.
            field = if (bannerCount == 0) 0 else value % bannerCount
        }

    val banners : ArrayList<Banner> = ArrayList()
    var bannerCount : Int = 0
    var bannerIndex : Int = 0
    val bannerRefresh = MutableLiveData<Boolean>()
    var oldBannerCount : Int = 0


    fun getBanner() {
        viewModelScope.launch {
            get({
                api.getHomeBanner()
            }, {
                // Null ids become "0", and a null url or href becomes an empty string.
                val newList = arrayListOf<Banner>()
                for (banner in it) {
                    val url = banner.bannerUrl ?: ""
                    newList.add(
                        Banner(
                            (banner.bannerId ?: 0).toString(),
                            url,
                            banner.bannerHref ?: ""
                        )
                    )
                }
                checkUpdate(newList)
            }
            )
        }
    }


    private var scrollJob : Job?= null
    fun startScroll(){
        cancelScroll()
        // With fewer than two banners there is nothing to rotate, so no job is started.
        if (bannerCount<2){
            return
        }
        scrollJob= viewModelScope.launch {
            // 首次打开 延时3秒
            delay(3000)
            while (true) {
                bannerIndex += 1
                indicatorIndex=bannerIndex
                launch(Dispatchers.Main) {
                    indicatorRefresh.value=true
                }
                delay(3000)
            }
        }
    }


    private fun checkUpdate(olds: ArrayList<Banner>) {
        var newDate = olds.size != banners.size
        if (!newDate) {
            for ((index, banner) in olds.withIndex()) {
                if (banners[index].id != banner.id) {
                    newDate = true
                    break
                }
            }
        }
        if (newDate) {
            cancelScroll()
            indicatorIndex = 0
            oldBannerCount = banners.size
            banners.clear()
            banners.addAll(olds)
            bannerCount = banners.size
            // Starts at a multiple of the count, so it maps to the first banner: 3 banners give
            // 300, and 300 % 3 is 0.
            bannerIndex = bannerCount*100
            // After this step, oldBannerCount holds the larger of the previous and new sizes.
            if (oldBannerCount < bannerCount) {
                oldBannerCount = bannerCount
            }
            bannerRefresh.value=true
        }
    }

    fun cancelScroll(){
        scrollJob?.run {
            if(this.isActive){
                this.cancel()
            }
        }
    }

}
