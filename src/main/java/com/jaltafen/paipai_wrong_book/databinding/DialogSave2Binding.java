/*
 * Wraps the dialog_save2 layout, exposing twelve children of a ConstraintLayout root: two
 * AppCompatImageViews, three ShapeTextViews, two ShapeViews, four AppCompatTextViews and a Space.
 * Construction always runs from inflate to bind to the private constructor, and bind checks all
 * twelve ids before anything is built, so no partly filled binding can exist. The fields are final
 * and set once, so working with a new view tree means calling bind again on it and using the new
 * instance.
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

public final class DialogSave2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivLabel;

  @NonNull
  public final ShapeTextView ktvipan;

  @NonNull
  public final ShapeTextView ktvipbj;

  @NonNull
  public final Space sp;

  @NonNull
  public final ShapeTextView stvSure;

  @NonNull
  public final ShapeView sv;

  @NonNull
  public final ShapeView sv2;

  @NonNull
  public final AppCompatTextView tv1;

  @NonNull
  public final AppCompatTextView tv2;

  @NonNull
  public final AppCompatTextView tvSubjectGrade;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Private, so every instance comes from bind, which has already confirmed each argument is
   * non-null.
   */
  private DialogSave2Binding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivClose, @NonNull AppCompatImageView ivLabel,
      @NonNull ShapeTextView ktvipan, @NonNull ShapeTextView ktvipbj, @NonNull Space sp,
      @NonNull ShapeTextView stvSure, @NonNull ShapeView sv, @NonNull ShapeView sv2,
      @NonNull AppCompatTextView tv1, @NonNull AppCompatTextView tv2,
      @NonNull AppCompatTextView tvSubjectGrade, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivLabel = ivLabel;
    this.ktvipan = ktvipan;
    this.ktvipbj = ktvipbj;
    this.sp = sp;
    this.stvSure = stvSure;
    this.sv = sv;
    this.sv2 = sv2;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tvSubjectGrade = tvSubjectGrade;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSave2Binding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: the root gets no container layout params and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSave2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false whatever the caller asks, so the inflated root, not parent,
    // is always handed to bind; addView then attaches it only on request.
    View root = inflater.inflate(R.layout.dialog_save2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSave2Binding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each of the twelve lookups; if tv2 is missing, every id up to tv1
    // has been found, id holds R.id.tv2 at the break, and the lookups for tv_subject_grade and
    // tv_title are skipped.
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

      id = R.id.ktvipan;
      ShapeTextView ktvipan = ViewBindings.findChildViewById(rootView, id);
      if (ktvipan == null) {
        break missingId;
      }

      id = R.id.ktvipbj;
      ShapeTextView ktvipbj = ViewBindings.findChildViewById(rootView, id);
      if (ktvipbj == null) {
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

      // Arguments must follow the constructor's parameter order; views of the same type, such as
      // sv and sv2 or tv1 and tv2, would be swapped silently with no type error if reordered.
      return new DialogSave2Binding((ConstraintLayout) rootView, ivClose, ivLabel, ktvipan, ktvipbj,
          sp, stvSure, sv, sv2, tv1, tv2, tvSubjectGrade, tvTitle);
    }
    // The failing id is turned into its full resource name for the message, so the log shows which
    // view the dialog_save2 layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
