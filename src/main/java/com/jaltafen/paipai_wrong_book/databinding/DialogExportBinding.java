/*
 * Binds the dialog_export layout: a RecyclerView, an ItemTabView, six ShapeTextViews, five
 * AppCompatTextViews, a ShapeView and a plain View, fifteen children in total under a
 * ConstraintLayout root. Callers obtain an instance through inflate or bind, and inflate always
 * routes through bind. bind resolves the fifteen IDs one after another and throws at the first
 * missing one. Once built, the instance holds fixed references that callers use directly through
 * its public fields.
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

import com.hjq.shape.view.ShapeTextView;
import com.hjq.shape.view.ShapeView;
import com.jaltafen.paipai_wrong_book.R;
import com.jaltafen.paipai_wrong_book.view.ItemTabView;

public final class DialogExportBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView content;

  @NonNull
  public final AppCompatTextView dcan;

  @NonNull
  public final ShapeView dcbj;

  @NonNull
  public final AppCompatTextView dcct;

  @NonNull
  public final AppCompatTextView dcsl;

  @NonNull
  public final ShapeTextView download;

  @NonNull
  public final ShapeTextView email;

  @NonNull
  public final ShapeTextView pdf;

  @NonNull
  public final ShapeTextView print;

  @NonNull
  public final ShapeTextView qsy;

  /**
   * Declared as plain View, so only View members are reachable without a cast.
   */
  @NonNull
  public final View qsydb;

  @NonNull
  public final AppCompatTextView selected;

  @NonNull
  public final AppCompatTextView selectedDes;

  @NonNull
  public final ItemTabView tab;

  @NonNull
  public final ShapeTextView word;

  /**
   * Arguments are positional, and several neighbours share a type; the six ShapeTextViews in
   * particular would still compile if two were swapped, yet each would end up bound to the other's
   * widget. Keep the order in step with bind's constructor call.
   */
  private DialogExportBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView content,
      @NonNull AppCompatTextView dcan, @NonNull ShapeView dcbj, @NonNull AppCompatTextView dcct,
      @NonNull AppCompatTextView dcsl, @NonNull ShapeTextView download, @NonNull ShapeTextView email,
      @NonNull ShapeTextView pdf, @NonNull ShapeTextView print, @NonNull ShapeTextView qsy,
      @NonNull View qsydb, @NonNull AppCompatTextView selected,
      @NonNull AppCompatTextView selectedDes, @NonNull ItemTabView tab,
      @NonNull ShapeTextView word) {
    this.rootView = rootView;
    this.content = content;
    this.dcan = dcan;
    this.dcbj = dcbj;
    this.dcct = dcct;
    this.dcsl = dcsl;
    this.download = download;
    this.email = email;
    this.pdf = pdf;
    this.print = print;
    this.qsy = qsy;
    this.qsydb = qsydb;
    this.selected = selected;
    this.selectedDes = selectedDes;
    this.tab = tab;
    this.word = word;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogExportBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container, so nothing is attached and no parent layout params apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogExportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; that keeps the returned view equal to the layout root,
    // which bind casts to ConstraintLayout.
    View root = inflater.inflate(R.layout.dialog_export, parent, false);
    // A null parent with attachToParent set to true fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogExportBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in alphabetical order of field name. The first null stops the sequence: for
    // example, if email is absent, pdf through word are never searched and the error names email.
    missingId: {
      id = R.id.content;
      RecyclerView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.dcan;
      AppCompatTextView dcan = ViewBindings.findChildViewById(rootView, id);
      if (dcan == null) {
        break missingId;
      }

      id = R.id.dcbj;
      ShapeView dcbj = ViewBindings.findChildViewById(rootView, id);
      if (dcbj == null) {
        break missingId;
      }

      id = R.id.dcct;
      AppCompatTextView dcct = ViewBindings.findChildViewById(rootView, id);
      if (dcct == null) {
        break missingId;
      }

      id = R.id.dcsl;
      AppCompatTextView dcsl = ViewBindings.findChildViewById(rootView, id);
      if (dcsl == null) {
        break missingId;
      }

      id = R.id.download;
      ShapeTextView download = ViewBindings.findChildViewById(rootView, id);
      if (download == null) {
        break missingId;
      }

      id = R.id.email;
      ShapeTextView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.pdf;
      ShapeTextView pdf = ViewBindings.findChildViewById(rootView, id);
      if (pdf == null) {
        break missingId;
      }

      id = R.id.print;
      ShapeTextView print = ViewBindings.findChildViewById(rootView, id);
      if (print == null) {
        break missingId;
      }

      id = R.id.qsy;
      ShapeTextView qsy = ViewBindings.findChildViewById(rootView, id);
      if (qsy == null) {
        break missingId;
      }

      id = R.id.qsydb;
      View qsydb = ViewBindings.findChildViewById(rootView, id);
      if (qsydb == null) {
        break missingId;
      }

      id = R.id.selected;
      AppCompatTextView selected = ViewBindings.findChildViewById(rootView, id);
      if (selected == null) {
        break missingId;
      }

      // The field selectedDes maps to the ID selected_des; every other field here uses its ID name
      // unchanged.
      id = R.id.selected_des;
      AppCompatTextView selectedDes = ViewBindings.findChildViewById(rootView, id);
      if (selectedDes == null) {
        break missingId;
      }

      id = R.id.tab;
      ItemTabView tab = ViewBindings.findChildViewById(rootView, id);
      if (tab == null) {
        break missingId;
      }

      id = R.id.word;
      ShapeTextView word = ViewBindings.findChildViewById(rootView, id);
      if (word == null) {
        break missingId;
      }

      // Only reached after all fifteen lookups returned a view, so every field is non-null; a root
      // of another class fails at the cast.
      return new DialogExportBinding((ConstraintLayout) rootView, content, dcan, dcbj, dcct, dcsl,
          download, email, pdf, print, qsy, qsydb, selected, selectedDes, tab, word);
    }
    // id still holds the last ID tried, which is the absent one, and getResourceName converts it
    // to a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
