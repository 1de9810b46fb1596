/*
 * Exposes the views of the fragment_save_wrong_question4 layout as typed final fields on one
 * object. The inflate methods build the tree from that layout and pass its root to bind. bind also
 * works on a tree inflated by other means: it resolves nine ids in a fixed order and calls the
 * private constructor only when none is missing. Every field holds a plain view, with no nested
 * bindings.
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

public final class FragmentSaveWrongQuestion4Binding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ShapeEditText etAnswers;

  @NonNull
  public final ShapeEditText etRemark;

  @NonNull
  public final AppCompatImageView ivAddQuestion;

  @NonNull
  public final AppCompatImageView ivQuestion;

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

  private FragmentSaveWrongQuestion4Binding(@NonNull NestedScrollView rootView,
      @NonNull ShapeEditText etAnswers, @NonNull ShapeEditText etRemark,
      @NonNull AppCompatImageView ivAddQuestion, @NonNull AppCompatImageView ivQuestion,
      @NonNull AppCompatImageView ivReshotAnswer, @NonNull AppCompatImageView ivReshotRemark,
      @NonNull AppCompatTextView tv1, @NonNull AppCompatTextView tv2,
      @NonNull AppCompatTextView tv3) {
    this.rootView = rootView;
    this.etAnswers = etAnswers;
    this.etRemark = etRemark;
    this.ivAddQuestion = ivAddQuestion;
    this.ivQuestion = ivQuestion;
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
  public static FragmentSaveWrongQuestion4Binding inflate(@NonNull LayoutInflater inflater) {
    // Returns a binding whose root has no parent; the caller must attach getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSaveWrongQuestion4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters at this point. The view is attached below only
    // when attachToParent is true, and in that case parent must not be null.
    View root = inflater.inflate(R.layout.fragment_save_wrong_question4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSaveWrongQuestion4Binding bind(@NonNull View rootView) {
    // Each lookup breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.et_answers;
      // Each result is checked before the next id is tried, so the exception names the first
      // missing id in this order, not every missing one.
      ShapeEditText etAnswers = ViewBindings.findChildViewById(rootView, id);
      if (etAnswers == null) {
        break missingId;
      }

      id = R.id.et_remark;
      ShapeEditText etRemark = ViewBindings.findChildViewById(rootView, id);
      if (etRemark == null) {
        break missingId;
      }

      id = R.id.iv_add_question;
      AppCompatImageView ivAddQuestion = ViewBindings.findChildViewById(rootView, id);
      if (ivAddQuestion == null) {
        break missingId;
      }

      id = R.id.iv_question;
      AppCompatImageView ivQuestion = ViewBindings.findChildViewById(rootView, id);
      if (ivQuestion == null) {
        break missingId;
      }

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

      // The constructor only stores references; all lookup and checking is finished before it
      // runs, so a constructed binding never holds a null view.
      return new FragmentSaveWrongQuestion4Binding((NestedScrollView) rootView, etAnswers, etRemark,
          ivAddQuestion, ivQuestion, ivReshotAnswer, ivReshotRemark, tv1, tv2, tv3);
    }
    // getResourceName turns the numeric id into package:type/entry form, so the message reads, for
    // example, as ending in id/iv_question when that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
