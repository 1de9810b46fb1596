/*
 * Wraps the activity_paper2 layout so callers reach its root ConstraintLayout and eight child
 * views through typed fields instead of repeated id lookups. Either inflate overload builds the
 * view tree and passes its root to bind, which looks up each child by id in a fixed order. bind
 * throws a NullPointerException naming the first id it cannot find. An instance is created only
 * after every lookup has succeeded, and its final fields are then set once in the private
 * constructor.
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
import androidx.viewpager2.widget.ViewPager2;

import com.actor.myandroidframework.widget.StatusBarHeightView;
import com.jaltafen.paipai_wrong_book.R;
import com.jaltafen.paipai_wrong_book.view.FunctionView4;
import com.jaltafen.paipai_wrong_book.view.SwitchView3;

public final class ActivityPaper2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView angnsm;

  @NonNull
  public final AppCompatImageView animation;

  @NonNull
  public final FunctionView4 function;

  @NonNull
  public final StatusBarHeightView statusBar;

  @NonNull
  public final SwitchView3 switchView;

  @NonNull
  public final AppCompatTextView tvBack;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final ViewPager2 viewPager2;

  private ActivityPaper2Binding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView angnsm, @NonNull AppCompatImageView animation,
      @NonNull FunctionView4 function, @NonNull StatusBarHeightView statusBar,
      @NonNull SwitchView3 switchView, @NonNull AppCompatTextView tvBack,
      @NonNull AppCompatTextView tvTitle, @NonNull ViewPager2 viewPager2) {
    this.rootView = rootView;
    this.angnsm = angnsm;
    this.animation = animation;
    this.function = function;
    this.statusBar = statusBar;
    this.switchView = switchView;
    this.tvBack = tvBack;
    this.tvTitle = tvTitle;
    this.viewPager2 = viewPager2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPaper2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPaper2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is deliberately passed to the inflater as false. The parent then serves only
    // to resolve the root's layout params. Because of this the inflater returns the layout root
    // rather than the parent, which is the view bind must receive. Attaching happens explicitly
    // below.
    View root = inflater.inflate(R.layout.activity_paper2, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPaper2Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in field order, and id is reassigned before each one so it names the view
      // being checked. For example, if angnsm is found but animation is not, the break leaves id
      // at R.id.animation and the remaining six views are never searched.
      id = R.id.angnsm;
      AppCompatImageView angnsm = ViewBindings.findChildViewById(rootView, id);
      if (angnsm == null) {
        break missingId;
      }

      id = R.id.animation;
      AppCompatImageView animation = ViewBindings.findChildViewById(rootView, id);
      if (animation == null) {
        break missingId;
      }

      id = R.id.function;
      FunctionView4 function = ViewBindings.findChildViewById(rootView, id);
      if (function == null) {
        break missingId;
      }

      id = R.id.status_bar;
      StatusBarHeightView statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.switch_view;
      SwitchView3 switchView = ViewBindings.findChildViewById(rootView, id);
      if (switchView == null) {
        break missingId;
      }

      id = R.id.tv_back;
      AppCompatTextView tvBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_pager2;
      ViewPager2 viewPager2 = ViewBindings.findChildViewById(rootView, id);
      if (viewPager2 == null) {
        break missingId;
      }

      return new ActivityPaper2Binding((ConstraintLayout) rootView, angnsm, animation, function,
          statusBar, switchView, tvBack, tvTitle, viewPager2);
    }
    // Turns the numeric id into its full resource name, such as one ending in id/status_bar, so
    // the exception text is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
