/*
 * Binds the views of the dialog_select_subject_source_masterlevel layout to typed fields, so
 * callers can reach them without doing their own lookups. Either inflate overload builds the view
 * tree and hands it to bind. bind finds each required child by id, wraps the included labels
 * layout in its own binding, and returns one object that holds all of them, with the layout's
 * ConstraintLayout as root. A missing required view stops binding with a NullPointerException that
 * names the resource.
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

import com.hjq.shape.view.ShapeTextView;
import com.jaltafen.paipai_wrong_book.R;

public final class DialogSelectSubjectSourceMasterlevelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LayoutLabelsBinding includeLabels;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final ShapeTextView stvSave;

  @NonNull
  public final AppCompatTextView tvLabelConfig;

  private DialogSelectSubjectSourceMasterlevelBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutLabelsBinding includeLabels, @NonNull AppCompatImageView ivBack,
      @NonNull ShapeTextView stvSave, @NonNull AppCompatTextView tvLabelConfig) {
    this.rootView = rootView;
    this.includeLabels = includeLabels;
    this.ivBack = ivBack;
    this.stvSave = stvSave;
    this.tvLabelConfig = tvLabelConfig;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectSubjectSourceMasterlevelBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectSubjectSourceMasterlevelBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params for the root
    // while still returning the root itself; attaching here would make inflate return the parent
    // instead.
    View root = inflater.inflate(R.layout.dialog_select_subject_source_masterlevel, parent, false);
    if (attachToParent) {
      // A non-null parent is required when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectSubjectSourceMasterlevelBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.include_labels;
      View includeLabels = ViewBindings.findChildViewById(rootView, id);
      if (includeLabels == null) {
        break missingId;
      }
      // The included view is wrapped before the remaining lookups run.
      LayoutLabelsBinding binding_includeLabels = LayoutLabelsBinding.bind(includeLabels);

      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.stv_save;
      ShapeTextView stvSave = ViewBindings.findChildViewById(rootView, id);
      if (stvSave == null) {
        break missingId;
      }

      id = R.id.tv_label_config;
      AppCompatTextView tvLabelConfig = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelConfig == null) {
        break missingId;
      }

      // The root of the layout must be a ConstraintLayout, or this cast throws ClassCastException.
      return new DialogSelectSubjectSourceMasterlevelBinding((ConstraintLayout) rootView,
          binding_includeLabels, ivBack, stvSave, tvLabelConfig);
    }
    // id still holds the last id tried; for example, if iv_back is absent, the message ends in
    // "<package>:id/iv_back".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
