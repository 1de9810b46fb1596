/*
 * Binds the contact layout: inflate builds R.layout.activity_contact and passes the root to bind.
 * bind looks up the seven required children, five ItemContentView22 entries plus ivBack and
 * statusBar, and hands them with the root to the private constructor. A failed lookup ends the
 * labeled block and the method throws a NullPointerException naming the missing ID, so any binding
 * it returns has all seven fields set.
 */
package com.jaltafen.paipai_wrong_book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.actor.myandroidframework.widget.StatusBarHeightView;
import com.jaltafen.paipai_wrong_book.R;
import com.jaltafen.paipai_wrong_book.view.ItemContentView22;

/**
 * Instances come only from bind, either through inflate or directly on an existing view tree; the
 * class keeps no state beyond the view references it captured.
 */
public final class ActivityContactBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ItemContentView22 assistant;
    @NonNull
    public final ItemContentView22 complaint;
    @NonNull
    public final ItemContentView22 cooperate;
    @NonNull
    public final ItemContentView22 customization;
    @NonNull
    public final ItemContentView22 email;
    @NonNull
    public final AppCompatImageView ivBack;
    @NonNull
    public final StatusBarHeightView statusBar;

    private ActivityContactBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ItemContentView22 assistant,
            @NonNull ItemContentView22 complaint,
            @NonNull ItemContentView22 cooperate,
            @NonNull ItemContentView22 customization,
            @NonNull ItemContentView22 email,
            @NonNull AppCompatImageView ivBack,
            @NonNull StatusBarHeightView statusBar) {
        this.rootView = rootView;
        this.assistant = assistant;
        this.complaint = complaint;
        this.cooperate = cooperate;
        this.customization = customization;
        this.email = email;
        this.ivBack = ivBack;
        this.statusBar = statusBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityContactBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityContactBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated detached and added manually, so the value given to bind is always the layout
        // root rather than parent.
        View root = inflater.inflate(R.layout.activity_contact, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityContactBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
        // Lookups run in field order; with several views missing, the exception names assistant
        // first, then complaint, and so on.
        id = R.id.assistant;
        ItemContentView22 assistant = ViewBindings.findChildViewById(rootView, id);
        if (assistant == null) {
            break missingId;
        }

        id = R.id.complaint;
        ItemContentView22 complaint = ViewBindings.findChildViewById(rootView, id);
        if (complaint == null) {
            break missingId;
        }

        id = R.id.cooperate;
        ItemContentView22 cooperate = ViewBindings.findChildViewById(rootView, id);
        if (cooperate == null) {
            break missingId;
        }

        id = R.id.customization;
        ItemContentView22 customization = ViewBindings.findChildViewById(rootView, id);
        if (customization == null) {
            break missingId;
        }

        id = R.id.email;
        ItemContentView22 email = ViewBindings.findChildViewById(rootView, id);
        if (email == null) {
            break missingId;
        }

        id = R.id.iv_back;
        AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
        if (ivBack == null) {
            break missingId;
        }

        id = R.id.status_bar;
        StatusBarHeightView statusBar = ViewBindings.findChildViewById(rootView, id);
        if (statusBar == null) {
            break missingId;
        }

        // Reached only when all seven lookups returned non-null; the root must be a
        // ConstraintLayout or the cast throws.
        return new ActivityContactBinding((ConstraintLayout) rootView, assistant, complaint,
                cooperate, customization, email, ivBack, statusBar);
        }
        @NonNull String missingId = rootView.getResources().getResourceName(id);
        // concat builds the same message the plus operator would. getResourceName gives the
        // package:type/entry form for the ID left in id.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
