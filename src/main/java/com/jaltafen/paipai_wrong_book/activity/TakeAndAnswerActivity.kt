/*
 * Shows a photographed page and fetches either an answer (recognizeTpe 1) or a grading (any other
 * value) for it, with labels chosen to match. onCreate copies the intent extras into the view
 * model, loads the image and starts the first request. In socket mode a WebSocket for the current
 * user is opened or reconnected, the image is uploaded, and the returned URL is sent to a
 * stream-solution call. Text then arriving on the socket replaces content and is rendered into
 * webView. setStartTicker switches between the progress view, driven by timer, and webView.
 */
package com.jaltafen.paipai_wrong_book.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import com.actor.myandroidframework.utils.BaseCountDownTimer
import com.actor.myandroidframework.utils.LogUtils
import com.actor.myandroidframework.utils.easyhttp.EasyHttpConfigUtils
import com.blankj.utilcode.util.ThreadUtils
import com.bumptech.glide.Glide
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.util.SmartGlideImageLoader
import com.jaltafen.paipai_wrong_book.base.BaseActivity
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.databinding.ActivityTakeAndAnswerBinding
import com.jaltafen.paipai_wrong_book.mmkv.getUserNo
import com.jaltafen.paipai_wrong_book.model.TakeAndAnswerActivityModel
import com.jaltafen.paipai_wrong_book.utils.BaseWebSocketListener
import okhttp3.Response
import okhttp3.WebSocket
import com.jaltafen.paipai_wrong_book.utils.Global

/**
 * 拍照解答
 */
class TakeAndAnswerActivity : BaseActivity<ActivityTakeAndAnswerBinding>() {

    /**
     * The extra keys written here must match the ones onCreate reads.
     */
    companion object {
        @JvmStatic
        fun start(
            context: Context,
            recognizeTpe: Int, sourcePath: String
        ) {
            context.startActivity(
                Intent(context, TakeAndAnswerActivity::class.java)
                    .putExtra("recognizeTpe", recognizeTpe)
                    .putExtra("SOURCE_IMG_PATH", sourcePath)
            )
        }
    }

    private val model: TakeAndAnswerActivityModel  by viewModels()
    private var webSocket: WebSocket? = null
    private var isUseSocket = true
    /**
     * Holds the latest answer text. It is emptied before each upload and each socket message
     * replaces it rather than appending.
     */
    private var content = ""


    /**
     * Counts down from about Int.MAX_VALUE ms in 300 ms steps, so it ticks until
     * setStartTicker(false) or onDestroy cancels it. Staying below Int.MAX_VALUE keeps the toInt
     * in onTick from overflowing: the first tick is near 2147483645.
     */
    private val timer: BaseCountDownTimer = object : BaseCountDownTimer(
        (Int.MAX_VALUE - 2).toLong(),
        300L
    ) {
        override fun onTick(millisUntilFinished: Long) {
            viewBinding.lpv.setSelectPoint(millisUntilFinished.toInt())
        }

        override fun onFinish() {

        }
    }

    /**
     * The same listener serves the first connection and every reconnect. websocket() reads its
     * isSocketConnected state.
     */
    private val socketListener: BaseWebSocketListener = object : BaseWebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) {
            super.onOpen(webSocket, response)

        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            super.onMessage(webSocket, text)
            // The connection greeting is skipped so it never overwrites an answer.
            if (text == "连接成功") {
                return
            }
            content = text
            // OkHttp delivers socket callbacks off the main thread, so view updates are posted to
            // the UI thread.
            ThreadUtils.runOnUiThread {
                hideLoading()
                // The ticker is stopped only while the progress view is still showing.
                if(viewBinding.lpv.visibility == View.VISIBLE)setStartTicker(false)
                setContent()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        model.sourceImgPath = intent.getStringExtra("SOURCE_IMG_PATH")
        // A missing extra falls back to 1, which selects the answering labels.
        model.recognizeTpe = intent.getIntExtra("recognizeTpe", 1)
        // The back button opens MainActivity instead of calling finish.
        viewBinding.ivBack.setOnClickListener {
            MainActivity.startActivity(mActivity)
        }
        LogUtils.error("recognizeTpe=" + model.recognizeTpe)
        viewBinding.tvTitle.text = if (model.recognizeTpe == 1) "试题解答" else "作业批改"
        viewBinding.stvReAnswer.text = if (model.recognizeTpe == 1) "重新解答" else "重新批改"
        viewBinding.stvReTake.text = if (model.recognizeTpe == 1) "再搜一题" else "批阅下一页"
        viewBinding.lpv.setTips(if (model.recognizeTpe == 1) "正在解答中" else "正在批改中")
        viewBinding.ivImg.setOnClickListener {
            XPopup.Builder(mActivity)
                .asImageViewer(viewBinding.ivImg, model.sourceImgPath, SmartGlideImageLoader())
                .isShowSaveButton(false)
                .show()
        }
        viewBinding.stvReAnswer.setOnClickListener {
            uploadFileAndGetAnswer()
        }

        viewBinding.stvReTake.setOnClickListener {
            finish()
        }

        Glide.with(this).load(model.sourceImgPath).into(viewBinding.ivImg)

        // The first request runs as soon as the screen is created.
        uploadFileAndGetAnswer()
    }

    private fun uploadFileAndGetAnswer() {
        // The button stays disabled until a callback in uploadFile enables it again, so requests
        // cannot overlap.
        viewBinding.stvReAnswer.setEnabled(false)
        if (isUseSocket) {
            // The connection is requested before the upload, so the streamed answer for this user
            // can be received.
            websocket()
            uploadFile()
        } else {
            ocrPictureSolution()
        }

    }

    /**
     * socket解答
     *
     *
     * 创建连接
     */
    private fun websocket() {
        // An existing socket is reused. It is reconnected only when the listener reports it as
        // disconnected; otherwise nothing happens.
        if (webSocket == null) {
            webSocket = EasyHttpConfigUtils.getSocket(
                this, Global.host("ws://api.example:8201/websocket/") + getUserNo(),
                socketListener
            )
        } else if (socketListener?.isSocketConnected() == false) {
            //socket处于未连接状态,则去重连
            webSocket = EasyHttpConfigUtils.socketReConnection(
                webSocket!!,
                socketListener
            )
        }
    }

    private fun ocrPictureSolution() {
        model.newPatOcrPictureSolution {
            // A null result is shown as empty content.
            content = it ?: ""
            setContent()
        }

    }


    /**
     * socket上传图片
     */
    private fun uploadFile() {
        // Clears the previous answer from webView before the new request.
        content = ""
        setContent()
        setStartTicker(true)
        model.newPatFileUpload {
            // A null or empty URL ends the attempt: progress stops and retry is enabled again.
            if (it?.url.isNullOrEmpty()) {
                setStartTicker(false)
                viewBinding.stvReAnswer.setEnabled(true)
            } else {
                model.newPatOcrUrlStreamSolution(it?.url.orEmpty()) {
                    viewBinding.stvReAnswer.setEnabled(true)
                    // A null stream result stops the progress view. Otherwise progress stays until
                    // the first socket message arrives.
                    if (it == null) {
                        setStartTicker(false)
                    }
                }
            }
        }
    }


    private fun setContent() {
        viewBinding.webView.setContent(content)
    }

    /**
     * @param isTicker
     * 设置页面类型
     */
    fun setStartTicker(isTicker: Boolean) {
        // true shows the progress view and hides webView with INVISIBLE, which keeps its layout
        // space; false does the reverse.
        viewBinding.lpv.visibility = if (isTicker) View.VISIBLE else View.GONE
        viewBinding.webView.visibility = if (isTicker.not()) View.VISIBLE else View.INVISIBLE
        if (isTicker) {
            timer.start()
        } else {
            timer.cancel()
        }
    }

    /**
     * Gives BaseActivity access to this screen's view model.
     */
    override val baseModel: CoreModel? get() {
        return model
    }

    override fun onDestroy() {
        super.onDestroy()
        timer.cancel()
        // Closes with normal-closure code 1000 and then cancels the socket.
        EasyHttpConfigUtils.socketClose(webSocket, 1000, "退出页面断开Socket!")
        EasyHttpConfigUtils.socketCancel(webSocket)
    }

}
