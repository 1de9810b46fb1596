/*
 * Wraps the layout item_paper_paper_fragment_list in typed references to an image view, a
 * ShapeTextView and two text views under a ConstraintLayout root. Both inflate methods delegate to
 * bind, which can also take a view inflated elsewhere. bind looks the children up in a fixed order
 * and returns an instance only when all four exist, so the public fields of any returned object
 * are non-null.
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

public final class ItemPaperPaperFragmentListBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind's cast means the layout's root element must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView iv;

  @NonNull
  public final ShapeTextView stvNum;

  @NonNull
  public final AppCompatTextView tvDate;

  @NonNull
  public final AppCompatTextView tvName;

  private ItemPaperPaperFragmentListBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView iv, @NonNull ShapeTextView stvNum,
      @NonNull AppCompatTextView tvDate, @NonNull AppCompatTextView tvName) {
    this.rootView = rootView;
    this.iv = iv;
    this.stvNum = stvNum;
    this.tvDate = tvDate;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPaperPaperFragmentListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPaperPaperFragmentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view, so the parent only affects layout params; a true
    // attachToParent then attaches the view through addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_paper_paper_fragment_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPaperPaperFragmentListBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.iv;
      AppCompatImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.stv_num;
      // The element with stv_num must be a ShapeTextView, or the typed assignment throws
      // ClassCastException.
      ShapeTextView stvNum = ViewBindings.findChildViewById(rootView, id);
      if (stvNum == null) {
        break missingId;
      }

      id = R.id.tv_date;
      AppCompatTextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Both tvDate and tvName are AppCompatTextView, so swapping them here would still compile
      // but bind each field to the other view.
      return new ItemPaperPaperFragmentListBinding((ConstraintLayout) rootView, iv, stvNum, tvDate,
          tvName);
    }
    // id names the lookup that broke out of the block: with iv and stv_num found but tv_date
    // missing, the message names tv_date.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
