/*
 * Collects the twelve child views of the fragment_year layout into final fields, with a
 * NestedScrollView as root. Both inflate methods produce the tree from that layout and pass the
 * root to bind. bind works on any tree with matching ids: it checks every id in field order from
 * line_chart to view_pager2_content and constructs the binding only after all twelve are found.
 * view1 to view3 are typed as plain View, while the others carry their exact widget types,
 * including a LineChartView from the app's own view package.
 */
package com.jaltafen.paipai_wrong_book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.jaltafen.paipai_wrong_book.R;
import com.jaltafen.paipai_wrong_book.view.LineChartView;

public final class FragmentYearBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LineChartView lineChart;

  @NonNull
  public final RecyclerView recyclerViewKnowledge;

  @NonNull
  public final RecyclerView recyclerViewTitle;

  @NonNull
  public final HorizontalScrollView scrollChart;

  @NonNull
  public final AppCompatTextView tvAdd;

  @NonNull
  public final AppCompatTextView tvDrill;

  @NonNull
  public final AppCompatTextView tvReview;

  @NonNull
  public final AppCompatTextView tvTrophy;

  @NonNull
  public final View view1;

  @NonNull
  public final View view2;

  @NonNull
  public final View view3;

  @NonNull
  public final ViewPager2 viewPager2Content;

  private FragmentYearBinding(@NonNull NestedScrollView rootView,
      @NonNull LineChartView lineChart, @NonNull RecyclerView recyclerViewKnowledge,
      @NonNull RecyclerView recyclerViewTitle, @NonNull HorizontalScrollView scrollChart,
      @NonNull AppCompatTextView tvAdd, @NonNull AppCompatTextView tvDrill,
      @NonNull AppCompatTextView tvReview, @NonNull AppCompatTextView tvTrophy, @NonNull View view1,
      @NonNull View view2, @NonNull View view3, @NonNull ViewPager2 viewPager2Content) {
    this.rootView = rootView;
    this.lineChart = lineChart;
    this.recyclerViewKnowledge = recyclerViewKnowledge;
    this.recyclerViewTitle = recyclerViewTitle;
    this.scrollChart = scrollChart;
    this.tvAdd = tvAdd;
    this.tvDrill = tvDrill;
    this.tvReview = tvReview;
    this.tvTrophy = tvTrophy;
    this.view1 = view1;
    this.view2 = view2;
    this.view3 = view3;
    this.viewPager2Content = viewPager2Content;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentYearBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflater gives the root no LayoutParams from its XML layout
    // attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentYearBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the returned view is the layout root; when attachToParent is
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_year, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentYearBinding bind(@NonNull View rootView) {
    // Each lookup breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.line_chart;
      // With twelve lookups the order matters for diagnostics, because only the first missing id
      // in this sequence is reported.
      LineChartView lineChart = ViewBindings.findChildViewById(rootView, id);
      if (lineChart == null) {
        break missingId;
      }

      id = R.id.recycler_view_knowledge;
      RecyclerView recyclerViewKnowledge = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewKnowledge == null) {
        break missingId;
      }

      id = R.id.recycler_view_title;
      RecyclerView recyclerViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewTitle == null) {
        break missingId;
      }

      id = R.id.scroll_chart;
      HorizontalScrollView scrollChart = ViewBindings.findChildViewById(rootView, id);
      if (scrollChart == null) {
        break missingId;
      }

      id = R.id.tv_add;
      AppCompatTextView tvAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvAdd == null) {
        break missingId;
      }

      id = R.id.tv_drill;
      AppCompatTextView tvDrill = ViewBindings.findChildViewById(rootView, id);
      if (tvDrill == null) {
        break missingId;
      }

      id = R.id.tv_review;
      AppCompatTextView tvReview = ViewBindings.findChildViewById(rootView, id);
      if (tvReview == null) {
        break missingId;
      }

      id = R.id.tv_trophy;
      AppCompatTextView tvTrophy = ViewBindings.findChildViewById(rootView, id);
      if (tvTrophy == null) {
        break missingId;
      }

      id = R.id.view1;
      // Matches by id only, so any view class with id view1 passes this check.
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.view3;
      View view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      id = R.id.view_pager2_content;
      ViewPager2 viewPager2Content = ViewBindings.findChildViewById(rootView, id);
      if (viewPager2Content == null) {
        break missingId;
      }

      // The cast to NestedScrollView throws ClassCastException if bind is given a tree whose root
      // has another type.
      return new FragmentYearBinding((NestedScrollView) rootView, lineChart, recyclerViewKnowledge,
          recyclerViewTitle, scrollChart, tvAdd, tvDrill, tvReview, tvTrophy, view1, view2, view3,
          viewPager2Content);
    }
    // id holds the failed lookup's id; for example, a missing view_pager2_content produces a
    // message ending in id/view_pager2_content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
