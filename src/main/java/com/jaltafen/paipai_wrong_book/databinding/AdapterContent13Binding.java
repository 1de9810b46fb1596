/*
 * Maps a layout rooted in a ShapeConstraintLayout to eight typed child fields. Instances come from
 * either inflate overload or from bind. bind checks each child in field order and throws if any is
 * absent, so a returned binding never holds a null view.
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
import com.hjq.shape.view.ShapeTextView;
import com.jaltafen.paipai_wrong_book.R;

public final class AdapterContent13Binding implements ViewBinding {
  @NonNull
  private final ShapeConstraintLayout rootView;

  @NonNull
  public final ShapeTextView affiliation;

  @NonNull
  public final AppCompatTextView code;

  @NonNull
  public final AppCompatTextView content;

  @NonNull
  public final AppCompatTextView date;

  @NonNull
  public final AppCompatTextView errorCount;

  @NonNull
  public final AppCompatImageView look;

  @NonNull
  public final ShapeTextView rightCount;

  @NonNull
  public final AppCompatTextView tvState;

  /**
   * Called only by bind, and only after all eight lookups have succeeded.
   */
  private AdapterContent13Binding(@NonNull ShapeConstraintLayout rootView,
      @NonNull ShapeTextView affiliation, @NonNull AppCompatTextView code,
      @NonNull AppCompatTextView content, @NonNull AppCompatTextView date,
      @NonNull AppCompatTextView errorCount, @NonNull AppCompatImageView look,
      @NonNull ShapeTextView rightCount, @NonNull AppCompatTextView tvState) {
    this.rootView = rootView;
    this.affiliation = affiliation;
    this.code = code;
    this.content = content;
    this.date = date;
    this.errorCount = errorCount;
    this.look = look;
    this.rightCount = rightCount;
    this.tvState = tvState;
  }

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterContent13Binding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout params from XML are not applied; the three-argument
    // overload passes a parent for that.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterContent13Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only for layout params. attachToParent is carried out by the addView
    // that follows, which needs a non-null parent when it is true.
    View root = inflater.inflate(R.layout.adapter_content13, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterContent13Binding bind(@NonNull View rootView) {
    int id;
    // Example: if error_count is absent, id is set to R.id.error_count before its null check, so
    // the exception names error_count even though affiliation, code, content and date were all
    // found.
    missingId: {
      id = R.id.affiliation;
      ShapeTextView affiliation = ViewBindings.findChildViewById(rootView, id);
      if (affiliation == null) {
        break missingId;
      }

      id = R.id.code;
      AppCompatTextView code = ViewBindings.findChildViewById(rootView, id);
      if (code == null) {
        break missingId;
      }

      id = R.id.content;
      AppCompatTextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.date;
      AppCompatTextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.error_count;
      AppCompatTextView errorCount = ViewBindings.findChildViewById(rootView, id);
      if (errorCount == null) {
        break missingId;
      }

      id = R.id.look;
      AppCompatImageView look = ViewBindings.findChildViewById(rootView, id);
      if (look == null) {
        break missingId;
      }

      id = R.id.right_count;
      ShapeTextView rightCount = ViewBindings.findChildViewById(rootView, id);
      if (rightCount == null) {
        break missingId;
      }

      id = R.id.tv_state;
      AppCompatTextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a ShapeConstraintLayout; a root of any other
      // type throws ClassCastException here.
      return new AdapterContent13Binding((ShapeConstraintLayout) rootView, affiliation, code,
          content, date, errorCount, look, rightCount, tvState);
    }
    // getResourceName turns the int id into its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException, so a caller that handles this case
    // must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
