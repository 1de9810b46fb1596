/*
 * Wraps the dialog_hint_tc_2btn layout, exposing six children of a ConstraintLayout root as final
 * fields: two ShapeTextViews, a ShapeView, two AppCompatTextViews and a Space. The inflate
 * overloads create the tree and pass it to bind. bind looks up the six children by id in
 * declaration order and constructs the binding only when all are present, so a returned instance
 * has no null field.
 */
package com.jaltafen.paipai_wrong_book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.view.ShapeTextView;
import com.hjq.shape.view.ShapeView;
import com.jaltafen.paipai_wrong_book.R;

public final class DialogHintTc2btnBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Space space;

  @NonNull
  public final ShapeTextView stvCancel;

  @NonNull
  public final ShapeTextView stvSure;

  @NonNull
  public final ShapeView svBg;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final AppCompatTextView tvTitle;

  private DialogHintTc2btnBinding(@NonNull ConstraintLayout rootView, @NonNull Space space,
      @NonNull ShapeTextView stvCancel, @NonNull ShapeTextView stvSure, @NonNull ShapeView svBg,
      @NonNull AppCompatTextView tvContent, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.space = space;
    this.stvCancel = stvCancel;
    this.stvSure = stvSure;
    this.svBg = svBg;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflating with no parent gives the root no layout params from a container; use the
   * three-argument form when the parent is known.
   */
  @NonNull
  public static DialogHintTc2btnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHintTc2btnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the return value is the inflated ConstraintLayout
    // rather than parent; attachment happens only through the addView below, which fails on a null
    // parent.
    View root = inflater.inflate(R.layout.dialog_hint_tc_2btn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHintTc2btnBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id first, and the first missing child breaks out with id still set to
    // it; if stv_sure is absent, the lookups for sv_bg, tv_content and tv_title are skipped and
    // the error names stv_sure.
    missingId: {
      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.stv_cancel;
      ShapeTextView stvCancel = ViewBindings.findChildViewById(rootView, id);
      if (stvCancel == null) {
        break missingId;
      }

      id = R.id.stv_sure;
      ShapeTextView stvSure = ViewBindings.findChildViewById(rootView, id);
      if (stvSure == null) {
        break missingId;
      }

      id = R.id.sv_bg;
      ShapeView svBg = ViewBindings.findChildViewById(rootView, id);
      if (svBg == null) {
        break missingId;
      }

      id = R.id.tv_content;
      AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type fails here
      // with ClassCastException, not with the missing-id error.
      return new DialogHintTc2btnBinding((ConstraintLayout) rootView, space, stvCancel, stvSure,
          svBg, tvContent, tvTitle);
    }
    // getResourceName turns the failing int id into its package:type/entry name, which becomes the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
