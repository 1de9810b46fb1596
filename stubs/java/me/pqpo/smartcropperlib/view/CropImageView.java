// Stand-in for SmartCropper's me.pqpo.smartcropperlib.view.CropImageView (not served; the library's
// corner detection is native). The app uses it only as the root view type of ViewSmartCropBinding and
// calls nothing of its own on it, so it is the image view it extends.
package me.pqpo.smartcropperlib.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class CropImageView extends AppCompatImageView {

    public CropImageView(Context context) {
        super(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
