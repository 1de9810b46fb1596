/*
 * Binds the fragment_paper layout, a ConstraintLayout root with eleven descendants including a
 * SwipeRefreshLayout, a RecyclerView and three ShapeTextView views. inflate creates the tree from
 * R.layout.fragment_paper, and bind fills the fields after finding every id in turn. A single
 * missing view stops the process with an exception naming it, so a returned binding always has all
 * eleven references set.
 */
package com.jaltafen.paipai_wrong_book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.view.ShapeTextView;
import com.jaltafen.paipai_wrong_book.R;

public final class FragmentPaperBinding implements ViewBinding {
    /**
     * Exposed only through getRoot; the cast to ConstraintLayout in bind throws ClassCastException
     * if the layout's root has another type.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView ivEmpty;

    /**
     * Typed as android.widget.Space, a view that draws nothing and only takes up room in the
     * layout.
     */
    @NonNull
    public final Space line;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final ShapeTextView stvDelete;

    @NonNull
    public final ShapeTextView stvGo2Take;

    @NonNull
    public final ShapeTextView stvSelectAll;

    /**
     * Located but not configured here; no refresh listener is registered by this class, so
     * pull-to-refresh behaviour depends on the caller.
     */
    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    @NonNull
    public final AppCompatTextView tvDate;

    @NonNull
    public final AppCompatTextView tvGrade;

    @NonNull
    public final AppCompatTextView tvSubject;

    @NonNull
    public final View viewBottom;

    private FragmentPaperBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView ivEmpty, @NonNull Space line,
            @NonNull RecyclerView recyclerView, @NonNull ShapeTextView stvDelete,
            @NonNull ShapeTextView stvGo2Take, @NonNull ShapeTextView stvSelectAll,
            @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull AppCompatTextView tvDate,
            @NonNull AppCompatTextView tvGrade, @NonNull AppCompatTextView tvSubject,
            @NonNull View viewBottom) {
        this.rootView = rootView;
        this.ivEmpty = ivEmpty;
        this.line = line;
        this.recyclerView = recyclerView;
        this.stvDelete = stvDelete;
        this.stvGo2Take = stvGo2Take;
        this.stvSelectAll = stvSelectAll;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.tvDate = tvDate;
        this.tvGrade = tvGrade;
        this.tvSubject = tvSubject;
        this.viewBottom = viewBottom;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPaperBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPaperBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attach is always false, so inflate returns the layout root itself. The parent only lends
        // LayoutParams, and the manual addView below needs it to be non-null when attachToParent
        // is true.
        View root = inflater.inflate(R.layout.fragment_paper, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPaperBinding bind(@NonNull View rootView) {
        // Any missing view breaks out to the error below with its id.
        int id;
        missingId:
        {
            // Ids are tried in this order and id is updated before each search, so if both
            // iv_empty and tv_grade are absent the error names iv_empty.
            id = R.id.iv_empty;
            AppCompatImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
            if (ivEmpty == null) {
                break missingId;
            }

            id = R.id.line;
            // If a view with id line exists but is not a Space, this assignment throws
            // ClassCastException rather than breaking to the error.
            Space line = ViewBindings.findChildViewById(rootView, id);
            if (line == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.stv_delete;
            ShapeTextView stvDelete = ViewBindings.findChildViewById(rootView, id);
            if (stvDelete == null) {
                break missingId;
            }

            id = R.id.stv_go2_take;
            ShapeTextView stvGo2Take = ViewBindings.findChildViewById(rootView, id);
            if (stvGo2Take == null) {
                break missingId;
            }

            id = R.id.stv_select_all;
            ShapeTextView stvSelectAll = ViewBindings.findChildViewById(rootView, id);
            if (stvSelectAll == null) {
                break missingId;
            }

            id = R.id.swipe_refresh_layout;
            SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefreshLayout == null) {
                break missingId;
            }

            // Uses the same R.id.tv_date constant as FragmentMonthBinding. The search is confined
            // to this rootView's children, so it cannot pick up a view from another layout's tree.
            id = R.id.tv_date;
            AppCompatTextView tvDate = ViewBindings.findChildViewById(rootView, id);
            if (tvDate == null) {
                break missingId;
            }

            id = R.id.tv_grade;
            AppCompatTextView tvGrade = ViewBindings.findChildViewById(rootView, id);
            if (tvGrade == null) {
                break missingId;
            }

            id = R.id.tv_subject;
            AppCompatTextView tvSubject = ViewBindings.findChildViewById(rootView, id);
            if (tvSubject == null) {
                break missingId;
            }

            id = R.id.view_bottom;
            View viewBottom = ViewBindings.findChildViewById(rootView, id);
            if (viewBottom == null) {
                break missingId;
            }

            // Only reached when every one of the eleven lookups succeeded; the root cast is the
            // last step.
            return new FragmentPaperBinding((ConstraintLayout) rootView, ivEmpty, line, recyclerView,
                    stvDelete, stvGo2Take, stvSelectAll, swipeRefreshLayout, tvDate, tvGrade,
                    tvSubject, viewBottom);
        }
        // Builds the message from the full resource name, e.g.
        // "com.jaltafen.paipai_wrong_book:id/tv_grade". An unknown id makes getResourceName throw
        // Resources.NotFoundException.
        String missingId = rootView.getResources().getResourceName(id);
        // Control reaches this throw only via a break, so no binding object exists; the caller
        // sees a NullPointerException with the prefix and the resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
