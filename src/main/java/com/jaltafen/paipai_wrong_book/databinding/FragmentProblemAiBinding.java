/*
 * Binds fragment_problem_ai, whose root is a NestedScrollView, to a LabelView3 field and a
 * ProblemView3 field. Inflation goes through bind, which finds label and then problem and throws
 * with the first missing ID.
 */
package com.jaltafen.paipai_wrong_book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltafen.paipai_wrong_book.R;
import com.jaltafen.paipai_wrong_book.view.LabelView3;
import com.jaltafen.paipai_wrong_book.view.ProblemView3;

public final class FragmentProblemAiBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LabelView3 label;

  @NonNull
  public final ProblemView3 problem;

  private FragmentProblemAiBinding(@NonNull NestedScrollView rootView,
      @NonNull LabelView3 label, @NonNull ProblemView3 problem) {
    this.rootView = rootView;
    this.label = label;
    this.problem = problem;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProblemAiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProblemAiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated root, not parent, reaches bind; parent must be
    // non-null when attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_problem_ai, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProblemAiBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out of the block and is reported by its ID.
    int id;
    missingId: {
      id = R.id.label;
      LabelView3 label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.problem;
      ProblemView3 problem = ViewBindings.findChildViewById(rootView, id);
      if (problem == null) {
        break missingId;
      }

      // The cast requires the layout root to be a NestedScrollView.
      return new FragmentProblemAiBinding((NestedScrollView) rootView, label, problem);
    }
    // If label is missing, id is still R.id.label and problem is never looked up; the error shows
    // that ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
