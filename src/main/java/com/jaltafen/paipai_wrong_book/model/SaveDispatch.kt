/*
 * Acts on the success flag passed in. When it is true, the code decodes the image file at path on
 * the IO dispatcher and saves it to the album as JPEG. It then switches to Main to hide loading
 * and shows a toast if saving worked. When the flag is false, it resets the model's save flag and
 * hides loading at once.
 */
package com.jaltafen.paipai_wrong_book.model

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.blankj.utilcode.util.ImageUtils
import com.actor.myandroidframework.utils.toaster.ToasterUtils
import com.jaltafen.paipai_wrong_book.global.MyApplication
import com.welvalor.wrongbook.core.extension.getPicturesPath
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** 保存调度器 */
internal class SaveDispatch(private val model: PaperActivityModel, private val path: String) {
    operator fun invoke(scope: CoroutineScope, success: Boolean) {
        if (success) {
            scope.launch(Dispatchers.IO) {
                // 文件转Bitmap
                val bitmap = BitmapFactory.decodeFile(path)
                // 保存到相册
                val saved = bitmap != null &&
                    ImageUtils.save2Album(bitmap, MyApplication.app.getPicturesPath(), Bitmap.CompressFormat.JPEG, true) != null
                // Loading is hidden even when decoding or saving fails; only the success toast
                // depends on saved.
                launch(Dispatchers.Main) {
                    model.hideLoading()
                    if (saved) {
                        ToasterUtils.success("保存成功")
                    }
                }
            }
        } else {
            model.save.value = false
            model.hideLoading()   // 隐藏加载
        }
    }
}
