/*
 * Binds a layout rooted in a ConstraintLayout to seven typed children: an edit field, an image,
 * two Space views, two shape text views and a title. bind looks up each id in field order and
 * either returns a binding with all seven set or throws, naming the first missing one. Both
 * inflate overloads inflate the layout and then pass it to bind.
 */
package com.jaltafen.paipai_wrong_book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.view.ShapeEditText;
import com.hjq.shape.view.ShapeTextView;
import com.jaltafen.paipai_wrong_book.R;

public final class Dialog5InputBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeEditText etContent;

  @NonNull
  public final AppCompatImageView iv;

  @NonNull
  public final Space sp;

  /**
   * A Space draws nothing but is still required here: bind throws if this id is missing from the
   * layout.
   */
  @NonNull
  public final Space space;

  @NonNull
  public final ShapeTextView tvCancel;

  @NonNull
  public final ShapeTextView tvSure;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Private, so only bind creates instances, and only after all seven lookups have returned
   * non-null.
   */
  private Dialog5InputBinding(@NonNull ConstraintLayout rootView, @NonNull ShapeEditText etContent,
      @NonNull AppCompatImageView iv, @NonNull Space sp, @NonNull Space space,
      @NonNull ShapeTextView tvCancel, @NonNull ShapeTextView tvSure,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.etContent = etContent;
    this.iv = iv;
    this.sp = sp;
    this.space = space;
    this.tvCancel = tvCancel;
    this.tvSure = tvSure;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Dialog5InputBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without parent-derived layout params; the overload below
    // accepts a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Dialog5InputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the inflater only reads layout params from the parent; the addView below
    // attaches the view and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog5_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Dialog5InputBinding bind(@NonNull View rootView) {
    int id;
    // Example: with tv_cancel absent, id is set to R.id.tv_cancel just before its lookup returns
    // null, so the exception names tv_cancel and tv_sure and tv_title are never checked.
    missingId: {
      id = R.id.et_content;
      ShapeEditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.iv;
      AppCompatImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.sp;
      Space sp = ViewBindings.findChildViewById(rootView, id);
      if (sp == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      ShapeTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_sure;
      ShapeTextView tvSure = ViewBindings.findChildViewById(rootView, id);
      if (tvSure == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast assumes a ConstraintLayout at the top of the layout; any other type throws
      // ClassCastException.
      return new Dialog5InputBinding((ConstraintLayout) rootView, etContent, iv, sp, space, tvCancel,
          tvSure, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // id here is the first id in lookup order whose view was not found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
