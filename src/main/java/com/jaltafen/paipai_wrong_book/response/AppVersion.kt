/*
 * Describes an app version record, with old and new version strings, a download url, a package
 * size and an enForce number; every field is nullable.
 */
package com.jaltafen.paipai_wrong_book.response

data class AppVersion(
        val appType: Int?,
        val appUseSys: Int?,
        val authStatus: Int?,
        val channel: String?,
        val content: String?,
        val createTime: String?,
        val download_Url: String?,
        val enForce: Int?,
        val id: String?,
        val modelType: String?,
        val newVersion: String?,
        val oldVersion: String?,
        val packageSize: String?,
        val updateTime: String?)
