// Stand-in for XPopup's com.lxj.xpopup.core.BasePopupView (not served): a popup is a FrameLayout that, on
// its first show(), inflates getImplLayoutId() into itself and calls onCreate(); the subclasses put it
// into a window (a PopupWindow at the anchor, or a Dialog).
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

public abstract class BasePopupView extends FrameLayout {

    public PopupInfo popupInfo = new PopupInfo();
    private boolean created;

    public BasePopupView(Context context) {
        super(context);
    }

    /** The layout of the popup's content; 0 for none. */
    protected int getImplLayoutId() {
        return 0;
    }

    /** The popup's height in pixels; 0 or less to wrap its content. */
    protected int getPopupHeight() {
        return 0;
    }

    protected void onCreate() {
    }

    public BasePopupView show() {
        if (!created) {
            created = true;
            int layoutId = getImplLayoutId();
            if (layoutId != 0) {
                LayoutInflater.from(getContext()).inflate(layoutId, this, true);
            }
            onCreate();
        }
        if (!isShow()) {
            showWindow();
        }
        return this;
    }

    public void dismiss() {
        if (isShow()) {
            dismissWindow();
        }
    }

    public abstract boolean isShow();

    protected abstract void showWindow();

    protected abstract void dismissWindow();
}
