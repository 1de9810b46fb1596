/*
 * Binds the item_dialog_guide layout: a ConstraintLayout root with an image, two ShapeTextView
 * buttons for next and skip, and three hint text views. inflate creates the tree and defers to
 * bind. bind resolves the six children in a fixed order and stops at the first one absent, turning
 * its ID into the exception message. The finished binding only holds final references, so one
 * instance stays tied to one inflated view tree.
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

/**
 * ViewBinding
 */

public final class ItemDialogGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView iv;

  @NonNull
  public final ShapeTextView stvNext;

  @NonNull
  public final ShapeTextView stvSkip;

  @NonNull
  public final AppCompatTextView tvHint1;

  @NonNull
  public final AppCompatTextView tvHint2;

  @NonNull
  public final AppCompatTextView tvHint3;

  private ItemDialogGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView iv, @NonNull ShapeTextView stvNext,
      @NonNull ShapeTextView stvSkip, @NonNull AppCompatTextView tvHint1,
      @NonNull AppCompatTextView tvHint2, @NonNull AppCompatTextView tvHint3) {
    this.rootView = rootView;
    this.iv = iv;
    this.stvNext = stvNext;
    this.stvSkip = stvSkip;
    this.tvHint1 = tvHint1;
    this.tvHint2 = tvHint2;
    this.tvHint3 = tvHint3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDialogGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDialogGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent for layout params but never attaches. The manual addView keeps
    // the returned view the dialog item root rather than the parent.
    View root = inflater.inflate(R.layout.item_dialog_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDialogGuideBinding bind(@NonNull View rootView) {
    // Find each required child; the first one missing is reported by its ID.
    int id;
    // The lookups run in the order iv, stv_next, stv_skip, tv_hint1, tv_hint2, tv_hint3, and id is
    // updated just before each one. If, say, only tv_hint2 is missing, the first four succeed and
    // the break leaves id at R.id.tv_hint2, so that is the ID reported even if tv_hint3 is also
    // absent.
    missingId: {
      id = R.id.iv;
      AppCompatImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.stv_next;
      ShapeTextView stvNext = ViewBindings.findChildViewById(rootView, id);
      if (stvNext == null) {
        break missingId;
      }

      id = R.id.stv_skip;
      ShapeTextView stvSkip = ViewBindings.findChildViewById(rootView, id);
      if (stvSkip == null) {
        break missingId;
      }

      id = R.id.tv_hint1;
      AppCompatTextView tvHint1 = ViewBindings.findChildViewById(rootView, id);
      if (tvHint1 == null) {
        break missingId;
      }

      id = R.id.tv_hint2;
      AppCompatTextView tvHint2 = ViewBindings.findChildViewById(rootView, id);
      if (tvHint2 == null) {
        break missingId;
      }

      id = R.id.tv_hint3;
      AppCompatTextView tvHint3 = ViewBindings.findChildViewById(rootView, id);
      if (tvHint3 == null) {
        break missingId;
      }

      // All six views were found; a root that is not a ConstraintLayout makes this cast throw
      // ClassCastException.
      return new ItemDialogGuideBinding((ConstraintLayout) rootView, iv, stvNext, stvSkip, tvHint1,
          tvHint2, tvHint3);
    }
    // The resource name, not the raw integer, goes into the message so that the missing view can
    // be identified from a stack trace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
