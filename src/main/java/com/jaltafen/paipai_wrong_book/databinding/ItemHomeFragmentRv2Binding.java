/*
 * Binds the item_home_fragment_rv2 layout, whose root is a RatioLayout holding two image views: a
 * main one and one named for play. inflate builds the tree and passes it to bind. bind finds both
 * images by ID and returns them in a binding, or throws with the first ID it could not locate.
 */
package com.jaltafen.paipai_wrong_book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.actor.myandroidframework.widget.RatioLayout;
import com.jaltafen.paipai_wrong_book.R;

/**
 * ViewBinding
 */

public final class ItemHomeFragmentRv2Binding implements ViewBinding {
  @NonNull
  private final RatioLayout rootView;

  @NonNull
  public final AppCompatImageView iv;

  @NonNull
  public final AppCompatImageView ivPlay;

  private ItemHomeFragmentRv2Binding(@NonNull RatioLayout rootView, @NonNull AppCompatImageView iv,
      @NonNull AppCompatImageView ivPlay) {
    this.rootView = rootView;
    this.iv = iv;
    this.ivPlay = ivPlay;
  }

  @Override
  @NonNull
  public RatioLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeFragmentRv2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeFragmentRv2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and then adding the view by hand means inflate's result
    // is always the RatioLayout item itself.
    View root = inflater.inflate(R.layout.item_home_fragment_rv2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeFragmentRv2Binding bind(@NonNull View rootView) {
    // Find each required child; the first one missing is reported by its ID.
    int id;
    // id is assigned just before each lookup, so after a break it names the view that failed. When
    // iv exists but iv_play does not, id is R.id.iv_play.
    missingId: {
      id = R.id.iv;
      AppCompatImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.iv_play;
      AppCompatImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      // Both images are present here; the cast assumes the layout root is a RatioLayout.
      return new ItemHomeFragmentRv2Binding((RatioLayout) rootView, iv, ivPlay);
    }
    // getResourceName converts the saved integer ID into its package:id/name form for the error
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
