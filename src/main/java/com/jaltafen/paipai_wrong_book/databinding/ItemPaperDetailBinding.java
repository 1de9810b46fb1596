/*
 * Wraps the layout item_paper_detail in typed references to eight children under a
 * ShapeLinearLayout root. The children are three image views, a ProgressView from this app's view
 * package and four text views. Both inflate methods route through bind, which checks the children
 * in the order of the constructor's parameters. An instance is built only when all eight are
 * found, so every public field of a returned object is non-null. The root type and the
 * ProgressView type come from libraries outside the Android framework, so the layout's elements
 * must use those exact classes for the casts to succeed.
 */
package com.jaltafen.paipai_wrong_book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeLinearLayout;
import com.jaltafen.paipai_wrong_book.R;
import com.jaltafen.paipai_wrong_book.view.ProgressView;

public final class ItemPaperDetailBinding implements ViewBinding {
  /**
   * bind casts the root to ShapeLinearLayout, so a plain LinearLayout at the layout's root would
   * throw ClassCastException.
   */
  @NonNull
  private final ShapeLinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivPicture;

  @NonNull
  public final AppCompatImageView ivPicture2;

  @NonNull
  public final AppCompatImageView ivPicture3;

  @NonNull
  public final ProgressView progressView;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final AppCompatTextView tvDes;

  @NonNull
  public final AppCompatTextView tvState;

  @NonNull
  public final AppCompatTextView tvTitle;

  private ItemPaperDetailBinding(@NonNull ShapeLinearLayout rootView,
      @NonNull AppCompatImageView ivPicture, @NonNull AppCompatImageView ivPicture2,
      @NonNull AppCompatImageView ivPicture3, @NonNull ProgressView progressView,
      @NonNull AppCompatTextView tvContent, @NonNull AppCompatTextView tvDes,
      @NonNull AppCompatTextView tvState, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.ivPicture = ivPicture;
    this.ivPicture2 = ivPicture2;
    this.ivPicture3 = ivPicture3;
    this.progressView = progressView;
    this.tvContent = tvContent;
    this.tvDes = tvDes;
    this.tvState = tvState;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ShapeLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPaperDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPaperDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends its layout params at this point; addView below attaches the view only
    // on request, and then it needs a non-null parent.
    View root = inflater.inflate(R.layout.item_paper_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPaperDetailBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.iv_picture;
      AppCompatImageView ivPicture = ViewBindings.findChildViewById(rootView, id);
      if (ivPicture == null) {
        break missingId;
      }

      id = R.id.iv_picture2;
      AppCompatImageView ivPicture2 = ViewBindings.findChildViewById(rootView, id);
      if (ivPicture2 == null) {
        break missingId;
      }

      id = R.id.iv_picture3;
      AppCompatImageView ivPicture3 = ViewBindings.findChildViewById(rootView, id);
      if (ivPicture3 == null) {
        break missingId;
      }

      id = R.id.progress_view;
      // The result is typed as ProgressView, so the element with progress_view must be that class
      // or a subclass for the assignment to succeed.
      ProgressView progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.tv_content;
      AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_des;
      AppCompatTextView tvDes = ViewBindings.findChildViewById(rootView, id);
      if (tvDes == null) {
        break missingId;
      }

      id = R.id.tv_state;
      AppCompatTextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Argument order matches the constructor's parameter order; swapping two views of the same
      // type, such as ivPicture and ivPicture2, would still compile but bind the wrong views.
      return new ItemPaperDetailBinding((ShapeLinearLayout) rootView, ivPicture, ivPicture2,
          ivPicture3, progressView, tvContent, tvDes, tvState, tvTitle);
    }
    // Reached only after a break, when id still holds the failed lookup: if the three pictures and
    // progress_view are found but tv_content is not, the message names tv_content and the last
    // three ids are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
