/*
 * Gives typed access to the views of the activity_save_wrong_question_view_pager layout. The
 * inflate overloads hand the inflated root to bind. bind looks up nine required views by ID in a
 * fixed order and constructs the binding only after every lookup succeeds. Otherwise it throws a
 * NullPointerException naming the first ID it did not find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.actor.myandroidframework.widget.StatusBarHeightView;
import com.hjq.shape.view.ShapeTextView;
import com.jaltafen.paipai_wrong_book.R;
import com.jaltafen.paipai_wrong_book.view.TitleTextView;

/**
 * Instances are built only through bind and never change; the public final fields give direct
 * access to the views.
 */
@SuppressWarnings("unused")
public final class ActivitySaveWrongQuestionViewPagerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView ivBack;

    @NonNull
    public final AppCompatImageView ivWrongQuestion;

    @NonNull
    public final StatusBarHeightView statusBar;

    @NonNull
    public final ShapeTextView stvAdd2Book;

    @NonNull
    public final ShapeTextView stvSkip;

    @NonNull
    public final AppCompatTextView tvSavePaper;

    @NonNull
    public final TitleTextView tvTitle;

    /**
     * Typed as plain View, so any class of view with this ID satisfies the lookup.
     */
    @NonNull
    public final View viewBottom;

    /**
     * A ViewPager, which pages its children through an adapter supplied by the code using this
     * binding.
     */
    @NonNull
    public final ViewPager viewPager;

    /**
     * Stores the nine checked views and the root as given; there is no validation here.
     */
    private ActivitySaveWrongQuestionViewPagerBinding(@NonNull ConstraintLayout rootView,
                                                      @NonNull AppCompatImageView ivBack,
                                                      @NonNull AppCompatImageView ivWrongQuestion,
                                                      @NonNull StatusBarHeightView statusBar,
                                                      @NonNull ShapeTextView stvAdd2Book,
                                                      @NonNull ShapeTextView stvSkip,
                                                      @NonNull AppCompatTextView tvSavePaper,
                                                      @NonNull TitleTextView tvTitle,
                                                      @NonNull View viewBottom,
                                                      @NonNull ViewPager viewPager) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.ivWrongQuestion = ivWrongQuestion;
        this.statusBar = statusBar;
        this.stvAdd2Book = stvAdd2Book;
        this.stvSkip = stvSkip;
        this.tvSavePaper = tvSavePaper;
        this.tvTitle = tvTitle;
        this.viewBottom = viewBottom;
        this.viewPager = viewPager;
    }

    @Override
    public @NonNull
    ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Delegates with a null parent and no attachment, so the root returns detached and without
     * container layout params.
     */
    @NonNull
    public static ActivitySaveWrongQuestionViewPagerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySaveWrongQuestionViewPagerBinding inflate(@NonNull LayoutInflater inflater,
                                                                    @Nullable ViewGroup parent,
                                                                    boolean attachToParent) {
        // false keeps the inflater from attaching; parent only sets layout params. Attachment then
        // follows the flag, which requires a non-null parent when true.
        View root = inflater.inflate(R.layout.activity_save_wrong_question_view_pager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySaveWrongQuestionViewPagerBinding bind(@NonNull View rootView) {
        int id;
        // Every null result breaks out of the block to the throw, leaving id on the ID that
        // failed. Checks run in the listed order. For example, if stv_skip is absent, iv_back
        // through stv_add2_book have already passed, id is R.id.stv_skip, and tv_save_paper onward
        // are skipped.
        missingId:
        {
            id = R.id.iv_back;
            AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.iv_wrong_question;
            AppCompatImageView ivWrongQuestion = ViewBindings.findChildViewById(rootView, id);
            if (ivWrongQuestion == null) {
                break missingId;
            }

            id = R.id.status_bar;
            StatusBarHeightView statusBar = ViewBindings.findChildViewById(rootView, id);
            if (statusBar == null) {
                break missingId;
            }

            id = R.id.stv_add2_book;
            ShapeTextView stvAdd2Book = ViewBindings.findChildViewById(rootView, id);
            if (stvAdd2Book == null) {
                break missingId;
            }

            id = R.id.stv_skip;
            ShapeTextView stvSkip = ViewBindings.findChildViewById(rootView, id);
            if (stvSkip == null) {
                break missingId;
            }

            id = R.id.tv_save_paper;
            AppCompatTextView tvSavePaper = ViewBindings.findChildViewById(rootView, id);
            if (tvSavePaper == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TitleTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.view_bottom;
            // Because viewBottom is a plain View, this lookup can fail only when the ID is absent,
            // never because of a class mismatch.
            View viewBottom = ViewBindings.findChildViewById(rootView, id);
            if (viewBottom == null) {
                break missingId;
            }

            id = R.id.view_pager;
            ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // Assumes the layout root is a ConstraintLayout. Any other root type throws
            // ClassCastException here after all nine lookups have succeeded.
            return new ActivitySaveWrongQuestionViewPagerBinding((ConstraintLayout) rootView, ivBack,
                    ivWrongQuestion, statusBar, stvAdd2Book, stvSkip, tvSavePaper, tvTitle, viewBottom,
                    viewPager);
        }
        // Builds the error text from the resource name rather than the raw integer, for example
        // one ending in id/view_pager.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
