/*
 * Binds the feedback layout: inflate builds R.layout.activity_feedback, and bind collects its
 * eight required children, then passes them with the ConstraintLayout root to the private
 * constructor. The children are two ShapeEditText inputs, a RecyclerView, the ItemContentView22
 * assistant entry and four other views. A missing child stops the lookups and raises a
 * NullPointerException naming its ID, so a returned binding never holds a null field.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.actor.myandroidframework.widget.StatusBarHeightView;
import com.hjq.shape.view.ShapeEditText;
import com.hjq.shape.view.ShapeTextView;
import com.jaltafen.paipai_wrong_book.R;
import com.jaltafen.paipai_wrong_book.view.ItemContentView22;

/**
 * Holds references only and neither reads nor changes the views, so any text in setContact and
 * setContent lives in the widgets, not here.
 */
public final class ActivityFeedbackBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ItemContentView22 assistant;
    @NonNull
    public final AppCompatImageView ivBack;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final ShapeEditText setContact;
    @NonNull
    public final ShapeEditText setContent;
    @NonNull
    public final StatusBarHeightView statusBar;
    @NonNull
    public final ShapeTextView stvSure;
    @NonNull
    public final AppCompatTextView tvLimit;

    private ActivityFeedbackBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ItemContentView22 assistant,
            @NonNull AppCompatImageView ivBack,
            @NonNull RecyclerView recyclerView,
            @NonNull ShapeEditText setContact,
            @NonNull ShapeEditText setContent,
            @NonNull StatusBarHeightView statusBar,
            @NonNull ShapeTextView stvSure,
            @NonNull AppCompatTextView tvLimit) {
        this.rootView = rootView;
        this.assistant = assistant;
        this.ivBack = ivBack;
        this.recyclerView = recyclerView;
        this.setContact = setContact;
        this.setContent = setContent;
        this.statusBar = statusBar;
        this.stvSure = stvSure;
        this.tvLimit = tvLimit;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFeedbackBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed for LayoutParams only; attachment happens on the next lines, so the
        // value bound is always the inflated root.
        View root = inflater.inflate(R.layout.activity_feedback, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityFeedbackBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
        id = R.id.assistant;
        ItemContentView22 assistant = ViewBindings.findChildViewById(rootView, id);
        if (assistant == null) {
            break missingId;
        }

        id = R.id.iv_back;
        AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
        if (ivBack == null) {
            break missingId;
        }

        id = R.id.recycler_view;
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
        if (recyclerView == null) {
            break missingId;
        }

        // setContact and setContent share the ShapeEditText type; only their distinct IDs,
        // R.id.set_contact and R.id.set_content, keep them from being swapped.
        id = R.id.set_contact;
        ShapeEditText setContact = ViewBindings.findChildViewById(rootView, id);
        if (setContact == null) {
            break missingId;
        }

        id = R.id.set_content;
        ShapeEditText setContent = ViewBindings.findChildViewById(rootView, id);
        if (setContent == null) {
            break missingId;
        }

        id = R.id.status_bar;
        StatusBarHeightView statusBar = ViewBindings.findChildViewById(rootView, id);
        if (statusBar == null) {
            break missingId;
        }

        id = R.id.stv_sure;
        ShapeTextView stvSure = ViewBindings.findChildViewById(rootView, id);
        if (stvSure == null) {
            break missingId;
        }

        id = R.id.tv_limit;
        AppCompatTextView tvLimit = ViewBindings.findChildViewById(rootView, id);
        if (tvLimit == null) {
            break missingId;
        }

        // Reached only after all eight lookups succeed; the cast requires the layout root to be a
        // ConstraintLayout and throws ClassCastException otherwise.
        return new ActivityFeedbackBinding((ConstraintLayout) rootView, assistant, ivBack,
                recyclerView, setContact, setContent, statusBar, stvSure, tvLimit);
        }
        @NonNull String missingId = rootView.getResources().getResourceName(id);
        // The message ends with the name getResourceName returns, such as package:id/tv_limit when
        // that view is the first one missing.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
