/*
 * Starts an export through the model. If getNeedBinaryPath reports pending paths, the activity
 * shows loading and binaryPicture runs on them instead of exporting at once.
 */
package com.jaltafen.paipai_wrong_book.activity

internal class PaperExportAction(private val paperActivity: PaperActivity) : ()->Unit  {
    override fun invoke() {
        paperActivity.model.export {
            // The stop flag is cleared before each attempt.
            paperActivity.model.stop=false
            val nbp = paperActivity.model.getNeedBinaryPath()
            if(nbp.isEmpty()){
                paperActivity.export()
            }else{
                //有最新图片，需要先保存
                paperActivity.showLoading()
                // The export path sets save type 1; the save action sets 0.
                paperActivity.model.saveType=1
                paperActivity.model.allowStop=false
                paperActivity.model.binaryPicture(nbp)
            }
        }

    }
}
