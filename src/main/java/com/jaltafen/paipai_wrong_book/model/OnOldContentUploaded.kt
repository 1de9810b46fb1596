/*
 * Stores an old question picture's url and size, then uploads the next old question picture or,
 * when none are left, starts the answer uploads.
 */
package com.jaltafen.paipai_wrong_book.model

import com.jaltafen.paipai_wrong_book.response.Upload

fun TitleDetailActivity3Model.onOldContentUploaded(index: Int, bean: Upload) {
    // Index 0 overwrites any earlier values, so a rerun starts the lists fresh.
    if (index > 0) {
        oldContentPicture += ",${bean.url ?: ""}"
        oldContentWidth += ",${bean.width ?: ""}"
        oldContentHeight += ",${bean.height ?: ""}"
    } else {
        oldContentPicture = bean.url ?: ""
        oldContentWidth = bean.width ?: ""
        oldContentHeight = bean.height ?: ""
    }
    if(index+1<oldTitlePictures.size){
        uploadOldContent(index + 1)
    }else{
        uploadAnswer()//上传新试题答案
    }
}
