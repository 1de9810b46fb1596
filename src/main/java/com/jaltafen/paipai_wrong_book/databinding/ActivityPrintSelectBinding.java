/*
 * Gives typed access to the views of the activity_print_select layout. The inflate overloads
 * produce a view tree and pass it to bind. bind finds eleven required views by ID in a fixed order
 * before calling the private constructor. If any view is absent, no binding is created and bind
 * throws a NullPointerException naming the first missing resource.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.actor.myandroidframework.widget.StatusBarHeightView;
import com.hjq.shape.view.ShapeTextView;
import com.jaltafen.paipai_wrong_book.R;
import com.jaltafen.paipai_wrong_book.view.EmptyView;
import com.jaltafen.paipai_wrong_book.view.ItemSelectView;

/**
 * Only the static bind method calls the private constructor. Every public field is final and holds
 * a view that bind has checked for null.
 */
@SuppressWarnings("unused")
public final class ActivityPrintSelectBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ShapeTextView button;

    /**
     * A RecyclerView held under the name content; it gets its adapter and layout manager from
     * whatever code uses this binding.
     */
    @NonNull
    public final RecyclerView content;

    /**
     * One of four ItemSelectView fields. They share a class, so only the distinct IDs in bind keep
     * date, more, source and subject apart.
     */
    @NonNull
    public final ItemSelectView date;

    @NonNull
    public final EmptyView empty;

    @NonNull
    public final AppCompatImageView ivBack;

    @NonNull
    public final ItemSelectView more;

    @NonNull
    public final ItemSelectView source;

    @NonNull
    public final StatusBarHeightView statusBar;

    @NonNull
    public final ItemSelectView subject;

    /**
     * A SwipeRefreshLayout, which shows the pull-to-refresh gesture; the refresh callback and
     * spinner state are set on it by the code that uses this binding.
     */
    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    @NonNull
    public final AppCompatTextView tvSelectAll;

    /**
     * Copies each argument into its field with no further checks.
     */
    private ActivityPrintSelectBinding(@NonNull ConstraintLayout rootView,
                                       @NonNull ShapeTextView button, @NonNull RecyclerView content,
                                       @NonNull ItemSelectView date, @NonNull EmptyView empty,
                                       @NonNull AppCompatImageView ivBack,
                                       @NonNull ItemSelectView more,
                                       @NonNull ItemSelectView source,
                                       @NonNull StatusBarHeightView statusBar,
                                       @NonNull ItemSelectView subject,
                                       @NonNull SwipeRefreshLayout swipeRefreshLayout,
                                       @NonNull AppCompatTextView tvSelectAll) {
        this.rootView = rootView;
        this.button = button;
        this.content = content;
        this.date = date;
        this.empty = empty;
        this.ivBack = ivBack;
        this.more = more;
        this.source = source;
        this.statusBar = statusBar;
        this.subject = subject;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.tvSelectAll = tvSelectAll;
    }

    @Override
    public @NonNull
    ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Calls the three-argument form with a null parent and false, so the returned root is detached
     * and has no container layout params.
     */
    @NonNull
    public static ActivityPrintSelectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPrintSelectBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent,
                                                     boolean attachToParent) {
        // attachToParent is not forwarded; parent only shapes the layout params, and the addView
        // below does the attaching. A null parent with true throws there.
        View root = inflater.inflate(R.layout.activity_print_select, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPrintSelectBinding bind(@NonNull View rootView) {
        int id;
        // A missing view breaks to the throw with id naming it. The order matters for the message:
        // if both empty and source are absent, empty is checked first, so the error reports empty.
        missingId:
        {
            id = R.id.button;
            ShapeTextView button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = R.id.content;
            RecyclerView content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.date;
            ItemSelectView date = ViewBindings.findChildViewById(rootView, id);
            if (date == null) {
                break missingId;
            }

            id = R.id.empty;
            // findChildViewById returns null when no view beneath rootView has this ID. A view
            // with the ID but of another class throws ClassCastException instead.
            EmptyView empty = ViewBindings.findChildViewById(rootView, id);
            if (empty == null) {
                break missingId;
            }

            id = R.id.iv_back;
            AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.more;
            ItemSelectView more = ViewBindings.findChildViewById(rootView, id);
            if (more == null) {
                break missingId;
            }

            id = R.id.source;
            ItemSelectView source = ViewBindings.findChildViewById(rootView, id);
            if (source == null) {
                break missingId;
            }

            id = R.id.status_bar;
            StatusBarHeightView statusBar = ViewBindings.findChildViewById(rootView, id);
            if (statusBar == null) {
                break missingId;
            }

            id = R.id.subject;
            ItemSelectView subject = ViewBindings.findChildViewById(rootView, id);
            if (subject == null) {
                break missingId;
            }

            id = R.id.swipe_refresh_layout;
            SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefreshLayout == null) {
                break missingId;
            }

            id = R.id.tv_select_all;
            AppCompatTextView tvSelectAll = ViewBindings.findChildViewById(rootView, id);
            if (tvSelectAll == null) {
                break missingId;
            }

            // The root must itself be a ConstraintLayout. Any other root type makes this cast
            // throw even though every child was found.
            return new ActivityPrintSelectBinding((ConstraintLayout) rootView, button, content,
                    date, empty, ivBack, more, source, statusBar, subject, swipeRefreshLayout,
                    tvSelectAll);
        }
        // Turns the numeric ID into its resource name, for example one ending in id/tv_select_all,
        // so the message identifies the view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
