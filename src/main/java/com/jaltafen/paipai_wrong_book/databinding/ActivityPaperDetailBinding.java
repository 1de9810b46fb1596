/*
 * Binds the activity_paper_detail layout: a root ConstraintLayout plus seven child views held in
 * final public fields. The inflate overloads create the view tree from the layout and delegate to
 * bind. bind resolves every child by id and either returns a complete binding or throws a
 * NullPointerException carrying the resource name of the first missing view. Callers typically use
 * getRoot as the content view and then work through the fields.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.actor.myandroidframework.widget.StatusBarHeightView;
import com.hjq.shape.view.ShapeTextView;
import com.jaltafen.paipai_wrong_book.R;
import com.jaltafen.paipai_wrong_book.view.TitleTextView;

public final class ActivityPaperDetailBinding implements ViewBinding {
  /**
   * Holds the view bind received, cast to ConstraintLayout. Changing the layout's top-level
   * element to another type would make that cast fail.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final StatusBarHeightView statusBar;

  @NonNull
  public final ShapeTextView stvButton;

  @NonNull
  public final AppCompatTextView tvPrint;

  @NonNull
  public final AppCompatTextView tvRePaper;

  @NonNull
  public final TitleTextView tvTitle;

  private ActivityPaperDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivBack, @NonNull RecyclerView recyclerView,
      @NonNull StatusBarHeightView statusBar, @NonNull ShapeTextView stvButton,
      @NonNull AppCompatTextView tvPrint, @NonNull AppCompatTextView tvRePaper,
      @NonNull TitleTextView tvTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.recyclerView = recyclerView;
    this.statusBar = statusBar;
    this.stvButton = stvButton;
    this.tvPrint = tvPrint;
    this.tvRePaper = tvRePaper;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPaperDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPaperDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view equal to the layout root even when a
    // parent is given. bind depends on this, because it casts that view and searches below it.
    View root = inflater.inflate(R.layout.activity_paper_detail, parent, false);
    if (attachToParent) {
      // parent must not be null on this branch.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPaperDetailBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The first failing check decides the message. With iv_back and recycler_view present but
      // status_bar absent, the break happens at the third step and the error names status_bar.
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

      id = R.id.status_bar;
      StatusBarHeightView statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.stv_button;
      ShapeTextView stvButton = ViewBindings.findChildViewById(rootView, id);
      if (stvButton == null) {
        break missingId;
      }

      id = R.id.tv_print;
      AppCompatTextView tvPrint = ViewBindings.findChildViewById(rootView, id);
      if (tvPrint == null) {
        break missingId;
      }

      id = R.id.tv_re_paper;
      AppCompatTextView tvRePaper = ViewBindings.findChildViewById(rootView, id);
      if (tvRePaper == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TitleTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Each local is non-null at this point, which keeps the @NonNull promise on every field.
      return new ActivityPaperDetailBinding((ConstraintLayout) rootView, ivBack, recyclerView,
          statusBar, stvButton, tvPrint, tvRePaper, tvTitle);
    }
    // getResourceName maps the id back to its package, type and entry name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
