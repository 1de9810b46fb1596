/*
 * Gives typed access to the views of the dialog_exchange_vip_code_result layout: an icon, a
 * spacer, a button and two text views under a ConstraintLayout root. The inflate overloads inflate
 * the layout and hand the root to bind. bind checks for five children in order and aborts at the
 * first missing one with an exception naming its ID. The finished binding keeps final references
 * to the view tree it found at bind time.
 */
package com.jaltafen.paipai_wrong_book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.view.ShapeTextView;
import com.jaltafen.paipai_wrong_book.R;

public final class DialogExchangeVipCodeResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final Space space;

  @NonNull
  public final ShapeTextView stvBtn;

  @NonNull
  public final AppCompatTextView tvDetail;

  @NonNull
  public final AppCompatTextView tvResult;

  private DialogExchangeVipCodeResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivIcon, @NonNull Space space, @NonNull ShapeTextView stvBtn,
      @NonNull AppCompatTextView tvDetail, @NonNull AppCompatTextView tvResult) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.space = space;
    this.stvBtn = stvBtn;
    this.tvDetail = tvDetail;
    this.tvResult = tvResult;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogExchangeVipCodeResultBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the layout is inflated standalone, without layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogExchangeVipCodeResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attaching, so bind always receives the layout root
    // rather than the parent.
    View root = inflater.inflate(R.layout.dialog_exchange_vip_code_result, parent, false);
    // A true flag with a null parent fails at addView, so callers who attach must supply the
    // container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogExchangeVipCodeResultBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so after a break it holds the ID whose view was
    // absent. For example, if stv_btn is missing, the message names stv_btn and tv_detail is never
    // searched.
    missingId: {
      id = R.id.iv_icon;
      AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.stv_btn;
      ShapeTextView stvBtn = ViewBindings.findChildViewById(rootView, id);
      if (stvBtn == null) {
        break missingId;
      }

      id = R.id.tv_detail;
      AppCompatTextView tvDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvDetail == null) {
        break missingId;
      }

      id = R.id.tv_result;
      AppCompatTextView tvResult = ViewBindings.findChildViewById(rootView, id);
      if (tvResult == null) {
        break missingId;
      }

      // Built only after every lookup has returned a view, so no field is ever null; a root that
      // is not a ConstraintLayout fails at this cast instead.
      return new DialogExchangeVipCodeResultBinding((ConstraintLayout) rootView, ivIcon, space,
          stvBtn, tvDetail, tvResult);
    }
    // The message reports the readable resource name rather than the raw integer ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
