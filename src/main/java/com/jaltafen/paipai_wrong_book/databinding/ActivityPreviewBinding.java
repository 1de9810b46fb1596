/*
 * Gives typed access to the views of the activity_preview layout. Both inflate methods end in
 * bind. bind looks up ten required child views by ID and only then calls the private constructor.
 * If any lookup fails, bind throws a NullPointerException naming that ID, so a binding that is
 * returned has every field set.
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
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.actor.myandroidframework.widget.StatusBarHeightView;
import com.hjq.shape.view.ShapeTextView;
import com.jaltafen.paipai_wrong_book.R;
import com.jaltafen.paipai_wrong_book.view.FunctionView5;
import com.jaltafen.paipai_wrong_book.view.TitleTextView;

/**
 * Instances never change after construction: each view field is public and final, set once by the
 * private constructor, and bind is the only way to get an instance.
 */
@SuppressWarnings("unused")
public final class ActivityPreviewBinding implements ViewBinding {
    /**
     * Kept private and read through getRoot. It is the same object passed to bind, cast to
     * ConstraintLayout there.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FunctionView5 functionView;

    /**
     * A ConstraintLayout Group, so setting its visibility applies to all the views it references.
     */
    @NonNull
    public final Group groupTips;

    @NonNull
    public final AppCompatImageView ivBack;

    @NonNull
    public final AppCompatImageView ivCloseTips;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final StatusBarHeightView statusBar;

    @NonNull
    public final ShapeTextView stvCollectPaper;

    @NonNull
    public final AppCompatTextView tvGrade;

    @NonNull
    public final AppCompatTextView tvTips;

    @NonNull
    public final TitleTextView tvTitle;

    /**
     * Stores the views with no checks of its own, because bind has already confirmed that each one
     * is non-null.
     */
    private ActivityPreviewBinding(@NonNull ConstraintLayout rootView,
                                   @NonNull FunctionView5 functionView, @NonNull Group groupTips,
                                   @NonNull AppCompatImageView ivBack,
                                   @NonNull AppCompatImageView ivCloseTips,
                                   @NonNull RecyclerView recyclerView,
                                   @NonNull StatusBarHeightView statusBar,
                                   @NonNull ShapeTextView stvCollectPaper,
                                   @NonNull AppCompatTextView tvGrade,
                                   @NonNull AppCompatTextView tvTips,
                                   @NonNull TitleTextView tvTitle) {
        this.rootView = rootView;
        this.functionView = functionView;
        this.groupTips = groupTips;
        this.ivBack = ivBack;
        this.ivCloseTips = ivCloseTips;
        this.recyclerView = recyclerView;
        this.statusBar = statusBar;
        this.stvCollectPaper = stvCollectPaper;
        this.tvGrade = tvGrade;
        this.tvTips = tvTips;
        this.tvTitle = tvTitle;
    }

    @Override
    public @NonNull
    ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and stays
     * detached.
     */
    @NonNull
    public static ActivityPreviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPreviewBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent,
                                                 boolean attachToParent) {
        // Passing false and adding the view by hand lets parent supply layout params while this
        // method's flag decides attachment. When attachToParent is true, parent must be non-null
        // because addView is called on it.
        View root = inflater.inflate(R.layout.activity_preview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPreviewBinding bind(@NonNull View rootView) {
        int id;
        // Each failed null check breaks past the return to the throw below, and id still holds the
        // ID that failed. Lookups run in this fixed order and the first missing ID wins. For
        // example, if function_view is found but group_tips is not, id stays R.id.group_tips and
        // the later views are never searched.
        missingId:
        {
            id = R.id.function_view;
            // findChildViewById searches the views beneath rootView, not rootView itself, and
            // returns null when the ID is not found.
            FunctionView5 functionView = ViewBindings.findChildViewById(rootView, id);
            if (functionView == null) {
                break missingId;
            }

            id = R.id.group_tips;
            Group groupTips = ViewBindings.findChildViewById(rootView, id);
            if (groupTips == null) {
                break missingId;
            }

            id = R.id.iv_back;
            AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.iv_close_tips;
            AppCompatImageView ivCloseTips = ViewBindings.findChildViewById(rootView, id);
            if (ivCloseTips == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.status_bar;
            StatusBarHeightView statusBar = ViewBindings.findChildViewById(rootView, id);
            if (statusBar == null) {
                break missingId;
            }

            id = R.id.stv_collect_paper;
            ShapeTextView stvCollectPaper = ViewBindings.findChildViewById(rootView, id);
            if (stvCollectPaper == null) {
                break missingId;
            }

            id = R.id.tv_grade;
            AppCompatTextView tvGrade = ViewBindings.findChildViewById(rootView, id);
            if (tvGrade == null) {
                break missingId;
            }

            id = R.id.tv_tips;
            AppCompatTextView tvTips = ViewBindings.findChildViewById(rootView, id);
            if (tvTips == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TitleTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The layout root must be a ConstraintLayout. Any other root type throws
            // ClassCastException here, even when every child was found.
            return new ActivityPreviewBinding((ConstraintLayout) rootView, functionView, groupTips,
                    ivBack, ivCloseTips, recyclerView, statusBar, stvCollectPaper, tvGrade, tvTips,
                    tvTitle);
        }
        // Converts the numeric ID into the "package:type/entry" form for the message, e.g.
        // "com.jaltafen.paipai_wrong_book:id/tv_title".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
