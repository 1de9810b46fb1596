/*
 * Binds a small layout rooted in a ConstraintLayout to four typed children: two shape text views,
 * a Space and a text view. inflate passes the new tree to bind, which checks each id in order and
 * throws a NullPointerException naming the first one that is absent.
 */
package com.jaltafen.paipai_wrong_book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.view.ShapeTextView;
import com.jaltafen.paipai_wrong_book.R;

public final class Dialog6HintBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeTextView cancel;

  @NonNull
  public final Space space;

  @NonNull
  public final ShapeTextView sure;

  @NonNull
  public final AppCompatTextView tvTips;

  /**
   * Private, so only bind constructs it, with all four children already verified as non-null.
   */
  private Dialog6HintBinding(@NonNull ConstraintLayout rootView, @NonNull ShapeTextView cancel,
      @NonNull Space space, @NonNull ShapeTextView sure, @NonNull AppCompatTextView tvTips) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.space = space;
    this.sure = sure;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Dialog6HintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Dialog6HintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; addView below attaches the view, and it needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog6_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Dialog6HintBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so after a break it holds the failing one. For example, a
    // missing sure view leaves id equal to R.id.sure, and tv_tips is never checked.
    missingId: {
      id = R.id.cancel;
      ShapeTextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.sure;
      ShapeTextView sure = ViewBindings.findChildViewById(rootView, id);
      if (sure == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      AppCompatTextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // The unchecked root cast throws ClassCastException if the top element is not a
      // ConstraintLayout.
      return new Dialog6HintBinding((ConstraintLayout) rootView, cancel, space, sure, tvTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break, so the message always names a view that was not found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
