/*
 * Wraps the layout item_paper_wrong_paper_fragment in typed references to eight children under a
 * ConstraintLayout root. The children are one image view, one ShapeTextView and six
 * AppCompatTextViews. Both inflate methods end in bind, which checks the children in the same
 * order as the constructor's parameters. An instance is built only when all eight lookups succeed,
 * so no public field of a returned object is null. With six fields of the same type, the
 * constructor call depends on argument order, since the compiler cannot catch two of them being
 * swapped.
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

public final class ItemPaperWrongPaperFragmentBinding implements ViewBinding {
  /**
   * bind casts this root from the inflated view, so the layout's root element has to be a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView iv;

  @NonNull
  public final ShapeTextView tvCheckViewPaper;

  @NonNull
  public final AppCompatTextView tvErrorNo;

  @NonNull
  public final AppCompatTextView tvMark0;

  @NonNull
  public final AppCompatTextView tvMark1;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvRightNo;

  @NonNull
  public final AppCompatTextView tvUnCheckNo;

  private ItemPaperWrongPaperFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView iv, @NonNull ShapeTextView tvCheckViewPaper,
      @NonNull AppCompatTextView tvErrorNo, @NonNull AppCompatTextView tvMark0,
      @NonNull AppCompatTextView tvMark1, @NonNull AppCompatTextView tvName,
      @NonNull AppCompatTextView tvRightNo, @NonNull AppCompatTextView tvUnCheckNo) {
    this.rootView = rootView;
    this.iv = iv;
    this.tvCheckViewPaper = tvCheckViewPaper;
    this.tvErrorNo = tvErrorNo;
    this.tvMark0 = tvMark0;
    this.tvMark1 = tvMark1;
    this.tvName = tvName;
    this.tvRightNo = tvRightNo;
    this.tvUnCheckNo = tvUnCheckNo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPaperWrongPaperFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPaperWrongPaperFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false leaves attaching to the check below and uses the parent only for layout
    // params; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_paper_wrong_paper_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPaperWrongPaperFragmentBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.iv;
      AppCompatImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.tv_check_view_paper;
      // Despite its tv prefix, this field is a ShapeTextView, and the element with
      // tv_check_view_paper must be of that class.
      ShapeTextView tvCheckViewPaper = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckViewPaper == null) {
        break missingId;
      }

      id = R.id.tv_error_no;
      AppCompatTextView tvErrorNo = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorNo == null) {
        break missingId;
      }

      // The ids tv_mark0 and tv_mark1 map to the fields tvMark0 and tvMark1.
      id = R.id.tv_mark0;
      AppCompatTextView tvMark0 = ViewBindings.findChildViewById(rootView, id);
      if (tvMark0 == null) {
        break missingId;
      }

      id = R.id.tv_mark1;
      AppCompatTextView tvMark1 = ViewBindings.findChildViewById(rootView, id);
      if (tvMark1 == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_right_no;
      AppCompatTextView tvRightNo = ViewBindings.findChildViewById(rootView, id);
      if (tvRightNo == null) {
        break missingId;
      }

      id = R.id.tv_un_check_no;
      AppCompatTextView tvUnCheckNo = ViewBindings.findChildViewById(rootView, id);
      if (tvUnCheckNo == null) {
        break missingId;
      }

      // Six of these arguments are AppCompatTextView, so their order must match the constructor's
      // parameters exactly; a swap would compile and silently bind the wrong views.
      return new ItemPaperWrongPaperFragmentBinding((ConstraintLayout) rootView, iv,
          tvCheckViewPaper, tvErrorNo, tvMark0, tvMark1, tvName, tvRightNo, tvUnCheckNo);
    }
    // The break leaves id at the failed lookup: if the first four children are found but tv_mark1
    // is not, the message names tv_mark1 and tv_name, tv_right_no and tv_un_check_no are skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
