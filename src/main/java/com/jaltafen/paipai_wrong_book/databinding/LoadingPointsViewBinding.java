/*
 * Binds the loading_points_view layout: a ShapeLinearLayout root containing three ShapeView items,
 * sv0 to sv2, and a tips text view. inflate creates the tree and passes it to bind. bind finds the
 * four children in order and builds a binding with final fields, or throws naming the first child
 * it could not find.
 */
package com.jaltafen.paipai_wrong_book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeView;
import com.jaltafen.paipai_wrong_book.R;

/**
 * getRoot returns the ShapeLinearLayout type itself, so callers can use the root with that type
 * without a cast.
 */
public final class LoadingPointsViewBinding implements ViewBinding {
  @NonNull
  private final ShapeLinearLayout rootView;

  /**
   * The three ShapeViews are separate fields rather than an array; they are looked up and stored
   * in index order, sv0 first.
   */
  @NonNull
  public final ShapeView sv0;

  @NonNull
  public final ShapeView sv1;

  @NonNull
  public final ShapeView sv2;

  @NonNull
  public final AppCompatTextView tvTips;

  private LoadingPointsViewBinding(@NonNull ShapeLinearLayout rootView, @NonNull ShapeView sv0,
      @NonNull ShapeView sv1, @NonNull ShapeView sv2, @NonNull AppCompatTextView tvTips) {
    this.rootView = rootView;
    this.sv0 = sv0;
    this.sv1 = sv1;
    this.sv2 = sv2;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public ShapeLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingPointsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingPointsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent but attaching by hand keeps the parent's layout params on the root
    // while inflate returns the root itself.
    View root = inflater.inflate(R.layout.loading_points_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingPointsViewBinding bind(@NonNull View rootView) {
    int id;
    // The ShapeViews are searched before tv_tips; with sv1 missing, id is left at R.id.sv1 and the
    // tips view is never searched for.
    missingId: {
      id = R.id.sv0;
      ShapeView sv0 = ViewBindings.findChildViewById(rootView, id);
      if (sv0 == null) {
        break missingId;
      }

      id = R.id.sv1;
      ShapeView sv1 = ViewBindings.findChildViewById(rootView, id);
      if (sv1 == null) {
        break missingId;
      }

      id = R.id.sv2;
      ShapeView sv2 = ViewBindings.findChildViewById(rootView, id);
      if (sv2 == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      AppCompatTextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // The cast requires the root to be a ShapeLinearLayout; anything else throws
      // ClassCastException.
      return new LoadingPointsViewBinding((ShapeLinearLayout) rootView, sv0, sv1, sv2, tvTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
