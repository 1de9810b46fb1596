/*
 * Binds the activity_take_and_answer layout: a ConstraintLayout root, two image views, a
 * LoadingPointsView, a status bar view, two ShapeTextViews, a TitleTextView and a MathCssWebView2.
 * inflate produces the view tree and immediately calls bind. bind looks up the eight ids in
 * declaration order and returns a complete instance, or throws naming the first id it did not
 * find. Because all fields are final and checked before construction, callers never see a missing
 * view through this class.
 */
package com.jaltafen.paipai_wrong_book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.actor.myandroidframework.widget.StatusBarHeightView;
import com.hjq.shape.view.ShapeTextView;
import com.jaltafen.paipai_wrong_book.R;
import com.jaltafen.paipai_wrong_book.view.LoadingPointsView;
import com.jaltafen.paipai_wrong_book.view.MathCssWebView2;
import com.jaltafen.paipai_wrong_book.view.TitleTextView;

public final class ActivityTakeAndAnswerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivImg;

  /**
   * Typed as LoadingPointsView, so bind's lookup for id lpv expects that class exactly or a
   * subclass.
   */
  @NonNull
  public final LoadingPointsView lpv;

  @NonNull
  public final StatusBarHeightView statusBar;

  @NonNull
  public final ShapeTextView stvReAnswer;

  @NonNull
  public final ShapeTextView stvReTake;

  @NonNull
  public final TitleTextView tvTitle;

  /**
   * Holds the MathCssWebView2 found under web_view, which is the last id bind checks.
   */
  @NonNull
  public final MathCssWebView2 webView;

  /**
   * Only bind constructs this, after all eight lookups are non-null.
   */
  private ActivityTakeAndAnswerBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivBack, @NonNull AppCompatImageView ivImg,
      @NonNull LoadingPointsView lpv, @NonNull StatusBarHeightView statusBar,
      @NonNull ShapeTextView stvReAnswer, @NonNull ShapeTextView stvReTake,
      @NonNull TitleTextView tvTitle, @NonNull MathCssWebView2 webView) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivImg = ivImg;
    this.lpv = lpv;
    this.statusBar = statusBar;
    this.stvReAnswer = stvReAnswer;
    this.stvReTake = stvReTake;
    this.tvTitle = tvTitle;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTakeAndAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a root with no parent and no layout params built from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTakeAndAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches. Attaching happens only in the branch below, so the root is added
    // to parent at most once.
    View root = inflater.inflate(R.layout.activity_take_and_answer, parent, false);
    // This branch calls parent.addView with no null check, so a null parent with a true flag
    // throws here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the root of this layout: it is searched for the eight ids and then cast to
   * ConstraintLayout.
   */
  @NonNull
  public static ActivityTakeAndAnswerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported.
    int id;
    // Example: if only web_view is missing, seven lookups succeed and the eighth breaks with id
    // equal to R.id.web_view. The thrown message then ends in id/web_view.
    missingId: {
      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_img;
      AppCompatImageView ivImg = ViewBindings.findChildViewById(rootView, id);
      if (ivImg == null) {
        break missingId;
      }

      id = R.id.lpv;
      LoadingPointsView lpv = ViewBindings.findChildViewById(rootView, id);
      if (lpv == null) {
        break missingId;
      }

      id = R.id.status_bar;
      StatusBarHeightView statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.stv_re_answer;
      ShapeTextView stvReAnswer = ViewBindings.findChildViewById(rootView, id);
      if (stvReAnswer == null) {
        break missingId;
      }

      id = R.id.stv_re_take;
      ShapeTextView stvReTake = ViewBindings.findChildViewById(rootView, id);
      if (stvReTake == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TitleTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.web_view;
      // A view of another class under web_view throws ClassCastException at this assignment,
      // because the generic lookup casts to the local's type.
      MathCssWebView2 webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. A root of any class other than ConstraintLayout
      // fails this cast.
      return new ActivityTakeAndAnswerBinding((ConstraintLayout) rootView, ivBack, ivImg, lpv,
          statusBar, stvReAnswer, stvReTake, tvTitle, webView);
    }
    // Resolves the failing id to its package:id/name string through the root's Resources before
    // building the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
