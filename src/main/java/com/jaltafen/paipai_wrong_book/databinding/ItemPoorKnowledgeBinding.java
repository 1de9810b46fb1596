/*
 * Wraps the layout item_poor_knowledge in typed references to one image view and two text views
 * under a ConstraintLayout root. Both inflate methods delegate to bind, which also accepts a view
 * inflated elsewhere. bind looks the three children up in order and builds an instance only when
 * all exist. Otherwise it throws a NullPointerException naming the first missing id.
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

public final class ItemPoorKnowledgeBinding implements ViewBinding {
  /**
   * Returned by getRoot; the cast in bind means the layout's root element must be a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView iv;

  @NonNull
  public final AppCompatTextView tvErrorCount;

  @NonNull
  public final AppCompatTextView tvKnowledgeName;

  private ItemPoorKnowledgeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView iv, @NonNull AppCompatTextView tvErrorCount,
      @NonNull AppCompatTextView tvKnowledgeName) {
    this.rootView = rootView;
    this.iv = iv;
    this.tvErrorCount = tvErrorCount;
    this.tvKnowledgeName = tvKnowledgeName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPoorKnowledgeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPoorKnowledgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params at this point; the root is attached afterwards
    // only if attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_poor_knowledge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPoorKnowledgeBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.iv;
      AppCompatImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.tv_error_count;
      AppCompatTextView tvErrorCount = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorCount == null) {
        break missingId;
      }

      id = R.id.tv_knowledge_name;
      AppCompatTextView tvKnowledgeName = ViewBindings.findChildViewById(rootView, id);
      if (tvKnowledgeName == null) {
        break missingId;
      }

      // tvErrorCount and tvKnowledgeName share a type, so passing them in the wrong order would
      // compile and bind the wrong views.
      return new ItemPoorKnowledgeBinding((ConstraintLayout) rootView, iv, tvErrorCount,
          tvKnowledgeName);
    }
    // With iv found and tv_error_count missing, id is R.id.tv_error_count here and
    // tv_knowledge_name is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
