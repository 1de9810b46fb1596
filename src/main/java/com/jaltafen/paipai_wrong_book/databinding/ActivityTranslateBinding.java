/*
 * Exposes the thirteen child views of the activity_translate layout as typed, non-null fields next
 * to a ConstraintLayout root. inflate creates the tree with attachment off, attaches it to a
 * parent only when asked, and hands it to bind. bind resolves the IDs one after another and
 * constructs the binding only after the last succeeds; a failed lookup skips the rest and throws a
 * NullPointerException that names the missing resource.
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

public final class ActivityTranslateBinding implements ViewBinding {
  /**
   * Kept private and handed out by getRoot; bind's cast means the layout root must be a
   * ConstraintLayout or the call ends in ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView iv;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivReTake;

  @NonNull
  public final AppCompatImageView ivSpeakResult;

  @NonNull
  public final AppCompatImageView ivSpeakSource;

  @NonNull
  public final StatusBarHeightView statusBar;

  @NonNull
  public final AppCompatTextView tv1;

  @NonNull
  public final AppCompatTextView tv2;

  @NonNull
  public final AppCompatTextView tv3;

  @NonNull
  public final AppCompatTextView tvCopyResult;

  @NonNull
  public final AppCompatTextView tvCopySource;

  @NonNull
  public final AppCompatTextView tvResult;

  @NonNull
  public final AppCompatTextView tvSource;

  /**
   * Assigns each view once; every field is final, so a binding never points at a different view
   * later.
   */
  private ActivityTranslateBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView iv,
      @NonNull AppCompatImageView ivBack, @NonNull AppCompatImageView ivReTake,
      @NonNull AppCompatImageView ivSpeakResult, @NonNull AppCompatImageView ivSpeakSource,
      @NonNull StatusBarHeightView statusBar, @NonNull AppCompatTextView tv1,
      @NonNull AppCompatTextView tv2, @NonNull AppCompatTextView tv3,
      @NonNull AppCompatTextView tvCopyResult, @NonNull AppCompatTextView tvCopySource,
      @NonNull AppCompatTextView tvResult, @NonNull AppCompatTextView tvSource) {
    this.rootView = rootView;
    this.iv = iv;
    this.ivBack = ivBack;
    this.ivReTake = ivReTake;
    this.ivSpeakResult = ivSpeakResult;
    this.ivSpeakSource = ivSpeakSource;
    this.statusBar = statusBar;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tvCopyResult = tvCopyResult;
    this.tvCopySource = tvCopySource;
    this.tvResult = tvResult;
    this.tvSource = tvSource;
  }

  /**
   * Gives back the root exactly as bind received it.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching, so the root's layout parameters are not
   * resolved against any container.
   */
  @NonNull
  public static ActivityTranslateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTranslateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root itself, which is what bind
    // expects to search and cast; the parent, if any, only supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_translate, parent, false);
    // The parent is required here, since addView is invoked on it without a null check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTranslateBinding bind(@NonNull View rootView) {
    // Tracks the ID under lookup so the error path knows which one was absent.
    int id;
    // A break from this label bypasses the constructor and runs the two statements after the
    // block.
    missingId: {
      // findChildViewById searches the descendants of rootView and yields null when no view has
      // this ID, which triggers the break.
      id = R.id.iv;
      AppCompatImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_re_take;
      AppCompatImageView ivReTake = ViewBindings.findChildViewById(rootView, id);
      if (ivReTake == null) {
        break missingId;
      }

      id = R.id.iv_speak_result;
      AppCompatImageView ivSpeakResult = ViewBindings.findChildViewById(rootView, id);
      if (ivSpeakResult == null) {
        break missingId;
      }

      id = R.id.iv_speak_source;
      AppCompatImageView ivSpeakSource = ViewBindings.findChildViewById(rootView, id);
      if (ivSpeakSource == null) {
        break missingId;
      }

      id = R.id.status_bar;
      StatusBarHeightView statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.tv1;
      AppCompatTextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv2;
      AppCompatTextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tv3;
      AppCompatTextView tv3 = ViewBindings.findChildViewById(rootView, id);
      if (tv3 == null) {
        break missingId;
      }

      id = R.id.tv_copy_result;
      AppCompatTextView tvCopyResult = ViewBindings.findChildViewById(rootView, id);
      if (tvCopyResult == null) {
        break missingId;
      }

      id = R.id.tv_copy_source;
      AppCompatTextView tvCopySource = ViewBindings.findChildViewById(rootView, id);
      if (tvCopySource == null) {
        break missingId;
      }

      id = R.id.tv_result;
      AppCompatTextView tvResult = ViewBindings.findChildViewById(rootView, id);
      if (tvResult == null) {
        break missingId;
      }

      id = R.id.tv_source;
      AppCompatTextView tvSource = ViewBindings.findChildViewById(rootView, id);
      if (tvSource == null) {
        break missingId;
      }

      // Only reached once all thirteen lookups have returned views.
      return new ActivityTranslateBinding((ConstraintLayout) rootView, iv, ivBack, ivReTake,
          ivSpeakResult, ivSpeakSource, statusBar, tv1, tv2, tv3, tvCopyResult, tvCopySource,
          tvResult, tvSource);
    }
    // Converts the numeric ID into its resource name; for example, if the first twelve views exist
    // but tv_source does not, id is R.id.tv_source when the block exits and that name appears in
    // the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
