/*
 * Binds the item_learn_video_fragment_rv1 layout: a ConstraintLayout root that holds an image view
 * and a text view. inflate builds the tree and delegates to bind. bind looks up both children by
 * ID and returns a binding over them, or throws naming the first ID that is absent. The binding
 * holds no state beyond these final references.
 */
package com.jaltafen.paipai_wrong_book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltafen.paipai_wrong_book.R;

/**
 * ViewBinding
 */

public final class ItemLearnVideoFragmentRv1Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView iv;

  @NonNull
  public final AppCompatTextView tv;

  private ItemLearnVideoFragmentRv1Binding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView iv, @NonNull AppCompatTextView tv) {
    this.rootView = rootView;
    this.iv = iv;
    this.tv = tv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLearnVideoFragmentRv1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLearnVideoFragmentRv1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params. Doing the attach separately means the view
    // handed to bind is the ConstraintLayout item, not the parent.
    View root = inflater.inflate(R.layout.item_learn_video_fragment_rv1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLearnVideoFragmentRv1Binding bind(@NonNull View rootView) {
    // Find each required child; the first one missing is reported by its ID.
    int id;
    // id is updated before each lookup, iv then tv. If iv is missing, the break happens at once
    // with id equal to R.id.iv, and tv is not looked up.
    missingId: {
      id = R.id.iv;
      AppCompatImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.tv;
      AppCompatTextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      // Both views exist at this point; the cast requires a ConstraintLayout root.
      return new ItemLearnVideoFragmentRv1Binding((ConstraintLayout) rootView, iv, tv);
    }
    // getResourceName maps the failed ID to its package:id/name form, which goes into the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
