/*
 * Binds the activity_pay_vip layout, exposing its root ConstraintLayout and 26 child views through
 * typed final fields. The inflate overloads create the tree from the layout and pass its root to
 * bind. bind looks up all 26 ids one after another in field order. As soon as one is missing, it
 * stops and throws a NullPointerException with that id's resource name. When every lookup
 * succeeds, it passes the views positionally to the private constructor, which assigns each field
 * once. Code using this binding can therefore rely on every field being non-null.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.actor.myandroidframework.widget.StatusBarHeightView;
import com.hjq.shape.view.ShapeTextView;
import com.jaltafen.paipai_wrong_book.R;
import com.jaltafen.paipai_wrong_book.view.ItemPayView;
import com.jaltafen.paipai_wrong_book.view.ItemVipTypeView;
import com.jaltafen.paipai_wrong_book.view.MonthlyPayContentView;
import com.jaltafen.paipai_wrong_book.view.ProgressView2;

public final class ActivityPayVipBinding implements ViewBinding {
  /**
   * Cast from the view given to bind, so the layout's top-level element has to be a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivAvatar;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivBg;

  @NonNull
  public final AppCompatTextView money;

  @NonNull
  public final AppCompatImageView moneyIcon;

  @NonNull
  public final MonthlyPayContentView monthlyPay;

  @NonNull
  public final ItemPayView payWay;

  @NonNull
  public final RecyclerView recyclerViewPrivilege;

  @NonNull
  public final StatusBarHeightView statusBar;

  @NonNull
  public final ProgressView2 storageProgress;

  @NonNull
  public final ShapeTextView stvSure;

  @NonNull
  public final AppCompatTextView tv1;

  @NonNull
  public final AppCompatTextView tv2;

  @NonNull
  public final AppCompatTextView tv3;

  @NonNull
  public final AppCompatTextView tvAuthCode;

  @NonNull
  public final AppCompatTextView tvDay;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvPoint;

  @NonNull
  public final AppCompatTextView tvPrivilegeTitle;

  @NonNull
  public final AppCompatTextView tvStorage;

  @NonNull
  public final AppCompatTextView tvUserId;

  /**
   * Declared as plain View rather than a subclass. Its lookup therefore accepts any element with
   * this id, and only its absence can make bind fail.
   */
  @NonNull
  public final View viewBottom;

  @NonNull
  public final View viewLine1;

  @NonNull
  public final View viewLine2;

  @NonNull
  public final View viewLine3;

  @NonNull
  public final ItemVipTypeView vipType;

  /**
   * Parameters are positional and several share a type. Reordering them here without matching the
   * call in bind would silently put views into the wrong fields rather than fail. For example,
   * swapping tv1 and tv2 still compiles because both are AppCompatTextView.
   */
  private ActivityPayVipBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivAvatar, @NonNull AppCompatImageView ivBack,
      @NonNull AppCompatImageView ivBg, @NonNull AppCompatTextView money,
      @NonNull AppCompatImageView moneyIcon, @NonNull MonthlyPayContentView monthlyPay,
      @NonNull ItemPayView payWay, @NonNull RecyclerView recyclerViewPrivilege,
      @NonNull StatusBarHeightView statusBar, @NonNull ProgressView2 storageProgress,
      @NonNull ShapeTextView stvSure, @NonNull AppCompatTextView tv1, @NonNull AppCompatTextView tv2,
      @NonNull AppCompatTextView tv3, @NonNull AppCompatTextView tvAuthCode,
      @NonNull AppCompatTextView tvDay, @NonNull AppCompatTextView tvName,
      @NonNull AppCompatTextView tvPoint, @NonNull AppCompatTextView tvPrivilegeTitle,
      @NonNull AppCompatTextView tvStorage, @NonNull AppCompatTextView tvUserId,
      @NonNull View viewBottom, @NonNull View viewLine1, @NonNull View viewLine2,
      @NonNull View viewLine3, @NonNull ItemVipTypeView vipType) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivBack = ivBack;
    this.ivBg = ivBg;
    this.money = money;
    this.moneyIcon = moneyIcon;
    this.monthlyPay = monthlyPay;
    this.payWay = payWay;
    this.recyclerViewPrivilege = recyclerViewPrivilege;
    this.statusBar = statusBar;
    this.storageProgress = storageProgress;
    this.stvSure = stvSure;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tvAuthCode = tvAuthCode;
    this.tvDay = tvDay;
    this.tvName = tvName;
    this.tvPoint = tvPoint;
    this.tvPrivilegeTitle = tvPrivilegeTitle;
    this.tvStorage = tvStorage;
    this.tvUserId = tvUserId;
    this.viewBottom = viewBottom;
    this.viewLine1 = viewLine1;
    this.viewLine2 = viewLine2;
    this.viewLine3 = viewLine3;
    this.vipType = vipType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPayVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPayVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is passed as false so that the inflater returns the layout root, which bind expects,
    // while a non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_pay_vip, parent, false);
    if (attachToParent) {
      // This branch requires parent to be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPayVipBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups follow field order, and id always names the step in progress. For example, if
      // tv_day were absent, fifteen lookups would have succeeded. The break would leave id at
      // R.id.tv_day, and the last ten views would not be searched.
      id = R.id.iv_avatar;
      AppCompatImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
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

      id = R.id.money;
      AppCompatTextView money = ViewBindings.findChildViewById(rootView, id);
      if (money == null) {
        break missingId;
      }

      id = R.id.money_icon;
      AppCompatImageView moneyIcon = ViewBindings.findChildViewById(rootView, id);
      if (moneyIcon == null) {
        break missingId;
      }

      id = R.id.monthly_pay;
      MonthlyPayContentView monthlyPay = ViewBindings.findChildViewById(rootView, id);
      if (monthlyPay == null) {
        break missingId;
      }

      id = R.id.pay_way;
      ItemPayView payWay = ViewBindings.findChildViewById(rootView, id);
      if (payWay == null) {
        break missingId;
      }

      id = R.id.recycler_view_privilege;
      RecyclerView recyclerViewPrivilege = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewPrivilege == null) {
        break missingId;
      }

      id = R.id.status_bar;
      StatusBarHeightView statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.storage_progress;
      ProgressView2 storageProgress = ViewBindings.findChildViewById(rootView, id);
      if (storageProgress == null) {
        break missingId;
      }

      id = R.id.stv_sure;
      ShapeTextView stvSure = ViewBindings.findChildViewById(rootView, id);
      if (stvSure == null) {
        break missingId;
      }

      // tv1, tv2 and tv3 are separate ids, each checked on its own. Removing any one from the
      // layout makes bind throw at its step.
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

      id = R.id.tv_auth_code;
      AppCompatTextView tvAuthCode = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthCode == null) {
        break missingId;
      }

      id = R.id.tv_day;
      AppCompatTextView tvDay = ViewBindings.findChildViewById(rootView, id);
      if (tvDay == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_point;
      AppCompatTextView tvPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvPoint == null) {
        break missingId;
      }

      id = R.id.tv_privilege_title;
      AppCompatTextView tvPrivilegeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivilegeTitle == null) {
        break missingId;
      }

      id = R.id.tv_storage;
      AppCompatTextView tvStorage = ViewBindings.findChildViewById(rootView, id);
      if (tvStorage == null) {
        break missingId;
      }

      id = R.id.tv_user_id;
      AppCompatTextView tvUserId = ViewBindings.findChildViewById(rootView, id);
      if (tvUserId == null) {
        break missingId;
      }

      // The four plain View lookups from here on can fail only by absence, since any view type
      // satisfies the assignment.
      id = R.id.view_bottom;
      View viewBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom == null) {
        break missingId;
      }

      id = R.id.view_line1;
      View viewLine1 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine1 == null) {
        break missingId;
      }

      id = R.id.view_line2;
      View viewLine2 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine2 == null) {
        break missingId;
      }

      id = R.id.view_line3;
      View viewLine3 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine3 == null) {
        break missingId;
      }

      // The twenty-sixth and final check. Passing it means the constructor call below receives no
      // null argument.
      id = R.id.vip_type;
      ItemVipTypeView vipType = ViewBindings.findChildViewById(rootView, id);
      if (vipType == null) {
        break missingId;
      }

      // Argument order must line up with the constructor's parameter list. Views of the same type,
      // such as the eleven AppCompatTextView arguments, would be misassigned without a compile
      // error if the two orders drifted apart.
      return new ActivityPayVipBinding((ConstraintLayout) rootView, ivAvatar, ivBack, ivBg, money,
          moneyIcon, monthlyPay, payWay, recyclerViewPrivilege, statusBar, storageProgress, stvSure,
          tv1, tv2, tv3, tvAuthCode, tvDay, tvName, tvPoint, tvPrivilegeTitle, tvStorage, tvUserId,
          viewBottom, viewLine1, viewLine2, viewLine3, vipType);
    }
    // getResourceName resolves the id saved at the failing step into its package, type and entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
