/*
 * Wraps the inflated item_camera_activity layout. Its root is itself an AppCompatTextView, so the
 * binding holds only that one view and looks up no children; both inflate overloads end in bind,
 * which checks for null and casts.
 */
package com.jaltafen.paipai_wrong_book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.jaltafen.paipai_wrong_book.R;

/**
 * ViewBinding
 */

public final class ItemCameraActivityBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  private ItemCameraActivityBinding(@NonNull AppCompatTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCameraActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCameraActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params. Attaching
    // happens by hand below so that the returned root is the layout's own view, not the parent.
    View root = inflater.inflate(R.layout.item_camera_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCameraActivityBinding bind(@NonNull View rootView) {
    // A null root fails here with the message "rootView", not later at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not an AppCompatTextView makes this cast throw ClassCastException.
    return new ItemCameraActivityBinding((AppCompatTextView) rootView);
  }
}
