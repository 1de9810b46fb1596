// Stand-in for MyAndroidFrameWork's com.actor.picture_selector.adapter_recyclerview.AddLocalMediaAble
// (module picture_selector, not served): adapters that let the user add local media; their item-click hook.
package com.actor.picture_selector.adapter_recyclerview;

import android.widget.ImageView;

public interface AddLocalMediaAble {

    interface OnItemClickListener {
        /**
         * @param imageView    the clicked view: the picture (or the add tile) or its delete icon
         * @param isDeleteIcon whether the delete icon was clicked
         * @param pos          the item's position
         * @return true when the click is handled here, so the adapter does nothing more (no picker, no delete)
         */
        boolean onItemClick(ImageView imageView, boolean isDeleteIcon, int pos);
    }
}
