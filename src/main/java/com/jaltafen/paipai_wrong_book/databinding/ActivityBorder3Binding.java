/*
 * Binds the activity_border3 layout to typed fields, including a nested ViewCropperCropBinding for
 * the view with id include_smart_crop. bind walks the required ids in order and builds the nested
 * binding as soon as its include is found. It then either returns a complete binding through the
 * private constructor or throws naming the first missing id. The inflate overloads only inflate
 * the layout and optionally attach it before delegating to bind.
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

public final class ActivityBorder3Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds a nested binding rather than a View, so the included tree's views are read through it.
   */
  @NonNull
  public final ViewCropperCropBinding includeSmartCrop;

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
  public final AppCompatTextView tvCapture;

  @NonNull
  public final AppCompatTextView tvRotating;

  @NonNull
  public final View viewBottom;

  /**
   * Private; reached only from bind once all ten entries are found.
   */
  private ActivityBorder3Binding(@NonNull ConstraintLayout rootView,
      @NonNull ViewCropperCropBinding includeSmartCrop, @NonNull AppCompatImageView ivBack,
      @NonNull StatusBarHeightView statusBar, @NonNull ShapeTextView stvQsx,
      @NonNull ShapeTextView stvSure, @NonNull ShapeTextView stvYt, @NonNull ShapeView svBg,
      @NonNull AppCompatTextView tvCapture, @NonNull AppCompatTextView tvRotating,
      @NonNull View viewBottom) {
    this.rootView = rootView;
    this.includeSmartCrop = includeSmartCrop;
    this.ivBack = ivBack;
    this.statusBar = statusBar;
    this.stvQsx = stvQsx;
    this.stvSure = stvSure;
    this.stvYt = stvYt;
    this.svBg = svBg;
    this.tvCapture = tvCapture;
    this.tvRotating = tvRotating;
    this.viewBottom = viewBottom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBorder3Binding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent, so no parent layout params are applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBorder3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false yields layout params from the parent without attaching the root;
    // the next step attaches it on request.
    View root = inflater.inflate(R.layout.activity_border3, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBorder3Binding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      // This is the first id checked, so a missing include is reported ahead of every other
      // missing view.
      id = R.id.include_smart_crop;
      View includeSmartCrop = ViewBindings.findChildViewById(rootView, id);
      if (includeSmartCrop == null) {
        break missingId;
      }
      // Built before the remaining lookups; if one of them then fails, this binding is dropped and
      // the exception names the outer id.
      ViewCropperCropBinding binding_includeSmartCrop = ViewCropperCropBinding.bind(includeSmartCrop);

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

      id = R.id.tv_capture;
      AppCompatTextView tvCapture = ViewBindings.findChildViewById(rootView, id);
      if (tvCapture == null) {
        break missingId;
      }

      id = R.id.tv_rotating;
      AppCompatTextView tvRotating = ViewBindings.findChildViewById(rootView, id);
      if (tvRotating == null) {
        break missingId;
      }

      id = R.id.view_bottom;
      View viewBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom == null) {
        break missingId;
      }

      // Requires the layout root to be a ConstraintLayout; otherwise the cast throws
      // ClassCastException.
      return new ActivityBorder3Binding((ConstraintLayout) rootView, binding_includeSmartCrop,
          ivBack, statusBar, stvQsx, stvSure, stvYt, svBg, tvCapture, tvRotating, viewBottom);
    }
    // Example: if include_smart_crop and iv_back are present but status_bar is missing, the
    // message ends "id/status_bar" and the lookups after it never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
