/*
 * Wraps the view_cropper_crop layout, whose root is itself a CropImageView with no child lookups,
 * so the binding only types the root and hands it back. inflate builds the view and passes it to
 * bind, which checks for null and casts.
 */
package com.jaltafen.paipai_wrong_book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jaltafen.paipai_wrong_book.R;
import com.theartofdev.edmodo.cropper.CropImageView;

public final class ViewCropperCropBinding implements ViewBinding {
  @NonNull
  private final CropImageView rootView;

  private ViewCropperCropBinding(@NonNull CropImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CropImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCropperCropBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCropperCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_cropper_crop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCropperCropBinding bind(@NonNull View rootView) {
    // With no children to find there is no missing-ID path; the only checks are this null test and
    // the cast below, which throws ClassCastException for any other view type.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewCropperCropBinding((CropImageView) rootView);
  }
}
