/*
 * Binds a layout rooted in a ShapeConstraintLayout to eight children: text and shape views, an
 * image, and a nested binding for an included layout. inflate creates the tree and hands it to
 * bind. bind resolves each id in field order, turns the include into a
 * LayoutTextviewMathCssViewBinding when it reaches it, and builds the binding only when every
 * lookup has succeeded. Otherwise it throws, naming the id that failed.
 */
package com.jaltafen.paipai_wrong_book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.view.ShapeTextView;
import com.jaltafen.paipai_wrong_book.R;

public final class AdapterHold1Against3Binding implements ViewBinding {
  @NonNull
  private final ShapeConstraintLayout rootView;

  @NonNull
  public final ShapeTextView affiliation;

  @NonNull
  public final AppCompatTextView code;

  @NonNull
  public final AppCompatTextView date;

  @NonNull
  public final AppCompatTextView errorCount;

  /**
   * A nested binding, not a View. Views inside the included layout are reached through this
   * object.
   */
  @NonNull
  public final LayoutTextviewMathCssViewBinding include;

  @NonNull
  public final AppCompatImageView look;

  @NonNull
  public final ShapeTextView rightCount;

  @NonNull
  public final AppCompatTextView tvState;

  /**
   * Private and reached only from bind, which passes the already-built nested binding rather than
   * the raw include view.
   */
  private AdapterHold1Against3Binding(@NonNull ShapeConstraintLayout rootView,
      @NonNull ShapeTextView affiliation, @NonNull AppCompatTextView code,
      @NonNull AppCompatTextView date, @NonNull AppCompatTextView errorCount,
      @NonNull LayoutTextviewMathCssViewBinding include, @NonNull AppCompatImageView look,
      @NonNull ShapeTextView rightCount, @NonNull AppCompatTextView tvState) {
    this.rootView = rootView;
    this.affiliation = affiliation;
    this.code = code;
    this.date = date;
    this.errorCount = errorCount;
    this.include = include;
    this.look = look;
    this.rightCount = rightCount;
    this.tvState = tvState;
  }

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterHold1Against3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterHold1Against3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done by the addView below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.adapter_hold1_against3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterHold1Against3Binding bind(@NonNull View rootView) {
    int id;
    // Example: if include is missing, the checks for affiliation, code, date and error_count pass,
    // id becomes R.id.include, and the break skips look, right_count and tv_state entirely.
    missingId: {
      id = R.id.affiliation;
      ShapeTextView affiliation = ViewBindings.findChildViewById(rootView, id);
      if (affiliation == null) {
        break missingId;
      }

      id = R.id.code;
      AppCompatTextView code = ViewBindings.findChildViewById(rootView, id);
      if (code == null) {
        break missingId;
      }

      id = R.id.date;
      AppCompatTextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.error_count;
      AppCompatTextView errorCount = ViewBindings.findChildViewById(rootView, id);
      if (errorCount == null) {
        break missingId;
      }

      id = R.id.include;
      // Fetched as a plain View, since only its nested binding gives it a concrete shape.
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      // Runs in the middle of the sequence, so the nested bind happens before look, right_count
      // and tv_state are checked.
      LayoutTextviewMathCssViewBinding binding_include = LayoutTextviewMathCssViewBinding.bind(include);

      id = R.id.look;
      AppCompatImageView look = ViewBindings.findChildViewById(rootView, id);
      if (look == null) {
        break missingId;
      }

      id = R.id.right_count;
      ShapeTextView rightCount = ViewBindings.findChildViewById(rootView, id);
      if (rightCount == null) {
        break missingId;
      }

      id = R.id.tv_state;
      AppCompatTextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      // The root is cast unchecked; a top element that is not a ShapeConstraintLayout throws
      // ClassCastException.
      return new AdapterHold1Against3Binding((ShapeConstraintLayout) rootView, affiliation, code,
          date, errorCount, binding_include, look, rightCount, tvState);
    }
    // The message carries the resource name, for example "com.jaltafen.paipai_wrong_book:id/include".
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only by breaking out of the block, never after the return above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
