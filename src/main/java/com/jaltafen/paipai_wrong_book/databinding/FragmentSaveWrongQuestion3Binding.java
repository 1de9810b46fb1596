/*
 * Binds the views of the fragment_save_wrong_question3 layout to typed final fields. Both inflate
 * methods create the tree from that layout and hand its root to bind, which can also wrap a tree
 * inflated elsewhere. bind looks up each required id in a fixed order, beginning with et_answers,
 * and builds the instance only once all are found. Only fl_content is wrapped in a
 * LayoutTextviewMathCssViewBinding; the other fields hold the views directly.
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

public final class FragmentSaveWrongQuestion3Binding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ShapeEditText etAnswers;

  @NonNull
  public final ShapeEditText etRemark;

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

  private FragmentSaveWrongQuestion3Binding(@NonNull NestedScrollView rootView,
      @NonNull ShapeEditText etAnswers, @NonNull ShapeEditText etRemark,
      @NonNull LayoutTextviewMathCssViewBinding flContent,
      @NonNull AppCompatImageView ivReshotAnswer, @NonNull AppCompatImageView ivReshotRemark,
      @NonNull AppCompatTextView tv1, @NonNull AppCompatTextView tv2,
      @NonNull AppCompatTextView tv3) {
    this.rootView = rootView;
    this.etAnswers = etAnswers;
    this.etRemark = etRemark;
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
  public static FragmentSaveWrongQuestion3Binding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attach, which leaves the caller to add getRoot to a
    // container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSaveWrongQuestion3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's root rather than
    // parent. Attaching, when requested, happens through addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_save_wrong_question3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSaveWrongQuestion3Binding bind(@NonNull View rootView) {
    // Each lookup breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups search beneath rootView, so a matching id on rootView itself does not count.
      id = R.id.et_answers;
      ShapeEditText etAnswers = ViewBindings.findChildViewById(rootView, id);
      if (etAnswers == null) {
        break missingId;
      }

      id = R.id.et_remark;
      ShapeEditText etRemark = ViewBindings.findChildViewById(rootView, id);
      if (etRemark == null) {
        break missingId;
      }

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

      // All nine constructor arguments are non-null by this point, matching the @NonNull fields;
      // the cast fails with ClassCastException if rootView is not a NestedScrollView.
      return new FragmentSaveWrongQuestion3Binding((NestedScrollView) rootView, etAnswers, etRemark,
          binding_flContent, ivReshotAnswer, ivReshotRemark, tv1, tv2, tv3);
    }
    // Reached only through a break, so id names the missing view; for example, if et_remark is
    // absent the message ends in id/et_remark.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
