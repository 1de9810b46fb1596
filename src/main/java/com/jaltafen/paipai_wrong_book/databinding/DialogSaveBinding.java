/*
 * Wraps the dialog_save layout, exposing fourteen children of a ConstraintLayout root: two
 * AppCompatImageViews, a Space, a ShapeTextView, three ShapeViews and seven AppCompatTextViews.
 * Callers create it through an inflate overload or through bind on an existing tree; both paths
 * end in the same ordered id check. bind either returns an instance whose fields are all non-null
 * or throws, naming the first absent id, so code using the fields never needs null checks.
 */
package com.jaltafen.paipai_wrong_book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.view.ShapeTextView;
import com.hjq.shape.view.ShapeView;
import com.jaltafen.paipai_wrong_book.R;

public final class DialogSaveBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivLabel;

  @NonNull
  public final Space sp;

  @NonNull
  public final ShapeTextView stvSure;

  @NonNull
  public final ShapeView sv;

  @NonNull
  public final ShapeView sv2;

  @NonNull
  public final ShapeView sv3;

  @NonNull
  public final AppCompatTextView tv1;

  @NonNull
  public final AppCompatTextView tv2;

  @NonNull
  public final AppCompatTextView tv3;

  /**
   * Unlike the cancel views in the other dialog bindings, which are ShapeTextViews, this one is an
   * AppCompatTextView, so ShapeTextView-specific calls do not apply to it.
   */
  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final AppCompatTextView tvPaperName;

  @NonNull
  public final AppCompatTextView tvSubjectGrade;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Fifteen positional parameters, eight of them AppCompatTextViews; bind passes them in exactly
   * this order, and two same-typed arguments swapped in the call would still compile and bind the
   * wrong views.
   */
  private DialogSaveBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView ivClose,
      @NonNull AppCompatImageView ivLabel, @NonNull Space sp, @NonNull ShapeTextView stvSure,
      @NonNull ShapeView sv, @NonNull ShapeView sv2, @NonNull ShapeView sv3,
      @NonNull AppCompatTextView tv1, @NonNull AppCompatTextView tv2,
      @NonNull AppCompatTextView tv3, @NonNull AppCompatTextView tvCancel,
      @NonNull AppCompatTextView tvPaperName, @NonNull AppCompatTextView tvSubjectGrade,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivLabel = ivLabel;
    this.sp = sp;
    this.stvSure = stvSure;
    this.sv = sv;
    this.sv2 = sv2;
    this.sv3 = sv3;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tvCancel = tvCancel;
    this.tvPaperName = tvPaperName;
    this.tvSubjectGrade = tvSubjectGrade;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSaveBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container layout params; the caller adds getRoot() wherever the dialog
    // needs it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the returned root is always the dialog_save
    // ConstraintLayout; attachToParent true requires a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.dialog_save, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSaveBinding bind(@NonNull View rootView) {
    int id;
    // The first missing id in this order ends the search: with tv3 and tv_title both absent, id is
    // R.id.tv3 at the break, so only tv3 is reported and the last four lookups never run.
    missingId: {
      id = R.id.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_label;
      AppCompatImageView ivLabel = ViewBindings.findChildViewById(rootView, id);
      if (ivLabel == null) {
        break missingId;
      }

      id = R.id.sp;
      Space sp = ViewBindings.findChildViewById(rootView, id);
      if (sp == null) {
        break missingId;
      }

      id = R.id.stv_sure;
      ShapeTextView stvSure = ViewBindings.findChildViewById(rootView, id);
      if (stvSure == null) {
        break missingId;
      }

      id = R.id.sv;
      ShapeView sv = ViewBindings.findChildViewById(rootView, id);
      if (sv == null) {
        break missingId;
      }

      id = R.id.sv2;
      ShapeView sv2 = ViewBindings.findChildViewById(rootView, id);
      if (sv2 == null) {
        break missingId;
      }

      id = R.id.sv3;
      ShapeView sv3 = ViewBindings.findChildViewById(rootView, id);
      if (sv3 == null) {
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

      id = R.id.tv_cancel;
      AppCompatTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_paper_name;
      AppCompatTextView tvPaperName = ViewBindings.findChildViewById(rootView, id);
      if (tvPaperName == null) {
        break missingId;
      }

      id = R.id.tv_subject_grade;
      AppCompatTextView tvSubjectGrade = ViewBindings.findChildViewById(rootView, id);
      if (tvSubjectGrade == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast fixes the root type; if dialog_save's top element were not a ConstraintLayout
      // this line would throw ClassCastException even with every child present.
      return new DialogSaveBinding((ConstraintLayout) rootView, ivClose, ivLabel, sp, stvSure, sv,
          sv2, sv3, tv1, tv2, tv3, tvCancel, tvPaperName, tvSubjectGrade, tvTitle);
    }
    // Reached only through a break, when id still names the lookup that returned null; that
    // resource name becomes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
