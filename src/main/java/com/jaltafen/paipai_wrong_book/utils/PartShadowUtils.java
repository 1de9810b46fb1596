/*
 * Configures an XPopup anchored to gradeView that wraps a GradeNormalView, dismisses on outside
 * touches, blocks click-through and does not open the soft keyboard. gradeView's context must be
 * an AppCompatActivity, or the cast throws ClassCastException.
 */
package com.jaltafen.paipai_wrong_book.utils;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.lxj.xpopup.XPopup;
import com.jaltafen.paipai_wrong_book.bean.Content;
import com.jaltafen.paipai_wrong_book.view.GradeNormalView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class PartShadowUtils {

    public static GradeNormalView getGradeNormalView(View gradeView, Fragment fragment, boolean isShowClose, boolean isEditable, Function1<Content, Unit> onChangeContent) {
        return (GradeNormalView) new XPopup.Builder(gradeView.getContext())
                .atView(gradeView)
                .isClickThrough(false)
                .dismissOnTouchOutside(true)
                .autoOpenSoftInput(false)
                .asCustom(new GradeNormalView((AppCompatActivity) gradeView.getContext(), fragment,isShowClose, isEditable, onChangeContent));
    }

}
