/*
 * Binds the activity_add2 layout to typed fields, including a nested ViewCropperCropBinding for
 * the view with id include. Both inflate overloads go through bind, which checks each required id
 * in order and throws naming the first one that is absent. Otherwise bind builds the binding
 * through the private constructor. The nested binding is created during the same pass, so the
 * outer object exposes the cropper's own views through include.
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

import com.actor.myandroidframework.widget.StatusBarHeightView;
import com.hjq.shape.view.ShapeTextView;
import com.hjq.shape.view.ShapeView;
import com.jaltafen.paipai_wrong_book.R;

public final class ActivityAdd2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The field's type is the nested binding, not a View, so the included view tree is reached
   * through this binding.
   */
  @NonNull
  public final ViewCropperCropBinding include;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final StatusBarHeightView statusBar;

  @NonNull
  public final ShapeTextView stvQsx;

  @NonNull
  public final ShapeTextView stvSure;

  @NonNull
  public final ShapeTextView stvYt;

  @NonNull
  public final ShapeView svBg;

  @NonNull
  public final AppCompatTextView tvAddLabel;

  @NonNull
  public final AppCompatTextView tvDelete;

  @NonNull
  public final View viewBottom;

  /**
   * Only bind calls this, after every lookup has succeeded.
   */
  private ActivityAdd2Binding(@NonNull ConstraintLayout rootView,
      @NonNull ViewCropperCropBinding include, @NonNull AppCompatImageView ivBack,
      @NonNull StatusBarHeightView statusBar, @NonNull ShapeTextView stvQsx,
      @NonNull ShapeTextView stvSure, @NonNull ShapeTextView stvYt, @NonNull ShapeView svBg,
      @NonNull AppCompatTextView tvAddLabel, @NonNull AppCompatTextView tvDelete,
      @NonNull View viewBottom) {
    this.rootView = rootView;
    this.include = include;
    this.ivBack = ivBack;
    this.statusBar = statusBar;
    this.stvQsx = stvQsx;
    this.stvSure = stvSure;
    this.stvYt = stvYt;
    this.svBg = svBg;
    this.tvAddLabel = tvAddLabel;
    this.tvDelete = tvDelete;
    this.viewBottom = viewBottom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAdd2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAdd2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params for the root without attaching it; attachment waits for the
    // check below.
    View root = inflater.inflate(R.layout.activity_add2, parent, false);
    // If attachToParent is true and parent is null, addView throws NullPointerException, so
    // callers that ask to attach must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAdd2Binding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.include;
      // Found as a plain View because the included layout gets its own binding class on the next
      // step.
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      // Built as soon as the include is found, before the remaining ids are checked; if a later
      // lookup fails, this nested binding is dropped and the exception still names the outer
      // missing id.
      ViewCropperCropBinding binding_include = ViewCropperCropBinding.bind(include);

      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.status_bar;
      StatusBarHeightView statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.stv_qsx;
      ShapeTextView stvQsx = ViewBindings.findChildViewById(rootView, id);
      if (stvQsx == null) {
        break missingId;
      }

      id = R.id.stv_sure;
      ShapeTextView stvSure = ViewBindings.findChildViewById(rootView, id);
      if (stvSure == null) {
        break missingId;
      }

      id = R.id.stv_yt;
      ShapeTextView stvYt = ViewBindings.findChildViewById(rootView, id);
      if (stvYt == null) {
        break missingId;
      }

      id = R.id.sv_bg;
      ShapeView svBg = ViewBindings.findChildViewById(rootView, id);
      if (svBg == null) {
        break missingId;
      }

      id = R.id.tv_add_label;
      AppCompatTextView tvAddLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvAddLabel == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      AppCompatTextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.view_bottom;
      // viewBottom is typed as a bare View, so any view class declared with this id satisfies the
      // lookup.
      View viewBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom == null) {
        break missingId;
      }

      // Requires the layout's root to be a ConstraintLayout; otherwise the cast throws
      // ClassCastException.
      return new ActivityAdd2Binding((ConstraintLayout) rootView, binding_include, ivBack,
          statusBar, stvQsx, stvSure, stvYt, svBg, tvAddLabel, tvDelete, viewBottom);
    }
    // Example: with include, ivBack and statusBar present but stv_qsx absent, id holds
    // R.id.stv_qsx and the message ends "id/stv_qsx".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
