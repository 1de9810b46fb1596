/*
 * Wraps the activity_supplement layout: a ConstraintLayout root and eleven typed children,
 * including three picture views, an edit field, and several text and button views. inflate builds
 * the tree, attaches it to a parent only when asked, and passes it to bind. bind fetches each
 * child in declaration order and builds the instance only if none is missing; otherwise it throws
 * with the first missing id's resource name. Every field is public and final, so the views are
 * fixed once bind returns.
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

import com.actor.myandroidframework.widget.StatusBarHeightView;
import com.hjq.shape.view.ShapeEditText;
import com.hjq.shape.view.ShapeTextView;
import com.jaltafen.paipai_wrong_book.R;
import com.jaltafen.paipai_wrong_book.view.PictureView;
import com.jaltafen.paipai_wrong_book.view.PictureView2;
import com.jaltafen.paipai_wrong_book.view.TitleTextView;

public final class ActivitySupplementBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivBack;

  /**
   * The field named picture holds a PictureView2, while picture2 and picture3 hold PictureView.
   * The number in each field name follows the layout id, not the class.
   */
  @NonNull
  public final PictureView2 picture;

  @NonNull
  public final PictureView picture2;

  @NonNull
  public final PictureView picture3;

  /**
   * setContent is a field, not a method. Its name matches the id set_content that bind looks up
   * for it.
   */
  @NonNull
  public final ShapeEditText setContent;

  @NonNull
  public final StatusBarHeightView statusBar;

  @NonNull
  public final ShapeTextView stvSave;

  @NonNull
  public final ShapeTextView stvSupplement2;

  @NonNull
  public final AppCompatTextView tvLimit;

  @NonNull
  public final AppCompatTextView tvSupplement;

  @NonNull
  public final TitleTextView tvTitle;

  /**
   * Private, so instances come only from bind, with every argument already checked for null.
   */
  private ActivitySupplementBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivBack, @NonNull PictureView2 picture,
      @NonNull PictureView picture2, @NonNull PictureView picture3,
      @NonNull ShapeEditText setContent, @NonNull StatusBarHeightView statusBar,
      @NonNull ShapeTextView stvSave, @NonNull ShapeTextView stvSupplement2,
      @NonNull AppCompatTextView tvLimit, @NonNull AppCompatTextView tvSupplement,
      @NonNull TitleTextView tvTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.picture = picture;
    this.picture2 = picture2;
    this.picture3 = picture3;
    this.setContent = setContent;
    this.statusBar = statusBar;
    this.stvSave = stvSave;
    this.stvSupplement2 = stvSupplement2;
    this.tvLimit = tvLimit;
    this.tvSupplement = tvSupplement;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySupplementBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root is returned on its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySupplementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to the inflater. The parent only lends layout params here, and
    // addView below does the attaching.
    View root = inflater.inflate(R.layout.activity_supplement, parent, false);
    // attachToParent true with a null parent throws at parent.addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySupplementBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported.
    int id;
    // Trace: if set_content is missing, ivBack and the three pictures have already been found. The
    // fifth break exits with id equal to R.id.set_content, so the message ends in id/set_content,
    // and status_bar onward is never searched.
    missingId: {
      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.picture;
      // The expected class comes from this local's type. Because the types differ, a PictureView
      // found under id picture fails here with ClassCastException rather than becoming null.
      PictureView2 picture = ViewBindings.findChildViewById(rootView, id);
      if (picture == null) {
        break missingId;
      }

      id = R.id.picture2;
      PictureView picture2 = ViewBindings.findChildViewById(rootView, id);
      if (picture2 == null) {
        break missingId;
      }

      id = R.id.picture3;
      PictureView picture3 = ViewBindings.findChildViewById(rootView, id);
      if (picture3 == null) {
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

      id = R.id.stv_save;
      ShapeTextView stvSave = ViewBindings.findChildViewById(rootView, id);
      if (stvSave == null) {
        break missingId;
      }

      id = R.id.stv_supplement2;
      ShapeTextView stvSupplement2 = ViewBindings.findChildViewById(rootView, id);
      if (stvSupplement2 == null) {
        break missingId;
      }

      id = R.id.tv_limit;
      AppCompatTextView tvLimit = ViewBindings.findChildViewById(rootView, id);
      if (tvLimit == null) {
        break missingId;
      }

      id = R.id.tv_supplement;
      AppCompatTextView tvSupplement = ViewBindings.findChildViewById(rootView, id);
      if (tvSupplement == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TitleTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed. The cast requires the root to be a
      // ConstraintLayout.
      return new ActivitySupplementBinding((ConstraintLayout) rootView, ivBack, picture, picture2,
          picture3, setContent, statusBar, stvSave, stvSupplement2, tvLimit, tvSupplement, tvTitle);
    }
    // Builds the package:id/name string for whichever id caused the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
