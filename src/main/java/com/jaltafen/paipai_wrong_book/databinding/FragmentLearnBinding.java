/*
 * Binds the fragment_learn layout, whose root must be a ConstraintLayout, to a holder exposing its
 * StatusBarHeightView and ScrollableViewPager. inflate builds the tree and hands it to bind, which
 * looks up status_bar, then view_pager. It builds the holder only when both are found, and
 * otherwise throws a NullPointerException naming the first absent id.
 */
package com.jaltafen.paipai_wrong_book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.actor.myandroidframework.widget.StatusBarHeightView;
import com.actor.myandroidframework.widget.viewpager.ScrollableViewPager;
import com.jaltafen.paipai_wrong_book.R;

public final class FragmentLearnBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final StatusBarHeightView statusBar;

  @NonNull
  public final ScrollableViewPager viewPager;

  private FragmentLearnBinding(@NonNull ConstraintLayout rootView,
      @NonNull StatusBarHeightView statusBar, @NonNull ScrollableViewPager viewPager) {
    this.rootView = rootView;
    this.statusBar = statusBar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLearnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLearnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the next step so that inflate returns the layout root rather than the
    // parent, which is the view bind expects.
    View root = inflater.inflate(R.layout.fragment_learn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLearnBinding bind(@NonNull View rootView) {
    int id;
    // If status_bar is missing, the search stops there and view_pager is never checked.
    missingId: {
      id = R.id.status_bar;
      StatusBarHeightView statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ScrollableViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails here with ClassCastException, after both
      // lookups succeeded.
      return new FragmentLearnBinding((ConstraintLayout) rootView, statusBar, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
