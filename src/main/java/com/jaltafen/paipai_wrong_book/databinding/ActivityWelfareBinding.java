/*
 * Gives typed access to the welfare screen's seventeen child views under a ConstraintLayout root:
 * eight ItemContentView15 rows, four sign-day ShapeImageViews, two AppCompatImageViews, the
 * stv_sign and tv_sign_count views and the status bar view. inflate builds the tree from the
 * layout and hands it to bind. bind looks each child up by id and only then calls the private
 * constructor, so a binding either has every field set or is never created. Nothing here changes
 * after construction.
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
import com.hjq.shape.view.ShapeImageView;
import com.hjq.shape.view.ShapeTextView;
import com.jaltafen.paipai_wrong_book.R;
import com.jaltafen.paipai_wrong_book.view.ItemContentView15;

public final class ActivityWelfareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like the other fields, assigned only in the constructor from a lookup that bind has already
   * checked, so it can be used without a null check for the binding's lifetime.
   */
  @NonNull
  public final ItemContentView15 good;

  @NonNull
  public final ItemContentView15 icvAdd1ErrorTopic;

  @NonNull
  public final ItemContentView15 icvBuyEasyErrorPaper;

  @NonNull
  public final ItemContentView15 icvFocusWechatGzh;

  @NonNull
  public final ItemContentView15 icvMakePaper;

  @NonNull
  public final ItemContentView15 icvOpenNotification;

  @NonNull
  public final ItemContentView15 icvTakePaper;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivBg;

  /**
   * The sign-day images are declared, looked up and passed in string order of their ids, which
   * puts day10 before day5 and day7.
   */
  @NonNull
  public final ShapeImageView ivSignDay1;

  @NonNull
  public final ShapeImageView ivSignDay10;

  @NonNull
  public final ShapeImageView ivSignDay5;

  @NonNull
  public final ShapeImageView ivSignDay7;

  @NonNull
  public final ItemContentView15 person;

  @NonNull
  public final StatusBarHeightView statusBar;

  @NonNull
  public final ShapeTextView stvSign;

  @NonNull
  public final AppCompatTextView tvSignCount;

  /**
   * Parameters of the same type can be swapped without a compile error: eight share
   * ItemContentView15 and four share ShapeImageView. The call in bind must therefore match this
   * order argument for argument.
   */
  private ActivityWelfareBinding(@NonNull ConstraintLayout rootView,
      @NonNull ItemContentView15 good, @NonNull ItemContentView15 icvAdd1ErrorTopic,
      @NonNull ItemContentView15 icvBuyEasyErrorPaper,
      @NonNull ItemContentView15 icvFocusWechatGzh, @NonNull ItemContentView15 icvMakePaper,
      @NonNull ItemContentView15 icvOpenNotification, @NonNull ItemContentView15 icvTakePaper,
      @NonNull AppCompatImageView ivBack, @NonNull AppCompatImageView ivBg,
      @NonNull ShapeImageView ivSignDay1, @NonNull ShapeImageView ivSignDay10,
      @NonNull ShapeImageView ivSignDay5, @NonNull ShapeImageView ivSignDay7,
      @NonNull ItemContentView15 person, @NonNull StatusBarHeightView statusBar,
      @NonNull ShapeTextView stvSign, @NonNull AppCompatTextView tvSignCount) {
    this.rootView = rootView;
    this.good = good;
    this.icvAdd1ErrorTopic = icvAdd1ErrorTopic;
    this.icvBuyEasyErrorPaper = icvBuyEasyErrorPaper;
    this.icvFocusWechatGzh = icvFocusWechatGzh;
    this.icvMakePaper = icvMakePaper;
    this.icvOpenNotification = icvOpenNotification;
    this.icvTakePaper = icvTakePaper;
    this.ivBack = ivBack;
    this.ivBg = ivBg;
    this.ivSignDay1 = ivSignDay1;
    this.ivSignDay10 = ivSignDay10;
    this.ivSignDay5 = ivSignDay5;
    this.ivSignDay7 = ivSignDay7;
    this.person = person;
    this.statusBar = statusBar;
    this.stvSign = stvSign;
    this.tvSignCount = tvSignCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWelfareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWelfareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so that it returns the layout root rather than parent.
    // The optional addView then attaches that root, and a null parent with attachToParent true
    // fails there with a NullPointerException.
    View root = inflater.inflate(R.layout.activity_welfare, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWelfareBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block; its id is reported below.
    int id;
    // Seventeen lookups run top to bottom and stop at the first null. With a layout lacking both
    // icv_make_paper and tv_sign_count, the exception names icv_make_paper and the later lookups
    // never run.
    missingId: {
      id = R.id.good;
      ItemContentView15 good = ViewBindings.findChildViewById(rootView, id);
      if (good == null) {
        break missingId;
      }

      id = R.id.icv_add1_error_topic;
      ItemContentView15 icvAdd1ErrorTopic = ViewBindings.findChildViewById(rootView, id);
      if (icvAdd1ErrorTopic == null) {
        break missingId;
      }

      id = R.id.icv_buy_easy_error_paper;
      ItemContentView15 icvBuyEasyErrorPaper = ViewBindings.findChildViewById(rootView, id);
      if (icvBuyEasyErrorPaper == null) {
        break missingId;
      }

      id = R.id.icv_focus_wechat_gzh;
      ItemContentView15 icvFocusWechatGzh = ViewBindings.findChildViewById(rootView, id);
      if (icvFocusWechatGzh == null) {
        break missingId;
      }

      id = R.id.icv_make_paper;
      ItemContentView15 icvMakePaper = ViewBindings.findChildViewById(rootView, id);
      if (icvMakePaper == null) {
        break missingId;
      }

      id = R.id.icv_open_notification;
      ItemContentView15 icvOpenNotification = ViewBindings.findChildViewById(rootView, id);
      if (icvOpenNotification == null) {
        break missingId;
      }

      id = R.id.icv_take_paper;
      ItemContentView15 icvTakePaper = ViewBindings.findChildViewById(rootView, id);
      if (icvTakePaper == null) {
        break missingId;
      }

      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      AppCompatImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_sign_day1;
      ShapeImageView ivSignDay1 = ViewBindings.findChildViewById(rootView, id);
      if (ivSignDay1 == null) {
        break missingId;
      }

      id = R.id.iv_sign_day10;
      ShapeImageView ivSignDay10 = ViewBindings.findChildViewById(rootView, id);
      if (ivSignDay10 == null) {
        break missingId;
      }

      id = R.id.iv_sign_day5;
      ShapeImageView ivSignDay5 = ViewBindings.findChildViewById(rootView, id);
      if (ivSignDay5 == null) {
        break missingId;
      }

      id = R.id.iv_sign_day7;
      ShapeImageView ivSignDay7 = ViewBindings.findChildViewById(rootView, id);
      if (ivSignDay7 == null) {
        break missingId;
      }

      // person is checked after the sign-day images rather than beside the other ItemContentView15
      // rows. Which missing row gets reported depends on this position, not on where the view sits
      // in the layout.
      id = R.id.person;
      ItemContentView15 person = ViewBindings.findChildViewById(rootView, id);
      if (person == null) {
        break missingId;
      }

      id = R.id.status_bar;
      StatusBarHeightView statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.stv_sign;
      ShapeTextView stvSign = ViewBindings.findChildViewById(rootView, id);
      if (stvSign == null) {
        break missingId;
      }

      id = R.id.tv_sign_count;
      AppCompatTextView tvSignCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSignCount == null) {
        break missingId;
      }

      // The cast assumes the root of the layout is a ConstraintLayout; a different root type
      // passes all lookups and then fails here with a ClassCastException.
      return new ActivityWelfareBinding((ConstraintLayout) rootView, good, icvAdd1ErrorTopic,
          icvBuyEasyErrorPaper, icvFocusWechatGzh, icvMakePaper, icvOpenNotification, icvTakePaper,
          ivBack, ivBg, ivSignDay1, ivSignDay10, ivSignDay5, ivSignDay7, person, statusBar, stvSign,
          tvSignCount);
    }
    // Reached only through a break, while id still holds the resource id of the failed lookup;
    // getResourceName expands it to the full package:type/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
