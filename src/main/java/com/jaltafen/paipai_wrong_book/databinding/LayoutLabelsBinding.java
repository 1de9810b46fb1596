/*
 * Gathers the views of the layout_labels layout: seven RecyclerViews and eleven text views, tv1 to
 * tv77, under one ConstraintLayout root. A caller inflates the layout or passes an existing root
 * to bind. bind looks up all eighteen children in a fixed order, stops at the first one it cannot
 * find and otherwise passes them to the private constructor. The fields are final, so a binding
 * stays tied to the one view tree it was built from, and inflating again means building a new
 * binding.
 */
package com.jaltafen.paipai_wrong_book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltafen.paipai_wrong_book.R;

/**
 * getRoot gives back the ConstraintLayout all eighteen fields were found under, which is the view
 * a caller places on screen.
 */
public final class LayoutLabelsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The RecyclerView fields only hold references; no adapter or layout manager is set on them
   * here, so the caller must attach those before any list shows content.
   */
  @NonNull
  public final RecyclerView recyclerViewCustom;

  @NonNull
  public final RecyclerView recyclerViewKnowledge;

  @NonNull
  public final RecyclerView recyclerViewMasterLevel;

  @NonNull
  public final RecyclerView recyclerViewSource;

  @NonNull
  public final RecyclerView recyclerViewSubject;

  @NonNull
  public final RecyclerView recyclerViewWrongReason;

  @NonNull
  public final RecyclerView recyclerViewWrongType;

  /**
   * Text views are looked up in the order declared here, where tv44 comes right after tv4, tv55
   * after tv5, tv66 after tv6 and tv77 after tv7.
   */
  @NonNull
  public final AppCompatTextView tv1;

  @NonNull
  public final AppCompatTextView tv2;

  @NonNull
  public final AppCompatTextView tv3;

  @NonNull
  public final AppCompatTextView tv4;

  @NonNull
  public final AppCompatTextView tv44;

  @NonNull
  public final AppCompatTextView tv5;

  @NonNull
  public final AppCompatTextView tv55;

  @NonNull
  public final AppCompatTextView tv6;

  @NonNull
  public final AppCompatTextView tv66;

  @NonNull
  public final AppCompatTextView tv7;

  @NonNull
  public final AppCompatTextView tv77;

  /**
   * Private, so only bind builds an instance, after every argument has passed its null check. Many
   * parameters share a type, so a swap in argument order would still compile; the order must match
   * the call in bind one for one.
   */
  private LayoutLabelsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerViewCustom, @NonNull RecyclerView recyclerViewKnowledge,
      @NonNull RecyclerView recyclerViewMasterLevel, @NonNull RecyclerView recyclerViewSource,
      @NonNull RecyclerView recyclerViewSubject, @NonNull RecyclerView recyclerViewWrongReason,
      @NonNull RecyclerView recyclerViewWrongType, @NonNull AppCompatTextView tv1,
      @NonNull AppCompatTextView tv2, @NonNull AppCompatTextView tv3,
      @NonNull AppCompatTextView tv4, @NonNull AppCompatTextView tv44,
      @NonNull AppCompatTextView tv5, @NonNull AppCompatTextView tv55, @NonNull AppCompatTextView tv6,
      @NonNull AppCompatTextView tv66, @NonNull AppCompatTextView tv7,
      @NonNull AppCompatTextView tv77) {
    this.rootView = rootView;
    this.recyclerViewCustom = recyclerViewCustom;
    this.recyclerViewKnowledge = recyclerViewKnowledge;
    this.recyclerViewMasterLevel = recyclerViewMasterLevel;
    this.recyclerViewSource = recyclerViewSource;
    this.recyclerViewSubject = recyclerViewSubject;
    this.recyclerViewWrongReason = recyclerViewWrongReason;
    this.recyclerViewWrongType = recyclerViewWrongType;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tv4 = tv4;
    this.tv44 = tv44;
    this.tv5 = tv5;
    this.tv55 = tv55;
    this.tv6 = tv6;
    this.tv66 = tv66;
    this.tv7 = tv7;
    this.tv77 = tv77;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLabelsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, leaving it to the caller to add the root to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLabelsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root layout params from the parent while inflate
    // still returns the root, which is then added by hand.
    View root = inflater.inflate(R.layout.layout_labels, parent, false);
    if (attachToParent) {
      // Reached only with attachToParent true; a null parent here throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLabelsBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id first and then searches the root's descendants; a null result breaks out
    // of the block with id still naming that view.
    missingId: {
      id = R.id.recycler_view_custom;
      RecyclerView recyclerViewCustom = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewCustom == null) {
        break missingId;
      }

      id = R.id.recycler_view_knowledge;
      RecyclerView recyclerViewKnowledge = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewKnowledge == null) {
        break missingId;
      }

      id = R.id.recycler_view_master_level;
      RecyclerView recyclerViewMasterLevel = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewMasterLevel == null) {
        break missingId;
      }

      id = R.id.recycler_view_source;
      RecyclerView recyclerViewSource = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewSource == null) {
        break missingId;
      }

      id = R.id.recycler_view_subject;
      RecyclerView recyclerViewSubject = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewSubject == null) {
        break missingId;
      }

      id = R.id.recycler_view_wrong_reason;
      RecyclerView recyclerViewWrongReason = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewWrongReason == null) {
        break missingId;
      }

      id = R.id.recycler_view_wrong_type;
      RecyclerView recyclerViewWrongType = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewWrongType == null) {
        break missingId;
      }

      // All seven RecyclerViews are checked before any text view, so a layout lacking both a list
      // and a label reports the list.
      id = R.id.tv1;
      AppCompatTextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv2;
      AppCompatTextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tv3;
      AppCompatTextView tv3 = ViewBindings.findChildViewById(rootView, id);
      if (tv3 == null) {
        break missingId;
      }

      id = R.id.tv4;
      AppCompatTextView tv4 = ViewBindings.findChildViewById(rootView, id);
      if (tv4 == null) {
        break missingId;
      }

      id = R.id.tv44;
      AppCompatTextView tv44 = ViewBindings.findChildViewById(rootView, id);
      if (tv44 == null) {
        break missingId;
      }

      id = R.id.tv5;
      AppCompatTextView tv5 = ViewBindings.findChildViewById(rootView, id);
      if (tv5 == null) {
        break missingId;
      }

      id = R.id.tv55;
      AppCompatTextView tv55 = ViewBindings.findChildViewById(rootView, id);
      if (tv55 == null) {
        break missingId;
      }

      id = R.id.tv6;
      AppCompatTextView tv6 = ViewBindings.findChildViewById(rootView, id);
      if (tv6 == null) {
        break missingId;
      }

      id = R.id.tv66;
      AppCompatTextView tv66 = ViewBindings.findChildViewById(rootView, id);
      if (tv66 == null) {
        break missingId;
      }

      id = R.id.tv7;
      AppCompatTextView tv7 = ViewBindings.findChildViewById(rootView, id);
      if (tv7 == null) {
        break missingId;
      }

      id = R.id.tv77;
      AppCompatTextView tv77 = ViewBindings.findChildViewById(rootView, id);
      if (tv77 == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a ConstraintLayout.
      return new LayoutLabelsBinding((ConstraintLayout) rootView, recyclerViewCustom,
          recyclerViewKnowledge, recyclerViewMasterLevel, recyclerViewSource, recyclerViewSubject,
          recyclerViewWrongReason, recyclerViewWrongType, tv1, tv2, tv3, tv4, tv44, tv5, tv55, tv6,
          tv66, tv7, tv77);
    }
    // Only reached after a break. The message names the full resource, e.g.
    // "com.jaltafen.paipai_wrong_book:id/recycler_view_custom".
    String missingId = rootView.getResources().getResourceName(id);
    // Only one missing view is reported per call, even if several are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
