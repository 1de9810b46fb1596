/*
 * Holds typed references to the views of the activity_grade2 layout, with the ConstraintLayout
 * root kept private behind getRoot. Callers either inflate, which builds the tree and then calls
 * bind, or call bind on a tree they already have. bind looks up each id once and passes the views
 * to the private constructor, so every field is non-null and never reassigned afterwards. A
 * missing view ends binding with a NullPointerException, and a root that is not a ConstraintLayout
 * fails the cast in bind.
 */
package com.jaltafen.paipai_wrong_book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.actor.myandroidframework.widget.StatusBarHeightView;
import com.hjq.shape.view.ShapeTextView;
import com.jaltafen.paipai_wrong_book.R;
import com.jaltafen.paipai_wrong_book.view.ItemCustomView;

public final class ActivityGrade2Binding implements ViewBinding {
  /**
   * Private, and reached only through getRoot, which returns the very view that was handed to
   * bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ItemCustomView customView;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final StatusBarHeightView statusBar;

  @NonNull
  public final ShapeTextView stvSave;

  private ActivityGrade2Binding(@NonNull ConstraintLayout rootView,
      @NonNull ItemCustomView customView, @NonNull AppCompatImageView ivBack,
      @NonNull RecyclerView recyclerView, @NonNull StatusBarHeightView statusBar,
      @NonNull ShapeTextView stvSave) {
    this.rootView = rootView;
    this.customView = customView;
    this.ivBack = ivBack;
    this.recyclerView = recyclerView;
    this.statusBar = statusBar;
    this.stvSave = stvSave;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGrade2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout params from a
    // container; the caller has to place getRoot() somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGrade2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so its layout params can size the root, but attachment is always false
    // here and done by addView below; when attachToParent is true the parent must be non-null,
    // because addView is called on it.
    View root = inflater.inflate(R.layout.activity_grade2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // addView runs before bind, so if bind throws, the root has already been added to the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityGrade2Binding bind(@NonNull View rootView) {
    // Each lookup records its id; the first missing view breaks out and is reported.
    int id;
    missingId: {
      id = R.id.custom_view;
      ItemCustomView customView = ViewBindings.findChildViewById(rootView, id);
      if (customView == null) {
        break missingId;
      }

      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.status_bar;
      StatusBarHeightView statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.stv_save;
      ShapeTextView stvSave = ViewBindings.findChildViewById(rootView, id);
      if (stvSave == null) {
        break missingId;
      }

      // Reached only when all five lookups found a view; the cast requires the layout's root
      // element to be a ConstraintLayout, otherwise it throws ClassCastException.
      return new ActivityGrade2Binding((ConstraintLayout) rootView, customView, ivBack,
          recyclerView, statusBar, stvSave);
    }
    // Gives the full name, for example com.jaltafen.paipai_wrong_book:id/stv_save. Only the first
    // missing view in lookup order is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
