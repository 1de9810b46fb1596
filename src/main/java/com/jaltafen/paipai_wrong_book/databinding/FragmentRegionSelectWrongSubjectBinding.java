/*
 * Binds fragment_region_select_wrong_subject, rooted in a ConstraintLayout, to a
 * BorderContentView2 field and an AppCompatImageView field. The inflate overloads delegate to
 * bind, which checks bcv_content before iv and throws on the first one missing.
 */
package com.jaltafen.paipai_wrong_book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltafen.paipai_wrong_book.R;
import com.jaltafen.paipai_wrong_book.view.BorderContentView2;

public final class FragmentRegionSelectWrongSubjectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BorderContentView2 bcvContent;

  @NonNull
  public final AppCompatImageView iv;

  private FragmentRegionSelectWrongSubjectBinding(@NonNull ConstraintLayout rootView,
      @NonNull BorderContentView2 bcvContent, @NonNull AppCompatImageView iv) {
    this.rootView = rootView;
    this.bcvContent = bcvContent;
    this.iv = iv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegionSelectWrongSubjectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegionSelectWrongSubjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching returns the layout's own root for bind; the
    // manual addView below needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_region_select_wrong_subject, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegionSelectWrongSubjectBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out of the block and is reported by its ID.
    int id;
    missingId: {
      id = R.id.bcv_content;
      BorderContentView2 bcvContent = ViewBindings.findChildViewById(rootView, id);
      if (bcvContent == null) {
        break missingId;
      }

      id = R.id.iv;
      AppCompatImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      // Both views were found; the cast fails with a ClassCastException unless the layout root is
      // a ConstraintLayout.
      return new FragmentRegionSelectWrongSubjectBinding((ConstraintLayout) rootView, bcvContent,
          iv);
    }
    // id is R.id.bcv_content when that lookup failed, and R.id.iv when only the second one did, so
    // the message names exactly one missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
