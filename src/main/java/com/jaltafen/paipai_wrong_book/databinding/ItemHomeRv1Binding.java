/*
 * Binds the item_home_rv1 layout: a LinearLayout root with an image view, a text view and a second
 * text view for a number. inflate builds the tree and calls bind. bind locates the three children
 * by ID and either wraps them in a binding or throws naming the first one absent. The fields are
 * final, so a binding describes exactly one inflated item.
 */
package com.jaltafen.paipai_wrong_book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltafen.paipai_wrong_book.R;

/**
 * ViewBinding
 */

public final class ItemHomeRv1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView iv;

  @NonNull
  public final AppCompatTextView tv;

  @NonNull
  public final AppCompatTextView tvNum;

  private ItemHomeRv1Binding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView iv,
      @NonNull AppCompatTextView tv, @NonNull AppCompatTextView tvNum) {
    this.rootView = rootView;
    this.iv = iv;
    this.tv = tv;
    this.tvNum = tvNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeRv1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeRv1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done with addView instead of by the inflater. Inflating with attach true would
    // return the parent, not the item root that bind needs.
    View root = inflater.inflate(R.layout.item_home_rv1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeRv1Binding bind(@NonNull View rootView) {
    // Find each required child; the first one missing is reported by its ID.
    int id;
    // Lookup order is iv, tv, tv_num, with id refreshed before each. A layout holding iv and tv
    // but no tv_num breaks out with id equal to R.id.tv_num.
    missingId: {
      id = R.id.iv;
      AppCompatImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.tv;
      AppCompatTextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      id = R.id.tv_num;
      AppCompatTextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      // All three children exist; the root must be a plain LinearLayout for this cast to succeed.
      return new ItemHomeRv1Binding((LinearLayout) rootView, iv, tv, tvNum);
    }
    // The integer in id becomes a name of the form package:id/tv_num for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
