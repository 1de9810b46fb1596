/*
 * Holds the fourteen child views of the wrong-problem screen under a ConstraintLayout root, among
 * them a SwipeRefreshLayout, a RecyclerView, an EmptyView, a ShapeButton and several text views.
 * Construction always passes through bind. inflate builds the tree without letting the inflater
 * attach it, optionally adds it to a parent, then bind resolves each id in turn. A binding is
 * returned only when all fourteen lookups succeed; otherwise bind throws with the name of the
 * first id that failed, and no partly filled object is ever seen.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.actor.myandroidframework.widget.StatusBarHeightView;
import com.hjq.shape.view.ShapeButton;
import com.jaltafen.paipai_wrong_book.R;
import com.jaltafen.paipai_wrong_book.view.EmptyView;
import com.jaltafen.paipai_wrong_book.view.TitleTextView;

public final class ActivityWrongProblemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final AppCompatImageView ivBack;

  /**
   * recyclerView and swipeRefreshLayout are found by independent lookups; bind does not check how
   * they are nested, only that each id exists below the root.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ShapeButton sbButton;

  @NonNull
  public final StatusBarHeightView statusBar;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final AppCompatTextView tvDate;

  @NonNull
  public final AppCompatTextView tvMasteryLevel;

  @NonNull
  public final AppCompatTextView tvMore;

  @NonNull
  public final AppCompatTextView tvMoreFilter;

  @NonNull
  public final AppCompatTextView tvSelectAll;

  @NonNull
  public final AppCompatTextView tvSource;

  @NonNull
  public final TitleTextView tvTitle;

  /**
   * Nine parameters are AppCompatTextView, so two of them swapped in the bind call would compile
   * and point fields at the wrong views. Keep this list and that call in the same order.
   */
  private ActivityWrongProblemBinding(@NonNull ConstraintLayout rootView,
      @NonNull EmptyView emptyView, @NonNull AppCompatImageView ivBack,
      @NonNull RecyclerView recyclerView, @NonNull ShapeButton sbButton,
      @NonNull StatusBarHeightView statusBar, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull AppCompatTextView tvCancel, @NonNull AppCompatTextView tvDate,
      @NonNull AppCompatTextView tvMasteryLevel, @NonNull AppCompatTextView tvMore,
      @NonNull AppCompatTextView tvMoreFilter, @NonNull AppCompatTextView tvSelectAll,
      @NonNull AppCompatTextView tvSource, @NonNull TitleTextView tvTitle) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.ivBack = ivBack;
    this.recyclerView = recyclerView;
    this.sbButton = sbButton;
    this.statusBar = statusBar;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tvCancel = tvCancel;
    this.tvDate = tvDate;
    this.tvMasteryLevel = tvMasteryLevel;
    this.tvMore = tvMore;
    this.tvMoreFilter = tvMoreFilter;
    this.tvSelectAll = tvSelectAll;
    this.tvSource = tvSource;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWrongProblemBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the three-argument form with a null parent and no attaching, so the root gets
    // no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWrongProblemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false here regardless of attachToParent, because attaching through the inflater
    // would make it return parent instead of the layout root that bind casts to ConstraintLayout.
    View root = inflater.inflate(R.layout.activity_wrong_problem, parent, false);
    // A true flag with a null parent throws a NullPointerException at addView, before any lookup
    // runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWrongProblemBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block; its id is reported below.
    int id;
    // Lookups go from empty_view to tv_title in this fixed order. For a layout missing tv_date and
    // tv_source, id is R.id.tv_date when the break fires, so only tv_date appears in the error.
    missingId: {
      id = R.id.empty_view;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.sb_button;
      ShapeButton sbButton = ViewBindings.findChildViewById(rootView, id);
      if (sbButton == null) {
        break missingId;
      }

      id = R.id.status_bar;
      StatusBarHeightView statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      AppCompatTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_date;
      AppCompatTextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_mastery_level;
      AppCompatTextView tvMasteryLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvMasteryLevel == null) {
        break missingId;
      }

      id = R.id.tv_more;
      AppCompatTextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.tv_more_filter;
      AppCompatTextView tvMoreFilter = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreFilter == null) {
        break missingId;
      }

      id = R.id.tv_select_all;
      AppCompatTextView tvSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectAll == null) {
        break missingId;
      }

      id = R.id.tv_source;
      AppCompatTextView tvSource = ViewBindings.findChildViewById(rootView, id);
      if (tvSource == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TitleTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached once all fourteen lookups returned non-null, so every constructor argument is
      // non-null. The cast still fails with a ClassCastException if the root is not a
      // ConstraintLayout.
      return new ActivityWrongProblemBinding((ConstraintLayout) rootView, emptyView, ivBack,
          recyclerView, sbButton, statusBar, swipeRefreshLayout, tvCancel, tvDate, tvMasteryLevel,
          tvMore, tvMoreFilter, tvSelectAll, tvSource, tvTitle);
    }
    // Converts the numeric id left from the failed lookup into its resource name; this runs only
    // after a break, never after a successful build.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
