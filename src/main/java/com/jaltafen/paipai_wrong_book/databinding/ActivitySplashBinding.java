/*
 * Binds the activity_splash layout to its ConstraintLayout root and two typed children, statusBar
 * and stvCountDown. inflate builds the view tree and hands it to bind. bind looks up both ids in
 * order and either returns a complete instance or throws naming the missing one.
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
import com.hjq.shape.view.ShapeTextView;
import com.jaltafen.paipai_wrong_book.R;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final StatusBarHeightView statusBar;

  @NonNull
  public final ShapeTextView stvCountDown;

  /**
   * Only bind calls this, after both lookups have returned non-null.
   */
  private ActivitySplashBinding(@NonNull ConstraintLayout rootView,
      @NonNull StatusBarHeightView statusBar, @NonNull ShapeTextView stvCountDown) {
    this.rootView = rootView;
    this.statusBar = statusBar;
    this.stvCountDown = stvCountDown;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached root, because no parent is given and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only borrows parent for layout params. Any attaching waits for the check below.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      // A true flag with a null parent fails at this addView call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported.
    int id;
    // Trace: if status_bar is found but stv_count_down is not, id still equals R.id.stv_count_down
    // when the second break fires. The message then ends in id/stv_count_down.
    missingId: {
      id = R.id.status_bar;
      StatusBarHeightView statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.stv_count_down;
      ShapeTextView stvCountDown = ViewBindings.findChildViewById(rootView, id);
      if (stvCountDown == null) {
        break missingId;
      }

      // If bind is given a root that is not a ConstraintLayout, this cast throws
      // ClassCastException.
      return new ActivitySplashBinding((ConstraintLayout) rootView, statusBar, stvCountDown);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
