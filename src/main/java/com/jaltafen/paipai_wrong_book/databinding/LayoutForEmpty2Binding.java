/*
 * Binds the layout_for_empty2 layout, exposing its image view iv and text view tv beneath a
 * ConstraintLayout root. inflate creates the view tree and delegates to bind; bind requires both
 * children and otherwise throws with the name of the one not found.
 */
package com.jaltafen.paipai_wrong_book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltafen.paipai_wrong_book.R;

public final class LayoutForEmpty2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final AppCompatTextView tv;

  private LayoutForEmpty2Binding(@NonNull ConstraintLayout rootView, @NonNull ImageView iv,
      @NonNull AppCompatTextView tv) {
    this.rootView = rootView;
    this.iv = iv;
    this.tv = tv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutForEmpty2Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes from the XML are not applied as layout params,
    // so a caller adding it later must give its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutForEmpty2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_for_empty2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutForEmpty2Binding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID of the lookup in progress; iv is tried first, so it is the one
    // reported when both are absent.
    missingId: {
      id = R.id.iv;
      ImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.tv;
      AppCompatTextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a ConstraintLayout.
      return new LayoutForEmpty2Binding((ConstraintLayout) rootView, iv, tv);
    }
    // Only reached after a break. getResourceName gives the full name, e.g.
    // "com.jaltafen.paipai_wrong_book:id/tv".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
