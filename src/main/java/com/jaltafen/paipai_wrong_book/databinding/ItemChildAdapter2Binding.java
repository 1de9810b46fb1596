/*
 * Binds the item_child_adapter2 layout: a LinearLayoutCompat root that holds an image view and a
 * text view. inflate builds the view tree and hands it to bind. bind looks up both children by ID
 * and either returns a binding that holds them or throws with the first ID it could not find;
 * callers then read iv and tv directly.
 */
package com.jaltafen.paipai_wrong_book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltafen.paipai_wrong_book.R;

/**
 * ViewBinding
 */

public final class ItemChildAdapter2Binding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView iv;

  @NonNull
  public final AppCompatTextView tv;

  private ItemChildAdapter2Binding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView iv, @NonNull AppCompatTextView tv) {
    this.rootView = rootView;
    this.iv = iv;
    this.tv = tv;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChildAdapter2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChildAdapter2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and calling addView afterwards still gives the root layout params from the
    // parent, and keeps the return value the item root in both cases.
    View root = inflater.inflate(R.layout.item_child_adapter2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChildAdapter2Binding bind(@NonNull View rootView) {
    // Find each required child; the first one missing is reported by its ID.
    int id;
    // id is set before each lookup so that a break out of this block leaves it holding the ID that
    // failed. For example, if iv is found but tv is not, id equals R.id.tv when the message is
    // built.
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

      // Reached only when both lookups succeed; the cast requires a LinearLayoutCompat root.
      return new ItemChildAdapter2Binding((LinearLayoutCompat) rootView, iv, tv);
    }
    // getResourceName turns the numeric ID into a readable name of the form package:id/tv for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
