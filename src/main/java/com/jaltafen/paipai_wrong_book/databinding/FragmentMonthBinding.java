/*
 * Holds typed references into the fragment_month layout, whose root is a NestedScrollView, and to
 * fifteen views below it, among them two RecyclerViews, a ViewPager2 and three plain View fields.
 * The inflate overloads create the tree from R.layout.fragment_month and pass it to bind. bind
 * resolves each id in a set sequence and builds the binding only when all fifteen are present;
 * otherwise it throws for the first absent one. Instances cannot be made any other way, so no
 * field is ever null.
 */
package com.jaltafen.paipai_wrong_book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.jaltafen.paipai_wrong_book.R;

public final class FragmentMonthBinding implements ViewBinding {
    /**
     * Returned by getRoot as a NestedScrollView; bind only casts to that type after every child
     * lookup has succeeded.
     */
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final AppCompatImageView ivEffortsIcon;

    @NonNull
    public final RecyclerView recyclerViewKnowledge;

    @NonNull
    public final RecyclerView recyclerViewTitle;

    @NonNull
    public final AppCompatTextView tvAdd;

    @NonNull
    public final AppCompatTextView tvDate;

    @NonNull
    public final AppCompatTextView tvDrill;

    @NonNull
    public final AppCompatTextView tvEffortsDes;

    @NonNull
    public final AppCompatTextView tvLastMonth;

    @NonNull
    public final AppCompatTextView tvNextMonth;

    @NonNull
    public final AppCompatTextView tvReview;

    @NonNull
    public final AppCompatTextView tvTrophy;

    /**
     * view1 to view3 are typed as plain View, so only View methods are available on them without a
     * cast.
     */
    @NonNull
    public final View view1;

    @NonNull
    public final View view2;

    @NonNull
    public final View view3;

    /**
     * The ViewPager2 and both RecyclerViews are located here but given no adapter; wiring them up
     * is left to whoever holds the binding.
     */
    @NonNull
    public final ViewPager2 viewPager2Content;

    private FragmentMonthBinding(@NonNull NestedScrollView rootView,
            @NonNull AppCompatImageView ivEffortsIcon, @NonNull RecyclerView recyclerViewKnowledge,
            @NonNull RecyclerView recyclerViewTitle, @NonNull AppCompatTextView tvAdd,
            @NonNull AppCompatTextView tvDate, @NonNull AppCompatTextView tvDrill,
            @NonNull AppCompatTextView tvEffortsDes, @NonNull AppCompatTextView tvLastMonth,
            @NonNull AppCompatTextView tvNextMonth, @NonNull AppCompatTextView tvReview,
            @NonNull AppCompatTextView tvTrophy, @NonNull View view1, @NonNull View view2,
            @NonNull View view3, @NonNull ViewPager2 viewPager2Content) {
        this.rootView = rootView;
        this.ivEffortsIcon = ivEffortsIcon;
        this.recyclerViewKnowledge = recyclerViewKnowledge;
        this.recyclerViewTitle = recyclerViewTitle;
        this.tvAdd = tvAdd;
        this.tvDate = tvDate;
        this.tvDrill = tvDrill;
        this.tvEffortsDes = tvEffortsDes;
        this.tvLastMonth = tvLastMonth;
        this.tvNextMonth = tvNextMonth;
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
    public static FragmentMonthBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMonthBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach false so the returned view is the layout root and not the parent.
        // Attaching is then done by hand below, which needs parent to be non-null whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_month, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMonthBinding bind(@NonNull View rootView) {
        // Any missing view breaks out to the error below with its id.
        int id;
        missingId:
        {
            // The lookups run top to bottom in this order, so when several views are absent only
            // the earliest, for example iv_efforts_icon ahead of tv_date, is named in the message.
            id = R.id.iv_efforts_icon;
            AppCompatImageView ivEffortsIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivEffortsIcon == null) {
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

            id = R.id.tv_add;
            AppCompatTextView tvAdd = ViewBindings.findChildViewById(rootView, id);
            if (tvAdd == null) {
                break missingId;
            }

            // Both bindings read R.id.tv_date from the same R class, so this is the same integer
            // FragmentPaperBinding uses; only the view inside this rootView can be found.
            id = R.id.tv_date;
            AppCompatTextView tvDate = ViewBindings.findChildViewById(rootView, id);
            if (tvDate == null) {
                break missingId;
            }

            id = R.id.tv_drill;
            AppCompatTextView tvDrill = ViewBindings.findChildViewById(rootView, id);
            if (tvDrill == null) {
                break missingId;
            }

            id = R.id.tv_efforts_des;
            AppCompatTextView tvEffortsDes = ViewBindings.findChildViewById(rootView, id);
            if (tvEffortsDes == null) {
                break missingId;
            }

            id = R.id.tv_last_month;
            AppCompatTextView tvLastMonth = ViewBindings.findChildViewById(rootView, id);
            if (tvLastMonth == null) {
                break missingId;
            }

            id = R.id.tv_next_month;
            AppCompatTextView tvNextMonth = ViewBindings.findChildViewById(rootView, id);
            if (tvNextMonth == null) {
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
            // Because the local is a plain View, any view class carrying this id passes; these
            // three lookups can fail only by being absent, never by a class mismatch.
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

            // Reached only when all fifteen lookups are non-null; this is the sole place the
            // private constructor is called.
            return new FragmentMonthBinding((NestedScrollView) rootView, ivEffortsIcon,
                    recyclerViewKnowledge, recyclerViewTitle, tvAdd, tvDate, tvDrill, tvEffortsDes,
                    tvLastMonth, tvNextMonth, tvReview, tvTrophy, view1, view2, view3,
                    viewPager2Content);
        }
        // Reports the id by its full resource name, e.g. "com.jaltafen.paipai_wrong_book:id/tv_date".
        // An id these Resources cannot resolve makes getResourceName throw
        // Resources.NotFoundException rather than reach the message.
        String missingId = rootView.getResources().getResourceName(id);
        // The binding is abandoned at this point; the caller receives a NullPointerException whose
        // message is the prefix plus the resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
