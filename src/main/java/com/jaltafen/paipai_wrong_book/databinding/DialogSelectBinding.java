/*
 * Wraps the dialog_select layout, exposing seven children of a ConstraintLayout root: two
 * RecyclerViews, two ShapeTextViews, two AppCompatTextViews and a plain View. The inflate
 * overloads build the tree and delegate to bind, which checks the ids in a fixed order and throws
 * on the first one missing. A returned binding therefore holds non-null references to all seven
 * views; the list adapters, click handling and data are left to the caller.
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

import com.hjq.shape.view.ShapeTextView;
import com.jaltafen.paipai_wrong_book.R;

public final class DialogSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerViewGrade;

  @NonNull
  public final RecyclerView recyclerViewSubject;

  @NonNull
  public final ShapeTextView stvCancel;

  @NonNull
  public final ShapeTextView stvFinish;

  @NonNull
  public final AppCompatTextView tvAddGrade;

  @NonNull
  public final AppCompatTextView tvAddSubject;

  /**
   * Declared as a plain View, so bind accepts any view class carrying the view1 id; code needing a
   * subclass must cast it.
   */
  @NonNull
  public final View view1;

  /**
   * Reachable only from bind, which has already checked every reference is non-null; the two
   * RecyclerViews, the two ShapeTextViews and the two AppCompatTextViews share types, so their
   * argument order matters.
   */
  private DialogSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerViewGrade, @NonNull RecyclerView recyclerViewSubject,
      @NonNull ShapeTextView stvCancel, @NonNull ShapeTextView stvFinish,
      @NonNull AppCompatTextView tvAddGrade, @NonNull AppCompatTextView tvAddSubject,
      @NonNull View view1) {
    this.rootView = rootView;
    this.recyclerViewGrade = recyclerViewGrade;
    this.recyclerViewSubject = recyclerViewSubject;
    this.stvCancel = stvCancel;
    this.stvFinish = stvFinish;
    this.tvAddGrade = tvAddGrade;
    this.tvAddSubject = tvAddSubject;
    this.view1 = view1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Standalone inflate: the root is neither attached nor given a parent's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false keeps the return value as the inflated root;
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it naming the first child not found; if
    // recycler_view_subject is absent, the error names it and the five later lookups are skipped.
    missingId: {
      id = R.id.recycler_view_grade;
      RecyclerView recyclerViewGrade = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewGrade == null) {
        break missingId;
      }

      id = R.id.recycler_view_subject;
      RecyclerView recyclerViewSubject = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewSubject == null) {
        break missingId;
      }

      id = R.id.stv_cancel;
      ShapeTextView stvCancel = ViewBindings.findChildViewById(rootView, id);
      if (stvCancel == null) {
        break missingId;
      }

      id = R.id.stv_finish;
      ShapeTextView stvFinish = ViewBindings.findChildViewById(rootView, id);
      if (stvFinish == null) {
        break missingId;
      }

      id = R.id.tv_add_grade;
      AppCompatTextView tvAddGrade = ViewBindings.findChildViewById(rootView, id);
      if (tvAddGrade == null) {
        break missingId;
      }

      id = R.id.tv_add_subject;
      AppCompatTextView tvAddSubject = ViewBindings.findChildViewById(rootView, id);
      if (tvAddSubject == null) {
        break missingId;
      }

      id = R.id.view1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      // The cast requires dialog_select's root to be a ConstraintLayout; any other root type
      // throws ClassCastException here instead of the missing-id error.
      return new DialogSelectBinding((ConstraintLayout) rootView, recyclerViewGrade,
          recyclerViewSubject, stvCancel, stvFinish, tvAddGrade, tvAddSubject, view1);
    }
    // Turns the failing id into its resource name, so the NullPointerException message shows which
    // child the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
