// Stand-in for MyAndroidFrameWork's com.actor.picture_selector.utils.PictureSelectorUtils (module
// picture_selector, not served): starts the served PictureSelector v3 gallery with a Glide image engine.
package com.actor.picture_selector.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.basic.PictureSelectionModel;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.engine.ImageEngine;

public class PictureSelectorUtils {

    private final PictureSelector mSelector;

    private PictureSelectorUtils(PictureSelector selector) {
        mSelector = selector;
    }

    /**
     * @param fragment when not null the result goes to the fragment, otherwise to the activity
     */
    public static PictureSelectorUtils create(Activity activity, @Nullable Fragment fragment) {
        return new PictureSelectorUtils(fragment != null ? PictureSelector.create(fragment) : PictureSelector.create(activity));
    }

    /**
     * The image gallery; finish with forResult(...).
     *
     * @param isMultiple whether several images may be picked
     */
    public PictureSelectionModel selectImage(boolean isMultiple) {
        return select(SelectMimeType.ofImage(), isMultiple);
    }

    /**
     * The gallery for one SelectMimeType (used by AddPicAdapter).
     */
    public PictureSelectionModel select(int mimeType, boolean isMultiple) {
        return mSelector.openGallery(mimeType)
                .setImageEngine(GlideImageEngine.INSTANCE)
                .setSelectionMode(isMultiple ? SelectModeConfig.MULTIPLE : SelectModeConfig.SINGLE);
    }

    private static final class GlideImageEngine implements ImageEngine {

        static final GlideImageEngine INSTANCE = new GlideImageEngine();

        @Override
        public void loadImage(Context context, String url, ImageView imageView) {
            Glide.with(context).load(url).into(imageView);
        }

        @Override
        public void loadImage(Context context, ImageView imageView, String url, int maxWidth, int maxHeight) {
            Glide.with(context).load(url).override(maxWidth, maxHeight).into(imageView);
        }

        @Override
        public void loadAlbumCover(Context context, String url, ImageView imageView) {
            Glide.with(context).asBitmap().load(url).override(180, 180).centerCrop().into(imageView);
        }

        @Override
        public void loadGridImage(Context context, String url, ImageView imageView) {
            Glide.with(context).load(url).override(200, 200).centerCrop().into(imageView);
        }

        @Override
        public void pauseRequests(Context context) {
            Glide.with(context).pauseRequests();
        }

        @Override
        public void resumeRequests(Context context) {
            Glide.with(context).resumeRequests();
        }
    }
}
