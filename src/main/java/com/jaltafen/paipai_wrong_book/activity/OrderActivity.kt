/*
 * Lists orders from OrderActivityModel. Each emission of model.order sets the empty placeholder
 * from model.content and builds a new adapter over that list. The first load and pull-to-refresh
 * both call getOrder2.
 */
package com.jaltafen.paipai_wrong_book.activity

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import com.jaltafen.paipai_wrong_book.adapter.ContentAdapter10
import com.jaltafen.paipai_wrong_book.base.BaseActivity2
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.container.OrderActivityContainer
import com.jaltafen.paipai_wrong_book.model.OrderActivityModel

class OrderActivity : BaseActivity2() {
    /**
     * lazy builds the view container on first use, which is the first time the base class or
     * onCreate touches it.
     */
    private val orderContainer by lazy { OrderActivityContainer(this) }
    private val model: OrderActivityModel by viewModels()

    override val statusBarView: View get() = orderContainer.statusBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        orderContainer.back.setOnClickListener { onBackPressed() }
        model.order.observe(this) {
            // The check uses model.content, not the emitted value, so content must be filled
            // before order emits.
            if (model.content.isEmpty()) {
                orderContainer.empty.visibility = View.VISIBLE
            } else {
                orderContainer.empty.visibility = View.INVISIBLE
            }
            orderContainer.content.adapter = ContentAdapter10(model.content)
        }
        orderContainer.refresh.setOnRefreshListener {
            // The refresh spinner is hidden right away, before the request ends, not when the data
            // arrives.
            orderContainer.refresh.isRefreshing = false
            model.getOrder2()
        }
        model.getOrder2()
    }
    override val container: View
        get() = orderContainer
    override val baseModel: CoreModel get() = model
}
