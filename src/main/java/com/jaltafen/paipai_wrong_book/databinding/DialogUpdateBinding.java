/*
 * Binds the dialog_update layout, giving typed access to its title, content and hint texts, an
 * image, a progress bar from the app's own view package, and three buttons for cancel, install and
 * confirm. An inflate call builds the tree and passes it to bind. bind resolves each required id
 * in a fixed order and builds one holder with final fields, rooted at a ConstraintLayout. Any
 * absent view aborts binding with a NullPointerException that names its resource.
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

import com.hjq.shape.view.ShapeTextView;
import com.jaltafen.paipai_wrong_book.R;
import com.jaltafen.paipai_wrong_book.view.ProgressBar;

public final class DialogUpdateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView iv;

  /**
   * Typed as the app's own ProgressBar class; a view of another class under progress_bar fails
   * with a ClassCastException at the assignment in bind.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ShapeTextView stvCancel;

  @NonNull
  public final ShapeTextView stvInstall;

  @NonNull
  public final ShapeTextView stvSure;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final AppCompatTextView tvHint;

  @NonNull
  public final AppCompatTextView tvTitle;

  private DialogUpdateBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView iv,
      @NonNull ProgressBar progressBar, @NonNull ShapeTextView stvCancel,
      @NonNull ShapeTextView stvInstall, @NonNull ShapeTextView stvSure,
      @NonNull AppCompatTextView tvContent, @NonNull AppCompatTextView tvHint,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.iv = iv;
    this.progressBar = progressBar;
    this.stvCancel = stvCancel;
    this.stvInstall = stvInstall;
    this.stvSure = stvSure;
    this.tvContent = tvContent;
    this.tvHint = tvHint;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the return value as the new root; the optional
    // attach follows by hand.
    View root = inflater.inflate(R.layout.dialog_update, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent set to true fails here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpdateBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Eight lookups run in field order. The first null breaks out with id naming that view, so
    // later views are never looked up.
    missingId: {
      id = R.id.iv;
      AppCompatImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.stv_cancel;
      ShapeTextView stvCancel = ViewBindings.findChildViewById(rootView, id);
      if (stvCancel == null) {
        break missingId;
      }

      id = R.id.stv_install;
      ShapeTextView stvInstall = ViewBindings.findChildViewById(rootView, id);
      if (stvInstall == null) {
        break missingId;
      }

      id = R.id.stv_sure;
      ShapeTextView stvSure = ViewBindings.findChildViewById(rootView, id);
      if (stvSure == null) {
        break missingId;
      }

      id = R.id.tv_content;
      AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      AppCompatTextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogUpdateBinding((ConstraintLayout) rootView, iv, progressBar, stvCancel,
          stvInstall, stvSure, tvContent, tvHint, tvTitle);
    }
    // For example, if iv and progress_bar resolve but stv_cancel does not, id is R.id.stv_cancel
    // and the message ends with "<package>:id/stv_cancel".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
