/*
 * Wraps the fragment_home view tree in a holder whose public final fields point straight at its
 * child views, so callers reach them without repeated lookups. Either inflate overload builds the
 * tree and ends in bind, and callers with a tree already inflated can call bind directly. bind
 * looks up each required child by resource id in a fixed order and builds the holder only when
 * every lookup succeeds. The first absent id stops the search and raises a NullPointerException
 * naming that id. The root must be a NestedScrollView, because bind casts it to that type.
 */
package com.jaltafen.paipai_wrong_book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltafen.paipai_wrong_book.R;

/**
 * Holds 35 child view references plus the root, all set once in the private constructor; being
 * final, they stay tied to the one view tree the holder was bound from.
 */
public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * A ConstraintLayout Group: changing its visibility applies to every view it references in the
   * layout, so one call shows or hides a whole set of views.
   */
  @NonNull
  public final Group groupStatistics;

  @NonNull
  public final Group groupWrongPaper;

  @NonNull
  public final AppCompatImageView ivContact;

  @NonNull
  public final AppCompatImageView ivHead;

  @NonNull
  public final AppCompatImageView ivHeadBg;

  @NonNull
  public final AppCompatImageView ivHelp;

  @NonNull
  public final AppCompatImageView ivHold1Against3;

  @NonNull
  public final AppCompatImageView ivKspg;

  @NonNull
  public final AppCompatImageView ivPct;

  @NonNull
  public final AppCompatImageView ivPpctb;

  @NonNull
  public final AppCompatImageView ivPsj;

  @NonNull
  public final AppCompatImageView ivScan;

  @NonNull
  public final AppCompatImageView ivSsdt;

  @NonNull
  public final AppCompatImageView ivVip;

  @NonNull
  public final AppCompatImageView ivZjdy;

  @NonNull
  public final AppCompatImageView ivZypg;

  /**
   * Bound with no adapter or layout manager attached; the caller has to set both before this list
   * can show items.
   */
  @NonNull
  public final RecyclerView recyclerView1;

  @NonNull
  public final RecyclerView recyclerView2;

  @NonNull
  public final RecyclerView recyclerView3;

  @NonNull
  public final AppCompatTextView tv1;

  @NonNull
  public final AppCompatTextView tv2;

  @NonNull
  public final AppCompatTextView tv3;

  @NonNull
  public final AppCompatTextView tv4;

  @NonNull
  public final AppCompatTextView tv5;

  @NonNull
  public final AppCompatTextView tvArrowDes;

  @NonNull
  public final AppCompatTextView tvCtjMore;

  @NonNull
  public final AppCompatTextView tvGrade;

  @NonNull
  public final AppCompatTextView tvNickName;

  @NonNull
  public final AppCompatTextView tvTbjjMore;

  @NonNull
  public final AppCompatTextView tvXqbgCtlr;

  @NonNull
  public final AppCompatTextView tvXqbgLstxl;

  @NonNull
  public final AppCompatTextView tvXqbgMore;

  @NonNull
  public final AppCompatTextView tvXqbgYczsd;

  @NonNull
  public final AppCompatTextView tvctj3;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View viewCtj;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null
   * before calling it.
   */
  private FragmentHomeBinding(@NonNull NestedScrollView rootView, @NonNull Group groupStatistics,
      @NonNull Group groupWrongPaper, @NonNull AppCompatImageView ivContact,
      @NonNull AppCompatImageView ivHead, @NonNull AppCompatImageView ivHeadBg,
      @NonNull AppCompatImageView ivHelp, @NonNull AppCompatImageView ivHold1Against3,
      @NonNull AppCompatImageView ivKspg, @NonNull AppCompatImageView ivPct,
      @NonNull AppCompatImageView ivPpctb, @NonNull AppCompatImageView ivPsj,
      @NonNull AppCompatImageView ivScan, @NonNull AppCompatImageView ivSsdt,
      @NonNull AppCompatImageView ivVip, @NonNull AppCompatImageView ivZjdy,
      @NonNull AppCompatImageView ivZypg, @NonNull RecyclerView recyclerView1,
      @NonNull RecyclerView recyclerView2, @NonNull RecyclerView recyclerView3,
      @NonNull AppCompatTextView tv1, @NonNull AppCompatTextView tv2,
      @NonNull AppCompatTextView tv3, @NonNull AppCompatTextView tv4,
      @NonNull AppCompatTextView tv5, @NonNull AppCompatTextView tvArrowDes,
      @NonNull AppCompatTextView tvCtjMore, @NonNull AppCompatTextView tvGrade,
      @NonNull AppCompatTextView tvNickName, @NonNull AppCompatTextView tvTbjjMore,
      @NonNull AppCompatTextView tvXqbgCtlr, @NonNull AppCompatTextView tvXqbgLstxl,
      @NonNull AppCompatTextView tvXqbgMore, @NonNull AppCompatTextView tvXqbgYczsd,
      @NonNull AppCompatTextView tvctj3, @NonNull View viewCtj) {
    this.rootView = rootView;
    this.groupStatistics = groupStatistics;
    this.groupWrongPaper = groupWrongPaper;
    this.ivContact = ivContact;
    this.ivHead = ivHead;
    this.ivHeadBg = ivHeadBg;
    this.ivHelp = ivHelp;
    this.ivHold1Against3 = ivHold1Against3;
    this.ivKspg = ivKspg;
    this.ivPct = ivPct;
    this.ivPpctb = ivPpctb;
    this.ivPsj = ivPsj;
    this.ivScan = ivScan;
    this.ivSsdt = ivSsdt;
    this.ivVip = ivVip;
    this.ivZjdy = ivZjdy;
    this.ivZypg = ivZypg;
    this.recyclerView1 = recyclerView1;
    this.recyclerView2 = recyclerView2;
    this.recyclerView3 = recyclerView3;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tv4 = tv4;
    this.tv5 = tv5;
    this.tvArrowDes = tvArrowDes;
    this.tvCtjMore = tvCtjMore;
    this.tvGrade = tvGrade;
    this.tvNickName = tvNickName;
    this.tvTbjjMore = tvTbjjMore;
    this.tvXqbgCtlr = tvXqbgCtlr;
    this.tvXqbgLstxl = tvXqbgLstxl;
    this.tvXqbgMore = tvXqbgMore;
    this.tvXqbgYczsd = tvXqbgYczsd;
    this.tvctj3 = tvctj3;
    this.viewCtj = viewCtj;
  }

  /**
   * Narrows the ViewBinding return type to NestedScrollView so callers can use its scrolling
   * methods without a cast.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the returned root belongs to no container until
   * the caller adds it somewhere.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes the parent so it can supply layout parameters for the root, but false for attachment:
    // with true, inflate would return the parent instead of the layout root, and bind would search
    // and cast the wrong view.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly; the one-argument overload avoids this by always passing false.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so the returned holder refers to the same tree that now sits
    // inside parent.
    return bind(root);
  }

  /**
   * Accepts any view but expects the root of fragment_home: the final cast throws
   * ClassCastException if the root is not a NestedScrollView.
   */
  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so that after a break the code below the block knows
    // which view was absent.
    int id;
    // Labeled block: each failed lookup breaks out of it, which skips the constructor and falls
    // through to the exception; the return inside is the only normal exit.
    missingId: {
      id = R.id.group_statistics;
      // findChildViewById looks among the children of rootView. The first null result ends the
      // search, so later ids go unchecked. Example: if iv_help were absent, id would hold
      // R.id.iv_help when the block is left, and the exception would name iv_help even if views
      // looked up after it were missing too.
      Group groupStatistics = ViewBindings.findChildViewById(rootView, id);
      if (groupStatistics == null) {
        break missingId;
      }

      id = R.id.group_wrong_paper;
      Group groupWrongPaper = ViewBindings.findChildViewById(rootView, id);
      if (groupWrongPaper == null) {
        break missingId;
      }

      id = R.id.iv_contact;
      AppCompatImageView ivContact = ViewBindings.findChildViewById(rootView, id);
      if (ivContact == null) {
        break missingId;
      }

      id = R.id.iv_head;
      AppCompatImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.iv_head_bg;
      AppCompatImageView ivHeadBg = ViewBindings.findChildViewById(rootView, id);
      if (ivHeadBg == null) {
        break missingId;
      }

      id = R.id.iv_help;
      AppCompatImageView ivHelp = ViewBindings.findChildViewById(rootView, id);
      if (ivHelp == null) {
        break missingId;
      }

      id = R.id.iv_hold1_against3;
      AppCompatImageView ivHold1Against3 = ViewBindings.findChildViewById(rootView, id);
      if (ivHold1Against3 == null) {
        break missingId;
      }

      id = R.id.iv_kspg;
      AppCompatImageView ivKspg = ViewBindings.findChildViewById(rootView, id);
      if (ivKspg == null) {
        break missingId;
      }

      id = R.id.iv_pct;
      AppCompatImageView ivPct = ViewBindings.findChildViewById(rootView, id);
      if (ivPct == null) {
        break missingId;
      }

      id = R.id.iv_ppctb;
      AppCompatImageView ivPpctb = ViewBindings.findChildViewById(rootView, id);
      if (ivPpctb == null) {
        break missingId;
      }

      id = R.id.iv_psj;
      AppCompatImageView ivPsj = ViewBindings.findChildViewById(rootView, id);
      if (ivPsj == null) {
        break missingId;
      }

      id = R.id.iv_scan;
      AppCompatImageView ivScan = ViewBindings.findChildViewById(rootView, id);
      if (ivScan == null) {
        break missingId;
      }

      id = R.id.iv_ssdt;
      AppCompatImageView ivSsdt = ViewBindings.findChildViewById(rootView, id);
      if (ivSsdt == null) {
        break missingId;
      }

      id = R.id.iv_vip;
      AppCompatImageView ivVip = ViewBindings.findChildViewById(rootView, id);
      if (ivVip == null) {
        break missingId;
      }

      id = R.id.iv_zjdy;
      AppCompatImageView ivZjdy = ViewBindings.findChildViewById(rootView, id);
      if (ivZjdy == null) {
        break missingId;
      }

      id = R.id.iv_zypg;
      AppCompatImageView ivZypg = ViewBindings.findChildViewById(rootView, id);
      if (ivZypg == null) {
        break missingId;
      }

      // The three lists have separate ids and fields; a layout holding only two of them still
      // fails at recycler_view3, although recycler_view1 and recycler_view2 were found.
      id = R.id.recycler_view1;
      RecyclerView recyclerView1 = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView1 == null) {
        break missingId;
      }

      id = R.id.recycler_view2;
      RecyclerView recyclerView2 = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView2 == null) {
        break missingId;
      }

      id = R.id.recycler_view3;
      RecyclerView recyclerView3 = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView3 == null) {
        break missingId;
      }

      id = R.id.tv1;
      AppCompatTextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv2;
      AppCompatTextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tv3;
      AppCompatTextView tv3 = ViewBindings.findChildViewById(rootView, id);
      if (tv3 == null) {
        break missingId;
      }

      id = R.id.tv4;
      AppCompatTextView tv4 = ViewBindings.findChildViewById(rootView, id);
      if (tv4 == null) {
        break missingId;
      }

      id = R.id.tv5;
      AppCompatTextView tv5 = ViewBindings.findChildViewById(rootView, id);
      if (tv5 == null) {
        break missingId;
      }

      id = R.id.tv_arrow_des;
      AppCompatTextView tvArrowDes = ViewBindings.findChildViewById(rootView, id);
      if (tvArrowDes == null) {
        break missingId;
      }

      id = R.id.tv_ctj_more;
      AppCompatTextView tvCtjMore = ViewBindings.findChildViewById(rootView, id);
      if (tvCtjMore == null) {
        break missingId;
      }

      id = R.id.tv_grade;
      AppCompatTextView tvGrade = ViewBindings.findChildViewById(rootView, id);
      if (tvGrade == null) {
        break missingId;
      }

      id = R.id.tv_nick_name;
      AppCompatTextView tvNickName = ViewBindings.findChildViewById(rootView, id);
      if (tvNickName == null) {
        break missingId;
      }

      id = R.id.tv_tbjj_more;
      AppCompatTextView tvTbjjMore = ViewBindings.findChildViewById(rootView, id);
      if (tvTbjjMore == null) {
        break missingId;
      }

      id = R.id.tv_xqbg_ctlr;
      AppCompatTextView tvXqbgCtlr = ViewBindings.findChildViewById(rootView, id);
      if (tvXqbgCtlr == null) {
        break missingId;
      }

      id = R.id.tv_xqbg_lstxl;
      AppCompatTextView tvXqbgLstxl = ViewBindings.findChildViewById(rootView, id);
      if (tvXqbgLstxl == null) {
        break missingId;
      }

      id = R.id.tv_xqbg_more;
      AppCompatTextView tvXqbgMore = ViewBindings.findChildViewById(rootView, id);
      if (tvXqbgMore == null) {
        break missingId;
      }

      id = R.id.tv_xqbg_yczsd;
      AppCompatTextView tvXqbgYczsd = ViewBindings.findChildViewById(rootView, id);
      if (tvXqbgYczsd == null) {
        break missingId;
      }

      id = R.id.tvctj3;
      AppCompatTextView tvctj3 = ViewBindings.findChildViewById(rootView, id);
      if (tvctj3 == null) {
        break missingId;
      }

      id = R.id.view_ctj;
      View viewCtj = ViewBindings.findChildViewById(rootView, id);
      if (viewCtj == null) {
        break missingId;
      }

      // Reached only when every one of the 35 lookups returned non-null, which meets the @NonNull
      // contract of each constructor parameter.
      return new FragmentHomeBinding((NestedScrollView) rootView, groupStatistics, groupWrongPaper,
          ivContact, ivHead, ivHeadBg, ivHelp, ivHold1Against3, ivKspg, ivPct, ivPpctb, ivPsj,
          ivScan, ivSsdt, ivVip, ivZjdy, ivZypg, recyclerView1, recyclerView2, recyclerView3, tv1,
          tv2, tv3, tv4, tv5, tvArrowDes, tvCtjMore, tvGrade, tvNickName, tvTbjjMore, tvXqbgCtlr,
          tvXqbgLstxl, tvXqbgMore, tvXqbgYczsd, tvctj3, viewCtj);
    }
    // Reached only through a break. Converts the numeric id into its resource name, for example
    // com.jaltafen.paipai_wrong_book:id/tv_grade, so the exception names the view that is absent from
    // the layout.
    String missingId = rootView.getResources().getResourceName(id);
    // Views found before the failure are discarded, so the caller gets an exception rather than a
    // holder with some fields null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
