/*
 * Gives typed access to the views of the activity_print layout. A caller either inflates the
 * layout through an inflate overload or hands an existing view tree to bind. bind resolves ten
 * required views in a fixed order and builds the binding only when all of them are present.
 * Otherwise it throws a NullPointerException that carries the resource name of the first view it
 * could not find.
 */
package com.jaltafen.paipai_wrong_book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.actor.myandroidframework.widget.StatusBarHeightView;
import com.actor.myandroidframework.widget.webview.BaseWebView;
import com.hjq.shape.view.ShapeTextView;
import com.jaltafen.paipai_wrong_book.R;
import com.jaltafen.paipai_wrong_book.view.FunctionView6;

/**
 * Each field is final and public, and only bind creates instances, so a binding exposes either a
 * complete set of views or nothing.
 */
@SuppressWarnings("unused")
public final class ActivityPrintBinding implements ViewBinding {
    /**
     * Private, so callers reach the root only through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FunctionView6 functionView;

    @NonNull
    public final AppCompatImageView ivBack;

    @NonNull
    public final LinearLayoutCompat llContent;

    @NonNull
    public final StatusBarHeightView statusBar;

    @NonNull
    public final AppCompatTextView tvAnswer;

    @NonNull
    public final AppCompatTextView tvLabel;

    @NonNull
    public final ShapeTextView tvRemoveWatermark;

    @NonNull
    public final AppCompatTextView tvSetting;

    @NonNull
    public final ShapeTextView tvSzdtq;

    @NonNull
    public final BaseWebView webView;

    /**
     * Assigns the views that bind has already checked for null; it performs no lookups itself.
     */
    private ActivityPrintBinding(@NonNull ConstraintLayout rootView,
                                 @NonNull FunctionView6 functionView,
                                 @NonNull AppCompatImageView ivBack,
                                 @NonNull LinearLayoutCompat llContent,
                                 @NonNull StatusBarHeightView statusBar,
                                 @NonNull AppCompatTextView tvAnswer,
                                 @NonNull AppCompatTextView tvLabel,
                                 @NonNull ShapeTextView tvRemoveWatermark,
                                 @NonNull AppCompatTextView tvSetting,
                                 @NonNull ShapeTextView tvSzdtq,
                                 @NonNull BaseWebView webView) {
        this.rootView = rootView;
        this.functionView = functionView;
        this.ivBack = ivBack;
        this.llContent = llContent;
        this.statusBar = statusBar;
        this.tvAnswer = tvAnswer;
        this.tvLabel = tvLabel;
        this.tvRemoveWatermark = tvRemoveWatermark;
        this.tvSetting = tvSetting;
        this.tvSzdtq = tvSzdtq;
        this.webView = webView;
    }

    @Override
    public @NonNull
    ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Same as the three-argument form with no parent and no attachment. The root then has no
     * layout params from a container until it is added somewhere.
     */
    @NonNull
    public static ActivityPrintBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPrintBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent,
                                               boolean attachToParent) {
        // The inflater gets parent only to build layout params; attaching is done here by hand. A
        // true flag with a null parent fails at addView.
        View root = inflater.inflate(R.layout.activity_print, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPrintBinding bind(@NonNull View rootView) {
        // Set just before each lookup, so when control leaves the labeled block it identifies the
        // view that was missing.
        int id;
        // Breaking out of this block skips the constructor call and lands on the throw. For
        // example, if ll_content is absent, function_view and iv_back have already been found, id
        // equals R.id.ll_content, and status_bar onward are never looked up.
        missingId:
        {
            id = R.id.function_view;
            // The result is typed by the variable it is assigned to. A view that has this ID but
            // is not a FunctionView6 raises ClassCastException rather than taking the null path.
            FunctionView6 functionView = ViewBindings.findChildViewById(rootView, id);
            if (functionView == null) {
                break missingId;
            }

            id = R.id.iv_back;
            AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.ll_content;
            LinearLayoutCompat llContent = ViewBindings.findChildViewById(rootView, id);
            if (llContent == null) {
                break missingId;
            }

            id = R.id.status_bar;
            StatusBarHeightView statusBar = ViewBindings.findChildViewById(rootView, id);
            if (statusBar == null) {
                break missingId;
            }

            id = R.id.tv_answer;
            AppCompatTextView tvAnswer = ViewBindings.findChildViewById(rootView, id);
            if (tvAnswer == null) {
                break missingId;
            }

            id = R.id.tv_label;
            AppCompatTextView tvLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvLabel == null) {
                break missingId;
            }

            id = R.id.tv_remove_watermark;
            ShapeTextView tvRemoveWatermark = ViewBindings.findChildViewById(rootView, id);
            if (tvRemoveWatermark == null) {
                break missingId;
            }

            id = R.id.tv_setting;
            AppCompatTextView tvSetting = ViewBindings.findChildViewById(rootView, id);
            if (tvSetting == null) {
                break missingId;
            }

            id = R.id.tv_szdtq;
            ShapeTextView tvSzdtq = ViewBindings.findChildViewById(rootView, id);
            if (tvSzdtq == null) {
                break missingId;
            }

            id = R.id.web_view;
            BaseWebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            // Requires the inflated root to be a ConstraintLayout. Otherwise this cast throws
            // after all ten lookups have passed.
            return new ActivityPrintBinding((ConstraintLayout) rootView, functionView, ivBack,
                    llContent, statusBar, tvAnswer, tvLabel, tvRemoveWatermark, tvSetting, tvSzdtq,
                    webView);
        }
        // Converts the numeric ID into its package:type/entry name so the error message is
        // readable, for example ending in id/web_view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
