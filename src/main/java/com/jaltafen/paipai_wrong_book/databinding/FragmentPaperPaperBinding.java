/*
 * Binds the fragment_paper_paper layout: a ConstraintLayout root plus one RecyclerView and three
 * AppCompatTextView children. inflate builds the tree from R.layout.fragment_paper_paper, and bind
 * finds all four children by id. bind builds the binding only when none is missing and otherwise
 * throws for the first absent one.
 */
package com.jaltafen.paipai_wrong_book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltafen.paipai_wrong_book.R;

public final class FragmentPaperPaperBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind casts the inflated root to ConstraintLayout once all four children
     * are found.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final AppCompatTextView tvGrade;

    @NonNull
    public final AppCompatTextView tvImportTime;

    @NonNull
    public final AppCompatTextView tvSubject;

    private FragmentPaperPaperBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView recyclerView, @NonNull AppCompatTextView tvGrade,
            @NonNull AppCompatTextView tvImportTime, @NonNull AppCompatTextView tvSubject) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.tvGrade = tvGrade;
        this.tvImportTime = tvImportTime;
        this.tvSubject = tvSubject;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPaperPaperBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPaperPaperBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach stays false so the layout root, not the parent, comes back for bind. Adding it to
        // parent happens below and needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_paper_paper, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPaperPaperBinding bind(@NonNull View rootView) {
        // Any missing view breaks out to the error below with its id.
        int id;
        missingId:
        {
            // Lookup order is recycler_view, tv_grade, tv_import_time, tv_subject; id is set
            // before each search, so with several missing the first in that order is named.
            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.tv_grade;
            AppCompatTextView tvGrade = ViewBindings.findChildViewById(rootView, id);
            if (tvGrade == null) {
                break missingId;
            }

            id = R.id.tv_import_time;
            AppCompatTextView tvImportTime = ViewBindings.findChildViewById(rootView, id);
            if (tvImportTime == null) {
                break missingId;
            }

            id = R.id.tv_subject;
            AppCompatTextView tvSubject = ViewBindings.findChildViewById(rootView, id);
            if (tvSubject == null) {
                break missingId;
            }

            // Reached only after all four lookups returned non-null, so the private constructor
            // never receives null.
            return new FragmentPaperPaperBinding((ConstraintLayout) rootView, recyclerView, tvGrade,
                    tvImportTime, tvSubject);
        }
        // Names the first missing id in full, e.g. "com.jaltafen.paipai_wrong_book:id/tv_import_time".
        String missingId = rootView.getResources().getResourceName(id);
        // No binding exists on this path; the NullPointerException carries the prefix followed by
        // the resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
