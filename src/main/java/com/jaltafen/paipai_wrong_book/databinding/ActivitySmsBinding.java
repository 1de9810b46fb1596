/*
 * Holds typed references to the fourteen child views of the activity_sms layout and to its
 * ConstraintLayout root, so callers read fields instead of repeating lookups. The only code that
 * creates an instance is bind, and bind is the only caller of the private constructor. Callers
 * reach bind directly with an existing view tree, or through the inflate overloads, which build
 * the tree first and then delegate to bind. bind either finds every view and returns a fully
 * populated instance or throws naming the first id it could not find, so a partly bound instance
 * never exists.
 */
package com.jaltafen.paipai_wrong_book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.actor.myandroidframework.widget.StatusBarHeightView;
import com.hjq.shape.view.ShapeTextView;
import com.jaltafen.paipai_wrong_book.R;

public final class ActivitySmsBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. Its type is ConstraintLayout because bind casts the
   * root view to that class before storing it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The public view fields are final and are set once in the constructor. bind has already checked
   * each one for null, so callers can use them without null checks.
   */
  @NonNull
  public final AppCompatEditText etPhone;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivWechat;

  @NonNull
  public final StatusBarHeightView statusBar;

  @NonNull
  public final ShapeTextView stvSure;

  @NonNull
  public final AppCompatTextView tvAgreement;

  @NonNull
  public final AppCompatTextView tvChildPrivacy;

  @NonNull
  public final AppCompatTextView tvHint;

  @NonNull
  public final AppCompatTextView tvHint2;

  @NonNull
  public final AppCompatTextView tvHint3;

  @NonNull
  public final AppCompatTextView tvOtherLoginHint;

  @NonNull
  public final AppCompatTextView tvPrivacy;

  @NonNull
  public final AppCompatTextView tvQuick;

  @NonNull
  public final AppCompatTextView tvSelect;

  /**
   * Private so that every instance passes through bind's null checks first. The arguments arrive
   * in the same order that bind passes them.
   */
  private ActivitySmsBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatEditText etPhone,
      @NonNull AppCompatImageView ivBack, @NonNull AppCompatImageView ivWechat,
      @NonNull StatusBarHeightView statusBar, @NonNull ShapeTextView stvSure,
      @NonNull AppCompatTextView tvAgreement, @NonNull AppCompatTextView tvChildPrivacy,
      @NonNull AppCompatTextView tvHint, @NonNull AppCompatTextView tvHint2,
      @NonNull AppCompatTextView tvHint3, @NonNull AppCompatTextView tvOtherLoginHint,
      @NonNull AppCompatTextView tvPrivacy, @NonNull AppCompatTextView tvQuick,
      @NonNull AppCompatTextView tvSelect) {
    this.rootView = rootView;
    this.etPhone = etPhone;
    this.ivBack = ivBack;
    this.ivWechat = ivWechat;
    this.statusBar = statusBar;
    this.stvSure = stvSure;
    this.tvAgreement = tvAgreement;
    this.tvChildPrivacy = tvChildPrivacy;
    this.tvHint = tvHint;
    this.tvHint2 = tvHint2;
    this.tvHint3 = tvHint3;
    this.tvOtherLoginHint = tvOtherLoginHint;
    this.tvPrivacy = tvPrivacy;
    this.tvQuick = tvQuick;
    this.tvSelect = tvSelect;
  }

  /**
   * Narrows ViewBinding's View return type to ConstraintLayout, so callers get the concrete root
   * without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySmsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root comes back detached, and the inflater has no
    // container from which to build its layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySmsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true. The parent is
    // still passed so it can supply layout params for the root. Attaching happens by hand below,
    // so the view is added at most once.
    View root = inflater.inflate(R.layout.activity_sms, parent, false);
    // Precondition: a true attachToParent needs a non-null parent, because parent.addView is
    // called with no check.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a view is missing, the root may already sit in parent when
    // the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static ActivitySmsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported.
    int id;
    // The labeled block gives every failed lookup one exit. break skips the return and lands on
    // the throw, while id still holds the id just looked up. Lookups run in field order, so when
    // both et_phone and tv_select are absent, only et_phone is reported.
    missingId: {
      id = R.id.et_phone;
      // findChildViewById searches the views under rootView and returns null when none has this
      // id. The target type is inferred from the local variable, so a view of another class under
      // this id throws ClassCastException here instead of breaking out.
      AppCompatEditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_wechat;
      AppCompatImageView ivWechat = ViewBindings.findChildViewById(rootView, id);
      if (ivWechat == null) {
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

      id = R.id.tv_agreement;
      AppCompatTextView tvAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreement == null) {
        break missingId;
      }

      id = R.id.tv_child_privacy;
      AppCompatTextView tvChildPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvChildPrivacy == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      AppCompatTextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tv_hint2;
      AppCompatTextView tvHint2 = ViewBindings.findChildViewById(rootView, id);
      if (tvHint2 == null) {
        break missingId;
      }

      id = R.id.tv_hint3;
      AppCompatTextView tvHint3 = ViewBindings.findChildViewById(rootView, id);
      if (tvHint3 == null) {
        break missingId;
      }

      id = R.id.tv_other_login_hint;
      AppCompatTextView tvOtherLoginHint = ViewBindings.findChildViewById(rootView, id);
      if (tvOtherLoginHint == null) {
        break missingId;
      }

      id = R.id.tv_privacy;
      AppCompatTextView tvPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacy == null) {
        break missingId;
      }

      id = R.id.tv_quick;
      AppCompatTextView tvQuick = ViewBindings.findChildViewById(rootView, id);
      if (tvQuick == null) {
        break missingId;
      }

      id = R.id.tv_select;
      AppCompatTextView tvSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvSelect == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned non-null. A root that is not a
      // ConstraintLayout fails this cast with ClassCastException, after all lookups have already
      // succeeded.
      return new ActivitySmsBinding((ConstraintLayout) rootView, etPhone, ivBack, ivWechat,
          statusBar, stvSure, tvAgreement, tvChildPrivacy, tvHint, tvHint2, tvHint3,
          tvOtherLoginHint, tvPrivacy, tvQuick, tvSelect);
    }
    // getResourceName turns the numeric id into package:id/name form. For example, a missing
    // tv_hint2 produces "Missing required view with ID: <package>:id/tv_hint2".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
