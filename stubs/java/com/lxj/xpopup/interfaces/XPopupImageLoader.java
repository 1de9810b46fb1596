// Stand-in for XPopup's com.lxj.xpopup.interfaces.XPopupImageLoader (not served): loads an image of the
// image viewer into its ImageView.
package com.lxj.xpopup.interfaces;

import android.widget.ImageView;

public interface XPopupImageLoader {

    void loadImage(int position, Object uri, ImageView imageView);
}
