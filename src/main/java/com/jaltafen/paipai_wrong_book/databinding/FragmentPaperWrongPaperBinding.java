/*
 * Binds the view tree of fragment_paper_wrong_paper to typed final fields: a RecyclerView and five
 * AppCompatTextViews. Both inflate overloads end in bind. bind looks up each child by ID in a
 * fixed order. It then either passes them all to the private constructor or throws, naming the
 * first ID it could not find.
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

public final class FragmentPaperWrongPaperBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView tvCheckState;

  @NonNull
  public final AppCompatTextView tvDelete;

  @NonNull
  public final AppCompatTextView tvGenerateTime;

  @NonNull
  public final AppCompatTextView tvSubject;

  @NonNull
  public final AppCompatTextView tvZjfs;

  /**
   * Private, so instances only come from bind, which has already rejected any null lookup.
   */
  private FragmentPaperWrongPaperBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull AppCompatTextView tvCheckState,
      @NonNull AppCompatTextView tvDelete, @NonNull AppCompatTextView tvGenerateTime,
      @NonNull AppCompatTextView tvSubject, @NonNull AppCompatTextView tvZjfs) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.tvCheckState = tvCheckState;
    this.tvDelete = tvDelete;
    this.tvGenerateTime = tvGenerateTime;
    this.tvSubject = tvSubject;
    this.tvZjfs = tvZjfs;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaperWrongPaperBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container; use the three-argument
    // overload when they matter.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaperWrongPaperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the inflated root rather than the
    // parent, while parent still supplies layout params. Attaching is done by hand below, and
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_paper_wrong_paper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaperWrongPaperBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out of the block and is reported by its ID.
    int id;
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_check_state;
      AppCompatTextView tvCheckState = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckState == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      AppCompatTextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_generate_time;
      AppCompatTextView tvGenerateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvGenerateTime == null) {
        break missingId;
      }

      id = R.id.tv_subject;
      AppCompatTextView tvSubject = ViewBindings.findChildViewById(rootView, id);
      if (tvSubject == null) {
        break missingId;
      }

      id = R.id.tv_zjfs;
      AppCompatTextView tvZjfs = ViewBindings.findChildViewById(rootView, id);
      if (tvZjfs == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; the cast needs the layout root to be a
      // ConstraintLayout, or a ClassCastException is thrown.
      return new FragmentPaperWrongPaperBinding((ConstraintLayout) rootView, recyclerView,
          tvCheckState, tvDelete, tvGenerateTime, tvSubject, tvZjfs);
    }
    // id still holds the failed lookup: if recycler_view is found but tv_check_state is not, the
    // message gives the full resource name of tv_check_state, and the later IDs are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
