/*
 * Wraps the layout item_paper_fragment in typed references to five children under a
 * ConstraintLayout root. The children are two image views, a ShapeTextView and two
 * AppCompatTextViews. Both inflate methods end in bind, which searches for each child in a fixed
 * order. bind builds an instance only if all five are found, and otherwise throws a
 * NullPointerException naming the first id it could not find.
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

public final class ItemPaperFragmentBinding implements ViewBinding {
  /**
   * The root is exposed through getRoot and is cast to ConstraintLayout in bind, which ties this
   * class to the layout's root element type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivPicture;

  @NonNull
  public final AppCompatImageView ivSelect;

  @NonNull
  public final ShapeTextView stvCount;

  @NonNull
  public final AppCompatTextView tvDate;

  @NonNull
  public final AppCompatTextView tvPaperName;

  private ItemPaperFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivPicture, @NonNull AppCompatImageView ivSelect,
      @NonNull ShapeTextView stvCount, @NonNull AppCompatTextView tvDate,
      @NonNull AppCompatTextView tvPaperName) {
    this.rootView = rootView;
    this.ivPicture = ivPicture;
    this.ivSelect = ivSelect;
    this.stvCount = stvCount;
    this.tvDate = tvDate;
    this.tvPaperName = tvPaperName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPaperFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPaperFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflater from attaching the view itself, so the parent only
    // provides layout params; when attachToParent is true, addView attaches the root and parent
    // must be non-null.
    View root = inflater.inflate(R.layout.item_paper_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPaperFragmentBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.iv_picture;
      AppCompatImageView ivPicture = ViewBindings.findChildViewById(rootView, id);
      if (ivPicture == null) {
        break missingId;
      }

      id = R.id.iv_select;
      AppCompatImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.stv_count;
      // A ShapeTextView is expected here, not a plain text view, so the stv_count element must be
      // that class.
      ShapeTextView stvCount = ViewBindings.findChildViewById(rootView, id);
      if (stvCount == null) {
        break missingId;
      }

      id = R.id.tv_date;
      AppCompatTextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_paper_name;
      AppCompatTextView tvPaperName = ViewBindings.findChildViewById(rootView, id);
      if (tvPaperName == null) {
        break missingId;
      }

      // Only reached when every lookup above succeeded.
      return new ItemPaperFragmentBinding((ConstraintLayout) rootView, ivPicture, ivSelect,
          stvCount, tvDate, tvPaperName);
    }
    // For example, if iv_picture, iv_select and stv_count are found but tv_date is not, id is
    // R.id.tv_date and tv_paper_name is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
