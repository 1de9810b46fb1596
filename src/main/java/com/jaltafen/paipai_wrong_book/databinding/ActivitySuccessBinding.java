/*
 * Binds the activity_success layout: a ConstraintLayout root, one image view, two ShapeTextViews
 * named stvSure and stvViewError, and the text view tvContent. Callers get an instance either from
 * inflate, which creates the view tree and then calls bind, or from bind on an existing tree. bind
 * checks the four ids in declaration order and throws on the first one that is absent.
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

import com.hjq.shape.view.ShapeTextView;
import com.jaltafen.paipai_wrong_book.R;

public final class ActivitySuccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView iv;

  @NonNull
  public final ShapeTextView stvSure;

  @NonNull
  public final ShapeTextView stvViewError;

  @NonNull
  public final AppCompatTextView tvContent;

  /**
   * Private: bind is the one caller, and it has already verified all four children.
   */
  private ActivitySuccessBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView iv,
      @NonNull ShapeTextView stvSure, @NonNull ShapeTextView stvViewError,
      @NonNull AppCompatTextView tvContent) {
    this.rootView = rootView;
    this.iv = iv;
    this.stvSure = stvSure;
    this.stvViewError = stvViewError;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflate with no parent and no attach, so the root is returned standalone.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false here is constant. Whether the root joins parent is decided only by the
    // attachToParent check that follows.
    View root = inflater.inflate(R.layout.activity_success, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySuccessBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported.
    int id;
    // A break from any lookup below jumps past the return to the throw, carrying the id that
    // failed. For instance, if only tv_content is missing, the first three lookups succeed and the
    // message names id/tv_content.
    missingId: {
      id = R.id.iv;
      AppCompatImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.stv_sure;
      ShapeTextView stvSure = ViewBindings.findChildViewById(rootView, id);
      if (stvSure == null) {
        break missingId;
      }

      id = R.id.stv_view_error;
      ShapeTextView stvViewError = ViewBindings.findChildViewById(rootView, id);
      if (stvViewError == null) {
        break missingId;
      }

      id = R.id.tv_content;
      AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // Reached only with all four views found. The cast throws ClassCastException if the root is
      // not a ConstraintLayout.
      return new ActivitySuccessBinding((ConstraintLayout) rootView, iv, stvSure, stvViewError,
          tvContent);
    }
    // Uses the root's Resources to turn the numeric id into its readable package:id/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
