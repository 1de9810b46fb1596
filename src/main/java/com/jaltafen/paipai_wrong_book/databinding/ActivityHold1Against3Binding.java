/*
 * Binds the activity_hold1_against3 layout to ten typed child views plus its ConstraintLayout
 * root. Both inflate overloads end in bind. bind looks the ten ids up in a fixed order, stops at
 * the first one it cannot find and throws a NullPointerException naming that id. Only when every
 * lookup succeeds does the private constructor store them in public final fields, so callers read
 * the views directly and nothing is looked up again after binding.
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
import com.hjq.shape.view.ShapeTextView;
import com.jaltafen.paipai_wrong_book.R;
import com.jaltafen.paipai_wrong_book.view.ItemSelectView;

public final class ActivityHold1Against3Binding implements ViewBinding {
  /**
   * Private, and returned unchanged by getRoot; it is the same object that was passed to bind,
   * cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeTextView button;

  @NonNull
  public final RecyclerView content;

  /**
   * date, more, source and subject all have the type ItemSelectView but come from separate ids; if
   * two ids or two constructor arguments were swapped, the code would still compile and would bind
   * the wrong views.
   */
  @NonNull
  public final ItemSelectView date;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final ItemSelectView more;

  @NonNull
  public final ItemSelectView source;

  @NonNull
  public final StatusBarHeightView statusBar;

  @NonNull
  public final ItemSelectView subject;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final AppCompatTextView tvSelectAll;

  private ActivityHold1Against3Binding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeTextView button, @NonNull RecyclerView content, @NonNull ItemSelectView date,
      @NonNull AppCompatImageView ivBack, @NonNull ItemSelectView more,
      @NonNull ItemSelectView source, @NonNull StatusBarHeightView statusBar,
      @NonNull ItemSelectView subject, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull AppCompatTextView tvSelectAll) {
    this.rootView = rootView;
    this.button = button;
    this.content = content;
    this.date = date;
    this.ivBack = ivBack;
    this.more = more;
    this.source = source;
    this.statusBar = statusBar;
    this.subject = subject;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tvSelectAll = tvSelectAll;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHold1Against3Binding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a root with no parent that is not attached; getRoot() must then be placed into
    // a container or window by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHold1Against3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false in this call so that addView below can do it, and only on
    // request; with attachToParent true, a null parent makes addView throw.
    View root = inflater.inflate(R.layout.activity_hold1_against3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHold1Against3Binding bind(@NonNull View rootView) {
    // Each lookup records its id; the first missing view breaks out and is reported.
    int id;
    // Worked case: if button and content are found but date is not, the break leaves id equal to
    // R.id.date, and the message ends in :id/date; subject and the later ids are never checked.
    missingId: {
      // Lookups run in alphabetical order of the id names, from button to tv_select_all, and that
      // order decides which id is reported when several are missing.
      id = R.id.button;
      ShapeTextView button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.content;
      RecyclerView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.date;
      ItemSelectView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.more;
      ItemSelectView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.source;
      ItemSelectView source = ViewBindings.findChildViewById(rootView, id);
      if (source == null) {
        break missingId;
      }

      id = R.id.status_bar;
      StatusBarHeightView statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.subject;
      ItemSelectView subject = ViewBindings.findChildViewById(rootView, id);
      if (subject == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      // ViewBindings.findChildViewById searches the whole subtree below rootView, not only its
      // direct children, so views nested inside other containers in the layout are still found.
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tv_select_all;
      AppCompatTextView tvSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectAll == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order exactly; the four ItemSelectView
      // arguments can be swapped without any compile error.
      return new ActivityHold1Against3Binding((ConstraintLayout) rootView, button, content, date,
          ivBack, more, source, statusBar, subject, swipeRefreshLayout, tvSelectAll);
    }
    // Only the failure path turns the int id into a readable resource name, so a successful bind
    // never pays for this lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
