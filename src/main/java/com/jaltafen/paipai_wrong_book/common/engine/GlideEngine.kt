/*
 * Supplies PictureSelector with one shared ImageEngine that hands every image request to Glide.
 * Each load first checks the context with ActivityCompatHelper.assertValidRequest. Grid thumbnails
 * and album covers are decoded at a fixed square size. Pause and resume act on all of Glide's
 * requests for that context.
 */
package com.jaltafen.paipai_wrong_book.common.engine

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.utils.ActivityCompatHelper

/**
 * PictureSelector's image loading, done by Glide. Each call does nothing once the page that asked
 * is gone.
 */
class GlideEngine private constructor() : ImageEngine {

    override fun loadImage(context: Context, url: String, imageView: ImageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) return
        Glide.with(context).load(url).into(imageView)
    }

    override fun loadImage(context: Context, imageView: ImageView, url: String, maxWidth: Int, maxHeight: Int) {
        if (!ActivityCompatHelper.assertValidRequest(context)) return
        // override caps the decoded size at maxWidth by maxHeight, so a large photo is not decoded
        // at full resolution.
        Glide.with(context).load(url).override(maxWidth, maxHeight).into(imageView)
    }

    override fun loadAlbumCover(context: Context, url: String, imageView: ImageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) return
        // asBitmap loads a still bitmap. CenterCrop runs before RoundedCorners, so the corners are
        // rounded on the already cropped square.
        Glide.with(context).asBitmap().load(url).override(THUMBNAIL_SIZE, THUMBNAIL_SIZE)
            .transform(CenterCrop(), RoundedCorners(COVER_RADIUS)).into(imageView)
    }

    override fun loadGridImage(context: Context, url: String, imageView: ImageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) return
        Glide.with(context).load(url).override(THUMBNAIL_SIZE, THUMBNAIL_SIZE).centerCrop().into(imageView)
    }

    override fun pauseRequests(context: Context) {
        if (!ActivityCompatHelper.assertValidRequest(context)) return
        Glide.with(context).pauseRequests()
    }

    override fun resumeRequests(context: Context) {
        if (!ActivityCompatHelper.assertValidRequest(context)) return
        Glide.with(context).resumeRequests()
    }

    companion object {
        // Thumbnails in the album grid and covers, px.
        private const val THUMBNAIL_SIZE = 200
        /**
         * Corner radius of the album cover, in px.
         */
        private const val COVER_RADIUS = 8

        /**
         * Created on the first call and shared afterwards; with the private constructor,
         * createGlideEngine is the only way to get an engine.
         */
        private val instance by lazy { GlideEngine() }

        @JvmStatic
        fun createGlideEngine(): GlideEngine = instance
    }
}
