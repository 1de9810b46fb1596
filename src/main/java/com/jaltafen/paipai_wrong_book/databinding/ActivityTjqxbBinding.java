/*
 * Maps the activity_tjqxb layout onto ten typed child views plus a ConstraintLayout root. Callers
 * go through inflate, which inflates without attaching, adds the root to a parent only on request,
 * and delegates to bind; bind resolves each ID in a fixed order and builds the instance only if
 * none is missing. A missing view stops the search at once and surfaces as a NullPointerException
 * carrying its resource name.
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

public final class ActivityTjqxbBinding implements ViewBinding {
  /**
   * Returned by getRoot and never changed; it is the same view bind received, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivDd;

  @NonNull
  public final AppCompatImageView ivDownload;

  @NonNull
  public final AppCompatImageView ivPyq;

  @NonNull
  public final AppCompatImageView ivQq;

  @NonNull
  public final AppCompatImageView ivWechat;

  @NonNull
  public final StatusBarHeightView statusBar;

  @NonNull
  public final AppCompatTextView tvSharePpctb;

  @NonNull
  public final AppCompatImageView view1;

  @NonNull
  public final AppCompatTextView view3;

  /**
   * Private so instances come only from bind, which has already null-checked each of the ten
   * views.
   */
  private ActivityTjqxbBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivBack, @NonNull AppCompatImageView ivDd,
      @NonNull AppCompatImageView ivDownload, @NonNull AppCompatImageView ivPyq,
      @NonNull AppCompatImageView ivQq, @NonNull AppCompatImageView ivWechat,
      @NonNull StatusBarHeightView statusBar, @NonNull AppCompatTextView tvSharePpctb,
      @NonNull AppCompatImageView view1, @NonNull AppCompatTextView view3) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivDd = ivDd;
    this.ivDownload = ivDownload;
    this.ivPyq = ivPyq;
    this.ivQq = ivQq;
    this.ivWechat = ivWechat;
    this.statusBar = statusBar;
    this.tvSharePpctb = tvSharePpctb;
    this.view1 = view1;
    this.view3 = view3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is detached and its layout parameters are not resolved
   * against any container.
   */
  @NonNull
  public static ActivityTjqxbBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTjqxbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned View as the layout root even when a parent is given, which
    // bind needs because it searches from and casts that view.
    View root = inflater.inflate(R.layout.activity_tjqxb, parent, false);
    // Calling with true and a null parent fails here on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTjqxbBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, read by the error path after an early break.
    int id;
    missingId: {
      // Lookups run in the order below, so when several views are absent only the first, starting
      // with iv_back, is reported.
      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_dd;
      AppCompatImageView ivDd = ViewBindings.findChildViewById(rootView, id);
      if (ivDd == null) {
        break missingId;
      }

      id = R.id.iv_download;
      AppCompatImageView ivDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivDownload == null) {
        break missingId;
      }

      id = R.id.iv_pyq;
      AppCompatImageView ivPyq = ViewBindings.findChildViewById(rootView, id);
      if (ivPyq == null) {
        break missingId;
      }

      id = R.id.iv_qq;
      AppCompatImageView ivQq = ViewBindings.findChildViewById(rootView, id);
      if (ivQq == null) {
        break missingId;
      }

      id = R.id.iv_wechat;
      AppCompatImageView ivWechat = ViewBindings.findChildViewById(rootView, id);
      if (ivWechat == null) {
        break missingId;
      }

      id = R.id.status_bar;
      StatusBarHeightView statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.tv_share_ppctb;
      AppCompatTextView tvSharePpctb = ViewBindings.findChildViewById(rootView, id);
      if (tvSharePpctb == null) {
        break missingId;
      }

      id = R.id.view1;
      AppCompatImageView view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.view3;
      AppCompatTextView view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      return new ActivityTjqxbBinding((ConstraintLayout) rootView, ivBack, ivDd, ivDownload, ivPyq,
          ivQq, ivWechat, statusBar, tvSharePpctb, view1, view3);
    }
    // getResourceName converts the ID to a readable name for the message; with iv_back, iv_dd and
    // iv_download present but iv_pyq absent, id is R.id.iv_pyq and that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
