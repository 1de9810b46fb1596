/*
 * Binds the dialog_grade_adult layout: an ItemCustomView, a close icon, a RecyclerView and a title
 * text under a ShapeConstraintLayout root. Callers reach it through inflate or by passing an
 * existing root to bind. bind resolves the four children in order, halts at the first one it
 * cannot find, and reports that view's resource name in the exception.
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
import com.jaltafen.paipai_wrong_book.view.ItemCustomView;

public final class DialogGradeAdultBinding implements ViewBinding {
  /**
   * Typed as ShapeConstraintLayout to match the cast in bind; getRoot returns it with that type.
   */
  @NonNull
  private final ShapeConstraintLayout rootView;

  @NonNull
  public final ItemCustomView customView;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView tvTitle;

  private DialogGradeAdultBinding(@NonNull ShapeConstraintLayout rootView,
      @NonNull ItemCustomView customView, @NonNull AppCompatImageView ivClose,
      @NonNull RecyclerView recyclerView, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.customView = customView;
    this.ivClose = ivClose;
    this.recyclerView = recyclerView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGradeAdultBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGradeAdultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so bind gets the layout root; attaching, if
    // requested, happens just after.
    View root = inflater.inflate(R.layout.dialog_grade_adult, parent, false);
    // attachToParent set to true with a null parent fails here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGradeAdultBinding bind(@NonNull View rootView) {
    int id;
    // Each ID is written to id before its lookup. If recycler_view is missing, for example, the
    // break leaves id equal to R.id.recycler_view and tv_title is not searched.
    missingId: {
      id = R.id.custom_view;
      ItemCustomView customView = ViewBindings.findChildViewById(rootView, id);
      if (customView == null) {
        break missingId;
      }

      id = R.id.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Constructed only when all four children were found; a root that is not a
      // ShapeConstraintLayout throws at this cast.
      return new DialogGradeAdultBinding((ShapeConstraintLayout) rootView, customView, ivClose,
          recyclerView, tvTitle);
    }
    // Converts the absent view's numeric ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
