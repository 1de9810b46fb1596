/*
 * Collects the uploaded question picture's url, width and height, then uploads the next question
 * picture or, after the last one, calls uploadOldContent().
 */
package com.jaltafen.paipai_wrong_book.model

import com.jaltafen.paipai_wrong_book.response.Upload

fun TitleDetailActivity3Model.onContentUploaded(index: Int, bean: Upload) {
    // A null field becomes an empty entry, so the three lists stay index-aligned.
    if (index > 0) {
        contentPicture += ",${bean.url ?: ""}"
        contentWidth+=",${bean.width ?: ""}"
        contentHeight+=",${bean.height ?: ""}"
    } else {
        contentPicture = bean.url ?: ""
        contentWidth= bean.width ?: ""
        contentHeight= bean.height ?: ""
    }
    if(index+1<titlePictures.size){
        uploadContent(index+1)
    }else{
        uploadOldContent()//上传刚刚撕掉的旧试题，后在上传新试题答案
    }
}
