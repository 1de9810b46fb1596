/*
 * Binds the fragment_learn_video layout to a holder with two RecyclerView fields under a
 * ConstraintLayout root. inflate creates the tree, attaches it to parent only on request, and
 * passes it to bind. bind looks up recycler_view1, then recycler_view2, and returns a holder only
 * when both exist. Otherwise it throws a NullPointerException naming the first id that was not
 * found.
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

public final class FragmentLearnVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView1;

  @NonNull
  public final RecyclerView recyclerView2;

  private FragmentLearnVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerView1, @NonNull RecyclerView recyclerView2) {
    this.rootView = rootView;
    this.recyclerView1 = recyclerView1;
    this.recyclerView2 = recyclerView2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLearnVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLearnVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching stays a separate step so the value handed to bind is the layout root, not the
    // parent that inflate would return if it attached.
    View root = inflater.inflate(R.layout.fragment_learn_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLearnVideoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // A layout lacking both lists fails on recycler_view1 and never reaches the second lookup,
      // so the message names only recycler_view1.
      id = R.id.recycler_view1;
      RecyclerView recyclerView1 = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView1 == null) {
        break missingId;
      }

      id = R.id.recycler_view2;
      RecyclerView recyclerView2 = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView2 == null) {
        break missingId;
      }

      // Both lists arrive without adapters or layout managers; the caller must set them before
      // either list shows items.
      return new FragmentLearnVideoBinding((ConstraintLayout) rootView, recyclerView1, recyclerView2);
    }
    // Called only after a break, when id still holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
