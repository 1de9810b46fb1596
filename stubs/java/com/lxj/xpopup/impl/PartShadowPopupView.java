// Stand-in for XPopup's com.lxj.xpopup.impl.PartShadowPopupView (not served): a popup shown in a
// PopupWindow right below its anchor (XPopup.Builder.atView) over the rest of the screen beneath it,
// content on top (getPopupHeight() high) and a shade below it; a tap on the shade dismisses when
// dismissOnTouchOutside is set.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.lxj.xpopup.core.BasePopupView;

public class PartShadowPopupView extends BasePopupView {

    private static final int SHADE = 0x80000000;
    private PopupWindow window;

    public PartShadowPopupView(Context context) {
        super(context);
    }

    @Override
    public boolean isShow() {
        return window != null && window.isShowing();
    }

    @Override
    protected void showWindow() {
        View anchor = popupInfo.atView;
        if (anchor == null) {
            throw new IllegalStateException("PartShadowPopupView needs XPopup.Builder.atView");
        }
        if (window == null) {
            if (getChildCount() > 0) {
                View content = getChildAt(0);
                int height = getPopupHeight();
                content.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        height > 0 ? height : ViewGroup.LayoutParams.WRAP_CONTENT));
                // Taps on the content stay there instead of reaching the shade.
                content.setClickable(true);
            }
            setBackgroundColor(SHADE);
            setOnClickListener(v -> {
                if (popupInfo.dismissOnTouchOutside) dismiss();
            });
            window = new PopupWindow(this, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, !popupInfo.isClickThrough);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setOutsideTouchable(popupInfo.dismissOnTouchOutside);
            window.setSoftInputMode(popupInfo.autoOpenSoftInput
                    ? WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                    : WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
        window.showAsDropDown(anchor);
    }

    @Override
    protected void dismissWindow() {
        window.dismiss();
    }
}
