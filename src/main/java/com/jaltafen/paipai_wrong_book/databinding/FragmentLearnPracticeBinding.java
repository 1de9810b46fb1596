/*
 * Binds the fragment_learn_practice layout to a holder exposing a single RecyclerView under the id
 * recycler_view, with a ConstraintLayout root. inflate creates the tree, optionally adds it to a
 * parent, and passes it to bind. bind builds the holder after that one lookup succeeds, and
 * otherwise throws a NullPointerException carrying the resource name of recycler_view.
 */
package com.jaltafen.paipai_wrong_book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltafen.paipai_wrong_book.R;

public final class FragmentLearnPracticeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentLearnPracticeBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLearnPracticeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent and false keeps the tree detached, which avoids the addView call that
    // would need a real parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLearnPracticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the layout root itself; with true it would return parent, and
    // the cast in bind would act on the wrong view.
    View root = inflater.inflate(R.layout.fragment_learn_practice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLearnPracticeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With only one lookup, the label's break can only ever leave id set to R.id.recycler_view,
      // so any failure message names that id.
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new FragmentLearnPracticeBinding((ConstraintLayout) rootView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
