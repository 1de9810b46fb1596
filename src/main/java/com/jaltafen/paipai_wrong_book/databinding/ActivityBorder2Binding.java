/*
 * Binds the activity_border2 layout to typed fields, among them a ViewPager2 and a TitleTextView,
 * with no nested include bindings. Both inflate overloads reach bind, which checks eleven child
 * ids in declaration order and returns a binding only when all of them are present. Otherwise bind
 * turns the first absent id into its resource name and throws. A layout edit that renames or
 * removes one of these ids therefore fails at bind time rather than on later use.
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
import androidx.viewpager2.widget.ViewPager2;

import com.actor.myandroidframework.widget.StatusBarHeightView;
import com.hjq.shape.view.ShapeTextView;
import com.hjq.shape.view.ShapeView;
import com.jaltafen.paipai_wrong_book.R;
import com.jaltafen.paipai_wrong_book.view.TitleTextView;

public final class ActivityBorder2Binding implements ViewBinding {
  /**
   * Stays private; getRoot is its only accessor and returns the same ConstraintLayout on every
   * call.
   */
  @NonNull
  private final ConstraintLayout rootView;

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
  public final TitleTextView tvTitle;

  @NonNull
  public final View viewBottom;

  @NonNull
  public final ViewPager2 viewPager2;

  /**
   * Private; an instance exists only once bind has found all eleven views.
   */
  private ActivityBorder2Binding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivBack, @NonNull StatusBarHeightView statusBar,
      @NonNull ShapeTextView stvQsx, @NonNull ShapeTextView stvSure, @NonNull ShapeTextView stvYt,
      @NonNull ShapeView svBg, @NonNull AppCompatTextView tvCapture,
      @NonNull AppCompatTextView tvRotating, @NonNull TitleTextView tvTitle,
      @NonNull View viewBottom, @NonNull ViewPager2 viewPager2) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.statusBar = statusBar;
    this.stvQsx = stvQsx;
    this.stvSure = stvSure;
    this.stvYt = stvYt;
    this.svBg = svBg;
    this.tvCapture = tvCapture;
    this.tvRotating = tvRotating;
    this.tvTitle = tvTitle;
    this.viewBottom = viewBottom;
    this.viewPager2 = viewPager2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBorder2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, leaving the caller to place the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBorder2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed for layout params, while false keeps the inflater from attaching;
    // attachment is decided below.
    View root = inflater.inflate(R.layout.activity_border2, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBorder2Binding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Each check below breaks out of this labelled block on null; only a full pass reaches the
    // return.
    missingId: {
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

      id = R.id.tv_title;
      // A view of a class other than TitleTextView under this id would make the typed assignment
      // throw ClassCastException.
      TitleTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_bottom;
      View viewBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom == null) {
        break missingId;
      }

      id = R.id.view_pager2;
      // This is the last lookup: the binding is returned only if it also succeeds.
      ViewPager2 viewPager2 = ViewBindings.findChildViewById(rootView, id);
      if (viewPager2 == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root; a different root class throws ClassCastException.
      return new ActivityBorder2Binding((ConstraintLayout) rootView, ivBack, statusBar, stvQsx,
          stvSure, stvYt, svBg, tvCapture, tvRotating, tvTitle, viewBottom, viewPager2);
    }
    // Example: if every view but view_pager2 exists, ten lookups succeed, id ends as
    // R.id.view_pager2, and getResourceName yields a name ending "id/view_pager2" for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
