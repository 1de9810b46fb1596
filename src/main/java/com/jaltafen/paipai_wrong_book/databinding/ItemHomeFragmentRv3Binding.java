/*
 * Binds the item_home_fragment_rv3 layout: a ConstraintLayout root with an image view, a
 * ShapeTextView for a check state, and text views for a grade name and a paper name. inflate
 * creates the tree and passes it to bind. bind looks up the four children in order and returns a
 * binding with final references to them. If any is missing, it throws with the first missing ID.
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

public final class ItemHomeFragmentRv3Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivNotCheckPaper;

  @NonNull
  public final ShapeTextView tvCheckState;

  @NonNull
  public final AppCompatTextView tvGradeName;

  @NonNull
  public final AppCompatTextView tvPaperName;

  private ItemHomeFragmentRv3Binding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivNotCheckPaper, @NonNull ShapeTextView tvCheckState,
      @NonNull AppCompatTextView tvGradeName, @NonNull AppCompatTextView tvPaperName) {
    this.rootView = rootView;
    this.ivNotCheckPaper = ivNotCheckPaper;
    this.tvCheckState = tvCheckState;
    this.tvGradeName = tvGradeName;
    this.tvPaperName = tvPaperName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeFragmentRv3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeFragmentRv3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params during inflation. Attachment is separate so that the value
    // handed to bind is the item root and not the parent group.
    View root = inflater.inflate(R.layout.item_home_fragment_rv3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeFragmentRv3Binding bind(@NonNull View rootView) {
    // Find each required child; the first one missing is reported by its ID.
    int id;
    // The checks run iv_not_check_paper, tv_check_state, tv_grade_name, tv_paper_name, each
    // overwriting id first. If the first two are found and tv_grade_name is not, the break leaves
    // id at R.id.tv_grade_name, and tv_paper_name is never looked up.
    missingId: {
      id = R.id.iv_not_check_paper;
      AppCompatImageView ivNotCheckPaper = ViewBindings.findChildViewById(rootView, id);
      if (ivNotCheckPaper == null) {
        break missingId;
      }

      id = R.id.tv_check_state;
      ShapeTextView tvCheckState = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckState == null) {
        break missingId;
      }

      id = R.id.tv_grade_name;
      AppCompatTextView tvGradeName = ViewBindings.findChildViewById(rootView, id);
      if (tvGradeName == null) {
        break missingId;
      }

      id = R.id.tv_paper_name;
      AppCompatTextView tvPaperName = ViewBindings.findChildViewById(rootView, id);
      if (tvPaperName == null) {
        break missingId;
      }

      // Only reached after all four lookups succeed; a root of another type makes the
      // ConstraintLayout cast throw ClassCastException.
      return new ItemHomeFragmentRv3Binding((ConstraintLayout) rootView, ivNotCheckPaper,
          tvCheckState, tvGradeName, tvPaperName);
    }
    // Converts the last assigned ID into a resource name, so the exception states which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
