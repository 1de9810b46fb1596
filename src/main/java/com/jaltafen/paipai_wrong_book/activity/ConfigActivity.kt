/*
 * Lets the user choose which label groups stay active in a LabelConfig passed in the "config"
 * extra. Each group becomes a Config row, which is selected when contents holds 0 at its id. On
 * confirm, the rows write 0 or 8 back and deselected groups clear their stored camera label. The
 * config is then saved and returned before the screen closes.
 */
package com.jaltafen.paipai_wrong_book.activity

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.jaltafen.paipai_wrong_book.adapter.ConfigAdapter
import com.jaltafen.paipai_wrong_book.base.BaseActivity2
import com.jaltafen.paipai_wrong_book.bean.Config
import com.jaltafen.paipai_wrong_book.bean.LabelConfig
import com.jaltafen.paipai_wrong_book.container.ConfigActivityContainer
import com.jaltafen.paipai_wrong_book.mmkv.labelCameraCustom
import com.jaltafen.paipai_wrong_book.mmkv.labelCameraKnowledge
import com.jaltafen.paipai_wrong_book.mmkv.labelCameraReason
import com.jaltafen.paipai_wrong_book.mmkv.labelCameraTopicType
import com.jaltafen.paipai_wrong_book.mmkv.reviewMode

class ConfigActivity : BaseActivity2(), ConfigAdapter.Listener {

    override val container by lazy { ConfigActivityContainer(this) }

    private var labelConfig: LabelConfig? = null

    /**
     * The same objects go to the adapter and are read by the confirm handler, so their isSelected
     * values are what get saved.
     */
    private val types = ArrayList<Config>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        intent.getParcelableExtra<LabelConfig?>("config")?.let {
            labelConfig = it
        }

        container.back.setOnClickListener {
            onBackPressed()
        }
        // If contents is not an ArrayList, the cast gives null and no entry is changed.
        container.sure.setOnClickListener {
            (labelConfig?.contents as? ArrayList<Int>)?.let { contents ->
                for ((index, config) in types.withIndex()) {
                    // A missing entry counts as deselected, so pad short lists with 8.
                    while (contents.size <= config.id) contents.add(8)
                    if (config.isSelected) {
                        // Matching is by the row's id: review mode lists no knowledge row.
                        // 0 marks a kept label and 8 a deselected one.
                        contents[config.id] = 0
                    } else {
                        // 取消选中
                        contents[config.id] = 8

                        // Matched on the row's label text, so these strings must equal those used
                        // when the rows are built below.
                        when (config.des) {
                            "题型" -> labelCameraTopicType =null
                            "章节知识点" -> labelCameraKnowledge =null
                            "自定义" -> labelCameraCustom =null
                            "错误原因" -> labelCameraReason =null
                        }
                    }
                }
            }
            // Fully qualified because the field of the same name shadows the imported stored
            // property.
            labelConfig?.let { com.jaltafen.paipai_wrong_book.mmkv.labelConfig = it }
            setResult(RESULT_CANCELED, Intent().apply {
                putExtra("config", labelConfig)
            })
            onBackPressed()
        }
        container.content.apply {
            layoutManager = LinearLayoutManager(this@ConfigActivity)
            if (!reviewMode) {
                // getOrNull keeps short lists safe: with contents [0, 8, 0], row 3 has no entry
                // and starts unselected.
                types.add(Config(0, "章节知识点", labelConfig?.contents?.getOrNull(0) == 0))
            }
            types.add(Config(1, "错误原因", labelConfig?.contents?.getOrNull(1) == 0))
            types.add(Config(2, "题型", labelConfig?.contents?.getOrNull(2) == 0))
            types.add(Config(3, "自定义", labelConfig?.contents?.getOrNull(3) == 0))
            adapter = ConfigAdapter(types, this@ConfigActivity)
        }

    }

    override val statusBarView get() = container.statusBar


    override fun onConfigClick(subject: Config) {

    }
}
