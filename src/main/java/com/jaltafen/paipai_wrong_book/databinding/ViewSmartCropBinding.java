/*
 * Wraps the view_smart_crop layout, whose root is a CropImageView from a different package than
 * the one in the cropper binding, with no child views to look up. inflate creates the view and
 * bind casts it.
 */
package com.jaltafen.paipai_wrong_book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jaltafen.paipai_wrong_book.R;

import me.pqpo.smartcropperlib.view.CropImageView;

public final class ViewSmartCropBinding implements ViewBinding {
  @NonNull
  private final CropImageView rootView;

  private ViewSmartCropBinding(@NonNull CropImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CropImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSmartCropBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSmartCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed so the root gets layout params matching it, but attachment is left to the
    // addView call so inflate returns the CropImageView.
    View root = inflater.inflate(R.layout.view_smart_crop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSmartCropBinding bind(@NonNull View rootView) {
    // A null root fails here with the message rootView; a root of another type fails at the cast
    // with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewSmartCropBinding((CropImageView) rootView);
  }
}
