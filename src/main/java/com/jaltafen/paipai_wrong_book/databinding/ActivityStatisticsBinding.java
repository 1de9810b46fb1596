/*
 * Gives typed access to the activity_statistics layout: a ConstraintLayout root, a back image, a
 * status bar view, two ShapeTextViews named stvMonth and stvYear, and a ViewPager. Both inflate
 * overloads end in bind. bind resolves the five ids in declaration order and returns an instance
 * only when all of them are present; otherwise it throws with the resource name of the first
 * missing id. The fields are final, so a binding's views never change after construction.
 */
package com.jaltafen.paipai_wrong_book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.actor.myandroidframework.widget.StatusBarHeightView;
import com.hjq.shape.view.ShapeTextView;
import com.jaltafen.paipai_wrong_book.R;

public final class ActivityStatisticsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final StatusBarHeightView statusBar;

  @NonNull
  public final ShapeTextView stvMonth;

  @NonNull
  public final ShapeTextView stvYear;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Private: bind is the only caller, and it runs only after every lookup is non-null.
   */
  private ActivityStatisticsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivBack, @NonNull StatusBarHeightView statusBar,
      @NonNull ShapeTextView stvMonth, @NonNull ShapeTextView stvYear,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.statusBar = statusBar;
    this.stvMonth = stvMonth;
    this.stvYear = stvYear;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, so the returned root is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater. Adding the root is left to the branch
    // below, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_statistics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the layout's root itself, not one of its children, because it is both
   * searched and cast to ConstraintLayout.
   */
  @NonNull
  public static ActivityStatisticsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported.
    int id;
    // Example: with iv_back and status_bar present and stv_month missing, the third break fires
    // with id set to R.id.stv_month. stv_year and view_pager are then never looked up.
    missingId: {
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

      id = R.id.stv_month;
      ShapeTextView stvMonth = ViewBindings.findChildViewById(rootView, id);
      if (stvMonth == null) {
        break missingId;
      }

      id = R.id.stv_year;
      ShapeTextView stvYear = ViewBindings.findChildViewById(rootView, id);
      if (stvYear == null) {
        break missingId;
      }

      id = R.id.view_pager;
      // The local's type, androidx ViewPager, fixes the cast. A different view class under
      // view_pager fails with ClassCastException at this assignment instead of reaching the break.
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityStatisticsBinding((ConstraintLayout) rootView, ivBack, statusBar, stvMonth,
          stvYear, viewPager);
    }
    // Converts the remembered id into its package:id/name form, so the message names the layout id
    // rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
