/*
 * Binds the item_label_adapter4 layout, whose root is a single ShapeTextView. bind checks for null
 * and exposes that same view twice: as the root and as the stv field.
 */
package com.jaltafen.paipai_wrong_book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hjq.shape.view.ShapeTextView;
import com.jaltafen.paipai_wrong_book.R;

/**
 * ViewBinding
 */

public final class ItemLabelAdapter4Binding implements ViewBinding {
  @NonNull
  private final ShapeTextView rootView;

  @NonNull
  public final ShapeTextView stv;

  /**
   * rootView and stv refer to the same object, so changes made through either field show in the
   * other.
   */
  private ItemLabelAdapter4Binding(@NonNull ShapeTextView rootView, @NonNull ShapeTextView stv) {
    this.rootView = rootView;
    this.stv = stv;
  }

  @Override
  @NonNull
  public ShapeTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLabelAdapter4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLabelAdapter4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching by hand after inflating keeps the returned view the ShapeTextView itself, even
    // when a parent is given.
    View root = inflater.inflate(R.layout.item_label_adapter4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLabelAdapter4Binding bind(@NonNull View rootView) {
    // A null root fails here with the message "rootView" instead of at the casts below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // There is no child search: the view with ID stv is the root itself, so the cast alone yields
    // it.
    ShapeTextView stv = (ShapeTextView) rootView;

    return new ItemLabelAdapter4Binding((ShapeTextView) rootView, stv);
  }
}
