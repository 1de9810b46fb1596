/*
 * Wraps the dialog_guide layout, a ConstraintLayout holding a RecyclerView and a ViewPager2, so
 * callers reach both children through final fields instead of repeated lookups. Either inflate
 * overload builds the view tree and hands it to bind. bind resolves each child by id in a fixed
 * order and either returns a fully populated instance or throws, naming the first id it could not
 * find.
 */
package com.jaltafen.paipai_wrong_book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.jaltafen.paipai_wrong_book.R;

public final class DialogGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerViewIndicator;

  @NonNull
  public final ViewPager2 viewPager2;

  private DialogGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerViewIndicator, @NonNull ViewPager2 viewPager2) {
    this.rootView = rootView;
    this.recyclerViewIndicator = recyclerViewIndicator;
    this.viewPager2 = viewPager2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, so parent only supplies layout params and the inflated
    // root is what gets returned; attaching happens only through the addView below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGuideBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so breaking out of this labelled block leaves it holding the
    // id that failed; with view_pager2 absent, id equals R.id.view_pager2 and the message below
    // names it.
    missingId: {
      id = R.id.recycler_view_indicator;
      RecyclerView recyclerViewIndicator = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewIndicator == null) {
        break missingId;
      }

      id = R.id.view_pager2;
      ViewPager2 viewPager2 = ViewBindings.findChildViewById(rootView, id);
      if (viewPager2 == null) {
        break missingId;
      }

      return new DialogGuideBinding((ConstraintLayout) rootView, recyclerViewIndicator, viewPager2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
