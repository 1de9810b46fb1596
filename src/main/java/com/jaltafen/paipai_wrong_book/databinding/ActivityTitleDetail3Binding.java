/*
 * Binds the activity_title_detail3 layout to eight typed view fields. inflate builds the tree and
 * may attach it to a parent, then bind looks up each child by ID in turn; the constructor is
 * called only once all eight are present, and otherwise the first absent ID is reported through a
 * NullPointerException.
 */
package com.jaltafen.paipai_wrong_book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.actor.myandroidframework.widget.StatusBarHeightView;
import com.hjq.shape.view.ShapeTextView;
import com.jaltafen.paipai_wrong_book.R;

public final class ActivityTitleDetail3Binding implements ViewBinding {
  /**
   * Held privately and returned by getRoot; bind casts the root to ConstraintLayout, so another
   * root type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView help;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final TextView more;

  @NonNull
  public final ShapeTextView save;

  @NonNull
  public final AppCompatImageView screen;

  @NonNull
  public final StatusBarHeightView statusBar;

  /**
   * Typed as plain View, so any view carrying this ID passes the lookup without a type mismatch.
   */
  @NonNull
  public final View viewBottom;

  @NonNull
  public final ViewPager2 viewPager2;

  /**
   * Only bind calls this, once every argument has proved non-null.
   */
  private ActivityTitleDetail3Binding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView help, @NonNull AppCompatImageView ivBack, @NonNull TextView more,
      @NonNull ShapeTextView save, @NonNull AppCompatImageView screen,
      @NonNull StatusBarHeightView statusBar, @NonNull View viewBottom,
      @NonNull ViewPager2 viewPager2) {
    this.rootView = rootView;
    this.help = help;
    this.ivBack = ivBack;
    this.more = more;
    this.save = save;
    this.screen = screen;
    this.statusBar = statusBar;
    this.viewBottom = viewBottom;
    this.viewPager2 = viewPager2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and no attaching.
   */
  @NonNull
  public static ActivityTitleDetail3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTitleDetail3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the result is the layout root; when attachToParent is
    // set, the root is added to the parent separately and the parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_title_detail3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTitleDetail3Binding bind(@NonNull View rootView) {
    // Reassigned before every lookup so that, when the block is left early, it names the view that
    // was missing.
    int id;
    // Breaking out of this label skips the constructor and falls through to the exception; for
    // example, a layout lacking save but having help, ivBack and more stops at the fourth lookup
    // with id equal to R.id.save.
    missingId: {
      id = R.id.help;
      AppCompatImageView help = ViewBindings.findChildViewById(rootView, id);
      if (help == null) {
        break missingId;
      }

      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.more;
      TextView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.save;
      ShapeTextView save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.screen;
      AppCompatImageView screen = ViewBindings.findChildViewById(rootView, id);
      if (screen == null) {
        break missingId;
      }

      id = R.id.status_bar;
      StatusBarHeightView statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.view_bottom;
      View viewBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom == null) {
        break missingId;
      }

      id = R.id.view_pager2;
      ViewPager2 viewPager2 = ViewBindings.findChildViewById(rootView, id);
      if (viewPager2 == null) {
        break missingId;
      }

      return new ActivityTitleDetail3Binding((ConstraintLayout) rootView, help, ivBack, more, save,
          screen, statusBar, viewBottom, viewPager2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
