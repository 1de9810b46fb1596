/*
 * Binds the camera layout's inflated view tree to typed references: inflate builds the tree from
 * R.layout.activity_camera and hands its root to bind, which looks up each of the 21 required
 * child views by ID and passes them, with the root, to the private constructor. The lookups run in
 * a fixed order inside a labeled block, and the first one that returns null jumps out so the
 * method can report that view's resource name in a NullPointerException. A returned binding
 * therefore has every field set, and it keeps the same view instances for as long as the caller
 * holds it.
 */
package com.jaltafen.paipai_wrong_book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.actor.myandroidframework.widget.StatusBarHeightView;
import com.hjq.shape.view.ShapeTextView;
import com.hjq.shape.view.ShapeView;
import com.jaltafen.paipai_wrong_book.R;
import com.jaltafen.paipai_wrong_book.view.LineView;
import com.jaltafen.paipai_wrong_book.view.PaperBorderView;

/**
 * 拍照页面的布局绑定
 */
public final class ActivityCameraBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot, so callers reach the layout root through the
     * ViewBinding contract; it is the same object that was handed to bind, cast to
     * ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Each public field below is final and set once by the constructor. bind fills it from the
     * view with the matching R.id, so a field never holds null in a constructed binding.
     */
    @NonNull
    public final AppCompatImageView ivArrowCyan;
    @NonNull
    public final AppCompatImageView ivArrowWhite;
    @NonNull
    public final AppCompatImageView ivBack;
    @NonNull
    public final AppCompatImageView ivCapture;
    @NonNull
    public final AppCompatImageView ivFlash;
    @NonNull
    public final AppCompatImageView ivHelp;
    @NonNull
    public final AppCompatImageView ivImportAlbum;
    @NonNull
    public final AppCompatImageView ivPicture;
    @NonNull
    public final LineView linesView;
    @NonNull
    public final PaperBorderView paperBorderView;
    @NonNull
    public final PreviewView previewView;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final StatusBarHeightView statusBar;
    @NonNull
    public final ShapeTextView stvMulty;
    @NonNull
    public final ShapeTextView stvSingle;
    @NonNull
    public final ShapeView svMode;
    @NonNull
    public final ShapeTextView tvCenterHint;
    @NonNull
    public final AppCompatTextView tvPaperCount;
    @NonNull
    public final View viewFlashEffect;
    @NonNull
    public final View zzb;
    @NonNull
    public final View zzt;

    private ActivityCameraBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView ivArrowCyan,
            @NonNull AppCompatImageView ivArrowWhite,
            @NonNull AppCompatImageView ivBack,
            @NonNull AppCompatImageView ivCapture,
            @NonNull AppCompatImageView ivFlash,
            @NonNull AppCompatImageView ivHelp,
            @NonNull AppCompatImageView ivImportAlbum,
            @NonNull AppCompatImageView ivPicture,
            @NonNull LineView linesView,
            @NonNull PaperBorderView paperBorderView,
            @NonNull PreviewView previewView,
            @NonNull RecyclerView recyclerView,
            @NonNull StatusBarHeightView statusBar,
            @NonNull ShapeTextView stvMulty,
            @NonNull ShapeTextView stvSingle,
            @NonNull ShapeView svMode,
            @NonNull ShapeTextView tvCenterHint,
            @NonNull AppCompatTextView tvPaperCount,
            @NonNull View viewFlashEffect,
            @NonNull View zzb,
            @NonNull View zzt) {
        this.rootView = rootView;
        this.ivArrowCyan = ivArrowCyan;
        this.ivArrowWhite = ivArrowWhite;
        this.ivBack = ivBack;
        this.ivCapture = ivCapture;
        this.ivFlash = ivFlash;
        this.ivHelp = ivHelp;
        this.ivImportAlbum = ivImportAlbum;
        this.ivPicture = ivPicture;
        this.linesView = linesView;
        this.paperBorderView = paperBorderView;
        this.previewView = previewView;
        this.recyclerView = recyclerView;
        this.statusBar = statusBar;
        this.stvMulty = stvMulty;
        this.stvSingle = stvSingle;
        this.svMode = svMode;
        this.tvCenterHint = tvCenterHint;
        this.tvPaperCount = tvPaperCount;
        this.viewFlashEffect = viewFlashEffect;
        this.zzb = zzb;
        this.zzt = zzt;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Shortcut for inflating without a parent. With parent null the root gets no LayoutParams from
     * a container, so its layout_ attributes take effect only once something adds it to one.
     */
    @NonNull
    public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCameraBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false here, even when the caller wants attachment. With true,
        // LayoutInflater would return the parent instead of the layout root, and bind needs the
        // root. Passing parent still lets the inflater build LayoutParams suited to that parent's
        // type.
        View root = inflater.inflate(R.layout.activity_camera, parent, false);
        if (attachToParent) {
            // Attachment is done by hand afterwards, so the root joins parent only when
            // attachToParent is true; with false the caller must add it.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCameraBinding bind(@NonNull View rootView) {
        // Updated before every lookup so that, after a break out of the block, it still holds the
        // ID of the view that was not found.
        int id;
        // The label shares its name with the String declared after the block; Java keeps labels
        // apart from variables, so both coexist. Execution can only leave the block through a
        // break, because its last statement returns.
        missingId: {
        id = R.id.iv_arrow_cyan;
        // findChildViewById searches beneath rootView by ID. Its generic result is cast to the
        // declared type on assignment, so a view of another class under this ID throws
        // ClassCastException rather than yielding null.
        AppCompatImageView ivArrowCyan = ViewBindings.findChildViewById(rootView, id);
        if (ivArrowCyan == null) {
            break missingId;
        }

        id = R.id.iv_arrow_white;
        AppCompatImageView ivArrowWhite = ViewBindings.findChildViewById(rootView, id);
        if (ivArrowWhite == null) {
            break missingId;
        }

        id = R.id.iv_back;
        AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
        if (ivBack == null) {
            break missingId;
        }

        id = R.id.iv_capture;
        AppCompatImageView ivCapture = ViewBindings.findChildViewById(rootView, id);
        if (ivCapture == null) {
            break missingId;
        }

        id = R.id.iv_flash;
        AppCompatImageView ivFlash = ViewBindings.findChildViewById(rootView, id);
        if (ivFlash == null) {
            break missingId;
        }

        id = R.id.iv_help;
        AppCompatImageView ivHelp = ViewBindings.findChildViewById(rootView, id);
        if (ivHelp == null) {
            break missingId;
        }

        id = R.id.iv_import_album;
        AppCompatImageView ivImportAlbum = ViewBindings.findChildViewById(rootView, id);
        if (ivImportAlbum == null) {
            break missingId;
        }

        id = R.id.iv_picture;
        AppCompatImageView ivPicture = ViewBindings.findChildViewById(rootView, id);
        if (ivPicture == null) {
            break missingId;
        }

        id = R.id.lines_view;
        LineView linesView = ViewBindings.findChildViewById(rootView, id);
        if (linesView == null) {
            break missingId;
        }

        id = R.id.paper_border_view;
        PaperBorderView paperBorderView = ViewBindings.findChildViewById(rootView, id);
        if (paperBorderView == null) {
            break missingId;
        }

        id = R.id.preview_view;
        PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
        if (previewView == null) {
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

        id = R.id.stv_multy;
        ShapeTextView stvMulty = ViewBindings.findChildViewById(rootView, id);
        if (stvMulty == null) {
            break missingId;
        }

        id = R.id.stv_single;
        ShapeTextView stvSingle = ViewBindings.findChildViewById(rootView, id);
        if (stvSingle == null) {
            break missingId;
        }

        id = R.id.sv_mode;
        ShapeView svMode = ViewBindings.findChildViewById(rootView, id);
        if (svMode == null) {
            break missingId;
        }

        id = R.id.tv_center_hint;
        ShapeTextView tvCenterHint = ViewBindings.findChildViewById(rootView, id);
        if (tvCenterHint == null) {
            break missingId;
        }

        id = R.id.tv_paper_count;
        AppCompatTextView tvPaperCount = ViewBindings.findChildViewById(rootView, id);
        if (tvPaperCount == null) {
            break missingId;
        }

        id = R.id.view_flash_effect;
        View viewFlashEffect = ViewBindings.findChildViewById(rootView, id);
        if (viewFlashEffect == null) {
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

        // The cast assumes the layout root is a ConstraintLayout; binding a view of another type
        // throws ClassCastException here, after all lookups have passed.
        return new ActivityCameraBinding(
                (ConstraintLayout) rootView,
                ivArrowCyan,
                ivArrowWhite,
                ivBack,
                ivCapture,
                ivFlash,
                ivHelp,
                ivImportAlbum,
                ivPicture,
                linesView,
                paperBorderView,
                previewView,
                recyclerView,
                statusBar,
                stvMulty,
                stvSingle,
                svMode,
                tvCenterHint,
                tvPaperCount,
                viewFlashEffect,
                zzb,
                zzt);
        }
        // Resolves the failed ID to its full resource name, such as package:id/iv_capture when
        // that lookup failed, so the message names the view. Only the first missing view in lookup
        // order is reported.
        @NonNull String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
