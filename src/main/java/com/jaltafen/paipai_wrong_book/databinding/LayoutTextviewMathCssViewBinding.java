/*
 * Binds the layout_textview_math_css_view layout, whose FrameLayout root holds a MathCssView and a
 * text view, so callers reach both content views as fields. inflate builds the tree and calls
 * bind. bind looks up math_view_content and then tv_content, and throws with the name of the first
 * one missing.
 */
package com.jaltafen.paipai_wrong_book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltafen.paipai_wrong_book.R;
import com.jaltafen.paipai_wrong_book.view.MathCssView;

/**
 * The root here is a FrameLayout rather than a ConstraintLayout, so getRoot returns that type and
 * bind casts to it.
 */
public final class LayoutTextviewMathCssViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MathCssView mathViewContent;

  @NonNull
  public final AppCompatTextView tvContent;

  private LayoutTextviewMathCssViewBinding(@NonNull FrameLayout rootView,
      @NonNull MathCssView mathViewContent, @NonNull AppCompatTextView tvContent) {
    this.rootView = rootView;
    this.mathViewContent = mathViewContent;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTextviewMathCssViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTextviewMathCssViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies the root's layout params, but attachment is left to the addView call below
    // so inflate returns the root itself.
    View root = inflater.inflate(R.layout.layout_textview_math_css_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTextviewMathCssViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.math_view_content;
      MathCssView mathViewContent = ViewBindings.findChildViewById(rootView, id);
      if (mathViewContent == null) {
        break missingId;
      }

      id = R.id.tv_content;
      AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // A root of any type other than FrameLayout makes this cast throw ClassCastException.
      return new LayoutTextviewMathCssViewBinding((FrameLayout) rootView, mathViewContent,
          tvContent);
    }
    // id still holds the ID whose lookup returned null; getResourceName turns it into a full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
