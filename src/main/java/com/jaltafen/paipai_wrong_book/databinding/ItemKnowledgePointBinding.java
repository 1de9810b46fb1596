/*
 * Binds the item_knowledge_point layout: a ConstraintLayout root with an included sub-layout, an
 * image view and five text views for data, paper count, mastery level, source and right or wrong.
 * inflate creates the tree and hands it to bind. bind finds each child in order and, for the
 * include, builds a nested LayoutTextviewMathCssViewBinding over it. The result holds final
 * references to every child, and the first absent ID is reported in the thrown exception.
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

import com.jaltafen.paipai_wrong_book.R;

/**
 * ViewBinding
 */

public final class ItemKnowledgePointBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Unlike the other fields, this one holds a binding for the included layout rather than a view.
   * Its children are reached through it, as in includeContent's own fields.
   */
  @NonNull
  public final LayoutTextviewMathCssViewBinding includeContent;

  @NonNull
  public final AppCompatImageView ivHold1Against3;

  @NonNull
  public final AppCompatTextView tvData;

  @NonNull
  public final AppCompatTextView tvMakePaperCount;

  @NonNull
  public final AppCompatTextView tvMasterLevel;

  @NonNull
  public final AppCompatTextView tvSource;

  @NonNull
  public final AppCompatTextView tvWrongRight;

  private ItemKnowledgePointBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutTextviewMathCssViewBinding includeContent,
      @NonNull AppCompatImageView ivHold1Against3, @NonNull AppCompatTextView tvData,
      @NonNull AppCompatTextView tvMakePaperCount, @NonNull AppCompatTextView tvMasterLevel,
      @NonNull AppCompatTextView tvSource, @NonNull AppCompatTextView tvWrongRight) {
    this.rootView = rootView;
    this.includeContent = includeContent;
    this.ivHold1Against3 = ivHold1Against3;
    this.tvData = tvData;
    this.tvMakePaperCount = tvMakePaperCount;
    this.tvMasterLevel = tvMasterLevel;
    this.tvSource = tvSource;
    this.tvWrongRight = tvWrongRight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemKnowledgePointBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemKnowledgePointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is only consulted for layout params here. Attaching happens after inflation so
    // that the item root, not the parent, is passed to bind.
    View root = inflater.inflate(R.layout.item_knowledge_point, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemKnowledgePointBinding bind(@NonNull View rootView) {
    // Find each required child; the first one missing is reported by its ID.
    int id;
    // id is set before every lookup, so a break out of the block leaves it naming the failed
    // child. If include_content and iv_hold1_against3 are found but tv_data is missing, id is
    // R.id.tv_data.
    missingId: {
      id = R.id.include_content;
      // The include is looked up as a plain View, because its type is decided by the included
      // layout and is handed to that layout's own bind.
      View includeContent = ViewBindings.findChildViewById(rootView, id);
      if (includeContent == null) {
        break missingId;
      }
      // The nested binding is built as soon as the include is found, before the remaining children
      // are checked. Any failure raised by that bind reaches the caller ahead of this method's own
      // missing-ID message.
      LayoutTextviewMathCssViewBinding binding_includeContent = LayoutTextviewMathCssViewBinding.bind(includeContent);

      id = R.id.iv_hold1_against3;
      AppCompatImageView ivHold1Against3 = ViewBindings.findChildViewById(rootView, id);
      if (ivHold1Against3 == null) {
        break missingId;
      }

      id = R.id.tv_data;
      AppCompatTextView tvData = ViewBindings.findChildViewById(rootView, id);
      if (tvData == null) {
        break missingId;
      }

      id = R.id.tv_make_paper_count;
      AppCompatTextView tvMakePaperCount = ViewBindings.findChildViewById(rootView, id);
      if (tvMakePaperCount == null) {
        break missingId;
      }

      id = R.id.tv_master_level;
      AppCompatTextView tvMasterLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvMasterLevel == null) {
        break missingId;
      }

      id = R.id.tv_source;
      AppCompatTextView tvSource = ViewBindings.findChildViewById(rootView, id);
      if (tvSource == null) {
        break missingId;
      }

      id = R.id.tv_wrong_right;
      AppCompatTextView tvWrongRight = ViewBindings.findChildViewById(rootView, id);
      if (tvWrongRight == null) {
        break missingId;
      }

      // Reached after all seven lookups succeed; the ConstraintLayout cast throws
      // ClassCastException if the root differs.
      return new ItemKnowledgePointBinding((ConstraintLayout) rootView, binding_includeContent,
          ivHold1Against3, tvData, tvMakePaperCount, tvMasterLevel, tvSource, tvWrongRight);
    }
    // getResourceName renders the failed ID readably, as package:id/tv_data in the example above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
