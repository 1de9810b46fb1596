/*
 * Binds the edit layout's views, fourteen children plus the ConstraintLayout root, to final
 * fields. Either inflate overload builds R.layout.activity_edit and forwards the root to bind.
 * bind fetches the children one ID at a time in a fixed order, and the first null result breaks
 * out of a labeled block to a NullPointerException that names that ID. Only when all fourteen are
 * found does it call the private constructor, so no field of a returned binding is null.
 */
package com.jaltafen.paipai_wrong_book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.actor.myandroidframework.widget.StatusBarHeightView;
import com.hjq.shape.view.ShapeTextView;
import com.jaltafen.paipai_wrong_book.R;

/**
 * 编辑页的布局绑定
 */
public final class ActivityEditBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView circleBig;
    @NonNull
    public final AppCompatImageView circleMiddle;
    @NonNull
    public final AppCompatImageView circleSmall;
    @NonNull
    public final FrameLayout content;
    @NonNull
    public final AppCompatImageView ivHelp;
    @NonNull
    public final AppCompatImageView rectangular;
    @NonNull
    public final AppCompatImageView redo;
    @NonNull
    public final AppCompatImageView rubber;
    @NonNull
    public final StatusBarHeightView statusBar;
    @NonNull
    public final ShapeTextView stvNext;
    @NonNull
    public final AppCompatTextView tvBack;
    @NonNull
    public final AppCompatImageView undo;
    @NonNull
    public final View zzb;
    @NonNull
    public final View zzt;

    /**
     * Stores the references exactly as bind found them; it performs no checks itself, which is why
     * it stays private.
     */
    private ActivityEditBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView circleBig,
            @NonNull AppCompatImageView circleMiddle,
            @NonNull AppCompatImageView circleSmall,
            @NonNull FrameLayout content,
            @NonNull AppCompatImageView ivHelp,
            @NonNull AppCompatImageView rectangular,
            @NonNull AppCompatImageView redo,
            @NonNull AppCompatImageView rubber,
            @NonNull StatusBarHeightView statusBar,
            @NonNull ShapeTextView stvNext,
            @NonNull AppCompatTextView tvBack,
            @NonNull AppCompatImageView undo,
            @NonNull View zzb,
            @NonNull View zzt) {
        this.rootView = rootView;
        this.circleBig = circleBig;
        this.circleMiddle = circleMiddle;
        this.circleSmall = circleSmall;
        this.content = content;
        this.ivHelp = ivHelp;
        this.rectangular = rectangular;
        this.redo = redo;
        this.rubber = rubber;
        this.statusBar = statusBar;
        this.stvNext = stvNext;
        this.tvBack = tvBack;
        this.undo = undo;
        this.zzb = zzb;
        this.zzt = zzt;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Equivalent to inflate(inflater, null, false): no parent supplies LayoutParams, and nothing
     * is attached.
     */
    @NonNull
    public static ActivityEditBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityEditBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent,
                                              boolean attachToParent) {
        // Passing parent with attachToRoot false gives the root LayoutParams generated by parent,
        // while the return value stays the layout root. With true, the inflater would return
        // parent itself, which bind would then treat as the layout root.
        View root = inflater.inflate(R.layout.activity_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityEditBinding bind(@NonNull View rootView) {
        int id;
        // Each step records the ID it is about to look up before the lookup, so a break leaves id
        // pointing at the failed view. The String declared after the block shares the label's name
        // without clashing, as Java keeps labels separate.
        missingId: {
        id = R.id.circle_big;
        AppCompatImageView circleBig = ViewBindings.findChildViewById(rootView, id);
        if (circleBig == null) {
            break missingId;
        }

        id = R.id.circle_middle;
        AppCompatImageView circleMiddle = ViewBindings.findChildViewById(rootView, id);
        if (circleMiddle == null) {
            break missingId;
        }

        id = R.id.circle_small;
        AppCompatImageView circleSmall = ViewBindings.findChildViewById(rootView, id);
        if (circleSmall == null) {
            break missingId;
        }

        // Looked up by the app's own R.id.content, which is a different resource from
        // android.R.id.content.
        id = R.id.content;
        FrameLayout content = ViewBindings.findChildViewById(rootView, id);
        if (content == null) {
            break missingId;
        }

        id = R.id.iv_help;
        AppCompatImageView ivHelp = ViewBindings.findChildViewById(rootView, id);
        if (ivHelp == null) {
            break missingId;
        }

        id = R.id.rectangular;
        AppCompatImageView rectangular = ViewBindings.findChildViewById(rootView, id);
        if (rectangular == null) {
            break missingId;
        }

        id = R.id.redo;
        AppCompatImageView redo = ViewBindings.findChildViewById(rootView, id);
        if (redo == null) {
            break missingId;
        }

        id = R.id.rubber;
        AppCompatImageView rubber = ViewBindings.findChildViewById(rootView, id);
        if (rubber == null) {
            break missingId;
        }

        id = R.id.status_bar;
        StatusBarHeightView statusBar = ViewBindings.findChildViewById(rootView, id);
        if (statusBar == null) {
            break missingId;
        }

        id = R.id.stv_next;
        ShapeTextView stvNext = ViewBindings.findChildViewById(rootView, id);
        if (stvNext == null) {
            break missingId;
        }

        id = R.id.tv_back;
        AppCompatTextView tvBack = ViewBindings.findChildViewById(rootView, id);
        if (tvBack == null) {
            break missingId;
        }

        id = R.id.undo;
        AppCompatImageView undo = ViewBindings.findChildViewById(rootView, id);
        if (undo == null) {
            break missingId;
        }

        id = R.id.zzb;
        View zzb = ViewBindings.findChildViewById(rootView, id);
        if (zzb == null) {
            break missingId;
        }

        id = R.id.zzt;
        View zzt = ViewBindings.findChildViewById(rootView, id);
        if (zzt == null) {
            break missingId;
        }

        // The argument order must match the constructor's parameter order. Several arguments share
        // the type AppCompatImageView, so a swap would still compile yet put, say, undo into the
        // redo field.
        return new ActivityEditBinding(
                (ConstraintLayout) rootView,
                circleBig,
                circleMiddle,
                circleSmall,
                content,
                ivHelp,
                rectangular,
                redo,
                rubber,
                statusBar,
                stvNext,
                tvBack,
                undo,
                zzb,
                zzt);
        }
        // getResourceName turns the int left in id into a readable name, for example
        // package:id/undo when that lookup failed, before the exception is thrown.
        @NonNull String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
