/*
 * Wraps the dialog_repeat_save_tips layout, exposing six children of a ConstraintLayout root: an
 * AppCompatImageView, a Space, two ShapeTextViews (stvCancel and stvContinue), a ShapeView and an
 * AppCompatTextView. Both inflate overloads funnel into bind, so every instance, however it was
 * created, has passed the same all-children check. bind resolves the ids in a fixed order and
 * throws on the first absent one.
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

public final class DialogRepeatSaveTipsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView iv;

  @NonNull
  public final Space sp;

  @NonNull
  public final ShapeTextView stvCancel;

  @NonNull
  public final ShapeTextView stvContinue;

  @NonNull
  public final ShapeView sv;

  @NonNull
  public final AppCompatTextView tvTips;

  private DialogRepeatSaveTipsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView iv, @NonNull Space sp, @NonNull ShapeTextView stvCancel,
      @NonNull ShapeTextView stvContinue, @NonNull ShapeView sv, @NonNull AppCompatTextView tvTips) {
    this.rootView = rootView;
    this.iv = iv;
    this.sp = sp;
    this.stvCancel = stvCancel;
    this.stvContinue = stvContinue;
    this.sv = sv;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRepeatSaveTipsBinding inflate(@NonNull LayoutInflater inflater) {
    // Standalone inflate: with a null parent and no attachment, the caller must add getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRepeatSaveTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent here only lends layout params; the tree is attached solely by the explicit addView,
    // so attachToParent true with a null parent throws there.
    View root = inflater.inflate(R.layout.dialog_repeat_save_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRepeatSaveTipsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order iv, sp, stv_cancel, stv_continue, sv, tv_tips; when two are
    // missing, only the earlier one is reported because the break happens at the first null.
    missingId: {
      id = R.id.iv;
      AppCompatImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.sp;
      Space sp = ViewBindings.findChildViewById(rootView, id);
      if (sp == null) {
        break missingId;
      }

      id = R.id.stv_cancel;
      ShapeTextView stvCancel = ViewBindings.findChildViewById(rootView, id);
      if (stvCancel == null) {
        break missingId;
      }

      id = R.id.stv_continue;
      ShapeTextView stvContinue = ViewBindings.findChildViewById(rootView, id);
      if (stvContinue == null) {
        break missingId;
      }

      id = R.id.sv;
      ShapeView sv = ViewBindings.findChildViewById(rootView, id);
      if (sv == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      AppCompatTextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // Cast to ConstraintLayout matches the rootView field type; a layout whose root is another
      // class fails here with ClassCastException.
      return new DialogRepeatSaveTipsBinding((ConstraintLayout) rootView, iv, sp, stvCancel,
          stvContinue, sv, tvTips);
    }
    // A missing child surfaces right away as a NullPointerException carrying its resource name,
    // instead of as a null field met later.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
