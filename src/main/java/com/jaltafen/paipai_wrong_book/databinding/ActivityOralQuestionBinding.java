/*
 * Binds the activity_oral_question layout to eight typed child views and its ConstraintLayout
 * root. The views include three text views, tvTotal, tvCorrectCount and tvErrorCount, a
 * BorderContentView3 and two image views. inflate builds the tree and hands it to bind. bind
 * resolves the ids in a fixed order and throws a NullPointerException naming the first one it
 * cannot find. The private constructor receives the views only when all eight were found, and none
 * of them is touched beyond being stored.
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
import com.jaltafen.paipai_wrong_book.R;
import com.jaltafen.paipai_wrong_book.view.BorderContentView3;

public final class ActivityOralQuestionBinding implements ViewBinding {
  /**
   * Private and returned as-is by getRoot; it is the view given to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BorderContentView3 bcvContent;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivPic;

  /**
   * Declared and looked up as a ShapeTextView, so code using this field gets a text view, not an
   * image view.
   */
  @NonNull
  public final ShapeTextView ivReTake;

  @NonNull
  public final StatusBarHeightView statusBar;

  /**
   * These three counters are only stored here; bind sets no text on them.
   */
  @NonNull
  public final AppCompatTextView tvCorrectCount;

  @NonNull
  public final AppCompatTextView tvErrorCount;

  @NonNull
  public final AppCompatTextView tvTotal;

  private ActivityOralQuestionBinding(@NonNull ConstraintLayout rootView,
      @NonNull BorderContentView3 bcvContent, @NonNull AppCompatImageView ivBack,
      @NonNull AppCompatImageView ivPic, @NonNull ShapeTextView ivReTake,
      @NonNull StatusBarHeightView statusBar, @NonNull AppCompatTextView tvCorrectCount,
      @NonNull AppCompatTextView tvErrorCount, @NonNull AppCompatTextView tvTotal) {
    this.rootView = rootView;
    this.bcvContent = bcvContent;
    this.ivBack = ivBack;
    this.ivPic = ivPic;
    this.ivReTake = ivReTake;
    this.statusBar = statusBar;
    this.tvCorrectCount = tvCorrectCount;
    this.tvErrorCount = tvErrorCount;
    this.tvTotal = tvTotal;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOralQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the caller has to put getRoot() into a container or window.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOralQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attachment is done by the addView below, which
    // throws if attachToParent is true and the parent is null.
    View root = inflater.inflate(R.layout.activity_oral_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOralQuestionBinding bind(@NonNull View rootView) {
    // Each lookup records its id; the first missing view breaks out and is reported.
    int id;
    // Worked case: if bcv_content, iv_back and iv_pic are found but iv_re_take is not, id equals
    // R.id.iv_re_take at the break, and status_bar and the three text views are skipped.
    missingId: {
      id = R.id.bcv_content;
      BorderContentView3 bcvContent = ViewBindings.findChildViewById(rootView, id);
      if (bcvContent == null) {
        break missingId;
      }

      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_pic;
      AppCompatImageView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.iv_re_take;
      ShapeTextView ivReTake = ViewBindings.findChildViewById(rootView, id);
      if (ivReTake == null) {
        break missingId;
      }

      id = R.id.status_bar;
      StatusBarHeightView statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      // The three counter views are checked last, so a layout that lacks any earlier view fails
      // before they are looked up.
      id = R.id.tv_correct_count;
      AppCompatTextView tvCorrectCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCorrectCount == null) {
        break missingId;
      }

      id = R.id.tv_error_count;
      AppCompatTextView tvErrorCount = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorCount == null) {
        break missingId;
      }

      id = R.id.tv_total;
      AppCompatTextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      // The argument order must match the constructor; tvCorrectCount, tvErrorCount and tvTotal
      // share one type, so swapping them would still compile.
      return new ActivityOralQuestionBinding((ConstraintLayout) rootView, bcvContent, ivBack, ivPic,
          ivReTake, statusBar, tvCorrectCount, tvErrorCount, tvTotal);
    }
    // The id held at the break becomes a full resource name in the message; a successful bind
    // never reaches this line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
