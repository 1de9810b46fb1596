/*
 * Binds the activity_look layout: six plain child views, the root ConstraintLayout, and one
 * included sub-layout that is wrapped in its own ViewCropperCropBinding. inflate builds the tree
 * and calls bind. bind first resolves the included layout by R.id.content and binds it through
 * ViewCropperCropBinding.bind, then looks up the remaining ids in order. The first id not found
 * ends binding with a NullPointerException naming that id.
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
import com.jaltafen.paipai_wrong_book.R;

public final class ActivityLookBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds a binding, not a View: the view found under R.id.content is passed to
   * ViewCropperCropBinding.bind, and the views of the included layout are reached through this
   * object.
   */
  @NonNull
  public final ViewCropperCropBinding content;

  @NonNull
  public final AppCompatImageView ivDone;

  @NonNull
  public final AppCompatImageView ivHelp;

  @NonNull
  public final AppCompatImageView ivMirror;

  @NonNull
  public final AppCompatImageView ivRotate;

  @NonNull
  public final StatusBarHeightView statusBar;

  @NonNull
  public final AppCompatTextView tvReCapture;

  @NonNull
  public final AppCompatTextView tvTips;

  private ActivityLookBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewCropperCropBinding content, @NonNull AppCompatImageView ivDone,
      @NonNull AppCompatImageView ivHelp, @NonNull AppCompatImageView ivMirror,
      @NonNull AppCompatImageView ivRotate, @NonNull StatusBarHeightView statusBar,
      @NonNull AppCompatTextView tvReCapture, @NonNull AppCompatTextView tvTips) {
    this.rootView = rootView;
    this.content = content;
    this.ivDone = ivDone;
    this.ivHelp = ivHelp;
    this.ivMirror = ivMirror;
    this.ivRotate = ivRotate;
    this.statusBar = statusBar;
    this.tvReCapture = tvReCapture;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLookBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached, with no parent to supply layout params; placing getRoot() is left
    // to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attachment is done by addView below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_look, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLookBinding bind(@NonNull View rootView) {
    // Each lookup records its id; the first missing view breaks out and is reported.
    int id;
    missingId: {
      id = R.id.content;
      // Looked up as a plain View because it is the root of the included layout; its concrete type
      // is left to the nested binding.
      View content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }
      // The nested bind runs before iv_done and every later id is checked, so any exception it
      // throws leaves from here first, and the outer error message is never built.
      ViewCropperCropBinding binding_content = ViewCropperCropBinding.bind(content);

      // From here on the pattern is the usual one; for example, if iv_mirror is missing, id holds
      // R.id.iv_mirror at the break, and iv_rotate, status_bar and the text views are never looked
      // up.
      id = R.id.iv_done;
      AppCompatImageView ivDone = ViewBindings.findChildViewById(rootView, id);
      if (ivDone == null) {
        break missingId;
      }

      id = R.id.iv_help;
      AppCompatImageView ivHelp = ViewBindings.findChildViewById(rootView, id);
      if (ivHelp == null) {
        break missingId;
      }

      id = R.id.iv_mirror;
      AppCompatImageView ivMirror = ViewBindings.findChildViewById(rootView, id);
      if (ivMirror == null) {
        break missingId;
      }

      id = R.id.iv_rotate;
      AppCompatImageView ivRotate = ViewBindings.findChildViewById(rootView, id);
      if (ivRotate == null) {
        break missingId;
      }

      id = R.id.status_bar;
      StatusBarHeightView statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.tv_re_capture;
      AppCompatTextView tvReCapture = ViewBindings.findChildViewById(rootView, id);
      if (tvReCapture == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      AppCompatTextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // The constructor takes the nested binding rather than the raw content view, and the cast
      // needs the layout's root element to be a ConstraintLayout.
      return new ActivityLookBinding((ConstraintLayout) rootView, binding_content, ivDone, ivHelp,
          ivMirror, ivRotate, statusBar, tvReCapture, tvTips);
    }
    // Reached only through a break, so id is always the first outer id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
