/*
 * Wraps the view tree of the fragment_mine layout, giving typed, final references to its
 * RelativeLayout root and thirteen views below it. Both inflate overloads build the tree from
 * R.layout.fragment_mine and pass it to bind. bind looks up each child by id in a fixed order and
 * constructs the object only when every lookup succeeds, throwing otherwise. Because only bind
 * calls the private constructor, every field is non-null and points into the tree returned by
 * getRoot.
 */
package com.jaltafen.paipai_wrong_book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.view.ShapeTextView;
import com.hjq.shape.view.ShapeView;
import com.jaltafen.paipai_wrong_book.R;
import com.jaltafen.paipai_wrong_book.view.ItemFLSView;
import com.jaltafen.paipai_wrong_book.view.ItemTJQXBWDLView;
import com.jaltafen.paipai_wrong_book.view.ItemUserView;

public final class FragmentMineBinding implements ViewBinding {
    /**
     * Kept private and reachable only through getRoot; bind casts the inflated root to
     * RelativeLayout, so a layout whose root has another type fails with ClassCastException.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Both Group fields are ConstraintLayout helpers: a visibility set on one is applied to every
     * view it references, not just to the Group itself.
     */
    @NonNull
    public final Group groupLoginInvisibleNotloginVisible;

    @NonNull
    public final Group groupVipGoneNotvipVisible;

    @NonNull
    public final ItemTJQXBWDLView itemRecommendQxb;

    @NonNull
    public final ItemUserView itemUserLogined;

    @NonNull
    public final ItemFLSView itemWelfare;

    @NonNull
    public final AppCompatImageView ivActivateNow;

    @NonNull
    public final AppCompatImageView ivCrown;

    @NonNull
    public final AppCompatImageView ivKtvipBg;

    @NonNull
    public final RecyclerView rvFunctions;

    @NonNull
    public final ShapeTextView stvLogin;

    @NonNull
    public final ShapeView svBlackBg;

    @NonNull
    public final AppCompatTextView tvRenewal;

    @NonNull
    public final AppCompatTextView tvVipCountdown;

    private FragmentMineBinding(@NonNull RelativeLayout rootView,
            @NonNull Group groupLoginInvisibleNotloginVisible,
            @NonNull Group groupVipGoneNotvipVisible,
            @NonNull ItemTJQXBWDLView itemRecommendQxb,
            @NonNull ItemUserView itemUserLogined, @NonNull ItemFLSView itemWelfare,
            @NonNull AppCompatImageView ivActivateNow, @NonNull AppCompatImageView ivCrown,
            @NonNull AppCompatImageView ivKtvipBg, @NonNull RecyclerView rvFunctions,
            @NonNull ShapeTextView stvLogin, @NonNull ShapeView svBlackBg,
            @NonNull AppCompatTextView tvRenewal, @NonNull AppCompatTextView tvVipCountdown) {
        this.rootView = rootView;
        this.groupLoginInvisibleNotloginVisible = groupLoginInvisibleNotloginVisible;
        this.groupVipGoneNotvipVisible = groupVipGoneNotvipVisible;
        this.itemRecommendQxb = itemRecommendQxb;
        this.itemUserLogined = itemUserLogined;
        this.itemWelfare = itemWelfare;
        this.ivActivateNow = ivActivateNow;
        this.ivCrown = ivCrown;
        this.ivKtvipBg = ivKtvipBg;
        this.rvFunctions = rvFunctions;
        this.stvLogin = stvLogin;
        this.svBlackBg = svBlackBg;
        this.tvRenewal = tvRenewal;
        this.tvVipCountdown = tvVipCountdown;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * No parent is given, so the root's layout_ attributes are not turned into LayoutParams, and
     * the returned root stays detached until the caller adds it to a container.
     */
    @NonNull
    public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attach false, because passing true would make LayoutInflater return
        // the parent rather than the layout's own root, and bind would then search and cast the
        // wrong view. The parent, when present, still supplies the root's LayoutParams.
        View root = inflater.inflate(R.layout.fragment_mine, parent, false);
        // Requires a non-null parent when attachToParent is true; with a null parent the addView
        // call throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMineBinding bind(@NonNull View rootView) {
        // Any missing view breaks out to the error below with its id.
        int id;
        missingId:
        {
            // Each step sets id before its lookup, so on a null result id holds exactly the
            // failing id; the lookups run in this fixed order, so if both iv_crown and tv_renewal
            // are absent only iv_crown is reported.
            id = R.id.group_login_invisible_notlogin_visible;
            // findChildViewById searches below rootView, not rootView itself, and yields null when
            // rootView is not a ViewGroup; since the result goes into a typed local, a view with
            // this id but another class throws ClassCastException rather than breaking out.
            Group groupLoginInvisibleNotloginVisible = ViewBindings.findChildViewById(rootView, id);
            if (groupLoginInvisibleNotloginVisible == null) {
                break missingId;
            }

            id = R.id.group_vip_gone_notvip_visible;
            Group groupVipGoneNotvipVisible = ViewBindings.findChildViewById(rootView, id);
            if (groupVipGoneNotvipVisible == null) {
                break missingId;
            }

            id = R.id.item_recommend_qxb;
            ItemTJQXBWDLView itemRecommendQxb = ViewBindings.findChildViewById(rootView, id);
            if (itemRecommendQxb == null) {
                break missingId;
            }

            id = R.id.item_user_logined;
            ItemUserView itemUserLogined = ViewBindings.findChildViewById(rootView, id);
            if (itemUserLogined == null) {
                break missingId;
            }

            id = R.id.item_welfare;
            ItemFLSView itemWelfare = ViewBindings.findChildViewById(rootView, id);
            if (itemWelfare == null) {
                break missingId;
            }

            id = R.id.iv_activate_now;
            AppCompatImageView ivActivateNow = ViewBindings.findChildViewById(rootView, id);
            if (ivActivateNow == null) {
                break missingId;
            }

            id = R.id.iv_crown;
            AppCompatImageView ivCrown = ViewBindings.findChildViewById(rootView, id);
            if (ivCrown == null) {
                break missingId;
            }

            id = R.id.iv_ktvip_bg;
            AppCompatImageView ivKtvipBg = ViewBindings.findChildViewById(rootView, id);
            if (ivKtvipBg == null) {
                break missingId;
            }

            id = R.id.rv_functions;
            RecyclerView rvFunctions = ViewBindings.findChildViewById(rootView, id);
            if (rvFunctions == null) {
                break missingId;
            }

            id = R.id.stv_login;
            ShapeTextView stvLogin = ViewBindings.findChildViewById(rootView, id);
            if (stvLogin == null) {
                break missingId;
            }

            id = R.id.sv_black_bg;
            ShapeView svBlackBg = ViewBindings.findChildViewById(rootView, id);
            if (svBlackBg == null) {
                break missingId;
            }

            id = R.id.tv_renewal;
            AppCompatTextView tvRenewal = ViewBindings.findChildViewById(rootView, id);
            if (tvRenewal == null) {
                break missingId;
            }

            id = R.id.tv_vip_countdown;
            AppCompatTextView tvVipCountdown = ViewBindings.findChildViewById(rootView, id);
            if (tvVipCountdown == null) {
                break missingId;
            }

            // Runs only after all thirteen lookups returned non-null; the RelativeLayout cast
            // comes last, so a wrong root type surfaces only once every child was found.
            return new FragmentMineBinding((RelativeLayout) rootView,
                    groupLoginInvisibleNotloginVisible, groupVipGoneNotvipVisible, itemRecommendQxb,
                    itemUserLogined, itemWelfare, ivActivateNow, ivCrown, ivKtvipBg, rvFunctions,
                    stvLogin, svBlackBg, tvRenewal, tvVipCountdown);
        }
        // Turns the numeric id into its full resource name for the message, e.g.
        // "com.jaltafen.paipai_wrong_book:id/iv_crown". If these Resources do not know the id,
        // getResourceName throws Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        // No instance is built on this path, so callers never receive a partly filled binding;
        // they get a NullPointerException carrying the fixed prefix followed by the resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
