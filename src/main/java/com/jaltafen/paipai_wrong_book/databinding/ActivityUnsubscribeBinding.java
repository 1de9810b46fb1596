/*
 * Wraps the views of the unsubscribe layout in one object, so callers reach each child through a
 * typed field instead of repeated lookups. Both inflate overloads end in bind, which looks up
 * every required child by id in a fixed order. It either builds the object with all of them or
 * throws, naming the first one it could not find. Instances never change: the fields are final and
 * set once by the private constructor, so every field of an existing binding is non-null.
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

import com.actor.myandroidframework.widget.StatusBarHeightView;
import com.hjq.shape.view.ShapeEditText;
import com.hjq.shape.view.ShapeTextView;
import com.jaltafen.paipai_wrong_book.R;

public final class ActivityUnsubscribeBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns this same instance on every call.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final ShapeEditText setInput;

  @NonNull
  public final StatusBarHeightView statusBar;

  @NonNull
  public final ShapeTextView stvSure;

  @NonNull
  public final AppCompatTextView tv1;

  @NonNull
  public final AppCompatTextView tv2;

  @NonNull
  public final AppCompatTextView tv3;

  @NonNull
  public final AppCompatTextView tv5;

  @NonNull
  public final AppCompatTextView tvNeedInput;

  /**
   * Private so that bind is the only way to create a binding, which guarantees each argument was
   * already checked for null.
   */
  private ActivityUnsubscribeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivBack, @NonNull ShapeEditText setInput,
      @NonNull StatusBarHeightView statusBar, @NonNull ShapeTextView stvSure,
      @NonNull AppCompatTextView tv1, @NonNull AppCompatTextView tv2,
      @NonNull AppCompatTextView tv3, @NonNull AppCompatTextView tv5,
      @NonNull AppCompatTextView tvNeedInput) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.setInput = setInput;
    this.statusBar = statusBar;
    this.stvSure = stvSure;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tv5 = tv5;
    this.tvNeedInput = tvNeedInput;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUnsubscribeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated with attach set to false, but passing parent still lets the
   * inflater build the root's layout parameters from it. When attachToParent is true, parent must
   * be non-null or addView throws a NullPointerException.
   */
  @NonNull
  public static ActivityUnsubscribeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_unsubscribe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Whether or not it was attached, the root goes through the same checks in bind, so a layout
    // missing any required child fails here.
    return bind(root);
  }

  /**
   * Also usable on a root inflated elsewhere, as long as it is a ConstraintLayout holding all nine
   * ids below. The lookups run in this order, so a layout missing both set_input and tv2 reports
   * set_input.
   */
  @NonNull
  public static ActivityUnsubscribeBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block; its id is reported below.
    int id;
    missingId: {
      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.set_input;
      ShapeEditText setInput = ViewBindings.findChildViewById(rootView, id);
      if (setInput == null) {
        break missingId;
      }

      id = R.id.status_bar;
      StatusBarHeightView statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.stv_sure;
      ShapeTextView stvSure = ViewBindings.findChildViewById(rootView, id);
      if (stvSure == null) {
        break missingId;
      }

      id = R.id.tv1;
      AppCompatTextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv2;
      AppCompatTextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tv3;
      AppCompatTextView tv3 = ViewBindings.findChildViewById(rootView, id);
      if (tv3 == null) {
        break missingId;
      }

      id = R.id.tv5;
      AppCompatTextView tv5 = ViewBindings.findChildViewById(rootView, id);
      if (tv5 == null) {
        break missingId;
      }

      id = R.id.tv_need_input;
      AppCompatTextView tvNeedInput = ViewBindings.findChildViewById(rootView, id);
      if (tvNeedInput == null) {
        break missingId;
      }

      // The cast throws a ClassCastException when the root is not a ConstraintLayout, even though
      // all nine lookups succeeded.
      return new ActivityUnsubscribeBinding((ConstraintLayout) rootView, ivBack, setInput,
          statusBar, stvSure, tv1, tv2, tv3, tv5, tvNeedInput);
    }
    // id still holds the last id assigned before the break, and getResourceName turns that number
    // into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
