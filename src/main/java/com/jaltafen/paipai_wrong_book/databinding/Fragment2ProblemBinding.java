/*
 * Binds the fragment2_problem screen: a swipe-to-refresh list, an empty-state image, text views
 * for date, mode, state and subject, a spacer, a bottom view, and buttons for delete, select all
 * and go2 take. The inflate overloads create the tree and defer to bind. bind resolves each of the
 * twelve required ids in a fixed order and packs the results into one holder whose root is a
 * ConstraintLayout. The layout must contain every one of these ids, or binding fails with a
 * NullPointerException that names the first missing one.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.view.ShapeTextView;
import com.jaltafen.paipai_wrong_book.R;

public final class Fragment2ProblemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView date;

  @NonNull
  public final AppCompatImageView ivEmpty;

  /**
   * A Space draws nothing; it only takes up room in the layout.
   */
  @NonNull
  public final Space line;

  @NonNull
  public final AppCompatTextView mode;

  /**
   * recyclerView and swipeRefreshLayout are each resolved against the root by id alone, so nesting
   * one inside the other does not change how they are found.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView state;

  @NonNull
  public final ShapeTextView stvDelete;

  @NonNull
  public final ShapeTextView stvGo2Take;

  @NonNull
  public final ShapeTextView stvSelectAll;

  @NonNull
  public final AppCompatTextView subject;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Declared as a plain View, so any view class under view_bottom satisfies the lookup.
   */
  @NonNull
  public final View viewBottom;

  private Fragment2ProblemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView date, @NonNull AppCompatImageView ivEmpty, @NonNull Space line,
      @NonNull AppCompatTextView mode, @NonNull RecyclerView recyclerView,
      @NonNull AppCompatTextView state, @NonNull ShapeTextView stvDelete,
      @NonNull ShapeTextView stvGo2Take, @NonNull ShapeTextView stvSelectAll,
      @NonNull AppCompatTextView subject, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull View viewBottom) {
    this.rootView = rootView;
    this.date = date;
    this.ivEmpty = ivEmpty;
    this.line = line;
    this.mode = mode;
    this.recyclerView = recyclerView;
    this.state = state;
    this.stvDelete = stvDelete;
    this.stvGo2Take = stvGo2Take;
    this.stvSelectAll = stvSelectAll;
    this.subject = subject;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.viewBottom = viewBottom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Fragment2ProblemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached; the caller adds the root to a container if needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Fragment2ProblemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach set to false keeps the returned view as the layout root. attachToParent then adds it
    // by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment2_problem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Fragment2ProblemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups follow field order, from date first to view_bottom last, and the first null exits
    // with id set to that view. For example, with subject and view_bottom both absent, nine
    // lookups succeed and the tenth fails. swipe_refresh_layout and view_bottom are never checked,
    // and the message names subject.
    missingId: {
      id = R.id.date;
      AppCompatTextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.iv_empty;
      AppCompatImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.line;
      Space line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.mode;
      AppCompatTextView mode = ViewBindings.findChildViewById(rootView, id);
      if (mode == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.state;
      AppCompatTextView state = ViewBindings.findChildViewById(rootView, id);
      if (state == null) {
        break missingId;
      }

      id = R.id.stv_delete;
      ShapeTextView stvDelete = ViewBindings.findChildViewById(rootView, id);
      if (stvDelete == null) {
        break missingId;
      }

      id = R.id.stv_go2_take;
      ShapeTextView stvGo2Take = ViewBindings.findChildViewById(rootView, id);
      if (stvGo2Take == null) {
        break missingId;
      }

      id = R.id.stv_select_all;
      ShapeTextView stvSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (stvSelectAll == null) {
        break missingId;
      }

      id = R.id.subject;
      AppCompatTextView subject = ViewBindings.findChildViewById(rootView, id);
      if (subject == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.view_bottom;
      View viewBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom == null) {
        break missingId;
      }

      // The root of fragment2_problem must be a ConstraintLayout, or the cast throws
      // ClassCastException.
      return new Fragment2ProblemBinding((ConstraintLayout) rootView, date, ivEmpty, line, mode,
          recyclerView, state, stvDelete, stvGo2Take, stvSelectAll, subject, swipeRefreshLayout,
          viewBottom);
    }
    // getResourceName yields the full "package:id/name" form, so the message shows which layout id
    // is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
