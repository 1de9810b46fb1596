/*
 * Holds typed references to the eleven child views of the item_problem_fragment2 layout under its
 * ConstraintLayout root, so callers reach them as fields instead of repeating lookups. Either
 * inflate overload builds the layout and hands the new root to bind, or a caller passes an
 * existing root to bind directly. bind finds each child by ID in a fixed order and passes them all
 * to the private constructor. Fields are final once built, and a missing child stops construction
 * with an exception that names the first ID not found.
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

/**
 * Each public field is final and non-null once bind returns; getRoot returns the ConstraintLayout
 * those fields were found under.
 */
public final class ItemProblemFragment2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeTextView button;

  @NonNull
  public final AppCompatTextView error;

  @NonNull
  public final AppCompatImageView ivPicture;

  @NonNull
  public final AppCompatImageView ivSelect;

  @NonNull
  public final ShapeTextView mode;

  @NonNull
  public final ShapeTextView subject;

  @NonNull
  public final AppCompatTextView sure;

  @NonNull
  public final AppCompatTextView tvDate;

  @NonNull
  public final AppCompatTextView tvPaperName;

  @NonNull
  public final AppCompatTextView tvPosition;

  @NonNull
  public final AppCompatTextView wait;

  /**
   * Private, so every instance goes through bind, which has already null-checked every argument
   * before any field is set.
   */
  private ItemProblemFragment2Binding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeTextView button, @NonNull AppCompatTextView error,
      @NonNull AppCompatImageView ivPicture, @NonNull AppCompatImageView ivSelect,
      @NonNull ShapeTextView mode, @NonNull ShapeTextView subject, @NonNull AppCompatTextView sure,
      @NonNull AppCompatTextView tvDate, @NonNull AppCompatTextView tvPaperName,
      @NonNull AppCompatTextView tvPosition, @NonNull AppCompatTextView wait) {
    this.rootView = rootView;
    this.button = button;
    this.error = error;
    this.ivPicture = ivPicture;
    this.ivSelect = ivSelect;
    this.mode = mode;
    this.subject = subject;
    this.sure = sure;
    this.tvDate = tvDate;
    this.tvPaperName = tvPaperName;
    this.tvPosition = tvPosition;
    this.wait = wait;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent and no attachment, so the root's layout_ attributes from the XML are not turned
   * into layout params until a caller supplies a container.
   */
  @NonNull
  public static ItemProblemFragment2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProblemFragment2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attach is false lets the inflater build layout params for the root from
    // the parent's type, yet makes inflate return the new root itself rather than the parent; the
    // root is then added by hand below. With attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.item_problem_fragment2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProblemFragment2Binding bind(@NonNull View rootView) {
    // id is set before each lookup, so when a lookup fails and the break leaves the block, id
    // still holds the ID that was not found.
    int id;
    missingId: {
      id = R.id.button;
      // ViewBindings.findChildViewById searches the root's descendants, not the root itself; a
      // null result sends control past the block.
      ShapeTextView button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.error;
      AppCompatTextView error = ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }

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

      id = R.id.mode;
      ShapeTextView mode = ViewBindings.findChildViewById(rootView, id);
      if (mode == null) {
        break missingId;
      }

      id = R.id.subject;
      ShapeTextView subject = ViewBindings.findChildViewById(rootView, id);
      if (subject == null) {
        break missingId;
      }

      id = R.id.sure;
      AppCompatTextView sure = ViewBindings.findChildViewById(rootView, id);
      if (sure == null) {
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

      id = R.id.tv_position;
      AppCompatTextView tvPosition = ViewBindings.findChildViewById(rootView, id);
      if (tvPosition == null) {
        break missingId;
      }

      id = R.id.wait;
      AppCompatTextView wait = ViewBindings.findChildViewById(rootView, id);
      if (wait == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout, for example when
      // bind is given a root built from another layout.
      return new ItemProblemFragment2Binding((ConstraintLayout) rootView, button, error, ivPicture,
          ivSelect, mode, subject, sure, tvDate, tvPaperName, tvPosition, wait);
    }
    // Reached only through a break. The message carries the full resource name, e.g.
    // "com.jaltafen.paipai_wrong_book:id/button".
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view in the order above is named; views after it are never looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
