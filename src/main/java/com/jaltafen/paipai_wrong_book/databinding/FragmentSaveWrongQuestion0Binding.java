/*
 * Holds typed references to the views of the fragment_save_wrong_question0 layout, so callers
 * avoid repeated lookups. Callers either inflate the layout through one of the two inflate methods
 * or wrap an already inflated tree with bind. Both routes end in bind, which resolves every
 * required child id and only then calls the private constructor. Two children are wrapped in
 * LayoutTextviewMathCssViewBinding objects, so their inner views are reached through flAnswers and
 * flContent. All references are final and set once, so an instance describes one specific view
 * tree.
 */
package com.jaltafen.paipai_wrong_book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.view.ShapeEditText;
import com.jaltafen.paipai_wrong_book.R;

public final class FragmentSaveWrongQuestion0Binding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ShapeEditText etRemark;

  @NonNull
  public final LayoutTextviewMathCssViewBinding flAnswers;

  @NonNull
  public final LayoutTextviewMathCssViewBinding flContent;

  @NonNull
  public final AppCompatImageView ivReshotAnswer;

  @NonNull
  public final AppCompatImageView ivReshotRemark;

  @NonNull
  public final AppCompatTextView tv1;

  @NonNull
  public final AppCompatTextView tv2;

  @NonNull
  public final AppCompatTextView tv3;

  private FragmentSaveWrongQuestion0Binding(@NonNull NestedScrollView rootView,
      @NonNull ShapeEditText etRemark, @NonNull LayoutTextviewMathCssViewBinding flAnswers,
      @NonNull LayoutTextviewMathCssViewBinding flContent,
      @NonNull AppCompatImageView ivReshotAnswer, @NonNull AppCompatImageView ivReshotRemark,
      @NonNull AppCompatTextView tv1, @NonNull AppCompatTextView tv2,
      @NonNull AppCompatTextView tv3) {
    this.rootView = rootView;
    this.etRemark = etRemark;
    this.flAnswers = flAnswers;
    this.flContent = flContent;
    this.ivReshotAnswer = ivReshotAnswer;
    this.ivReshotRemark = ivReshotRemark;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSaveWrongQuestion0Binding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and attachToParent false, so the returned
    // root is not attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSaveWrongQuestion0Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build LayoutParams suited to parent without
    // attaching the view, so bind always receives the layout's own root. When attachToParent is
    // true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_save_wrong_question0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSaveWrongQuestion0Binding bind(@NonNull View rootView) {
    // Each lookup breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.et_remark;
      ShapeEditText etRemark = ViewBindings.findChildViewById(rootView, id);
      if (etRemark == null) {
        break missingId;
      }

      id = R.id.fl_answers;
      View flAnswers = ViewBindings.findChildViewById(rootView, id);
      if (flAnswers == null) {
        break missingId;
      }
      // Wraps the found container so flAnswers exposes its inner views; this happens before
      // fl_content is looked up.
      LayoutTextviewMathCssViewBinding binding_flAnswers = LayoutTextviewMathCssViewBinding.bind(flAnswers);

      id = R.id.fl_content;
      View flContent = ViewBindings.findChildViewById(rootView, id);
      if (flContent == null) {
        break missingId;
      }
      LayoutTextviewMathCssViewBinding binding_flContent = LayoutTextviewMathCssViewBinding.bind(flContent);

      id = R.id.iv_reshot_answer;
      AppCompatImageView ivReshotAnswer = ViewBindings.findChildViewById(rootView, id);
      if (ivReshotAnswer == null) {
        break missingId;
      }

      id = R.id.iv_reshot_remark;
      AppCompatImageView ivReshotRemark = ViewBindings.findChildViewById(rootView, id);
      if (ivReshotRemark == null) {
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

      // Reached only when every lookup succeeded; the cast requires the bound root to be a
      // NestedScrollView, otherwise a ClassCastException is thrown here.
      return new FragmentSaveWrongQuestion0Binding((NestedScrollView) rootView, etRemark,
          binding_flAnswers, binding_flContent, ivReshotAnswer, ivReshotRemark, tv1, tv2, tv3);
    }
    // id still holds the id that failed; the resource name gives the message a readable form, for
    // example one ending in id/tv2 when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
