/*
 * Holds typed references to the views of the activity_about layout, either by inflating that
 * layout or by binding a root that is already inflated. Both inflate overloads end in bind, which
 * looks up each child by id in a fixed order. It either hands every view to the private
 * constructor or throws for the first one that is absent. The resulting object only caches
 * references and never refreshes them, so it stays tied to the one view tree it was bound against.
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

import com.actor.myandroidframework.widget.StatusBarHeightView;
import com.jaltafen.paipai_wrong_book.R;
import com.jaltafen.paipai_wrong_book.view.ItemContentView23;
import com.jaltafen.paipai_wrong_book.view.ItemContentView24;

public final class ActivityAboutBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns this same ConstraintLayout on
   * every call.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ItemContentView24 agreement;

  @NonNull
  public final ItemContentView24 childPrivacy;

  @NonNull
  public final ItemContentView23 copyright;

  @NonNull
  public final AppCompatImageView iv;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final ItemContentView24 log;

  @NonNull
  public final ItemContentView24 privacy;

  @NonNull
  public final StatusBarHeightView statusBar;

  @NonNull
  public final AppCompatTextView tvChannel;

  @NonNull
  public final AppCompatTextView tvVersion;

  @NonNull
  public final ItemContentView23 update;

  /**
   * Private, so instances come only from bind, which passes an argument here only after finding it
   * non-null.
   */
  private ActivityAboutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ItemContentView24 agreement, @NonNull ItemContentView24 childPrivacy,
      @NonNull ItemContentView23 copyright, @NonNull AppCompatImageView iv,
      @NonNull AppCompatImageView ivBack, @NonNull ItemContentView24 log,
      @NonNull ItemContentView24 privacy, @NonNull StatusBarHeightView statusBar,
      @NonNull AppCompatTextView tvChannel, @NonNull AppCompatTextView tvVersion,
      @NonNull ItemContentView23 update) {
    this.rootView = rootView;
    this.agreement = agreement;
    this.childPrivacy = childPrivacy;
    this.copyright = copyright;
    this.iv = iv;
    this.ivBack = ivBack;
    this.log = log;
    this.privacy = privacy;
    this.statusBar = statusBar;
    this.tvChannel = tvChannel;
    this.tvVersion = tvVersion;
    this.update = update;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root, while false keeps the
    // inflater from attaching it; attachment happens below only when asked.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly and a null parent throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Every failed lookup breaks out of this labelled block and skips the return, so control
    // reaches the throw only with id holding the missing view's id.
    missingId: {
      id = R.id.agreement;
      // findChildViewById searches rootView's descendants for the id and yields null when none
      // matches; a view of another class under this id makes the typed assignment throw
      // ClassCastException.
      ItemContentView24 agreement = ViewBindings.findChildViewById(rootView, id);
      if (agreement == null) {
        break missingId;
      }

      id = R.id.child_privacy;
      ItemContentView24 childPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (childPrivacy == null) {
        break missingId;
      }

      id = R.id.copyright;
      ItemContentView23 copyright = ViewBindings.findChildViewById(rootView, id);
      if (copyright == null) {
        break missingId;
      }

      id = R.id.iv;
      AppCompatImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.log;
      ItemContentView24 log = ViewBindings.findChildViewById(rootView, id);
      if (log == null) {
        break missingId;
      }

      id = R.id.privacy;
      ItemContentView24 privacy = ViewBindings.findChildViewById(rootView, id);
      if (privacy == null) {
        break missingId;
      }

      id = R.id.status_bar;
      StatusBarHeightView statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.tv_channel;
      AppCompatTextView tvChannel = ViewBindings.findChildViewById(rootView, id);
      if (tvChannel == null) {
        break missingId;
      }

      id = R.id.tv_version;
      AppCompatTextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      id = R.id.update;
      ItemContentView23 update = ViewBindings.findChildViewById(rootView, id);
      if (update == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root class throws
      // ClassCastException here.
      return new ActivityAboutBinding((ConstraintLayout) rootView, agreement, childPrivacy,
          copyright, iv, ivBack, log, privacy, statusBar, tvChannel, tvVersion, update);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
