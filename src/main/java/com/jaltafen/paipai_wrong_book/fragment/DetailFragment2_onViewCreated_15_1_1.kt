/*
 * Deletes the picture at index 0 from four parallel model lists so they stay aligned, then, if the
 * host is a TitleDetailActivity2, refreshes its pictures and scrolls its content back by that
 * picture's height, and finally refreshes the fragment.
 */
package com.jaltafen.paipai_wrong_book.fragment

import androidx.fragment.app.FragmentActivity
import com.jaltafen.paipai_wrong_book.activity.TitleDetailActivity2

internal class DetailFragment2_onViewCreated_15_1_1(
    private val fragment: DetailFragment2
) : Function0<Unit> {
  override fun invoke() {
    fragment.model.titlePaths.removeAt(0);
     fragment.model.titlePictures.removeAt(0);
     fragment.model.degree.removeAt(0);
     // Read before the removal below, because removeAt(0) shifts the next height into slot 0.
     val height =
        fragment.model.titlePictureHeight[0].toInt();
     fragment.model.titlePictureHeight.removeAt(0);
     val mActivity: FragmentActivity? = fragment.activity;
     if (mActivity != null && mActivity is TitleDetailActivity2) {
      val activity = mActivity;
       activity.refreshPicture();
       activity.container.content.scrollBy(0, -height);
    }

     fragment.refresh();
  }
}
