/*
 * Binds a screen layout whose root is a ConstraintLayout to typed, final references for its
 * fourteen child views, so callers need no findViewById calls. Both inflate overloads end in bind.
 * bind looks up every child by id in a fixed order and either returns a complete binding or
 * throws, naming the first id it could not find. The references are set once, so they reflect the
 * view tree as it was at bind time.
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
import com.hjq.shape.view.ShapeTextView;
import com.jaltafen.paipai_wrong_book.R;

public final class ActivityZxtsBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which returns it with the narrower ConstraintLayout
   * type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView iv;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final StatusBarHeightView statusBar;

  @NonNull
  public final ShapeTextView stvSure;

  @NonNull
  public final AppCompatTextView tv1;

  @NonNull
  public final AppCompatTextView tv2;

  @NonNull
  public final AppCompatTextView tv22;

  @NonNull
  public final AppCompatTextView tv3;

  @NonNull
  public final AppCompatTextView tv33;

  @NonNull
  public final AppCompatTextView tv4;

  @NonNull
  public final AppCompatTextView tv44;

  @NonNull
  public final AppCompatTextView tv5;

  @NonNull
  public final AppCompatTextView tv55;

  @NonNull
  public final AppCompatTextView tv6;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null
   * before calling this.
   */
  private ActivityZxtsBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView iv,
      @NonNull AppCompatImageView ivBack, @NonNull StatusBarHeightView statusBar,
      @NonNull ShapeTextView stvSure, @NonNull AppCompatTextView tv1, @NonNull AppCompatTextView tv2,
      @NonNull AppCompatTextView tv22, @NonNull AppCompatTextView tv3,
      @NonNull AppCompatTextView tv33, @NonNull AppCompatTextView tv4,
      @NonNull AppCompatTextView tv44, @NonNull AppCompatTextView tv5,
      @NonNull AppCompatTextView tv55, @NonNull AppCompatTextView tv6) {
    this.rootView = rootView;
    this.iv = iv;
    this.ivBack = ivBack;
    this.statusBar = statusBar;
    this.stvSure = stvSure;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv22 = tv22;
    this.tv3 = tv3;
    this.tv33 = tv33;
    this.tv4 = tv4;
    this.tv44 = tv44;
    this.tv5 = tv5;
    this.tv55 = tv55;
    this.tv6 = tv6;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityZxtsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the root is left detached and its XML layout params are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityZxtsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater with attach false, so it only supplies layout params; adding
    // the view happens separately below.
    View root = inflater.inflate(R.layout.activity_zxts, parent, false);
    // Passing true with a null parent fails on addView with a NullPointerException, so attaching
    // needs a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityZxtsBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that, after a break, it still holds the id of the
    // view that was not found.
    int id;
    // Each step assigns id first and breaks out on null, so reaching the return means all fourteen
    // views exist. Example: if tv22 is absent, the checks through tv2 pass, id becomes R.id.tv22,
    // the lookup returns null, and the throw below names tv22. When several views are absent, only
    // the first one in this order is reported.
    missingId: {
      id = R.id.iv;
      // The generic result is cast on assignment, so a view under this id that is not an
      // AppCompatImageView throws ClassCastException instead of yielding null.
      AppCompatImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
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

      id = R.id.tv22;
      AppCompatTextView tv22 = ViewBindings.findChildViewById(rootView, id);
      if (tv22 == null) {
        break missingId;
      }

      id = R.id.tv3;
      AppCompatTextView tv3 = ViewBindings.findChildViewById(rootView, id);
      if (tv3 == null) {
        break missingId;
      }

      id = R.id.tv33;
      AppCompatTextView tv33 = ViewBindings.findChildViewById(rootView, id);
      if (tv33 == null) {
        break missingId;
      }

      id = R.id.tv4;
      AppCompatTextView tv4 = ViewBindings.findChildViewById(rootView, id);
      if (tv4 == null) {
        break missingId;
      }

      id = R.id.tv44;
      AppCompatTextView tv44 = ViewBindings.findChildViewById(rootView, id);
      if (tv44 == null) {
        break missingId;
      }

      id = R.id.tv5;
      AppCompatTextView tv5 = ViewBindings.findChildViewById(rootView, id);
      if (tv5 == null) {
        break missingId;
      }

      id = R.id.tv55;
      AppCompatTextView tv55 = ViewBindings.findChildViewById(rootView, id);
      if (tv55 == null) {
        break missingId;
      }

      id = R.id.tv6;
      AppCompatTextView tv6 = ViewBindings.findChildViewById(rootView, id);
      if (tv6 == null) {
        break missingId;
      }

      // The root is cast without a check, so calling bind on a view that is not a ConstraintLayout
      // throws ClassCastException, after all children were found.
      return new ActivityZxtsBinding((ConstraintLayout) rootView, iv, ivBack, statusBar, stvSure,
          tv1, tv2, tv22, tv3, tv33, tv4, tv44, tv5, tv55, tv6);
    }
    // Turns the numeric id into its full resource name, for example
    // "com.jaltafen.paipai_wrong_book:id/tv6", so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break, so id here is always the first missing view's id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
