/*
 * Binds the activity_main layout to five typed child views and its ConstraintLayout root; among
 * them are a BaseTabLayout, a ScrollableViewPager, a CameraHintView and a Space. inflate builds
 * the tree and then calls bind, and bind can also be used on a tree that already exists. bind
 * checks the five ids in a fixed order and stops at the first missing one with a
 * NullPointerException naming it. On success the private constructor stores them, and the fields
 * never change afterwards.
 */
package com.jaltafen.paipai_wrong_book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.actor.myandroidframework.widget.BaseTabLayout;
import com.actor.myandroidframework.widget.viewpager.ScrollableViewPager;
import com.jaltafen.paipai_wrong_book.R;
import com.jaltafen.paipai_wrong_book.view.CameraHintView;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CameraHintView hint;

  @NonNull
  public final AppCompatImageView ivCamera;

  /**
   * A Space draws nothing, but bind still requires it: if the layout lacks space_camera, binding
   * throws.
   */
  @NonNull
  public final Space spaceCamera;

  @NonNull
  public final BaseTabLayout tabLayout;

  @NonNull
  public final ScrollableViewPager viewPager;

  private ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull CameraHintView hint,
      @NonNull AppCompatImageView ivCamera, @NonNull Space spaceCamera,
      @NonNull BaseTabLayout tabLayout, @NonNull ScrollableViewPager viewPager) {
    this.rootView = rootView;
    this.hint = hint;
    this.ivCamera = ivCamera;
    this.spaceCamera = spaceCamera;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment; the root comes back detached and without layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false in this call, and the conditional addView does the attaching,
    // so a true flag requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Each lookup records its id; the first missing view breaks out and is reported.
    int id;
    // Worked case: if hint and iv_camera exist but space_camera does not, the break leaves id as
    // R.id.space_camera, and tab_layout and view_pager are never looked up.
    missingId: {
      id = R.id.hint;
      CameraHintView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.iv_camera;
      AppCompatImageView ivCamera = ViewBindings.findChildViewById(rootView, id);
      if (ivCamera == null) {
        break missingId;
      }

      id = R.id.space_camera;
      Space spaceCamera = ViewBindings.findChildViewById(rootView, id);
      if (spaceCamera == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      BaseTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ScrollableViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Runs only when all five views were found; the cast throws ClassCastException if the
      // layout's root element is not a ConstraintLayout.
      return new ActivityMainBinding((ConstraintLayout) rootView, hint, ivCamera, spaceCamera,
          tabLayout, viewPager);
    }
    // The resource name of the failing id is resolved only here, on the error path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
