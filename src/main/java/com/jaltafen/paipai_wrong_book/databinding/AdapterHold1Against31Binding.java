/*
 * Binds a layout rooted in a ShapeConstraintLayout to an image view, a text view and a nested
 * binding for an included layout. bind finds the include first, wraps it with
 * LayoutTextviewMathCssViewBinding.bind, and then finds the other two views. A null lookup at any
 * step ends in the NullPointerException at the end.
 */
package com.jaltafen.paipai_wrong_book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeConstraintLayout;
import com.jaltafen.paipai_wrong_book.R;

public final class AdapterHold1Against31Binding implements ViewBinding {
  @NonNull
  private final ShapeConstraintLayout rootView;

  /**
   * Holds the nested binding object rather than a View, so views inside the included layout are
   * reached through it, not through fields here.
   */
  @NonNull
  public final LayoutTextviewMathCssViewBinding include;

  @NonNull
  public final AppCompatImageView look;

  @NonNull
  public final AppCompatTextView tvState;

  private AdapterHold1Against31Binding(@NonNull ShapeConstraintLayout rootView,
      @NonNull LayoutTextviewMathCssViewBinding include, @NonNull AppCompatImageView look,
      @NonNull AppCompatTextView tvState) {
    this.rootView = rootView;
    this.include = include;
    this.look = look;
    this.tvState = tvState;
  }

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterHold1Against31Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterHold1Against31Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_hold1_against3_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterHold1Against31Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.include;
      // Looked up as a plain View because the nested binding's own bind decides how to interpret
      // it.
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      // Binding happens at once, before look and tv_state are looked up.
      LayoutTextviewMathCssViewBinding binding_include = LayoutTextviewMathCssViewBinding.bind(include);

      id = R.id.look;
      AppCompatImageView look = ViewBindings.findChildViewById(rootView, id);
      if (look == null) {
        break missingId;
      }

      id = R.id.tv_state;
      AppCompatTextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top element is not a
      // ShapeConstraintLayout.
      return new AdapterHold1Against31Binding((ShapeConstraintLayout) rootView, binding_include,
          look, tvState);
    }
    // id still holds R.id.include, R.id.look or R.id.tv_state, whichever lookup returned null
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
