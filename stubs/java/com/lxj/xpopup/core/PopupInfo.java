// Stand-in for XPopup's com.lxj.xpopup.core.PopupInfo (not served): the options XPopup.Builder gives a
// popup.
package com.lxj.xpopup.core;

import android.view.View;

public class PopupInfo {
    public View atView;
    public boolean isClickThrough;
    public boolean dismissOnTouchOutside = true;
    public boolean autoOpenSoftInput;
}
