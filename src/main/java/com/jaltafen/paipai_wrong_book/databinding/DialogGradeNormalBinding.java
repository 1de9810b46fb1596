/*
 * Binds the dialog_grade_normal layout under a ShapeConstraintLayout root: a close icon, two
 * RecyclerViews and a title text. Its field cons refers to the same object as the root, so cons
 * and getRoot give the same instance. inflate delegates to bind, which checks the four children in
 * order and throws at the first missing one with that view's resource name.
 */
package com.jaltafen.paipai_wrong_book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeConstraintLayout;
import com.jaltafen.paipai_wrong_book.R;

public final class DialogGradeNormalBinding implements ViewBinding {
  @NonNull
  private final ShapeConstraintLayout rootView;

  /**
   * No child lookup fills this field; it aliases rootView, so the layout needs no separate view
   * for it.
   */
  @NonNull
  public final ShapeConstraintLayout cons;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final RecyclerView recyclerViewChild;

  @NonNull
  public final RecyclerView recyclerViewParent;

  @NonNull
  public final AppCompatTextView tvTitle;

  private DialogGradeNormalBinding(@NonNull ShapeConstraintLayout rootView,
      @NonNull ShapeConstraintLayout cons, @NonNull AppCompatImageView ivClose,
      @NonNull RecyclerView recyclerViewChild, @NonNull RecyclerView recyclerViewParent,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.cons = cons;
    this.ivClose = ivClose;
    this.recyclerViewChild = recyclerViewChild;
    this.recyclerViewParent = recyclerViewParent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGradeNormalBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates standalone, with no container and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGradeNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root, not the parent, reaches bind.
    View root = inflater.inflate(R.layout.dialog_grade_normal, parent, false);
    // A non-null parent is required when this flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGradeNormalBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root layout itself is the "cons" view
      ShapeConstraintLayout cons = (ShapeConstraintLayout) rootView;

      // From here each ID is stored before its search, so a break leaves id naming the first
      // absent child; for example, a missing recycler_view_parent stops the search before
      // tv_title.
      id = R.id.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.recycler_view_child;
      RecyclerView recyclerViewChild = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewChild == null) {
        break missingId;
      }

      id = R.id.recycler_view_parent;
      RecyclerView recyclerViewParent = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewParent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; both the first and second arguments are the
      // same root object.
      return new DialogGradeNormalBinding((ShapeConstraintLayout) rootView, cons, ivClose,
          recyclerViewChild, recyclerViewParent, tvTitle);
    }
    // Gives the exception the readable name of the view that could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
