/*
 * Loads the user's class circles and pending invitations into one flat row list for the screen,
 * and sends the join, reject and invite requests. getClassInfo refills content.items and
 * content.types in step, then sets refresh to true. Each of the other three calls runs
 * getClassInfo again after a successful request, so the rows follow the server after every change.
 */
package com.jaltafen.paipai_wrong_book.model

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.actor.myandroidframework.utils.toaster.ToasterUtils
import com.jaltafen.paipai_wrong_book.api.MineApi
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.bean.Content8
import com.jaltafen.paipai_wrong_book.network.RetrofitClient
import com.jaltafen.paipai_wrong_book.network.get
import com.jaltafen.paipai_wrong_book.network.update
import kotlinx.coroutines.launch

class ClassActivityModel(application: Application) : CoreModel(application) {
    /**
     * Built on first use from the shared Retrofit client.
     */
    private val api: MineApi by lazy {
        RetrofitClient.instance.create(MineApi::class.java)
    }

    /**
     * items and types are filled in pairs here, so types[i] tells the screen how to show items[i];
     * any new row must add to both lists.
     */
    val content = Content8()
    /**
     * Set to true after each rebuild of the rows, for the screen to redraw.
     */
    val refresh = MutableLiveData<Boolean>()

    /**
     * Rebuilds the rows: the joined circles (type 3), or an empty row (type 0) when there is none,
     * then the invitations under their title row (types 4 and 5).
     */
    fun getClassInfo() {
        // The loading indicator is hidden again at the end of the success block, after the rows
        // are built.
        showLoading()
        viewModelScope.launch {
            get({ api.getClassInfo() }, { info ->
                content.items.clear()
                content.types.clear()
                val circles = info.circleList.orEmpty()
                if (circles.isEmpty()) {
                    // Example: no circles and two invitations give the types [0, 4, 5, 5].
                    content.items.add("暂无班级圈")
                    content.types.add(0)
                }
                circles.forEach {
                    content.items.add(
                        Content8.Cls(
                            it.classId ?: "",
                            it.school ?: "",
                            "年级：" + (it.gradeName ?: ""),
                            "班级：" + (it.className ?: ""),
                            "圈ID：" + (it.classNo ?: ""),
                            it.circleName ?: "",
                            it.roleName ?: ""
                        )
                    )
                    content.types.add(3)
                }
                val invites = info.inviteList.orEmpty()
                if (invites.isNotEmpty()) {
                    // The title row carries an empty string as its item; only its type 4 marks it.
                    content.items.add("")
                    content.types.add(4)
                }
                invites.forEach {
                    content.items.add(
                        Content8.Content(it.classId ?: "", it.classNo ?: "", it.title ?: "", it.content ?: "")
                    )
                    content.types.add(5)
                }
                refresh.value = true
                hideLoading()
            })
        }
    }

    /**
     * Asks to join the circle with this number; the list is reloaded afterwards.
     */
    fun applyJoinClass(classNo: String) {
        showLoading()
        viewModelScope.launch {
            // On success the toast is shown and getClassInfo reloads the list, showing the loading
            // indicator again itself.
            update({ api.applyJoinClass(classNo) }, {
                ToasterUtils.success("申请成功")
                getClassInfo()
            })
        }
    }

    fun rejectJoinClass(classId: String) {
        showLoading()
        viewModelScope.launch {
            update({ api.rejectJoinClass(classId) }, {
                getClassInfo()
            })
        }
    }

    fun inviteJoinClass(classId: String, classNo: String) {
        showLoading()
        viewModelScope.launch {
            update({ api.inviteJoinClass(classId, classNo) }, {
                getClassInfo()
            })
        }
    }
}
